/*
 * Shows a form for one vaccine record (name, details and a date picked from a dialog) and returns
 * the three values to the caller as Intent extras with RESULT_OK. findview binds the views and
 * creates the calendar and animation, selectDate wires the picker that writes the chosen date into
 * the date TextView, and saveInfo checks the fields before finishing. The date travels as the
 * displayed text in d/m/yyyy form without zero padding; FragmentVaccine stores it as is and later
 * parses it by its length.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine;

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

import com.zaltario.developmenttracker.R;

import java.util.Calendar;
import java.util.Objects;

public class AddVaccineActivity extends AppCompatActivity {

    /**
     * FragmentVaccine.onActivityResult reads these three keys back, so renaming a value here
     * breaks storing new records.
     */
    public static final String EXTRA_VACCINE_NAME = "EXTRA_NAME";
    public static final String EXTRA_VACCINE_INFO = "EXTRA_INFO";
    public static final String EXTRA_DATE = "VACCINE_DATE";


    private Animation animationImageView;

    private EditText editTextAddVaccineName;
    private EditText editTextAddVaccineInfo;


    private ImageView imageViewAddVaccine;


    private TextView textView24;

    private TextView textViewVaccineShowDate;

    private Button buttonAddVaccine;

    private Button buttonVaccineSelectDate;

    /**
     * Starts at the current time; onDateSet overwrites it, so reopening the dialog starts at the
     * last chosen date.
     */
    private Calendar calendar;




    private DatePickerDialog.OnDateSetListener onDateSetListener;


    @Override
    protected void onStart() {
        super.onStart();
        // One Animation instance is started on all seven views, so they slide in together each
        // time the screen becomes visible.
        imageViewAddVaccine.startAnimation(animationImageView);
        editTextAddVaccineInfo.startAnimation(animationImageView);
        editTextAddVaccineName.startAnimation(animationImageView);
        textView24.startAnimation(animationImageView);
        textViewVaccineShowDate.startAnimation(animationImageView);
        buttonAddVaccine.startAnimation(animationImageView);
        buttonVaccineSelectDate.startAnimation(animationImageView);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vaccine);
        // findview must run first, because selectDate and saveInfo use the views and the calendar
        // that it assigns.
        findview();
        selectDate();
        saveInfo();
    }

    private void saveInfo() {
        buttonAddVaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editTextAddVaccineName.getText().toString();
                String details = editTextAddVaccineInfo.getText().toString();
                String date = textViewVaccineShowDate.getText().toString();

                // Name and details count as empty when they hold only whitespace. The date counts
                // as not chosen only when its text is exactly four characters long, while a picked
                // date such as d/m/yyyy is eight or more.
                if (editTextAddVaccineName.getText().toString().trim().length() == 0 ||
                        editTextAddVaccineInfo.getText().toString().trim().length()==0 ||
                        textViewVaccineShowDate.getText().toString().length()==4){
                    Toast.makeText(AddVaccineActivity.this, "Plese fill all the fields", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The values are returned untrimmed, exactly as typed.
                Intent data = new Intent();
                data.putExtra(EXTRA_VACCINE_NAME, name);
                data.putExtra(EXTRA_VACCINE_INFO, details);
                data.putExtra(EXTRA_DATE, date);
                // The result must be set before finish so the caller receives RESULT_OK and these
                // extras.
                setResult(RESULT_OK, data);
                Toast.makeText(AddVaccineActivity.this, "Added", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void selectDate() {
        buttonVaccineSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The dialog opens on the calendar's date, passing Calendar's zero-based month as
                // DatePickerDialog expects.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddVaccineActivity.this,android.R.style.Theme_DeviceDefault_DayNight,onDateSetListener,year,month,day);
                // requireNonNull throws NullPointerException if the dialog has no window, instead
                // of failing later on the call.
                Objects.requireNonNull(datePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorforcalendar)));
                datePickerDialog.show();

            }
        });
        // Assigned while onCreate runs, before any click can build the dialog, so the listener
        // passed to the dialog is set by then.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // DatePicker months are zero-based, hence month + 1; no padding is added, so day 5
                // of month index 2 gives 5/3/yyyy.
                String date = dayOfMonth + "/" + (month + 1) + "/" + year;
                textViewVaccineShowDate.setText(date);
            }
        };
    }

    private void findview() {
        editTextAddVaccineName = findViewById(R.id.editTextAddVaccineName);
        editTextAddVaccineInfo = findViewById(R.id.editTextAddVaccineInfo);
        imageViewAddVaccine = findViewById(R.id.imageViewAddVaccine);
        textView24 = findViewById(R.id.textView24);
        textViewVaccineShowDate = findViewById(R.id.textViewVaccineShowDate);
        buttonAddVaccine = findViewById(R.id.buttonAddVaccine);
        buttonVaccineSelectDate = findViewById(R.id.buttonVaccineSelectDate);
        calendar = Calendar.getInstance();
        animationImageView = AnimationUtils.loadAnimation(this, R.anim.lefttoright);

    }
}
