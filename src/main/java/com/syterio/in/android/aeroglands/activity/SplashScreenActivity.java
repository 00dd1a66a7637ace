/*
 * Resets the saved radio selections in the "MyPref" preferences and makes sure the app database
 * exists and can be opened. It then starts DashboardActivity after a short delay and finishes
 * itself, so back does not return to the splash.
 */
package com.syterio.in.android.aeroglands.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.data.AeroGlandsQueries;

import java.io.IOException;

public class SplashScreenActivity extends AppCompatActivity {

    protected int splashDelayMs = 100;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // DATABASE ====================================================================================================================================

        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // These values are rewritten on every launch: four selections go to 0 and one to 1. commit
        // writes them before the database step begins.
        prefsEditor = prefs.edit();
        prefsEditor.remove("my_dash_val");
        prefsEditor.putInt("myRadioIdAS4716", 0);
        prefsEditor.putInt("myRadioIdAS5857", 0);
        prefsEditor.putInt("myRadioIdAS6235", 0);
        prefsEditor.putInt("myRadioIdAS4088", 0);
        prefsEditor.putInt("myradioIdAS4832", 1);
        prefsEditor.commit();

        AeroGlandsQueries initDatabase = new AeroGlandsQueries(SplashScreenActivity.this);

        try {
            // The copy step runs before the open step, each on its own helper instance. An
            // IOException while copying becomes an Error, so startup stops there.
            initDatabase.new AssetDatabaseHelper(getApplicationContext()).copyDatabaseIfMissing();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            initDatabase.new AssetDatabaseHelper(getApplicationContext()).openExistingDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // The Handler is bound to the main looper because onCreate runs on the main thread; after
        // splashDelayMs (100 ms) the dashboard is launched.
        new Handler().postDelayed(new Runnable() {

            @Override public void run() {
                final Intent mainIntent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                SplashScreenActivity.this.startActivity(mainIntent);
                SplashScreenActivity.this.finish();
            }
        }, splashDelayMs);
    }
}
