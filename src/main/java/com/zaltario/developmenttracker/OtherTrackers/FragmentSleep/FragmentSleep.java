package com.zaltario.developmenttracker.OtherTrackers.FragmentSleep;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaltario.developmenttracker.OtherTrackers.FragmentSleep.FragmentSleepContract.SleepEntry;
import com.zaltario.developmenttracker.R;

import java.util.Calendar;
import java.util.Objects;

public class FragmentSleep extends Fragment {

    private EditText editTextDuration;
    private TextView textViewselectdate2, textViewDisplayDate2;

    private SQLiteDatabase mDatabase;

    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private Calendar calendar;
    private Button buttonAddRecord2;
    private ImageView imageViewSleep;

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //./infating and finding the required views for this fragment..
        view = inflater.inflate(R.layout.sleep_fragment_layout, container, false);
        // findView must run first, because the three setup calls after it use the views, calendar
        // and database that it assigns.
        findView();
        selectDate();
        saveRecord();
        startSleepRecordsActivity();
        //.. end of finding the required views for this fragment & return call
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // findView opens it again when the view is created anew.
        mDatabase.close();
    }

    //..function at an image view to make it start the SleepRecordsViewActivity when clicked..
    private void startSleepRecordsActivity() {
        imageViewSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SleepRecordsViewActivity.class));
            }
        });
    }

    //..saving the records to the DB..
    private void saveRecord() {
        //.. function at a button to make it save the set values into db..
        buttonAddRecord2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //.. a date that was never picked still shows the longer placeholder text..
                if (editTextDuration.getText().toString().length()==0||textViewDisplayDate2.getText().toString().length()>12){
                    Toast.makeText(getActivity(), "Please Fill All The Fields", Toast.LENGTH_SHORT).show();
                }else{
                    String duration = editTextDuration.getText().toString();
                    String selectedDate = textViewDisplayDate2.getText().toString();

                    ContentValues cv = new ContentValues();
                    cv.put(SleepEntry.COLUMN_DURATION, duration);
                    cv.put(SleepEntry.COLUMN_SELECTED_DATE, selectedDate);

                    // Duration goes in as text. The INTEGER column converts numeric text, and the
                    // timestamp is filled in by the column default.
                    mDatabase.insert(SleepEntry.TABLE_NAME, null, cv);
                    Toast.makeText(getActivity(), "Record Added", Toast.LENGTH_SHORT).show();

                    //..and once all of them are inserted.. set the editText back to blank..
                    editTextDuration.getText().clear();
                    // The 17-character placeholder blocks the next save until a new date is
                    // picked, since any picked d/m/yyyy date is at most 10 characters.
                    textViewDisplayDate2.setText("Date Appears Here");
                }
            }
        });

    }

    //..function at a text view to make it trigger the calendar when clicked..
    private void selectDate() {
        textViewselectdate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //.. the calendar using DatePickerDialog...
                int calendarYear = calendar.get(Calendar.YEAR);
                int calendarMonth = calendar.get(Calendar.MONTH);
                int calendarDate = calendar.get(Calendar.DATE);
                // The dialog opens on the calendar's date. That is today at first, then the last
                // picked date, because onDateSet writes the choice back.
                DatePickerDialog calendarDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_DayNight, onDateSetListener, calendarYear, calendarMonth, calendarDate);
                // requireNonNull throws if the dialog has no window, instead of silently skipping
                // the background colour.
                Objects.requireNonNull(calendarDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorforcalendar)));
                calendarDialog.show();

            }
        });

        // The listener is read only when the dialog is built on click, so assigning it after
        // setting the click handler still gives the dialog a non-null listener.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                //.. same for this..
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);

                // DatePicker months are zero-based, so 0 becomes 1. Day and month are not
                // zero-padded, so a picked date is 8 to 10 characters long.
                String currentDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                textViewDisplayDate2.setText(currentDate);
            }
        };
    }


    //.. finding the views in the layout and instantiating the calendar and the data base file for this fragment..
    private void findView(){
        editTextDuration = view.findViewById(R.id.editTextDuration);
        textViewselectdate2 = view.findViewById(R.id.textViewselectdate2);
        textViewDisplayDate2 = view.findViewById(R.id.textViewDisplayDate2);
        buttonAddRecord2 = view.findViewById(R.id.buttonAddRecord2);

        imageViewSleep =view.findViewById(R.id.imageViewSleep);

        //.. instantiating the calnder...
        calendar = Calendar.getInstance();

        //.. calling the .db file..
        FragmentSleepContractDbHelper dbHelper = new FragmentSleepContractDbHelper(getActivity());
        // A writable database is opened each time the view is created and closed with the view.
        mDatabase = dbHelper.getWritableDatabase();
    }
}
