/*
 * Shows the how-to screen by inflating activity_howtouse, which the tests find to be a ScrollView
 * around a TextView holding howto_text.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telsara.cloneappmessengerclassic.R;

/**
 * How it works: a screen of how-to text.
 */
public class HowtouseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);
    }
}
