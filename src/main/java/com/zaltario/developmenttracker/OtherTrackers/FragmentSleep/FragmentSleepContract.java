/*
 * Holds the table and column names of the sleep database, with _ID inherited from BaseColumns, so
 * the helper, fragment, adapter and activity all use the same names.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentSleep;

import android.provider.BaseColumns;

public class FragmentSleepContract {

    final static class SleepEntry implements BaseColumns{

        public static final String TABLE_NAME = "sleepDurationList";
        public static final String COLUMN_DURATION = "duration";
        public static final String COLUMN_SELECTED_DATE = "selectedDate";
        public static final String COLUMN_TIMESTAMP = "timestamp";
    }
}
