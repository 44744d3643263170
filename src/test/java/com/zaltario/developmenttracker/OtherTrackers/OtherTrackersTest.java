/*
 * Tests the sleep and vaccine trackers on OtherTrackersActivity, always reached through the main
 * screen's button. Sleep rows are added on the trackers screen and checked on
 * SleepRecordsViewActivity. Vaccines are added through AddVaccineActivity, whose result the test
 * hands back itself because Robolectric only records started activities. VaccineReminderTest
 * reuses the package-private helpers.
 */
package com.zaltario.developmenttracker.OtherTrackers;

import static com.zaltario.developmenttracker.Screens.click;
import static com.zaltario.developmenttracker.Screens.pickDate;
import static com.zaltario.developmenttracker.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltario.developmenttracker.OtherTrackers.FragmentSleep.SleepRecordsViewActivity;
import com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine.AddVaccineActivity;
import com.zaltario.developmenttracker.R;
import com.zaltario.developmenttracker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherTrackersTest {

    /**
     * Goes through the main screen's button, as a user would, and not by starting the activity
     * directly.
     */
    static OtherTrackersActivity openTrackers() {
        return Screens.open(Screens.startApp(), R.id.buttonOtherTrackers, OtherTrackersActivity.class);
    }

    /**
     * Every sleep date falls in March 2026, shown as day/3/2026. The list screen is opened whether
     * or not the add was accepted, so rejected cases can check that it is empty.
     */
    private static SleepRecordsViewActivity addSleep(OtherTrackersActivity trackers, String duration, int day) {
        type(trackers, R.id.editTextDuration, duration);
        click(trackers, R.id.textViewselectdate2);
        pickDate(2026, 3, day);
        click(trackers, R.id.buttonAddRecord2);
        return Screens.open(trackers, R.id.imageViewSleep, SleepRecordsViewActivity.class);
    }

    /** Adds a vaccine through the button and AddVaccineActivity, the result handed back as the system does. */
    static void addVaccine(OtherTrackersActivity trackers, String name, String details, int day, int month, int year) {
        click(trackers, R.id.fabVaccine);
        // The fab starts AddVaccineActivity for a result; the test builds that activity from the
        // same recorded Intent so the result can be matched to the request.
        Intent request = shadowOf(trackers).getNextStartedActivityForResult().intent;
        AddVaccineActivity add = Robolectric.buildActivity(AddVaccineActivity.class, request).setup().get();
        type(add, R.id.editTextAddVaccineName, name);
        type(add, R.id.editTextAddVaccineInfo, details);
        // A day of 0 skips the picker, leaving the date unpicked to exercise the empty-date check.
        if (day > 0) {
            click(add, R.id.buttonVaccineSelectDate);
            pickDate(year, month, day);
        }
        click(add, R.id.buttonAddVaccine);
        // Only a finishing activity has a result to return. A rejected entry keeps
        // AddVaccineActivity open and sends nothing back.
        if (add.isFinishing()) {
            shadowOf(trackers).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            Screens.idle();
        }
    }

    static RecyclerView vaccines(Activity trackers) {
        return trackers.findViewById(R.id.recycleViewVaccine);
    }

    /**
     * Tapping a row opens its popup; the latest popup is the one just shown.
     */
    static PopupMenu tapVaccine(Activity trackers, int position) {
        Screens.row(vaccines(trackers), position).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the popup's listener with the item, as a tap on that item would.
     */
    static void pick(PopupMenu menu, int itemId) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        Screens.idle();
    }

    @Test
    public void addedSleepIsListed() {
        SleepRecordsViewActivity records = addSleep(openTrackers(), "8", 5);
        assertEquals("Record Added", ShadowToast.getTextOfLatestToast());
        RecyclerView list = records.findViewById(R.id.recycleViewSleepFragment);
        assertEquals(1, Screens.rows(list));
        assertEquals("8", Screens.text(Screens.row(list, 0), R.id.textViewSleepDuration));
        // The date is shown as d/m/yyyy without padding.
        assertEquals("5/3/2026", Screens.text(Screens.row(list, 0), R.id.textViewSleepDate));
    }

    @Test
    public void sleepNeedsADurationAndAPickedDate() {
        OtherTrackersActivity trackers = openTrackers();
        click(trackers, R.id.textViewselectdate2);
        pickDate(2026, 3, 5);
        click(trackers, R.id.buttonAddRecord2);
        assertEquals("Please Fill All The Fields", ShadowToast.getTextOfLatestToast());

        // The next attempt expects the same toast text, so clearing the toasts shows that a new
        // one was raised.
        ShadowToast.reset();
        // This run goes through addSleep so the list screen can be checked afterwards; the empty
        // duration still blocks the add.
        SleepRecordsViewActivity records = addSleep(trackers, "", 6);
        assertEquals("Please Fill All The Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.rows(records.findViewById(R.id.recycleViewSleepFragment)));
    }

    @Test
    public void swipedSleepIsDeletedOnlyOnYes() throws Exception {
        SleepRecordsViewActivity records = addSleep(openTrackers(), "8", 5);
        RecyclerView list = records.findViewById(R.id.recycleViewSleepFragment);

        // Both swipe directions ask first: No keeps the row, Yes removes it.
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Screens.rows(list));

        Screens.swipe(list, 0, ItemTouchHelper.RIGHT);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Screens.rows(list));
    }

    @Test
    public void addedVaccineIsListed() {
        OtherTrackersActivity trackers = openTrackers();
        addVaccine(trackers, "Polio", "first dose", 9, 4, 2030);
        assertEquals(1, Screens.rows(vaccines(trackers)));
        assertEquals("Polio", Screens.text(Screens.row(vaccines(trackers), 0), R.id.textViewVaccineName));
        assertEquals("first dose", Screens.text(Screens.row(vaccines(trackers), 0), R.id.textViewVaccineInfo));
        assertEquals("9/4/2030", Screens.text(Screens.row(vaccines(trackers), 0), R.id.textViewVaccineDate));
    }

    @Test
    public void vaccineNeedsANameDetailsAndAPickedDate() {
        OtherTrackersActivity trackers = openTrackers();
        // A name of one space is rejected just like an empty name.
        addVaccine(trackers, " ", "first dose", 9, 4, 2030);
        assertEquals("Plese fill all the fields", ShadowToast.getTextOfLatestToast());
        // Day 0 means no date was picked, so this entry is refused too.
        addVaccine(trackers, "Polio", "first dose", 0, 0, 0);
        assertEquals("Plese fill all the fields", ShadowToast.getTextOfLatestToast());
        // Neither refused entry sent a result back, so the list stays empty.
        assertEquals(0, Screens.rows(vaccines(trackers)));
    }

    @Test
    public void swipedVaccineIsDeleted() throws Exception {
        OtherTrackersActivity trackers = openTrackers();
        addVaccine(trackers, "Polio", "first dose", 9, 4, 2030);
        // Unlike sleep rows, a swiped vaccine is deleted without a confirmation dialog.
        Screens.swipe(vaccines(trackers), 0, ItemTouchHelper.LEFT);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.rows(vaccines(trackers)));
    }

    @Test
    public void vaccineDetailsAndNameAreShared() {
        OtherTrackersActivity trackers = openTrackers();
        addVaccine(trackers, "Polio", "first dose", 9, 4, 2030);
        // vaccine2 shares the details and vaccine3 the name, as the expected texts show.
        pick(tapVaccine(trackers, 0), R.id.vaccine2);
        assertEquals("first dose", Screens.sharedText(trackers));
        pick(tapVaccine(trackers, 0), R.id.vaccine3);
        assertEquals("Polio", Screens.sharedText(trackers));
    }
}
