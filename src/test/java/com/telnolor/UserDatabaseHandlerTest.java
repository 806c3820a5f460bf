/*
 * Checks UserDatabaseHandler's login and push-id storage on the Robolectric application's
 * database: each store replaces the previous value, leaving one row per table, and a missing push
 * id reads as an empty string.
 */
package com.telnolor;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseHandlerTest {
    private final UserDatabaseHandler udb = new UserDatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void storesTheLoginAndASecondLoginReplacesIt() {
        udb.add_shops("5", "Ravi", "3");
        assertEquals("5", udb.get_salesmanid());
        assertEquals("Ravi", udb.get_salesmanname());
        assertEquals("3", udb.get_shopid());
        udb.add_shops("6", "Sunil", "4");
        assertEquals("6", udb.get_salesmanid());
        assertEquals("Sunil", udb.get_salesmanname());
        assertEquals("4", udb.get_shopid());
        // One row in user after two logins, so the second login replaced the first.
        assertEquals(1, DatabaseUtils.queryNumEntries(udb.getReadableDatabase(), "user"));
    }

    @Test
    public void storesOnePushIdAndReadsNoneAsEmpty() {
        // With no row stored, getfcmid returns the empty string, not null.
        assertEquals("", udb.getfcmid());
        udb.addfcmid("first");
        udb.addfcmid("second");
        assertEquals("second", udb.getfcmid());
        // Two adds still leave a single row in the fcmid table.
        assertEquals(1, DatabaseUtils.queryNumEntries(udb.getReadableDatabase(), "fcmid"));
        udb.deletefcmid();
        assertEquals("", udb.getfcmid());
    }
}
