package com.syterio.in.android.aeroglands.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Every activity that extends this one has its base context passed through ViewPumpContextWrapper.wrap before it is
 * attached.
 */
public class BaseActivity extends AppCompatActivity {
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
