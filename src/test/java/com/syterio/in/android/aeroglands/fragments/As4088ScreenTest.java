package com.syterio.in.android.aeroglands.fragments;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import static org.robolectric.Shadows.shadowOf;

/** The AS4088 screen: dash entry, unit switch and unknown dash. */
@RunWith(RobolectricTestRunner.class)
public class As4088ScreenTest {

    @Test
    public void typedDashShowsItsRodDimensions() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        assertEquals("210", text(screen, R.id.dashvalue));
        enterDash(dashboard, screen, "325");
        assertEquals("325", text(screen, R.id.dashvalue));
        assertEquals("37.744", text(screen, R.id.rod_min));
        assertFalse(dashboard.keyboardHelper.isShowing());
    }

    @Test
    public void unitSwitchShowsInches() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        tap(screen.getView().findViewById(R.id.switchId));
        assertEquals("0.745", text(screen, R.id.rod_min));
        assertEquals(1, dashboard.getSharedPreferences("MyPref", 0).getInt("DIMENSION_UNIT", 0));
    }

    @Test
    public void unknownDashMarksFieldAndHidesResults() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4088btn);
        As4088Fragment screen = screen(dashboard, As4088Fragment.class);
        enterDash(dashboard, screen, "999");
        View field = screen.getView().findViewById(R.id.dashvalue);
        assertEquals(R.drawable.editext_myred, shadowOf(field.getBackground()).getCreatedFromResId());
        assertFalse(shown(screen, R.id.relativeLayout1));
        assertTrue(shown(screen, R.id.relativeLayout2));
        assertFalse(screen.getView().findViewById(R.id.sendemail).isEnabled());
    }

    /** A finger tap: touch down and up on the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
