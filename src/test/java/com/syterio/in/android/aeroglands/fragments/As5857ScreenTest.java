/*
 * Drives the AS5857 screen through the AppDriver helpers: a short dash committed with the enter
 * key, the unit switch, the rod radio, an unknown dash, Back pressed mid-entry, and a PDF that
 * cannot be saved. Each test starts its own dashboard opened from the AS5857 button.
 */
package com.syterio.in.android.aeroglands.fragments;

import com.syterio.in.android.aeroglands.AppDriver;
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
import static org.junit.Assert.assertTrue;

/** The AS5857 screen: dash entry, unit switch, bore/rod radios, unknown dash and back key. */
@RunWith(RobolectricTestRunner.class)
public class As5857ScreenTest {

    @Test
    public void shortDashCommittedByEnterKeyShowsItsValues() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        As5857Fragment screen = screen(dashboard, As5857Fragment.class);
        // Before any input, the screen shows 24.00 as the metric bore minimum.
        assertEquals("24.00", text(screen, R.id.boremin));
        // Two digits followed by the enter key commit the dash early. It is then shown padded to
        // three digits.
        enterDash(dashboard, screen, "12{999}");
        assertEquals("012", text(screen, R.id.dashvalue));
        // 12.85 is the metric bore value 12.852 for dash 012, rounded to two decimals.
        assertEquals("12.85", text(screen, R.id.boremin));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unitSwitchShowsInches() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        As5857Fragment screen = screen(dashboard, As5857Fragment.class);
        tap(screen.getView().findViewById(R.id.switchId));
        // The default dash in inches reads 0.945.
        assertEquals("0.945", text(screen, R.id.boremin));
        assertEquals(1, dashboard.getSharedPreferences("MyPref", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void rodRadioShowsRodTable() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        As5857Fragment screen = screen(dashboard, As5857Fragment.class);
        // On this screen radio4 selects the rod table. 18.97 is the 18.974 that the rod query
        // reads for dash 120, rounded.
        screen.getView().findViewById(R.id.radio4).performClick();
        AppDriver.wait(1);
        assertEquals("18.97", text(screen, R.id.boremin));
    }

    @Test
    public void unknownDashMarksFieldAndHidesResults() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        As5857Fragment screen = screen(dashboard, As5857Fragment.class);
        enterDash(dashboard, screen, "999");
        assertRejected(screen);
    }

    @Test
    public void backWhileTypingRestoresSavedDash() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        As5857Fragment screen = screen(dashboard, As5857Fragment.class);
        enterDash(dashboard, screen, "325");
        // "2" alone leaves the keyboard open, so Back finds an entry still in progress.
        enterDash(dashboard, screen, "2");
        assertTrue(dashboard.keyboardHelper.isShowing());
        // Back restores the committed 325 and its 48.18 and closes the keyboard, instead of
        // leaving the screen.
        dashboard.onBackPressed();
        assertEquals("325", text(screen, R.id.dashvalue));
        assertEquals("48.18", text(screen, R.id.boremin));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unsavedPdfIsNotMailed() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as5857btn);
        // Uses the same PDF helper as the AS4088 and AS6235 screens.
        assertUnsavedPdfNotMailed(dashboard, screen(dashboard, As5857Fragment.class));
    }
}
