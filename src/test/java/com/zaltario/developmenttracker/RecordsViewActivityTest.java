/*
 * Tests RecordsViewActivity's list, swipe-to-edit, swipe-to-delete, options menu and share popup,
 * and the two graph screens. Rows are inserted straight into develompmentList through a second
 * writable connection, with explicit timestamps so that order does not depend on when a test runs.
 * Edits are completed by building EditRecordActivity from the recorded Intent and returning its
 * result by hand. shown is also used by MainActivityTest.
 */
package com.zaltario.developmenttracker;

import static com.zaltario.developmenttracker.Screens.click;
import static com.zaltario.developmenttracker.Screens.row;
import static com.zaltario.developmenttracker.Screens.rows;
import static com.zaltario.developmenttracker.Screens.text;
import static com.zaltario.developmenttracker.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class RecordsViewActivityTest {
    private MainActivity main;
    private SQLiteDatabase database;

    @Before
    public void startApp() {
        main = Screens.startApp();
        // A second connection to the same file; rows written here are visible to screens opened
        // afterwards.
        database = new DevelopmentDBHelper(main).getWritableDatabase();
    }

    /**
     * The column names are literal and must match the schema. The timestamp is set here so the
     * tests control the sort order.
     */
    private void store(String weight, String height, String date, String timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("weight", weight);
        cv.put("height", height);
        cv.put("selectedDate", date);
        cv.put("timestamp", timestamp);
        database.insert("develompmentList", null, cv);
    }

    private RecordsViewActivity openRecords() {
        return Screens.open(main, R.id.buttonViewRecords, RecordsViewActivity.class);
    }

    private static RecyclerView list(RecordsViewActivity records) {
        return records.findViewById(R.id.recycleView);
    }

    /**
     * Joins a row's three text views with spaces, for example "4.25 54 14/2/2026".
     */
    static String shown(RecordsViewActivity records, int position) {
        return text(row(list(records), position), R.id.textViewWeight) + " "
                + text(row(list(records), position), R.id.textViewHeight) + " "
                + text(row(list(records), position), R.id.textViewDate);
    }

    /**
     * A PopupMenu is used only as a source of an empty Menu. The activity fills it with its
     * options, and the item is performed as if chosen from the options menu.
     */
    private static void chooseFromMenu(RecordsViewActivity records, int itemId) {
        Menu menu = new PopupMenu(records, list(records)).getMenu();
        records.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(itemId, 0);
        Screens.idle();
    }

    @Test
    public void listsRecordsNewestFirst() {
        store("3.5", "50", "5/1/2026", "2026-01-05 10:00:00");
        store("4.25", "54", "14/2/2026", "2026-02-14 10:00:00");
        RecordsViewActivity records = openRecords();
        assertEquals(2, rows(list(records)));
        // The February timestamp is newer, so that row is listed first.
        assertEquals("4.25 54 14/2/2026", shown(records, 0));
        assertEquals("3.5 50 5/1/2026", shown(records, 1));
    }

    @Test
    public void rightSwipeEditsTheRecord() throws Exception {
        store("4.5", "55", "3/2/2026", "2026-02-03 10:00:00");
        RecordsViewActivity records = openRecords();
        // A right swipe starts EditRecordActivity for a result instead of deleting the row.
        Screens.swipe(list(records), 0, ItemTouchHelper.RIGHT);
        ShadowActivity.IntentForResult request = shadowOf(records).getNextStartedActivityForResult();
        EditRecordActivity edit = Robolectric.buildActivity(EditRecordActivity.class, request.intent).setup().get();
        assertEquals("4.5", text(edit.getWindow().getDecorView(), R.id.updateEditTextWeight));
        assertEquals("55", text(edit.getWindow().getDecorView(), R.id.updateEditTextHeight));
        assertEquals("3/2/2026", text(edit.getWindow().getDecorView(), R.id.updateTextViewDisplayDate));

        // With height emptied the update is refused and the editor stays open.
        type(edit, R.id.updateEditTextHeight, "");
        click(edit, R.id.buttonUpdate);
        assertEquals("fill all the fields", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.updateEditTextWeight, "5.0");
        type(edit, R.id.updateEditTextHeight, "57");
        click(edit, R.id.updateTextViewSelectDate);
        Screens.pickDate(2026, 3, 1);
        click(edit, R.id.buttonUpdate);
        assertTrue(edit.isFinishing());
        // Returns the editor's result as the system would, after which both the list row and the
        // stored row hold the new values.
        shadowOf(records).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("5.0 57 1/3/2026", shown(records, 0));
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "develompmentList", "height=57 AND selectedDate='1/3/2026'"));
    }

    @Test
    public void leftSwipeDeletesOnlyOnYes() throws Exception {
        store("4.5", "55", "3/2/2026", "2026-02-03 10:00:00");
        RecordsViewActivity records = openRecords();
        Screens.swipe(list(records), 0, ItemTouchHelper.LEFT);
        // No leaves the row in place; only Yes removes it from both the list and the table.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows(list(records)));

        Screens.swipe(list(records), 0, ItemTouchHelper.LEFT);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(records)));
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "develompmentList"));
    }

    @Test
    public void menuDeletesAllAndShowsAbout() {
        store("3.5", "50", "5/1/2026", "2026-01-05 10:00:00");
        store("4.25", "54", "14/2/2026", "2026-02-14 10:00:00");
        RecordsViewActivity records = openRecords();
        chooseFromMenu(records, R.id.deleteForever);
        // Delete-all asks first; Yes empties the list and the table.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(list(records)));
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "develompmentList"));

        chooseFromMenu(records, R.id.aboutRecords);
        // android.R.id.message is the standard message view of an AlertDialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You can swipe left/right to delete/edit or tap to share your records.", message.getText().toString());
    }

    @Test
    public void tapSharesWeightHeightOrBoth() {
        store("4.5", "55", "3/2/2026", "2026-02-03 10:00:00");
        RecordsViewActivity records = openRecords();
        String[] expected = {
                "Alex is growing.  Now Alex is 4.5 kg",
                "Alex is getting bigger.Alex is 55 cm now",
                "Alex is growing.Alex is 55 cm and 4.5 kg as of 3/2/2026"};
        // item1, item2 and item3 share the weight, the height, and both with the date, matching
        // expected in order. The popup is reopened for each item because choosing one closes it.
        int[] items = {R.id.item1, R.id.item2, R.id.item3};
        for (int i = 0; i < items.length; i++) {
            row(list(records), 0).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            assertEquals(expected[i], Screens.sharedText(records));
        }
    }

    /**
     * Lists every point of the graph's first series as "x:y", separated by spaces, across its full
     * x range.
     */
    private static String points(GraphView graph) {
        StringBuilder points = new StringBuilder();
        Series<?> series = graph.getSeries().get(0);
        Iterator<? extends DataPointInterface> values = series.getValues(series.getLowestValueX(), series.getHighestValueX());
        while (values.hasNext()) {
            DataPointInterface point = values.next();
            points.append(point.getX()).append(':').append(point.getY()).append(' ');
        }
        return points.toString().trim();
    }

    @Test
    public void graphsPlotStoredValuesBesideReferenceCurves() {
        // The timestamps are the reverse of the dates here. The weight graph still plots 3.5 at x
        // 0 and 4.25 at x 1, with x counting records from 0.
        store("3.5", "50", "5/1/2026", "2026-02-05 10:00:00");
        store("4.25", "54", "14/2/2026", "2026-01-14 10:00:00");
        WeightGraphActivity weight = Screens.open(main, R.id.buttonWeightGraph, WeightGraphActivity.class);
        assertEquals("0.0:3.5 1.0:4.25", points(weight.findViewById(R.id.graph2)));
        // graph1 holds a reference curve that is checked only at its ends: it starts 3.5, 4.0, 4.9
        // and ends with 10.5 at x 13.
        assertTrue(points(weight.findViewById(R.id.graph1)).startsWith("0.0:3.5 1.0:4.0 2.0:4.9"));
        assertTrue(points(weight.findViewById(R.id.graph1)).endsWith("13.0:10.5"));

        HeightGraphActivity height = Screens.open(main, R.id.buttonHeightGraph, HeightGraphActivity.class);
        // Heights stored as the text "50" and "54" are plotted as 50.0 and 54.0.
        assertEquals("0.0:50.0 1.0:54.0", points(height.findViewById(R.id.graph4)));
        assertTrue(points(height.findViewById(R.id.graph3)).startsWith("0.0:49.9 1.0:54.7"));
        assertTrue(points(height.findViewById(R.id.graph3)).endsWith("12.0:75.7"));
    }
}
