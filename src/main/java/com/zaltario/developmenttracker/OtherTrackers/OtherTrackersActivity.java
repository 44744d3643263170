package com.zaltario.developmenttracker.OtherTrackers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltario.developmenttracker.R;

/**
 * Shows the sleep tracker above the vaccine tracker. The layout names both fragments, and the
 * results that FragmentVaccine asks for reach it through this activity.
 */
public class OtherTrackersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_trackers);
        setTitle("Other Trackers");
    }
}
