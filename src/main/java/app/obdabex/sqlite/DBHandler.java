/*
 * Stores time ranges as TimeAlert rows of two integers (afrom, ato) in the "timealert" table of
 * the "TimeAlertApp" database, which DBConfig also uses. The constructor ensures the table exists
 * before any call. addTime inserts a range, updateTime rewrites one, and getTimeAlert rebuilds a
 * TimeAlert from the row with a given id. Every write opens the database and closes it again.
 */
package app.obdabex.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.obdabex.timealert.TimeAlert;

public class DBHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 9,DATABASE_OLD_VERSION = 8;

    // Database Name
    private static final String DATABASE_NAME = "TimeAlertApp";

    // Table name
    private static final String TABLE_NAME = "timealert";

    // Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_FROM = "afrom";
    private static final String KEY_TO = "ato";


    // Constructor
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // onCreate runs only when the shared file is first created, so it is called directly here;
        // CREATE TABLE IF NOT EXISTS makes this a no-op once the table exists.
        onCreate(getWritableDatabase());
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        TABLE_NAME + "(" +
                        KEY_ID + " INTEGER PRIMARY KEY," +
                        KEY_FROM + " INTEGER ," +
                        KEY_TO + " INTEGER " + ")"
        );
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only this helper's table is dropped, and it is rebuilt empty, so stored ranges are lost
        // on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Time
    //// Adding
    public void addTime(TimeAlert t) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FROM, t.getAfrom());
        values.put(KEY_TO, t.getAto());
        // No id is put, so SQLite assigns the INTEGER PRIMARY KEY itself.
        db.insert(TABLE_NAME,null, values);
        db.close();
    }
    //// Updating
    public void updateTime(TimeAlert t, int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FROM, t.getAfrom());
        values.put(KEY_TO, t.getAto());

        // The row is chosen by t.getId(); the id argument does not affect which row changes.
        db.update(
                TABLE_NAME,
                values,
                KEY_ID + " = " + t.getId(),
                null
        );
        db.close();
    }
    //// Getting
    public TimeAlert getTimeAlert(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                TABLE_NAME,
                new String[]{KEY_ID,KEY_FROM,KEY_TO},
                KEY_ID + "=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        if (cursor != null)
            if (cursor.moveToFirst()) {
                // Column indices follow the projection order (id, afrom, ato); each value is read
                // as text and parsed, so a NULL in any column makes parseInt throw.
                TimeAlert tobj = new TimeAlert(
                        Integer.parseInt(cursor.getString(0)), // id
                        Integer.parseInt(cursor.getString(1)), // from
                        Integer.parseInt(cursor.getString(2))  // to
                );
                cursor.close();
                return tobj;
            }

        if (cursor != null)
            cursor.close();
        return null;
    }

}
