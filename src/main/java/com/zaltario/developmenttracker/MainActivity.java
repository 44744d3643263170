/*
 * Saves a baby's weight, height and picked date as one row of the develompmentList table, saves
 * the baby's name from Showdialog in shared preferences, and wires the buttons that open the
 * record list, the two graphs and the other trackers. onCreate has to call findview first, because
 * selectDate and saveRecord attach listeners to the views it looks up and later use the Calendar
 * and database it creates. One writable connection is opened in findview and closed in onDestroy.
 * The Calendar keeps the last picked date, so the picker reopens on that date.
 */
package com.zaltario.developmenttracker;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltario.developmenttracker.DevelopmentContract.DevelopmentEntry;
import com.zaltario.developmenttracker.OtherTrackers.OtherTrackersActivity;

import java.util.Calendar;
import java.util.Objects;

/**
 * The launcher: adds growth records to develompmentList, asks for the baby's name through
 * Showdialog, and opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements Showdialog.showDialogListener {
    EditText editTextWeight;
    EditText editTextHeight;
    TextView textViewSelectDate;
    TextView textViewDisplayDate;
    Button buttonAddRecord;
    /**
     * Starts at the current date in findview; each date the user picks is written back into it.
     */
    Calendar calendar;

    /**
     * selectDate assigns this after installing the click listener, but the click listener reads
     * the field only when tapped, so it is set by then.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * Every insert in saveRecord goes through this one connection.
     */
    private SQLiteDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Without this first, buttonAddRecord and textViewSelectDate would still be null when
        // selectDate and saveRecord attach listeners to them.
        findview();
        selectDate();
        saveRecord();
        findViewById(R.id.buttonBabyName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name typed there comes back through applyText, which this activity provides
                // as the dialog's listener.
                new Showdialog().show(getSupportFragmentManager(), "baby name");
            }
        });
        openOnClick(R.id.buttonViewRecords, RecordsViewActivity.class);
        openOnClick(R.id.buttonWeightGraph, WeightGraphActivity.class);
        openOnClick(R.id.buttonHeightGraph, HeightGraphActivity.class);
        openOnClick(R.id.buttonOtherTrackers, OtherTrackersActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection from findview, so no insert can run after this.
        mDatabase.close();
    }

    // the name is read back by RecordsViewActivity when it shares a record
    @Override
    public void applyText(String name) {
        // The file name and key must match what the reader looks up. Each call replaces the
        // earlier name, and apply() writes in the background without waiting.
        getSharedPreferences("shared_pref", MODE_PRIVATE).edit().putString("babyName", name).apply();
    }

    /**
     * screen is final so the anonymous listener can capture it; the Intent carries no extras.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    private void saveRecord() {
        buttonAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are stored exactly as typed, as text and not parsed numbers, so "3.5"
                // is saved as the string "3.5".
                String weight = editTextWeight.getText().toString();
                String height = editTextHeight.getText().toString();
                String date = textViewDisplayDate.getText().toString();

                // Only emptiness is checked. The date is empty until a date is picked, and again
                // after each successful save.
                if (weight.isEmpty() || height.isEmpty() || date.isEmpty()) {
                    Toast.makeText(MainActivity.this, "fill all the fields", Toast.LENGTH_SHORT).show();
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put(DevelopmentEntry.COLUMN_WEIGHT, weight);
                    cv.put(DevelopmentEntry.COLUMN_HEIGHT, height);
                    cv.put(DevelopmentEntry.SELECTED_DATE, date);
                    // The timestamp column fills itself; RecordsViewActivity sorts on it.
                    mDatabase.insert(DevelopmentEntry.TABLE_NAME, null, cv);
                    Toast.makeText(MainActivity.this, "Record Added", Toast.LENGTH_SHORT).show();

                    // Clearing the date as well means each new record needs a fresh pick, although
                    // the picker still opens on the last date held in calendar.
                    editTextWeight.getText().clear();
                    editTextHeight.getText().clear();
                    textViewDisplayDate.setText("");
                }
            }
        });
    }

    private void selectDate() {
        textViewSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker's start date from calendar: today at first, then the last date
                // picked.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, android.R.style.Theme_DeviceDefault_DayNight, onDateSetListener, year, month, day);
                // requireNonNull throws at once if the dialog has no window, rather than failing
                // later with a vaguer error.
                Objects.requireNonNull(datePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorforcalendar)));
                datePickerDialog.show();
            }
        });
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, as Calendar expects, so it is stored back as given.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // d/m/yyyy without padding, as EditRecordActivity writes it
                String currentDateString = dayOfMonth + "/" + (month + 1) + "/" + year;
                // For example, 5 January 2026 arrives as month 0 and is shown as 5/1/2026.
                textViewDisplayDate.setText(currentDateString);
            }
        };
    }

    private void findview() {
        calendar = Calendar.getInstance();
        editTextWeight = findViewById(R.id.editTextWeight);
        editTextHeight = findViewById(R.id.editTextHeight);
        textViewSelectDate = findViewById(R.id.textViewSelectDate);
        textViewDisplayDate = findViewById(R.id.textViewDisplayDate);
        buttonAddRecord = findViewById(R.id.buttonAddRecord);
        // The first getWritableDatabase call may create or upgrade the database file through the
        // helper.
        mDatabase = new DevelopmentDBHelper(this).getWritableDatabase();
    }
}
