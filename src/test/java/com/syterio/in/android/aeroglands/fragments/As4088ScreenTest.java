/*
 * Drives the AS4088 screen through the AppDriver helpers. startOn opens a dashboard from a
 * standard's button, screen finds the fragment, and enterDash, tap and text act on that fragment's
 * views. Each test starts its own dashboard.
 */
package com.syterio.in.android.aeroglands.fragments;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syterio.in.android.aeroglands.AppDriver.assertRejected;
import static com.syterio.in.android.aeroglands.AppDriver.assertUnsavedPdfNotMailed;
import static com.syterio.in.android.aeroglands.AppDriver.enterDash;
import static com.syterio.in.android.aeroglands.AppDriver.screen;
import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static com.syterio.in.android.aeroglands.AppDriver.tap;
import static com.syterio.in.android.aeroglands.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The AS4088 screen: dash entry, unit switch, unknown dash and a PDF that cannot be saved. */
@RunWith(RobolectricTestRunner.class)
public class As4088ScreenTest {

    @Test
    public void typedDashShowsItsRodDimensions() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        // The screen opens on dash 210 before any input.
        assertEquals("210", text(screen, R.id.dashvalue));
        enterDash(dashboard, screen, "325");
        assertEquals("325", text(screen, R.id.dashvalue));
        // Dash 325 in the default metric rod table shows 37.744 as the rod minimum.
        assertEquals("37.744", text(screen, R.id.rod_min));
        // Committing a full dash closes the custom keyboard.
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unitSwitchShowsInches() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        // The unit switch shows the default dash 210 in inches as 0.745. It also stores 1 under
        // DIMENSION_UNIT in the MyPref preferences; a missing key would read as 0.
        tap(screen.getView().findViewById(R.id.switchId));
        assertEquals("0.745", text(screen, R.id.rod_min));
        assertEquals(1, dashboard.getSharedPreferences("MyPref", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void unknownDashMarksFieldAndHidesResults() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        // 999 is not in the table, so this checks the rejected state rather than a value.
        enterDash(dashboard, screen, "999");
        assertRejected(screen);
    }

    @Test
    public void unsavedPdfIsNotMailed() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        // The PDF check shares one helper with the other screens that have this test.
        assertUnsavedPdfNotMailed(dashboard, screen(dashboard, As4088Fragment.class));
    }
}
