/*
 * Lists vaccine records from a local SQLite table, adds new ones from AddVaccineActivity's result,
 * deletes a record on swipe, and offers a popup per row to schedule or cancel a reminder or share
 * the record's text. findView opens the database and builds the adapter over a cursor; after each
 * change getAllItems runs again and the new cursor goes to the adapter through swapCursor.
 * Reminders go through AlarmManager to MyNotificationPublisher with a PendingIntent whose request
 * code is ALARM_CODE, which grows by one per reminder and is saved to SharedPreferences on pause
 * and destroy and reloaded on start. The static ALARM_SET and ADAPTER_ID are read by
 * FragmentVaccineAdapter to draw the bell on the reminded row.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaltario.developmenttracker.MyNotificationPublisher;
import com.zaltario.developmenttracker.R;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.Calendar;

public class FragmentVaccine extends Fragment {
    /**
     * onActivityResult stores a record only when this code comes back together with RESULT_OK.
     */
    public static final int ADD_VACCINE_REQUEST = 3;

    private RecyclerView recyclerViewVaccine;
    private FragmentVaccineAdapter mAdapter;
    private SQLiteDatabase mDatabase;
    SharedPreferences preferences;
    private View view;
    private FloatingActionButton fabVaccine;
    private AlarmManager alarmManager;

    RecyclerView.ViewHolder myviewholder;
    private PendingIntent pendingIntent;
    /**
     * Set to the current time once in findView; scheduleNotification compares the reminder time
     * against it.
     */
    private Calendar calendar;
    /**
     * Static, so FragmentVaccineAdapter can read it; true from scheduling a reminder until
     * cancelAlarm clears it.
     */
    public static boolean ALARM_SET = false;
    /**
     * Request code for the next PendingIntent; the most recently scheduled one used ALARM_CODE -
     * 1.
     */
    public static int ALARM_CODE;
    /**
     * Row id of the record whose reminder was set last; -1 matches no row, since AUTOINCREMENT ids
     * start at 1.
     */
    public static long ADAPTER_ID = -1;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vaccine_fragment_layout, container, false);
        // findView must run first: the listeners set up next use the button, adapter and database
        // it creates.
        findView();
        startAddingVaccineActivity();
        onViewSwiped();
        onViewClicked();

        return view;
    }

    public String getVaccineName(long id) {
        // Selects the one column for the row with this _ID and reads it from the first row; the id
        // comes from a row tag the adapter set from this same table.
        Cursor c = mDatabase.rawQuery("SELECT " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_TYPE + " FROM "
                + FragmentVaccineContract.VaccineEntry.TABLE_NAME + " WHERE " + FragmentVaccineContract.VaccineEntry._ID + "=" + id, null);
        c.moveToFirst();
        int index = c.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_TYPE);
        String name = c.getString(index);
        c.close();
        return name;
    }

    public String getVaccineInfo(long id) {
        // Same query pattern as getVaccineName, for the vaccineFor column that shareVaccineInfo
        // sends.
        Cursor c = mDatabase.rawQuery("SELECT " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_FOR + " FROM "
                + FragmentVaccineContract.VaccineEntry.TABLE_NAME + " WHERE " + FragmentVaccineContract.VaccineEntry._ID + "=" + id, null);
        c.moveToFirst();
        int index = c.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_FOR);
        String info = c.getString(index);
        c.close();
        return info;
    }

    public String getVaccineDate(long id) {
        // Returns the date text stored from AddVaccineActivity, d/m/yyyy without zero padding,
        // which scheduleNotification splits by length.
        Cursor c = mDatabase.rawQuery("SELECT " +
                FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_DATE + " FROM "
                + FragmentVaccineContract.VaccineEntry.TABLE_NAME + " WHERE " + FragmentVaccineContract.VaccineEntry._ID + "=" + id, null);
        c.moveToFirst();
        int index = c.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_DATE);
        String date = c.getString(index);
        c.close();
        return date;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps request codes counting up after the process ends; onStart reads the value back.
        preferences.edit().putInt("ALARM_CODE", ALARM_CODE).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.edit().putInt("ALARM_CODE", ALARM_CODE).apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // findView opens them again when the view is created anew.
        mAdapter.swapCursor(null);
        mDatabase.close();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the saved counter, or 0 on first use.
        ALARM_CODE = preferences.getInt("ALARM_CODE", 0);
    }

    private void onViewClicked() {
        mAdapter.setOnItemClickListener(new FragmentVaccineAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(long id, View v, int pos) {

                PopupMenu menu = new PopupMenu(getActivity(), v, Gravity.CENTER_HORIZONTAL);
                menu.inflate(R.menu.vaccine_pop_up_menu);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.vaccine1:
                                // Only one reminder is tracked: scheduling another moves
                                // ADAPTER_ID, and with it the bell, to this row.
                                ALARM_SET = true;
                                ADAPTER_ID = id;
                                // Rebinds all rows so the adapter draws the bell on the row whose
                                // id now equals ADAPTER_ID.
                                mAdapter.notifyDataSetChanged();
                                if (ALARM_SET) {
                                    scheduleNotification(id, getReminderNotification(id));
                                }
                                Toast.makeText(getActivity(), "You will be notified one day before", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.vaccine2:
                                shareVaccineInfo(id);
                                return true;
                            case R.id.vaccine3:
                                shareVaccineName(id);
                                return true;
                            case R.id.vaccine4:
                                cancelAlarm();
                                // Rebinds rows so the bell disappears once cancelAlarm has cleared
                                // ALARM_SET.
                                mAdapter.notifyDataSetChanged();
                                return true;

                        }
                        return false;
                    }
                });
                menu.show();
            }
        });
    }

    /**
     * Only the alarm from the latest scheduleNotification call can be cancelled here. A fragment
     * created after that call finds its PendingIntent again by the last request code used.
     */
    private void cancelAlarm() {
        if (!ALARM_SET) {
            Toast.makeText(getActivity(), "No Alarm set before", Toast.LENGTH_SHORT).show();
        }
        else {
            // When this fragment did not schedule the alarm itself, the PendingIntent is rebuilt
            // from request code ALARM_CODE - 1 and an Intent to the same receiver class; extras
            // play no part in PendingIntent matching, so the missing ones do not matter.
            if (pendingIntent == null) {
                pendingIntent = PendingIntent.getBroadcast(getActivity(), ALARM_CODE - 1, new Intent(getActivity(), MyNotificationPublisher.class), 0);
                alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.cancel(pendingIntent);
            Toast.makeText(getActivity(), "Notification cancelled", Toast.LENGTH_SHORT).show();

            // With the flag cleared, the bell vanishes from every row on the next rebind.
            ALARM_SET = false;
        }
    }

    // Schedules the notification at noon on the day before the stored d/m/yyyy date
    private void scheduleNotification(long id, Notification notification) {
        Calendar cal = Calendar.getInstance();
        String tempmonth = "";
        String tempyear = "";
        String tempday = "";
        String temp = getVaccineDate(id);

        // Length 8 is d/m/yyyy, for example 7/3/yyyy: day from index 0, month from index 2, year
        // from index 4.
        if (temp.length() == 8) {
            tempday = temp.substring(0, 1);
            tempmonth = temp.substring(2, 3);
            tempyear = temp.substring(4);

        }
        // Length 9 is first read as d/mm/yyyy, for example 7/11/yyyy gives day 7 and month 11.
        if (temp.length() == 9) {
            tempday = temp.substring(0, 1);
            tempmonth = temp.substring(2, 4);
            tempyear = temp.substring(5);

        }
        // If the third character is a slash, the length-9 string is dd/m/yyyy instead and this
        // overrides the block above, for example 17/3/yyyy gives day 17 and month 3.
        if (temp.length() == 9 && temp.substring(2, 3).equals("/")) {
            tempday = temp.substring(0, 2);
            tempmonth = temp.substring(3, 4);
            tempyear = temp.substring(5);

        }
        // Length 10 is dd/mm/yyyy. Any other length leaves the parts empty, and Integer.parseInt
        // then throws NumberFormatException.
        if (temp.length() == 10) {
            tempday = temp.substring(0, 2);
            tempmonth = temp.substring(3, 5);
            tempyear = temp.substring(6);
        }

        // Calendar is lenient: day 0 of a month is the last day of the month before.
        cal.set(Calendar.YEAR, Integer.parseInt(tempyear));
        // Calendar months are zero-based, so month 11 becomes index 10.
        cal.set(Calendar.MONTH, Integer.parseInt(tempmonth) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tempday) - 1);
        // Only the hour is set, so minutes, seconds and milliseconds stay as read at getInstance,
        // and the alarm fires at noon plus the current minute and second.
        cal.set(Calendar.HOUR_OF_DAY, 12);

        // If noon on the day before is already earlier than the time findView ran, the reminder
        // moves to noon on the vaccine day itself: a vaccine on the 10th scheduled on the 9th at
        // 15:00 fires on the 10th.
        if (cal.before(calendar)) {
            cal.add(Calendar.DATE, 1);
        }
        Intent notificationIntent = new Intent(getActivity(), MyNotificationPublisher.class);
        // Each reminder carries its own request code as notification id, so none replaces another.
        notificationIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, ALARM_CODE);
        notificationIntent.putExtra(MyNotificationPublisher.NOTIFICATION, notification);
        // FLAG_UPDATE_CURRENT writes these extras into the PendingIntent if one with the same
        // request code and Intent already exists.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), ALARM_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Incremented after use, so cancelAlarm's ALARM_CODE - 1 names the PendingIntent just
        // created.
        ALARM_CODE+=1;
        // RTC_WAKEUP fires at that wall-clock time and wakes the device if it is asleep.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    private Notification getReminderNotification(long id) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getActivity(), "10");
        notificationBuilder.setContentTitle("Vaccine");
        // The name is read from the database now and carried inside the Notification object, so
        // the text is fixed at scheduling time.
        notificationBuilder.setContentText(getVaccineName(id) + " vaccine is due tomorrow");
        notificationBuilder.setAutoCancel(true);
        // This replaces the channel id "10" passed to the builder. The reminder is posted on
        // "my_id", the channel that MyNotificationPublisher creates.
        notificationBuilder.setChannelId("my_id");
        notificationBuilder.setSmallIcon(R.drawable.ic_colorize_black_24dp);
        // The first value is the delay before vibrating and the second the vibration length, both
        // in milliseconds.
        notificationBuilder.setVibrate(new long[]{500,500});
        return notificationBuilder.build();
    }

    private void shareVaccineInfo(long id) {
        // Sends the record's vaccineFor text as plain text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getVaccineInfo(id));
        startActivity(Intent.createChooser(send, "Share via"));
    }

    private void shareVaccineName(long id) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getVaccineName(id));
        startActivity(Intent.createChooser(send, "Share via"));
    }

    private void onViewSwiped() {
        // Drag flags are 0 and onMove returns false, so rows cannot be reordered; a swipe left or
        // right deletes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The tag is the row _ID the adapter set in onBindViewHolder, stored as a Long.
                delete((Long) viewHolder.itemView.getTag());
                mAdapter.swapCursor(getAllItems());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints a red background with a delete icon in the space the row uncovers; super
                // then moves the row by dX.
                new RecyclerViewSwipeDecorator.Builder(getActivity(), c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        .addBackgroundColor(ContextCompat.getColor(getActivity(), R.color.REDCOLOR))
                        .addActionIcon(R.drawable.ic_delete_sweep)
                        .create()
                        .decorate();
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(recyclerViewVaccine);

    }

    private void delete(long id) {
        // Deletes by _ID, then rereads all rows so the adapter drops the deleted one.
        mDatabase.delete(FragmentVaccineContract.VaccineEntry.TABLE_NAME, FragmentVaccineContract.VaccineEntry._ID + "=" + id, null);
        mAdapter.swapCursor(getAllItems());
        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
    }

    private void startAddingVaccineActivity() {
        fabVaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addVaccine = new Intent(getActivity(), AddVaccineActivity.class);
                // The new record comes back in onActivityResult, which inserts it and refreshes
                // the list again.
                startActivityForResult(addVaccine, ADD_VACCINE_REQUEST);
                mAdapter.swapCursor(getAllItems());
            }
        });

    }


    private void findView() {
        // Opens a writable database, creating the table on first use; it stays open until
        // onDestroyView closes it.
        FragmentVaccineContractDbHelper dbHelper = new FragmentVaccineContractDbHelper(getActivity());
        mDatabase = dbHelper.getWritableDatabase();
        recyclerViewVaccine = view.findViewById(R.id.recycleViewVaccine);
        recyclerViewVaccine.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FragmentVaccineAdapter(getActivity(), getAllItems());
        recyclerViewVaccine.setAdapter(mAdapter);
        myviewholder = recyclerViewVaccine.findContainingViewHolder(view);
        fabVaccine = view.findViewById(R.id.fabVaccine);
        calendar = Calendar.getInstance();
        // The same "PREFF" file that onPause, onDestroy and onStart use for ALARM_CODE.
        preferences = getActivity().getSharedPreferences("PREFF", Context.MODE_PRIVATE);

    }


    private Cursor getAllItems() {
        // All columns of all rows, newest first by the timestamp that SQLite fills in at insert.
        return mDatabase.query(
                FragmentVaccineContract.VaccineEntry.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                FragmentVaccineContract.VaccineEntry.COLUMN_TIMESTAMP + " DESC"
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A back press yields RESULT_CANCELED and nothing is stored; on RESULT_OK
        // AddVaccineActivity always supplies data.
        if (requestCode == ADD_VACCINE_REQUEST && resultCode == Activity.RESULT_OK) {
            String vaccineType = data.getStringExtra(AddVaccineActivity.EXTRA_VACCINE_NAME);
            String vaccineInfo = data.getStringExtra(AddVaccineActivity.EXTRA_VACCINE_INFO);
            String vaccineDate = data.getStringExtra(AddVaccineActivity.EXTRA_DATE);

            ContentValues cv = new ContentValues();
            // The timestamp is left out so its CURRENT_TIMESTAMP default applies, which puts the
            // new row first in getAllItems.
            cv.put(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_TYPE, vaccineType);
            cv.put(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_FOR, vaccineInfo);
            cv.put(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_DATE, vaccineDate);

            mDatabase.insert(FragmentVaccineContract.VaccineEntry.TABLE_NAME, null, cv);
            mAdapter.swapCursor(getAllItems());
        }
    }


}
