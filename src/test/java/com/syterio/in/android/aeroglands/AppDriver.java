package com.syterio.in.android.aeroglands;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.activity.SplashScreenActivity;
import com.syterio.in.android.aeroglands.fragments.TabbedHomeFragment;
import com.syterio.in.android.aeroglands.start.AndroidData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: launcher start, housing notice, the app's own keyboard. */
public final class AppDriver {

    /** The dashboard of the last start, for lifecycle steps (stop, resume, recreate). */
    public static ActivityController<DashboardActivity> dashboardController;

    private AppDriver() {
    }

    /** Launches the manifest's launcher activity and follows the splash to the dashboard. */
    public static DashboardActivity start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        AndroidData.link(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        wait(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        dashboardController = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        DashboardActivity dashboard = dashboardController.get();
        wait(2);
        return dashboard;
    }

    /** Starts the app and accepts the housing notice through the given standard's button. */
    public static DashboardActivity startOn(int standardButton) throws Exception {
        DashboardActivity dashboard = start();
        dashboard.findViewById(standardButton).performClick();
        agree(true);
        return dashboard;
    }

    /** Ticks the notice's agree box (or not) and presses OK. */
    public static Dialog agree(boolean checked) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkagree)).setChecked(checked);
        dialog.findViewById(R.id.button_ok).performClick();
        wait(2);
        return dialog;
    }

    /** Lets the main looper run for that many seconds, so debounces pass and posted work runs. */
    public static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Presses keys on the app's keyboard: digits and '.', or key codes given as {@code {code}}. */
    public static void type(DashboardActivity dashboard, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            int code = keys.charAt(i);
            if (keys.charAt(i) == '{') {
                int end = keys.indexOf('}', i);
                code = Integer.parseInt(keys.substring(i + 1, end));
                i = end;
            }
            dashboard.keyboardHelper.keyListener.onKey(code, new int[] {code});
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the standard screen's dash field and types the keys. */
    public static void enterDash(DashboardActivity dashboard, Fragment screen, String keys) {
        screen.getView().findViewById(R.id.dashvalue).performClick();
        type(dashboard, keys);
        wait(1);
    }

    /** The standards screen of that class, as the tabs hold it. */
    public static <T extends Fragment> T screen(DashboardActivity dashboard, Class<T> type) {
        TabbedHomeFragment tabs = (TabbedHomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_standards);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** A finger tap: touch down and up, so the view's touch listener runs before its click. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a standards screen shows for a dash the data lacks: a red field, no results, no e-mail. */
    public static void assertRejected(Fragment screen) {
        View field = screen.getView().findViewById(R.id.dashvalue);
        assertEquals(R.drawable.editext_myred, shadowOf(field.getBackground()).getCreatedFromResId());
        assertFalse(shown(screen, R.id.relativeLayout1));
        assertTrue(shown(screen, R.id.relativeLayout2));
        assertFalse(screen.getView().findViewById(R.id.sendemail).isEnabled());
    }

    /** With a plain file where the PDF folder belongs, the e-mail button mails nothing and says why. */
    public static void assertUnsavedPdfNotMailed(DashboardActivity dashboard, Fragment screen) throws Exception {
        assertTrue(new File(dashboard.getFilesDir(), "MyFileStorage").createNewFile());
        screen.getView().findViewById(R.id.sendemail).performClick();
        wait(1);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(dashboard.getString(R.string.pdf_not_saved), ShadowToast.getTextOfLatestToast());
    }

    public static String text(Fragment screen, int id) {
        return ((android.widget.TextView) screen.getView().findViewById(id)).getText().toString();
    }

    public static boolean shown(Fragment screen, int id) {
        return screen.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }
}
