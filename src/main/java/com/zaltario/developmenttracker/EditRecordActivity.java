/*
 * Lets the user change one record's weight, height and date and hands the edited values back to
 * the screen that started it. The caller passes the current values and the row id as extras, and
 * onCreate fills the fields from them. Tapping the date text opens a picker that rewrites the date
 * text, and the update button returns all four values through setResult before finishing. Views
 * and the calendar must be looked up before the listeners are attached and before onStart plays
 * the animation.
 */
package com.zaltario.developmenttracker;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Objects;

public class EditRecordActivity extends AppCompatActivity {
    /**
     * Both the incoming extras and the result intent use these keys, but the value types differ
     * between the two directions.
     */
    public static final String EXTRA_WEIGHT = "EXTRA_WEIGHT";
    public static final String EXTRA_HEIGHT = "EXTRA_HEIGHT";
    public static final String EXTRA_DATE = "EXTRA_DATE";
    public static final String EXTRA_ID = "EXTRA_ID";

    EditText updateEditTextWeight;
    EditText updateEditTextHeight;
    TextView updateTextViewSelectDate;
    TextView updateTextViewDisplayDate;
    Calendar calendar;
    Button buttonUpdate;

    DatePickerDialog.OnDateSetListener onDateSetListener;
    private ImageView imageView3;
    TextView textView11;
    private Animation updateAnimation;

    @Override
    protected void onStart() {
        super.onStart();
        imageView3.startAnimation(updateAnimation);
        textView11.startAnimation(updateAnimation);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record);

        // findview has to run first because the two listener setups and onStart all use the views
        // it assigns.
        findview();
        selectDate();
        saveRecord();
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_ID)){
            setTitle("Update Record");
            // A missing weight or height extra falls back to -1, which shows as "-1.0" and "-1".
            updateEditTextWeight.setText(String.valueOf(intent.getFloatExtra(EXTRA_WEIGHT, -1)));
            updateEditTextHeight.setText(String.valueOf(intent.getIntExtra(EXTRA_HEIGHT, -1)));
            updateTextViewDisplayDate.setText(intent.getStringExtra(EXTRA_DATE));



        }else {
            setTitle("not working");
        }
    }

    private void saveRecord() {
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weight = updateEditTextWeight.getText().toString();
                String height = updateEditTextHeight.getText().toString();
                String date = updateTextViewDisplayDate.getText().toString();

                // Only empty fields are rejected here; the text is passed on unparsed.
                if (weight.isEmpty() || height.isEmpty() || date.isEmpty()) {
                    Toast.makeText(EditRecordActivity.this, "fill all the fields", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // Weight and height go back as Strings, not as the float and int they arrived
                    // as, so the receiver must read them with getStringExtra.
                    intent.putExtra(EXTRA_WEIGHT, weight);
                    intent.putExtra(EXTRA_HEIGHT, height);
                    intent.putExtra(EXTRA_DATE, date);
                    // The id is copied from the launching intent, giving -1 when it was not
                    // supplied.
                    intent.putExtra(EXTRA_ID, getIntent().getLongExtra(EXTRA_ID, -1));
                    setResult(RESULT_OK, intent);
                    Toast.makeText(EditRecordActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    private void selectDate() {
        updateTextViewSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // date picker opens at the last chosen date
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditRecordActivity.this, android.R.style.Theme_DeviceDefault_DayNight, onDateSetListener, year, month, day);
                Objects.requireNonNull(datePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorforcalendar)));
                datePickerDialog.show();
            }
        });
        // Assigned after the click listener is set, which works because the dialog reads this
        // field only when the date text is tapped.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Calendar months are zero-based, hence the +1: day 5 with month index 2 becomes
                // "5/3/" followed by the year, in day/month/year order.
                String currentDateString = dayOfMonth + "/" + (month + 1) + "/" + year;
                updateTextViewDisplayDate.setText(currentDateString);

            }
        };
    }

    private void findview() {
        calendar = Calendar.getInstance();
        updateEditTextWeight = findViewById(R.id.updateEditTextWeight);
        updateEditTextHeight = findViewById(R.id.updateEditTextHeight);
        updateTextViewSelectDate = findViewById(R.id.updateTextViewSelectDate);
        updateTextViewDisplayDate = findViewById(R.id.updateTextViewDisplayDate);
        buttonUpdate = findViewById(R.id.buttonUpdate);
        textView11 = findViewById(R.id.textView11);
        imageView3 = findViewById(R.id.imageView3);

        updateAnimation = AnimationUtils.loadAnimation(this,R.anim.lefttoright);
    }


}
