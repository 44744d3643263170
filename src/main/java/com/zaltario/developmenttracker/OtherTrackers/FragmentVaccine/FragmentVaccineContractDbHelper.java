/*
 * Creates and opens the vaccineList.db SQLite file, which holds one table built from the names in
 * FragmentVaccineContract.VaccineEntry.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FragmentVaccineContractDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "vaccineList.db";

    /**
     * Raising this makes onUpgrade run on devices that already have the file.
     */
    public static final int DATABASE_VERSION = 1;

    public FragmentVaccineContractDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; AUTOINCREMENT keeps ids from being
        // reused, the date stays the text typed in, and SQLite fills the timestamp that
        // getAllItems sorts by.
        final String SQL_CREATE_VACCINE_TABLE = "CREATE TABLE " + FragmentVaccineContract.VaccineEntry.TABLE_NAME +
                " (" +
                FragmentVaccineContract.VaccineEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_TYPE + " TEXT NOT NULL, " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_FOR + " TEXT NOT NULL, " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_DATE + " TEXT NOT NULL, " +
                FragmentVaccineContract.VaccineEntry.COLUMN_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP " +
                ");";

        db.execSQL(SQL_CREATE_VACCINE_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every stored record before an empty table is created again.
        db.execSQL("DROP TABLE IF EXISTS " + FragmentVaccineContract.VaccineEntry.TABLE_NAME);
        onCreate(db);
    }
}
