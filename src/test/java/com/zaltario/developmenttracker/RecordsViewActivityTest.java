package com.zaltario.developmenttracker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsViewActivityTest {

    @Test
    public void listsAStoredRecord() {
        ContentValues cv = new ContentValues();
        cv.put("weight", 4.5f);
        cv.put("height", 55);
        cv.put("selectedDate", "3/2/2026");
        new DevelopmentDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("develompmentList", null, cv);

        RecordsViewActivity activity = Robolectric.setupActivity(RecordsViewActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(1, list.getChildCount());
        assertEquals("55", ((TextView) list.getChildAt(0).findViewById(R.id.textViewHeight)).getText().toString());
        assertEquals("4.5", ((TextView) list.getChildAt(0).findViewById(R.id.textViewWeight)).getText().toString());
        assertEquals("3/2/2026", ((TextView) list.getChildAt(0).findViewById(R.id.textViewDate)).getText().toString());
    }
}
