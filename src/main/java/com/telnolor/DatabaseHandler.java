package com.telnolor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Screens build it in field initializers, before they have a context,
 * so the constructor only keeps the context and opens nothing.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade on existing installs when this number is raised; onCreate
     * runs only when the database file does not exist yet.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "telnolor";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
