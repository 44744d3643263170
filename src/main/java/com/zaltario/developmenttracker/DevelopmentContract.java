/*
 * Holds the table and column names shared by the database helper, the adapter and the graph
 * screen, so the schema and the queries use the same spellings.
 */
package com.zaltario.developmenttracker;

import android.provider.BaseColumns;

public class DevelopmentContract {
    static  final class DevelopmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "develompmentList";
        public static final String COLUMN_WEIGHT = "weight";
        public static final String COLUMN_HEIGHT = "height";
        public static final String SELECTED_DATE = "selectedDate";
        public static final String COLUMN_TIMESTAMP = "timestamp";


    }
}
