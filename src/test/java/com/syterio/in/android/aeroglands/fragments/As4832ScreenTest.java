/*
 * Drives the AS4832 screen through the AppDriver helpers: a typed dash, the unit switch, the
 * piston radio, an unknown dash, and a load that finishes late. The last test replaces the
 * executor of paused-looper AsyncTasks with a queue. This lets the order of loading and dash entry
 * be controlled by hand.
 */
package com.syterio.in.android.aeroglands.fragments;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayDeque;

import static com.syterio.in.android.aeroglands.AppDriver.assertRejected;
import static com.syterio.in.android.aeroglands.AppDriver.enterDash;
import static com.syterio.in.android.aeroglands.AppDriver.screen;
import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static com.syterio.in.android.aeroglands.AppDriver.tap;
import static com.syterio.in.android.aeroglands.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The AS4832 screen: dash entry, unit switch, piston/rod radios, unknown dash and a late load. */
@RunWith(RobolectricTestRunner.class)
public class As4832ScreenTest {

    @Test
    public void typedDashShowsItsRodDimensions() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4832btn);
        As4832Fragment screen = screen(dashboard, As4832Fragment.class);
        // The screen opens on dash 630.
        assertEquals("630", text(screen, R.id.dashvalue));
        enterDash(dashboard, screen, "325");
        assertEquals("325", text(screen, R.id.dashvalue));
        // Dash 325 shows 37.668 in the default metric rod table.
        assertEquals("37.668", text(screen, R.id.pistonDiaMin));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unitSwitchShowsInches() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4832btn);
        As4832Fragment screen = screen(dashboard, As4832Fragment.class);
        tap(screen.getView().findViewById(R.id.switchId));
        // Default dash 630 in inches gives 2.008.
        assertEquals("2.008", text(screen, R.id.pistonDiaMin));
        assertEquals(1, dashboard.getSharedPreferences("MyPref", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void pistonRadioShowsPistonTable() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4832btn);
        As4832Fragment screen = screen(dashboard, As4832Fragment.class);
        // radio1 selects the piston table, which gives 64.567 for dash 630.
        screen.getView().findViewById(R.id.radio1).performClick();
        AppDriver.wait(1);
        assertEquals("64.567", text(screen, R.id.pistonDiaMin));
    }

    @Test
    public void unknownDashMarksFieldAndHidesResults() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4832btn);
        As4832Fragment screen = screen(dashboard, As4832Fragment.class);
        enterDash(dashboard, screen, "999");
        assertRejected(screen);
    }

    @Test
    public void loadFinishingAfterAnUnknownDashKeepsItRejected() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4832btn);
        As4832Fragment screen = screen(dashboard, As4832Fragment.class);
        // Loads wait in a queue, so the unknown dash is entered while the known one still loads.
        ArrayDeque<Runnable> loads = new ArrayDeque<>();
        // From here on, each AsyncTask is added to the deque instead of running, so both entries
        // below are made before any load runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        enterDash(dashboard, screen, "325");
        enterDash(dashboard, screen, "999");
        // Runs the queued loads in the order they were added. The load for 325 therefore finishes
        // after 999 was already entered, and any load queued while this loop runs is also run.
        while (!loads.isEmpty()) {
            loads.poll().run();
        }
        AppDriver.wait(1);
        // The late result for 325 must not bring its values back over the rejection of 999.
        assertRejected(screen);
    }
}
