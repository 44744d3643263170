/*
 * Creates the SQLite file that holds sleep records. SQLiteOpenHelper calls onCreate the first time
 * the file is opened, and calls onUpgrade when DATABASE_VERSION is higher than the version stored
 * in the file.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentSleep;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FragmentSleepContractDbHelper extends SQLiteOpenHelper {


    public final static String DATABASE_NAME = "sleepDurationList.db";
    public final static int DATABASE_VERSION = 1;

    public FragmentSleepContractDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Duration and date are required, while timestamp defaults to the time of insertion;
        // getAllItems sorts on that timestamp to show the newest records first.
        String SQL_CREATE_TABLE = "CREATE TABLE " + FragmentSleepContract.SleepEntry.TABLE_NAME + " (" +
                FragmentSleepContract.SleepEntry._ID                + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FragmentSleepContract.SleepEntry.COLUMN_DURATION    + " INTEGER NOT NULL, " +
                FragmentSleepContract.SleepEntry.COLUMN_SELECTED_DATE   + " TEXT NOT NULL, " +
                FragmentSleepContract.SleepEntry.COLUMN_TIMESTAMP   + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP " +      //..timestamp to know when was the item added..
                ");";

        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //replace the older table with a new empty table
        db.execSQL("DROP TABLE IF EXISTS " + FragmentSleepContract.SleepEntry.TABLE_NAME);
        // The table was dropped just before this call, so an upgrade rebuilds it empty and every
        // stored record is discarded.
        onCreate(db);
    }
}
