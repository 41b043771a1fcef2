/*
 * Keeps named settings as (field, value) text rows in the "config" table of the "TimeAlertApp"
 * SQLite database, the same database file DBHandler uses for its own table. The constructor makes
 * sure the table exists, so callers can use the other methods at once. add inserts a row, update
 * rewrites a row chosen by id, and get(int) reads a value by id. get(String...) finds a setting by
 * field name and, when given a new value that differs from the stored one, writes it through
 * update before returning it. Each write opens the database and closes it again.
 */
package app.obdabex.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBConfig extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 9,DATABASE_OLD_VERSION = 8;

    // Database Name
    private static final String DATABASE_NAME = "TimeAlertApp";
    // Table name
    private static final String TABLE_NAME = "config";
    // Table Columns names
    private static final String KEY_ID = "id";
    private static final String FIELD = "field";
    private static final String VALUE = "value";


    // Constructor
    public DBConfig(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // SQLiteOpenHelper only calls onCreate when the database file is first created; since
        // DBHandler shares the file, this table may be missing, so it is created here, and IF NOT
        // EXISTS makes the repeated call harmless.
        onCreate(getWritableDatabase());
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        TABLE_NAME + "(" +
                        KEY_ID + " INTEGER PRIMARY KEY," +
                        FIELD + " STRING, " +
                        VALUE + " STRING " + ")"
        );
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading keeps no data: only this helper's table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // User settings
    //// Adding
    public void add(String... fv) {
        ContentValues values = new ContentValues();
        // fv[0] is the field name and fv[1] its value, so at least two arguments are needed; no
        // check for an existing field is made, so adding the same field twice gives two rows.
        values.put(FIELD,fv[0]);
        values.put(VALUE,fv[1]);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NAME,null, values);
        db.close();
    }
    //// Updating
    public void update(String[] fv, int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD, fv[0]);
        values.put(VALUE, fv[1]);

        // Rows are matched on the integer id; if no row has that id, nothing changes.
        db.update(
                TABLE_NAME,
                values,
                KEY_ID + " = " + id,
                null
        );
        db.close();
    }
    //// Getting by id
    public String get(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                TABLE_NAME,
                new String[]{KEY_ID,FIELD,VALUE},
                KEY_ID + "=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        // Returns the value column (index 2 of the projection) of the matching row, or null when
        // no row has that id.
        if (cursor != null)
            if (cursor.moveToFirst()) {
                String value = cursor.getString(2);
                cursor.close();
                return value;
            }

        if (cursor != null)
            cursor.close();
        return null;
    }
    //// Getting by field; stores fv[1] if it differs from the saved value
    public String get(String... fv){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                TABLE_NAME,
                new String[]{KEY_ID,FIELD,VALUE},
                FIELD + "=? ",
                new String[]{fv[0]},
                null,
                null,
                null,
                null);

        if(cursor==null)
            return null;
        else
            if( cursor.getCount()>0 ){
                // moveToNext from the start position lands on the first row, and every path in the
                // body returns, so only the first row with this field is ever read.
                while (cursor.moveToNext()) {
                    String v = cursor.getString(2) ;// value column
                    String rowId = cursor.getString(0);
                    cursor.close();

                    // With a single argument this is a plain lookup with no write.
                    if(fv.length == 1)
                        return v;

                    if(v.equals(fv[1]))
                        return v;

                    // Example: get("vol", "5") with "3" stored rewrites that row to ("vol", "5")
                    // and returns "5"; with "5" already stored it returns "5" without writing.
                    update(fv,Integer.parseInt (rowId));

                    return fv[1];



                }
            }
            else {
                cursor.close();
                return null;
            }

        return null;
    }
}
