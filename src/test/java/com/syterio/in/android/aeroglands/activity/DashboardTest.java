/*
 * Dashboard tests. Each starts the app through AppDriver, usually accepting the notice on the
 * AS4716 screen. Clock time moves only when the main looper is idled, so the 500 ms tap window and
 * the 24-minute idle reset are checked at exact points. main() and standards() read the fragment
 * now held in the content pane and the standards pane.
 */
package com.syterio.in.android.aeroglands.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.fragments.As4716BoreDiagramFragment;
import com.syterio.in.android.aeroglands.fragments.AsNo4716Fragment;
import com.syterio.in.android.aeroglands.fragments.BlankFragment;
import com.syterio.in.android.aeroglands.fragments.ContactUsFragment;
import com.syterio.in.android.aeroglands.fragments.DisclaimerFragment;
import com.syterio.in.android.aeroglands.fragments.HousingNoticeFragment;
import com.syterio.in.android.aeroglands.fragments.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's bottom navigation, idle reset, back and configuration restart. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void bottomNavigationShowsEachScreen() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        tap(dashboard, R.id.navigation_menu);
        assertTrue(main(dashboard) instanceof MenuFragment);

        // Share opens no screen of its own. It starts a chooser that wraps an ACTION_SEND whose
        // text joins share_app and share_msg, and the menu stays in place.
        tap(dashboard, R.id.navigation_share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(dashboard.getString(R.string.share_app) + dashboard.getString(R.string.share_msg),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(main(dashboard) instanceof MenuFragment);

        tap(dashboard, R.id.navigation_contact_us);
        assertTrue(main(dashboard) instanceof ContactUsFragment);
        tap(dashboard, R.id.navigation_disclaimer);
        assertTrue(main(dashboard) instanceof DisclaimerFragment);
        // Home leaves the content pane with BlankFragment.
        tap(dashboard, R.id.navigation_home);
        assertTrue(main(dashboard) instanceof BlankFragment);
    }

    @Test
    public void tapWithin500msOfTheLastIsIgnored() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        // This click does not idle the looper, so the tap that follows lands at the same clock
        // time and falls inside the 500 ms window. The helper's one-second wait then puts the next
        // tap outside it.
        dashboard.bottomNav.findViewById(R.id.navigation_menu).performClick();
        tap(dashboard, R.id.navigation_contact_us);
        assertTrue(main(dashboard) instanceof MenuFragment);
        tap(dashboard, R.id.navigation_contact_us);
        assertTrue(main(dashboard) instanceof ContactUsFragment);
    }

    @Test
    public void idleFor24MinutesBringsBackTheNoticeAndDropsTheDiagram() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        // Opening the drawings puts the bore diagram into the standards pane.
        AppDriver.screen(dashboard, AsNo4716Fragment.class).getView().findViewById(R.id.drawings).performClick();
        AppDriver.wait(1);
        assertTrue(standards(dashboard) instanceof As4716BoreDiagramFragment);

        // The interaction restarts the idle timer at this clock time.
        dashboard.onUserInteraction();
        // 1438 seconds is still short of 24 minutes, so nothing has reset. Three more seconds
        // reach 1441, which is past the mark.
        AppDriver.wait(24 * 60 - 2);
        assertTrue(main(dashboard) instanceof BlankFragment);
        AppDriver.wait(3);
        assertTrue(main(dashboard) instanceof HousingNoticeFragment);
        // The reset also takes the diagram out of the standards pane.
        assertFalse(standards(dashboard) instanceof As4716BoreDiagramFragment);
    }

    @Test
    public void idleResetDueWhileStoppedWaitsForResume() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        dashboard.onUserInteraction();
        // Stopping 200 ms before the 24 minutes run out, then idling a second, lets the deadline
        // pass while the activity is stopped. The reset shows only after start and resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(24).minusMillis(200));
        AppDriver.dashboardController.pause().stop();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof BlankFragment);
        AppDriver.dashboardController.start().resume();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof HousingNoticeFragment);
    }

    @Test
    public void recreatedDashboardTakesTheAgreeAndItsBottomBar() throws Exception {
        // start() without startOn, so the notice is still open when the dashboard is recreated.
        AppDriver.start();
        // recreate() gives a new activity instance, and the old one from start() is not used
        // again.
        DashboardActivity dashboard = AppDriver.dashboardController.recreate().get();
        AppDriver.wait(1);
        dashboard.findViewById(R.id.as4716btn).performClick();
        AppDriver.agree(true);
        assertTrue(main(dashboard) instanceof BlankFragment);
        tap(dashboard, R.id.navigation_menu);
        assertTrue(main(dashboard) instanceof MenuFragment);
    }

    @Test
    public void backWithNothingToCloseMovesTaskToBack() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        // With nothing to close, back sends the task to the back and does not finish the
        // dashboard.
        dashboard.onBackPressed();
        assertTrue(shadowOf(dashboard).isTaskMovedToBack());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void configurationChangeRestartsThroughSplash() throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        // A copy of the current configuration with only the orientation turned. It is passed
        // straight to onConfigurationChanged.
        Configuration turned = new Configuration(dashboard.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        dashboard.onConfigurationChanged(turned);
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    private static void tap(DashboardActivity dashboard, int item) {
        // Clicks the bottom bar's item view directly. The one-second wait lets the fragment change
        // run and keeps the next tap outside the 500 ms window.
        dashboard.bottomNav.findViewById(item).performClick();
        AppDriver.wait(1);
    }

    private static Fragment main(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment standards(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_standards);
    }
}
