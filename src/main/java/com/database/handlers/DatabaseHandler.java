/*
 * Stores country details in one SQLite table keyed by name and converts rows to and from
 * FlagInformation objects. SQLiteOpenHelper runs onCreate to build the table the first time the
 * database opens; when the version rises, onUpgrade drops the table and rebuilds it, discarding
 * stored rows. Each access method gets a database handle from the helper, runs one insert, query,
 * update or delete, and reads cursor columns by position, so the column order in the table
 * definition must match the order used by the getters and setters. addFlag and deleteFlag close
 * the handle afterwards; the other methods leave it open.
 */
package com.database.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "flagsInformation";
    // Flags table name
    private static final String TABLE_FLAGS = "flags";
    // Flags Table Columns names
    private static final String KEY_NAME = "name";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_CALLING_CODE= "calling_code";
    private static final String KEY_INTERNET = "internet";
    private static final String KEY_POPULATION = "population";
    private static final String KEY_CAPITAL = "capital";



    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six columns are TEXT, population and calling code included; because name is the
        // primary key, a second row with the same name cannot be stored.
        String CREATE_FLAGS_TABLE = "CREATE TABLE " + TABLE_FLAGS + "("
                + KEY_NAME + " TEXT PRIMARY KEY," + KEY_CURRENCY + " TEXT,"
                + KEY_CALLING_CODE + " TEXT," + KEY_INTERNET + " TEXT," + KEY_POPULATION + " TEXT," + KEY_CAPITAL + " TEXT"+ ")";
        db.execSQL(CREATE_FLAGS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLAGS);
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new flag
    public void addFlag(FlagInformation flagInformation) {
        SQLiteDatabase db = this.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
        // example on a duplicate name, and that result is ignored here.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, flagInformation.getName()); // Flag Name
        values.put(KEY_CURRENCY, flagInformation.getCurrency());
        values.put(KEY_CALLING_CODE, flagInformation.getCallingCode());
        values.put(KEY_INTERNET, flagInformation.getInternet());
        values.put(KEY_POPULATION, flagInformation.getPopulation());
        values.put(KEY_CAPITAL, flagInformation.getCapital());


        // Inserting Row
        db.insert(TABLE_FLAGS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single flag, or null when no row matches
    public FlagInformation getFlagName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The name is bound to the ? placeholder rather than joined into the SQL; String.valueOf
        // turns a null name into the text "null".
        Cursor cursor = db.query(TABLE_FLAGS, new String[]{KEY_NAME, KEY_CURRENCY,
                        KEY_CALLING_CODE, KEY_INTERNET, KEY_POPULATION, KEY_CAPITAL}, KEY_NAME + "=?",
                new String[]{String.valueOf(name)}, null, null, null, null);

        // moveToFirst returning false means no row matched, which gives null; the primary key
        // allows at most one match, so only the first row is read.
        FlagInformation flag = cursor != null && cursor.moveToFirst() ? new FlagInformation(cursor.getString(0),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5)) :null;
        if (cursor != null) {
            cursor.close();
        }
        return flag;


    }

    // Getting All flags
    public List<FlagInformation> getAllFlags() {
        List<FlagInformation> flagList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FLAGS;

        // A writable handle is requested even though this method only reads.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FlagInformation flag = new FlagInformation();
                flag.setName(cursor.getString(0));
                flag.setCurrency(cursor.getString(1));
                flag.setCallingCode(cursor.getString(2));
                flag.setInternet(cursor.getString(3));
                flag.setPopulation(cursor.getString(4));
                flag.setCapital(cursor.getString(5));
                // Adding flag to list
                flagList.add(flag);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return flag list
        return flagList;
    }

    // Getting flags Count
    public int getFlagsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_FLAGS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts rows by running a full SELECT and taking the cursor size, so an empty table gives
        // 0.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Updating single flag
    public int updateFlag(FlagInformation flagInformation) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The name is written too, but the where clause matches the same name, so the key never
        // changes; the return value is the number of updated rows, 0 when the name is not stored.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, flagInformation.getName());
        values.put(KEY_CURRENCY, flagInformation.getCurrency());
        values.put(KEY_CALLING_CODE, flagInformation.getCallingCode());
        values.put(KEY_INTERNET, flagInformation.getInternet());
        values.put(KEY_POPULATION, flagInformation.getPopulation());
        values.put(KEY_CAPITAL, flagInformation.getCapital());

        // updating row
        return db.update(TABLE_FLAGS, values, KEY_NAME + " = ?",
                new String[]{String.valueOf(flagInformation.getName())});
    }

    // Deleting single flag
    public void deleteFlag(FlagInformation flagInformation) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the name is used to find the row and the other fields are ignored; an unknown name
        // deletes nothing.
        db.delete(TABLE_FLAGS, KEY_NAME + " = ?",
                new String[] { String.valueOf(flagInformation.getName()) });
        db.close();
    }
}
