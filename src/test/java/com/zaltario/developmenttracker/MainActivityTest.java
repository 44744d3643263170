/*
 * Drives MainActivity through the Screens helpers as a user would, by typing, picking dates and
 * pressing buttons. Each test then checks the outcome in the latest toast, the develompmentList
 * table or the screens the buttons open. The name test follows the dialog's value through shared
 * preferences into the text RecordsViewActivity shares.
 */
package com.zaltario.developmenttracker;

import static com.zaltario.developmenttracker.Screens.click;
import static com.zaltario.developmenttracker.Screens.pickDate;
import static com.zaltario.developmenttracker.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaltario.developmenttracker.OtherTrackers.OtherTrackersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The date view must be clicked to open the picker before pickDate answers it. The month is
     * given as shown, so 2026, 1, 5 ends up as 5/1/2026.
     */
    private void addRecord(MainActivity main, String weight, String height, int year, int month, int day) {
        type(main, R.id.editTextWeight, weight);
        type(main, R.id.editTextHeight, height);
        click(main, R.id.textViewSelectDate);
        pickDate(year, month, day);
        click(main, R.id.buttonAddRecord);
    }

    private long storedRecords(MainActivity main) {
        // Counts rows through a fresh helper and not the activity's own connection; the table name
        // is spelled as in the schema.
        return DatabaseUtils.queryNumEntries(new DevelopmentDBHelper(main).getReadableDatabase(), "develompmentList");
    }

    @Test
    public void addedRecordsAreListed() {
        MainActivity main = Screens.startApp();
        addRecord(main, "3.5", "50", 2026, 1, 5);
        assertEquals("Record Added", ShadowToast.getTextOfLatestToast());
        // A cleared weight field shows the success branch ran, not just that a toast appeared.
        assertEquals("", Screens.text(main.getWindow().getDecorView(), R.id.editTextWeight));
        addRecord(main, "4.25", "54", 2026, 2, 14);

        RecordsViewActivity records = Screens.open(main, R.id.buttonViewRecords, RecordsViewActivity.class);
        assertEquals(2, Screens.rows(records.findViewById(R.id.recycleView)));
        // Rows are joined with ";" so each contains check matches one whole row. Their order is
        // not checked here.
        String shown = RecordsViewActivityTest.shown(records, 0) + ";" + RecordsViewActivityTest.shown(records, 1) + ";";
        assertTrue(shown, shown.contains("3.5 50 5/1/2026;"));
        assertTrue(shown, shown.contains("4.25 54 14/2/2026;"));
    }

    @Test
    public void anEmptyFieldStoresNothing() {
        MainActivity main = Screens.startApp();
        type(main, R.id.editTextWeight, "3.5");
        click(main, R.id.textViewSelectDate);
        pickDate(2026, 1, 5);
        click(main, R.id.buttonAddRecord);
        assertEquals("fill all the fields", ShadowToast.getTextOfLatestToast());

        // A rejected add leaves the fields as typed, so weight is still 3.5. Clearing the date by
        // hand then leaves the date as the only empty field.
        type(main, R.id.editTextHeight, "50");
        ((TextView) main.findViewById(R.id.textViewDisplayDate)).setText("");
        click(main, R.id.buttonAddRecord);
        // Neither rejected attempt reached the table.
        assertEquals(0, storedRecords(main));
    }

    @Test
    public void theNameFromTheDialogIsShared() {
        MainActivity main = Screens.startApp();
        click(main, R.id.buttonBabyName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addName)).setText("Mia");
        // Confirming the dialog passes the name to applyText before the record is added.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        addRecord(main, "3.5", "50", 2026, 1, 5);

        RecordsViewActivity records = Screens.open(main, R.id.buttonViewRecords, RecordsViewActivity.class);
        Screens.row(records.findViewById(R.id.recycleView), 0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // item1 is the weight share, so the expected text names the baby and the weight only.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item1));
        assertEquals("Mia is growing.  Now Mia is 3.5 kg", Screens.sharedText(records));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Screens.startApp();
        Screens.open(main, R.id.buttonViewRecords, RecordsViewActivity.class);
        Screens.open(main, R.id.buttonWeightGraph, WeightGraphActivity.class);
        Screens.open(main, R.id.buttonHeightGraph, HeightGraphActivity.class);
        Screens.open(main, R.id.buttonOtherTrackers, OtherTrackersActivity.class);
    }
}
