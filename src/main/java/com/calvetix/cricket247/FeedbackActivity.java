/*
 * Inflates the fixed activity_feedback layout and nothing else; nothing is sent from this screen.
 */
package com.calvetix.cricket247;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The feedback screen, opened from the drawer.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
