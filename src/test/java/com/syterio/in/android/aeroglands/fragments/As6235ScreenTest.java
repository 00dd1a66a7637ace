/*
 * Drives the AS6235 screen through the AppDriver helpers: a typed dash, the unit switch, the
 * internal and external radios, an unknown dash, a restart after choosing external, and a PDF that
 * cannot be saved. Each test starts its own dashboard from the AS6235 button. The restart test
 * starts a second one in the same test.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.widget.RadioButton;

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

/** The AS6235 screen: dash entry, unit switch, pressure radios, unknown dash and a restart. */
@RunWith(RobolectricTestRunner.class)
public class As6235ScreenTest {

    @Test
    public void typedDashShowsItsGrooveDimensions() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        As6235Fragment screen = screen(dashboard, As6235Fragment.class);
        // Before any input, the internal metric table shows 23.952 as the outer groove minimum.
        assertEquals("23.952", text(screen, R.id.grooveoutermin));
        enterDash(dashboard, screen, "325");
        assertEquals("325", text(screen, R.id.dashvalue));
        // Dash 325 shows 48.133; this screen keeps three decimals.
        assertEquals("48.133", text(screen, R.id.grooveoutermin));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unitSwitchShowsInches() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        As6235Fragment screen = screen(dashboard, As6235Fragment.class);
        tap(screen.getView().findViewById(R.id.switchId));
        // The default dash in inches reads 0.943.
        assertEquals("0.943", text(screen, R.id.grooveoutermin));
        assertEquals(1, dashboard.getSharedPreferences("MyPref", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void externalRadioShowsExternalTable() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        As6235Fragment screen = screen(dashboard, As6235Fragment.class);
        // radio6 selects the external table. 18.593 is also what the external query reads for dash
        // 120.
        screen.getView().findViewById(R.id.radio6).performClick();
        AppDriver.wait(1);
        assertEquals("18.593", text(screen, R.id.grooveoutermin));
    }

    @Test
    public void unknownDashMarksFieldAndHidesResults() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        As6235Fragment screen = screen(dashboard, As6235Fragment.class);
        enterDash(dashboard, screen, "999");
        assertRejected(screen);
    }

    /** The splash resets the choice to internal; the values must come from the internal table too. */
    @Test
    public void restartAfterExternalShowsTableOfShownType() throws Exception {
        // The first dashboard leaves the choice on external before the second start.
        DashboardActivity first = startOn(R.id.as6235btn);
        screen(first, As6235Fragment.class).getView().findViewById(R.id.radio6).performClick();
        AppDriver.wait(1);
        As6235Fragment screen = screen(startOn(R.id.as6235btn), As6235Fragment.class);
        assertTrue(((RadioButton) screen.getView().findViewById(R.id.radio5)).isChecked());
        // If the table were left on external, this field would show 18.593 while the internal
        // radio is checked.
        assertEquals("23.952", text(screen, R.id.grooveoutermin));
    }

    @Test
    public void unsavedPdfIsNotMailed() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        // Uses the same PDF helper as the other screens with this test.
        assertUnsavedPdfNotMailed(dashboard, screen(dashboard, As6235Fragment.class));
    }
}
