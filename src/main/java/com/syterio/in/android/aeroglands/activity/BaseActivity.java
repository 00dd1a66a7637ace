package com.syterio.in.android.aeroglands.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import e.a.a.a.g_2;

/**
 * Every activity that extends this one has its base context passed through g_2.b before it is
 * attached.
 */
public class BaseActivity extends AppCompatActivity {
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(g_2.b(newBase));
    }
}
