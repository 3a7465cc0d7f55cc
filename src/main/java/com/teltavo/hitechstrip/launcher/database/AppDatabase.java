/*
 * Stores the launcher's home-screen tiles and its hidden-app list in a SQLite database. open()
 * must run before any query or update, since it builds the helper and the db handle the other
 * methods use, and close() releases them. On first open the helper creates both tables and seeds
 * six tiles numbered 0 to 5; a version change drops both tables and recreates them, so saved tile
 * edits and hidden apps are lost and the defaults return. Tiles are read and rewritten in place,
 * while hidden apps are added and removed by package name.
 */
package com.teltavo.hitechstrip.launcher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase {

    private static final String DATABASE_NAME = "com_teltavo_hitechstrip_launcher.db";
    /**
     * Raising this triggers onUpgrade on the next open, which erases both tables.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String TAB_TILE_INFO = "TAB_TILE_INFO";
    private static final String TILE_NO = "TILE_NO";
    private static final String APP_NAME = "APP_NAME";
    private static final String PACKAGE_NAME = "PACKAGE_NAME";

    private static final String TAB_HIDDEN_APPS = "TAB_HIDDEN_APPS";
    private static final String COL_HIDDEN_APPS_SEQ = "COL_HIDDEN_APPS_SEQ";
    private static final String COL_HIDDEN_APPS_PACKG = "COL_HIDDEN_APPS_PACKG";

    /**
     * SQLite maps "Integer" to INTEGER affinity and VARCHAR2(200) to TEXT affinity; the 200 length
     * is not enforced.
     */
    private static final String SQLITE_INT = "Integer";
    private static final String SQLITE_VARCHAR2_200 = "VARCHAR2(200)";

    private DatabaseHelper helper;
    private SQLiteDatabase db;
    private final Context context;

    public AppDatabase(Context ctx) {
        this.context = ctx;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * For Phone and Messaging, PACKAGE_NAME holds several alternatives joined by '|', each
         * written as class##package; the other tiles hold a single name.
         */
        private void insertDefaultTiles(SQLiteDatabase db) {
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(0,'Phone','com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(1,'Gmail','com.google.android.gm');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(2,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|" +
                    "com.android.mms.ui.MmsTabActivity##com.android.mms|" +
                    "com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|" +
                    "com.android.mms.ui.ConversationList##com.android.mms|" +
                    "com.android.mms.ui.ConversationList##com.android.dialer|" +
                    "com.android.mms.ui.BootActivity##com.android.mms|" +
                    "com.android.contacts.activities.MessageActivity##com.lewa.PIM|" +
                    "com.android.mms.ui.ConversationComposer##com.android.mms');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(3,'Chrome','com.android_chrome');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(4,'Google Play Store','com.android.vending');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(5,'YouTube','com.google.android.youtube');");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Any exception is printed and swallowed, so SQLiteOpenHelper commits whatever was
            // created and records the new version; a partial schema then stays until the next
            // version change.
            try {
                Log.i("create sql tables: ", "create");

                // Brackets quote the identifiers; TILE_NO has no key or unique constraint, so
                // nothing stops two rows sharing a number.
                db.execSQL("CREATE TABLE " + "[" + TAB_TILE_INFO + "] "
                        + "(" + "[" + TILE_NO + "] " + SQLITE_INT + "," + "["
                        + APP_NAME + "] " + SQLITE_VARCHAR2_200 + ", " + "["
                        + PACKAGE_NAME + "] " + SQLITE_VARCHAR2_200 + ");");


                // Package names are not unique here, so adding the same package twice stores two
                // rows.
                db.execSQL("CREATE TABLE " + "[" + TAB_HIDDEN_APPS + "]" + " "
                        + "(" + "[" + COL_HIDDEN_APPS_SEQ + "]"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", [" + COL_HIDDEN_APPS_PACKG + "]"
                        + " " + SQLITE_VARCHAR2_200 + ");");

                insertDefaultTiles(db);

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TAB_TILE_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + TAB_HIDDEN_APPS);
            // Recreates both tables and reseeds the default tiles.
            onCreate(db);
        }
    }

    // ---closes the database---
    public void close() {
        // Throws NullPointerException if open() was never called, since helper is set only there.
        helper.close();
    }

    // ---retrieves all the records from TAB_TILE_INFO---
    public List<TileRecord> getTiles() {
        String[] col = new String[]{TILE_NO, APP_NAME, PACKAGE_NAME};

        // Distinct query ordered by TILE_NO; an empty table yields null rather than an empty list,
        // unlike getHiddenApps.
        Cursor c = db.query(true, TAB_TILE_INFO, col, null, null, null, null,
                TILE_NO + " ASC", null);

        if (c.getCount() == 0) {
            c.close();
            return null;
        } else {
            List<TileRecord> tileList = new ArrayList<>();
            c.moveToFirst();
            while (!c.isAfterLast()) {

                TileRecord tile = new TileRecord();
                // Column indexes follow the order of col: 0 tile number, 1 app name, 2 package.
                tile.setTileNo(c.getInt(0));
                tile.setAppName(c.getString(1));
                tile.setPackageName(c.getString(2));

                tileList.add(tile);
                c.moveToNext();

            }
            c.close();
            return tileList;
        }
    }

    public ArrayList<String> getHiddenApps() {
        String[] col = new String[]{COL_HIDDEN_APPS_PACKG};

        // Distinct, so a package stored twice is returned once; with no ORDER BY the order is left
        // to SQLite.
        Cursor c = db.query(true, TAB_HIDDEN_APPS, col, null, null, null, null,
                null, null);

        if (c.getCount() == 0) {
            c.close();
            return new ArrayList<>();
        } else {
            ArrayList<String> packageList = new ArrayList<>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                packageList.add(c.getString(0));
                c.moveToNext();
            }
            c.close();
            return packageList;
        }
    }

    // ---opens the database---
    public AppDatabase open() throws SQLException {
        // Each call builds a new helper; getWritableDatabase runs onCreate or onUpgrade when
        // needed and throws SQLiteException if the file cannot be opened.
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
        return this;
    }

    //---updates a tile---
    public void updateTile(int index, String appName, String packageName) {
        ContentValues vals = new ContentValues();
        vals.put(APP_NAME, appName);
        vals.put(PACKAGE_NAME, packageName);
        // index is an int, so the where clause is a plain number; every row with that TILE_NO is
        // rewritten, and no row is added when none matches.
        db.update(TAB_TILE_INFO, vals, TILE_NO + "=" + index, null);
    }

    public boolean addHiddenApp(String packageName) {

        ContentValues cv = new ContentValues();
        cv.put(COL_HIDDEN_APPS_PACKG, packageName);
        // The row id returned by insert, -1 on failure, is ignored, so this reports true in every
        // case.
        db.insert(TAB_HIDDEN_APPS, null, cv);
        Log.e("value inserted", "insert");
        return true;
    }

    public boolean removeHiddenApp(String packageName) {

        String result = null;
        String[] col = new String[]{COL_HIDDEN_APPS_PACKG};
        // bound as text so a null name still matches the literal 'null'
        String[] args = new String[]{String.valueOf(packageName)};
        // Only checks whether any row matches; result ends up holding the last match, and with no
        // match the loop never runs and it stays null.
        Cursor c = db.query(true, TAB_HIDDEN_APPS, col, COL_HIDDEN_APPS_PACKG + "=?", args, null, null,
                null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(0);
            c.moveToNext();
        }
        c.close();
        if (result != null) {
            // Deletes every row with that package, so duplicates are all removed by one call; when
            // nothing matched, the method returns false without deleting.
            db.execSQL("delete from " + TAB_HIDDEN_APPS + " where " +
                    COL_HIDDEN_APPS_PACKG + " =?", args);
            Log.e("value deleted", "deleted");

            return true;
        } else
            return false;
    }
}
