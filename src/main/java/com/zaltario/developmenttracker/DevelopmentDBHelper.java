/*
 * Creates and versions the SQLite file that stores the growth records, using the names from
 * DevelopmentContract.
 */
package com.zaltario.developmenttracker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltario.developmenttracker.DevelopmentContract.DevelopmentEntry;

public class DevelopmentDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Developmentlist.db";
    public static final int DATABASE_VERSION = 1;

    public DevelopmentDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Weight, height and date are required; SQLite fills timestamp with the insert time when a
        // row leaves it out, and AUTOINCREMENT keeps _ID values from being reused.
        final String SQL_CREATE_DEVELOPMENT_TABLE = "CREATE TABLE " + DevelopmentEntry.TABLE_NAME + " (" +
                DevelopmentEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DevelopmentEntry.COLUMN_WEIGHT + " FLOAT NOT NULL, " +
                DevelopmentEntry.COLUMN_HEIGHT + " INTEGER NOT NULL, " +
                DevelopmentEntry.SELECTED_DATE + " TEXT NOT NULL, " +
                DevelopmentEntry.COLUMN_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP " +
                ");";
        db.execSQL(SQL_CREATE_DEVELOPMENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Runs only when DATABASE_VERSION is raised above the stored version; it drops the table
        // with all its rows and rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + DevelopmentEntry.TABLE_NAME);
        onCreate(db);
    }
}
