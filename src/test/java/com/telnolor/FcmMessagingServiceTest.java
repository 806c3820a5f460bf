/*
 * Starts FcmMessagingService with push intents as the push client would, then reads what the
 * notification manager's shadow recorded. A new-delivery payload must post one notification on the
 * app's channel that opens the voucher list. Other types and malformed payloads must post nothing,
 * and two messages must give two notifications that each still open the list.
 */
package com.telnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {

    /** Starts the service with a push message, as the push client does. */
    private static List<Notification> receive(String... payloads) {
        for (String payload : payloads) {
            // The message travels as the bigdeal extra; startCommand, with flags 0 and start id 1,
            // runs the service's handling of it.
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("bigdeal", payload);
            Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each payload's service posts through the same application's manager, so this returns the
        // notifications from every payload in the call.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void newDeliveryPostsANotificationThatOpensTheList() {
        List<Notification> posted = receive("{\"payload\":\"notitype:%newdelivery:%itemname:%Rice\"}");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("BDSChannel", notification.getChannelId());
        assertEquals(R.drawable.smalllogo, notification.getSmallIcon().getResId());
        // getSavedIntent gives the intent inside the PendingIntent, so the test can check the
        // screen a tap opens without tapping.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Voucher_Verification.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void otherTypesAndMalformedPayloadsPostNothing() {
        // Three rejected inputs: another notitype, a payload without the item name's value, and
        // text that is not JSON.
        assertTrue(receive("{\"payload\":\"notitype:%offer:%itemname:%Rice\"}",
                "{\"payload\":\"notitype:%newdelivery:%itemname\"}", "newdelivery").isEmpty());
    }

    @Test
    public void twoMessagesGiveTwoNotificationsThatEachOpenTheList() throws Exception {
        List<Notification> posted = receive("{\"payload\":\"notitype:%newdelivery:%itemname:%Rice\"}",
                "{\"payload\":\"notitype:%newdelivery:%itemname:%Milk\"}");
        // Two notifications rather than one, so the second did not replace the first.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            // A tap sends the content intent; a spent one throws CanceledException.
            notification.contentIntent.send();
            // Each send must start the list; getNextStartedActivity also takes the intent off the
            // queue, so the next round sees its own.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Voucher_Verification.class.getName(), opened.getComponent().getClassName());
        }
    }
}
