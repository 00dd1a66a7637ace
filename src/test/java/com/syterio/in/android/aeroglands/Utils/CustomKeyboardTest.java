/*
 * Keyboard tests on the AS4716 screen, driven through AppDriver. startOn accepts the notice,
 * enterDash taps the dash field and types, and type sends key codes one at a time. Each assertion
 * reads the field's text after the keys.
 */
package com.syterio.in.android.aeroglands.Utils;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.fragments.AsNo4716Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syterio.in.android.aeroglands.AppDriver.enterDash;
import static com.syterio.in.android.aeroglands.AppDriver.screen;
import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static com.syterio.in.android.aeroglands.AppDriver.text;
import static com.syterio.in.android.aeroglands.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own keyboard typing into the AS4716 dash field (entries stay below the 3-character commit). */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {

    @Test
    public void pointOnEmptyFieldGivesZeroPointAndASecondPointIsIgnored() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4716btn);
        AsNo4716Fragment screen = screen(dashboard, AsNo4716Fragment.class);
        // With no keys, enterDash only taps the field, which is what brings up the keyboard.
        enterDash(dashboard, screen, "");
        assertTrue(dashboard.keyboardHelper.isShowing());
        // A point typed into an empty field gets a leading zero.
        type(dashboard, ".");
        assertEquals("0.", text(screen, R.id.dashvalue));
        type(dashboard, ".");
        assertEquals("0.", text(screen, R.id.dashvalue));
    }

    @Test
    public void editingKeysChangeTheEndOfTheFieldAndDoneHidesTheKeyboard() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4716btn);
        AsNo4716Fragment screen = screen(dashboard, AsNo4716Fragment.class);
        // The codes in braces are sent exactly as written. The field is expected to read "00"
        // after this code, one character shorter after {-5}, unchanged after {555555008}, and
        // empty after {55006}.
        enterDash(dashboard, screen, "{55007}");
        assertEquals("00", text(screen, R.id.dashvalue));
        type(dashboard, "{-5}");
        assertEquals("0", text(screen, R.id.dashvalue));
        type(dashboard, "{555555008}");
        assertEquals("0", text(screen, R.id.dashvalue));
        type(dashboard, "{55006}");
        assertEquals("", text(screen, R.id.dashvalue));
        type(dashboard, "{-3}");
        // This code leaves the field as it is and hides the keyboard.
        assertFalse(dashboard.keyboardHelper.isShowing());
    }
}
