/*
 * Shows a fixed layout and does nothing else; no state, input or navigation is handled here.
 */
package com.telbezo.naturephotoeditortool.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbezo.naturephotoeditortool.R;

/**
 * Shows the app's privacy policy.
 */
public class NatureEditortoolPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natureeditortoolactivity_privacy);
    }
}
