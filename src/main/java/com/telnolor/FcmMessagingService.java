/*
 * Turns incoming Firebase data messages into a local notification. onMessageReceived reads the
 * "bigdeal" entry as JSON and takes its "payload" string. It splits that string into key/value
 * pairs and dispatches on "notitype", and for "newdelivery" it calls generate_newdelivery. That
 * method builds a custom-layout notification whose tap opens Voucher_Verification. Any exception
 * during parsing is swallowed, so a malformed message produces no notification and no error.
 */
package com.telnolor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {
    public DatabaseHandler db;
    public UserDatabaseHandler udb;
    public long notitime = System.currentTimeMillis();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.w("Recievc", "Recieve");
        db = new DatabaseHandler(this);
        udb = new UserDatabaseHandler(this);
        // Only data messages with at least one entry are handled; a message carrying no data does
        // nothing.
        if (remoteMessage.getData().size() > 0) {

            try
            {
                JSONObject json;
                // The "bigdeal" value must itself be JSON text holding a "payload" string; if it
                // is missing or not JSON, the exception goes to the outer catch and the message is
                // dropped.
                String big_deal = new JSONObject(remoteMessage.getData().get("bigdeal")).getString("payload");
                json = new JSONObject();
                try
                {
                    // Payload is a flat "key:%value:%key:%value..." list
                    String p[] = big_deal.split(":%");

                    // Example: "notitype:%newdelivery:%itemname:%Rice" splits into four parts,
                    // giving the pairs notitype=newdelivery and itemname=Rice; an odd part count
                    // makes p[i + 1] read past the array, which the outer catch swallows.
                    for (int i = 0; i < p.length; i += 2)
                    {
                        json.put(p[i], p[i + 1]);
                    }
                }
                catch (JSONException js) { }
                // If no "notitype" pair was sent, getString throws and nothing is shown.
                String notitype = json.getString("notitype");


                // The comparison ignores case; any other notitype value is ignored.
                if (notitype.equalsIgnoreCase("newdelivery")) {
                    generate_newdelivery(json.getString("itemname"));
                }

            }
            catch (Exception ex)
            {}
        }
    }

    /**
     * Posts one notification built from the customnotification layout, choosing the legacy or
     * channel-based path by SDK level.
     */
    public void generate_newdelivery(String msg)
    {
        Intent intent = new Intent(this, Voucher_Verification.class);
        // If Voucher_Verification is already in the task, the activities above it are closed and
        // it is reused rather than stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT means the intent can fire only once, so each notification gets its own
        // request code and a tap on one leaves the others' intents working.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationID.getID(), intent,PendingIntent.FLAG_ONE_SHOT);
        // RemoteViews inflates the layout from the package named in Temp.packagename, so that
        // value has to be this app's package for R.layout to resolve.
        RemoteViews contentView =new RemoteViews(Temp.packagename, R.layout.customnotification);
        contentView.setTextViewText(R.id.title,"\u0d2a\u0d41\u0d24\u0d3f\u0d2f \u0d21\u0d46\u0d32\u0d3f\u0d35\u0d31\u0d3f \u0d13\u0d30\u0d4d\u200d\u0d21\u0d30\u0d4d\u200d \u0d09\u0d23\u0d4d\u0d1f\u0d4d\u200c ");

        // Android O and later require a channel; older versions set sound and vibration directly
        // through the defaults flags.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)
        {
            Notification notification =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.smalllogo)
                            .setContentIntent(pendingIntent)
                            .setContent(contentView)
                            .build();
            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NotificationID.getID(), notification);
        }
        else
        {

            // Creating a channel whose id already exists keeps the user's settings for it, so
            // running this on every notification is allowed.
            String NOTIFICATION_CHANNEL_ID = "BDSChannel";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "BigDeal_Shops", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("BigDeal_ShopsNotification");
            NotificationManager notificationManager =getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification =
                    new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.smalllogo)
                            .setContentIntent(pendingIntent)
                            .setContent(contentView)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(NotificationID.getID(), notification);
        }
    }

}
