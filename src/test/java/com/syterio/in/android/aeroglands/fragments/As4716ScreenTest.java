package com.syterio.in.android.aeroglands.fragments;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syterio.in.android.aeroglands.AppDriver.enterDash;
import static com.syterio.in.android.aeroglands.AppDriver.screen;
import static com.syterio.in.android.aeroglands.AppDriver.shown;
import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static com.syterio.in.android.aeroglands.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class As4716ScreenTest {

    @Test
    public void typedDashShowsItsBoreDimensions() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4716btn);
        AsNo4716Fragment screen = screen(dashboard, AsNo4716Fragment.class);
        assertEquals("120", text(screen, R.id.dashvalue));
        enterDash(dashboard, screen, "325");
        assertEquals("325", text(screen, R.id.dashvalue));
        assertEquals("48.18", text(screen, R.id.boremin));
        assertTrue(shown(screen, R.id.relativeLayout1));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }
}
