/*
 * Launch test: preferences are seeded with values that differ from those expected afterwards, then
 * AppDriver.start runs the splash and dashboard. The checks cover the two panes, the database
 * copied into the app's database path, the preferences after start, and the push set-up.
 */
package com.syterio.in.android.aeroglands.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentManager;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.fragments.HousingNoticeFragment;
import com.syterio.in.android.aeroglands.fragments.TabbedHomeFragment;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launch: splash, database copy, preference reset, push set-up, dashboard panes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherPreparesAppAndShowsDashboard() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the values are stored before the launch reads them.
        prefs.edit().putInt("myradioIdAS4832", 3).putInt("myRadioIdAS4716", 1).putString("my_dash_val", "325").commit();

        DashboardActivity dashboard = AppDriver.start();

        FragmentManager fragments = dashboard.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof HousingNoticeFragment);
        assertTrue(fragments.findFragmentById(R.id.fragment_standards) instanceof TabbedHomeFragment);
        // Opened read-only at the app's database path. A row count above zero shows that the table
        // holds data, not just that the file exists.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dashboard.getDatabasePath("AeroGlands.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("SELECT COUNT(*) FROM AS4716_bore_metric", null)) {
            assertTrue(rows.moveToFirst() && rows.getInt(0) > 0);
        } finally {
            db.close();
        }
        // The seeded 3 and 1 become 1 and 0, and the stored dash value is removed altogether.
        assertEquals(1, prefs.getInt("myradioIdAS4832", -1));
        assertEquals(0, prefs.getInt("myRadioIdAS4716", -1));
        assertFalse(prefs.contains("my_dash_val"));
        // The push manager is reached through UAirship.shared(), which the launch has set up.
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }
}
