/*
 * Starts the app, opens the menu tab and checks what each menu entry does by looking at the
 * fragment in the main container and at the intents or dialogs that appear. Every step is followed
 * by a looper wait, so posted fragment transactions run before the next assertion.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu screen: more apps, the offline check and the licence page. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void moreAppsOpensStoreSearchAndOfflineShowsDialog() throws Exception {
        DashboardActivity dashboard = openMenu();
        click(dashboard, R.id.layoutMoreApps);
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the prefix is checked, so the search words after q= can change without breaking the
        // test.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/search?q="));

        // With no active network and Wi-Fi off, the videos entry must refuse to open, so the last
        // assertion expects the menu to stay in the container.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dashboard.getSystemService(WifiManager.class).setWifiEnabled(false);
        click(dashboard, R.id.layoutVideos);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.no_connection_try_later),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(main(dashboard) instanceof MenuFragment);
    }

    @Test
    public void licenseShowsTextAndCloseOrBackCloseIt() throws Exception {
        DashboardActivity dashboard = openMenu();
        click(dashboard, R.id.layoutLicense);
        Fragment license = main(dashboard);
        assertTrue(license instanceof LicenseFragment);
        String text = ((TextView) license.getView().findViewById(R.id.txt_license)).getText().toString();
        assertTrue(text.contains("Material Components for Android"));
        // Raw tags in the shown text would mean the licence markup was displayed literally rather
        // than rendered.
        assertFalse(text.contains("<b>"));
        license.getView().findViewById(R.id.bClose).performClick();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof MenuFragment);

        click(dashboard, R.id.layoutLicense);
        assertTrue(main(dashboard) instanceof LicenseFragment);
        // Back must pop the licence screen to the menu. The task-moved-to-back check fails if back
        // leaves the app instead.
        dashboard.onBackPressed();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof MenuFragment);
        assertFalse(shadowOf(dashboard).isTaskMovedToBack());
    }

    /**
     * Each test begins from a fresh launch through AppDriver.start, then taps the bottom
     * navigation's menu item.
     */
    private static DashboardActivity openMenu() throws Exception {
        DashboardActivity dashboard = AppDriver.start();
        dashboard.findViewById(R.id.navigation_menu).performClick();
        AppDriver.wait(1);
        return dashboard;
    }

    private static void click(DashboardActivity dashboard, int id) {
        // Looks the id up in whichever fragment is in the container now, so the caller must
        // already be on the screen that holds that view.
        main(dashboard).getView().findViewById(id).performClick();
        AppDriver.wait(1);
    }

    private static Fragment main(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
