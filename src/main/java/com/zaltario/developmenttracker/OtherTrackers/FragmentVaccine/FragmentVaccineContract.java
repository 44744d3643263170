/*
 * Names the vaccine table and its columns; VaccineEntry gets _ID from BaseColumns, and both the
 * helper that creates the table and the queries use these names.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine;

import android.provider.BaseColumns;

public class FragmentVaccineContract {
    static final class VaccineEntry implements BaseColumns {
        public static final String TABLE_NAME = "vaccineList";
        public static final String COLUMN_VACCINE_TYPE = "type";
        public static final String COLUMN_VACCINE_FOR = "vaccineFor";
        public static final String COLUMN_VACCINE_DATE = "vaccineDate";
        public static final String COLUMN_TIMESTAMP = "timestamp";
    }
}
