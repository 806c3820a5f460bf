/*
 * Keeps a local SQLite store with two tables that each hold one current value: the salesman login
 * record (sn, salesname, shopid) and the fcmid string. Each writer clears its table before
 * inserting one row. The readers loop over every row and keep the last, so they return the most
 * recent write, or an empty string when the table is empty. The getters read columns by position,
 * so the column order in the CREATE statements must match the indexes they use. Any version change
 * drops and recreates both tables, discarding stored rows.
 */
package com.telnolor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "bigdealshops";

    //Salesman login details Table
    private static final String TABLE_USER = "user";

    // Salesman Table Columns names
    private static final String sn = "sn";
    private static final String townid = "townid";
    private static final String salesname = "salesname";
    private static final String shopid = "shopid";
    private static final String shopname = "shopname";
    private static final String areacode = "areacode";

    //fcmid Table
    private static final String TABLE_FCMID = "fcmid";
    /**
     * Both tables use this as an auto-increment primary key at column index 0, so data columns
     * start at index 1.
     */
    private static final String pkey="pkey";
    private static final String fcmid="fcmid";

    public static String message="message";


    /**
     * Resulting column order is pkey(0), sn(1), salesname(2), shopid(3); reordering or adding
     * columns here shifts what the index-based getters return.
     */
    private static String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_USER + "("
            + pkey + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ sn + " TEXT,"
            + salesname + " TEXT," + shopid + " TEXT" + ")" ;

    private static String CREATE_FCMID_TABLE = "CREATE TABLE " + TABLE_FCMID + "("
            + pkey + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ fcmid + " TEXT)" ;


    public UserDatabaseHandler(Context context) {
        // Changing DATABASE_VERSION makes the helper call onUpgrade or onDowngrade on next open,
        // and both wipe the stored rows.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, inside the helper's own transaction.
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_FCMID_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FCMID);


        // Create tables again
        onCreate(db);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Handled like an upgrade; without this override SQLiteOpenHelper throws when the stored
        // version is higher than DATABASE_VERSION.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FCMID);

        // Create tables again
        onCreate(db);
    }




    public void addfcmid(String fcmid2) {
        // Clearing first keeps the table at a single row, so a new value replaces the old one
        // instead of accumulating.
        deletefcmid();
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(fcmid, fcmid2);

        // Inserting Row
        db.insert(TABLE_FCMID, null, values);
        db.close(); // Closing database connection
    }

    public String getfcmid() {
        String body="";
        String selectQuery = "SELECT  * FROM " + TABLE_FCMID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows, keeping the last value
        while (cursor.moveToNext()) {
            // Index 1 is fcmid because index 0 is pkey; if several rows exist, the last one read
            // wins.
            body = cursor.getString(1);
        }
        cursor.close();
        return body;
    }

    public void deletefcmid() {
        // Removes every row; AUTOINCREMENT keeps its counter in sqlite_sequence, so later pkey
        // values keep increasing rather than restarting.
        String selectQuery = "DELETE FROM " + TABLE_FCMID;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQuery);
    }

    public  String get_shopid(){
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows, keeping the last value
        String value= "";
        while (cursor.moveToNext()) {
            // Index 3 is shopid per the column order of CREATE_USER_TABLE.
            value= cursor.getString(3);
        }
        cursor.close();
        db.close();
        return value;
    }

    public  String get_salesmanname(){
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows, keeping the last value
        String value= "";
        while (cursor.moveToNext()) {
            // Column 2 is salesname, following the column order in CREATE_USER_TABLE.
            value= cursor.getString(2);
        }
        cursor.close();
        db.close();
        return value;
    }

    public  String get_salesmanid(){
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows, keeping the last value
        String value= "";
        while (cursor.moveToNext()) {
            // Index 1 is sn, the first data column after pkey.
            value= cursor.getString(1);
        }
        cursor.close();
        db.close();
        return value;
    }


    /****************************************************************************************
     * Write operations of the salesman login details (user) table
     *****************************************************************************************/

    void add_shops(String sn2,String sales_name,String shop_id) {
        // Same replace pattern as addfcmid; deleteshops closes the database, and the next
        // getWritableDatabase call reopens it.
        deleteshops();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(sn, sn2);
        values.put(salesname, sales_name);
        values.put(shopid, shop_id);
        // Inserting Row
        db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection
    }

    void deleteshops() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE FROM " + TABLE_USER;
        // No WHERE clause, so the whole login record is cleared; calling this alone leaves the
        // getters returning empty strings.
        db.execSQL(selectQuery);
        db.close();
    }

}
