/*
 * Checks the vaccine reminders set from a row's popup: the alarm time, cancelling, the bell icon
 * in the row and the notification posted when the alarm fires. The static
 * FragmentVaccine.ALARM_SET flag is reset before each test, because it persists across tests in
 * the same JVM. Alarm times are compared as formatted strings to the hour.
 */
package com.zaltario.developmenttracker.OtherTrackers;

import static com.zaltario.developmenttracker.OtherTrackers.OtherTrackersTest.addVaccine;
import static com.zaltario.developmenttracker.OtherTrackers.OtherTrackersTest.pick;
import static com.zaltario.developmenttracker.OtherTrackers.OtherTrackersTest.tapVaccine;
import static com.zaltario.developmenttracker.OtherTrackers.OtherTrackersTest.vaccines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine.FragmentVaccine;
import com.zaltario.developmenttracker.R;
import com.zaltario.developmenttracker.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaccineReminderTest {
    private OtherTrackersActivity trackers;
    private ShadowAlarmManager alarms;

    @Before
    public void openTrackers() {
        // a new process starts with no reminder set
        FragmentVaccine.ALARM_SET = false;
        trackers = OtherTrackersTest.openTrackers();
        alarms = shadowOf((AlarmManager) trackers.getSystemService(Context.ALARM_SERVICE));
    }

    private ImageView bell() {
        // The bell in the first row has a drawable only while a reminder is set.
        return Screens.row(vaccines(trackers), 0).findViewById(R.id.imageView4);
    }

    /**
     * Keeps the day, month, year and hour in the default time zone and drops the minutes, so
     * "8/4/2030 12" means noon on 8 April.
     */
    private static String when(long millis) {
        return new SimpleDateFormat("d/M/yyyy HH").format(new Date(millis));
    }

    @Test
    public void reminderIsSetTheDayBeforeAtNoonAndCancelled() {
        addVaccine(trackers, "Polio", "first dose", 9, 4, 2030);
        pick(tapVaccine(trackers, 0), R.id.vaccine1);
        assertEquals("You will be notified one day before", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The vaccine is dated 9/4/2030, so the reminder falls on 8/4/2030 at 12.
        assertEquals("8/4/2030 12", when(alarms.getNextScheduledAlarm().triggerAtTime));
        assertNotNull(bell().getDrawable());

        pick(tapVaccine(trackers, 0), R.id.vaccine4);
        assertEquals("Notification cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertNull(bell().getDrawable());

        // A second cancel with nothing set gives a different toast.
        pick(tapVaccine(trackers, 0), R.id.vaccine4);
        assertEquals("No Alarm set before", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderDayForEachDateForm() {
        // Each pair is {day, month} in 2030, covering one- and two-digit days and months. 1 March
        // must step back to 28 February, since 2030 is not a leap year.
        int[][] dates = {{5, 3}, {5, 11}, {15, 3}, {15, 11}, {1, 3}};
        for (int[] date : dates) {
            addVaccine(trackers, "Polio", "dose", date[0], date[1], 2030);
        }
        List<String> reminders = new ArrayList<>();
        // Row i holds the i-th vaccine added, so every date gets its own reminder.
        for (int row = 0; row < dates.length; row++) {
            pick(tapVaccine(trackers, row), R.id.vaccine1);
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            reminders.add(when(alarm.triggerAtTime));
        }
        // The sort is by string, not by date, which is why 14/11 comes before 14/3 and 28/2.
        Collections.sort(reminders);
        // From 5/3, 5/11, 15/3, 15/11 and 1/3 the day before is 4/3, 4/11, 14/3, 14/11 and 28/2,
        // each at noon.
        assertEquals("[14/11/2030 12, 14/3/2030 12, 28/2/2030 12, 4/11/2030 12, 4/3/2030 12]",
                reminders.toString());
    }

    @Test
    public void firedReminderIsPostedOnAChannelThatExists() throws Exception {
        addVaccine(trackers, "Polio", "first dose", 9, 4, 2030);
        pick(tapVaccine(trackers, 0), R.id.vaccine1);
        // Sending the alarm's PendingIntent fires the broadcast at once instead of waiting for the
        // trigger time.
        alarms.getNextScheduledAlarm().operation.send();
        Screens.idle();

        NotificationManager manager = (NotificationManager) trackers.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Polio vaccine is due tomorrow", posted.extras.getString(Notification.EXTRA_TEXT));
        // From Android 8 a notification posted to a channel that was never created is not shown,
        // so the channel must exist.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
    }
}
