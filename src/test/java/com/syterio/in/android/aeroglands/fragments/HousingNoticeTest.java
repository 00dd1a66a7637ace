/*
 * Checks the housing notice on a freshly started dashboard. A standard button opens an agree
 * dialog, and agreeing opens that standard's tab. A link in the dialog opens the browser only when
 * a network is available. AppDriver.agree answers the dialog, container reads fragment_container,
 * and the tabs are read from fragment_standards.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The housing notice: standard buttons, the agree dialog and its SAE link. */
@RunWith(RobolectricTestRunner.class)
public class HousingNoticeTest {

    @Test
    public void agreeingOpensTheChosenStandard() throws Exception {
        DashboardActivity dashboard = AppDriver.start();
        dashboard.findViewById(R.id.as4088btn).performClick();
        // The AS4088 button opens the agree dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second button within the 1 s debounce is ignored, so AS4088 stays chosen.
        dashboard.findViewById(R.id.as4716btn).performClick();
        // The same dialog object is still the latest, so the second button created no dialog of
        // its own.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // Not agreeing keeps the dialog open and the notice in the container.
        AppDriver.agree(false);
        assertTrue(dialog.isShowing());
        assertTrue(container(dashboard) instanceof HousingNoticeFragment);

        // Agreeing closes the dialog and swaps the notice for a blank fragment.
        AppDriver.agree(true);
        assertFalse(dialog.isShowing());
        assertTrue(container(dashboard) instanceof BlankFragment);
        TabbedHomeFragment tabs = (TabbedHomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_standards);
        // Page 3 is the AS4088 tab, the button tapped first, not the AS4716 button tapped second.
        assertEquals(3, ((ViewPager2) tabs.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void saeLinkOpensBrowserOnlyWhenOnline() throws Exception {
        DashboardActivity dashboard = AppDriver.start();
        dashboard.findViewById(R.id.as4716btn).performClick();
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.link);
        // Takes the first clickable span over the first 11 characters of the link text.
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, 11, ClickableSpan.class)[0];

        span.onClick(link);
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(dashboard.getString(R.string.eb_sae), browser.getDataString());

        // Offline, the same span starts nothing. It shows a toast with the no-connection text,
        // where the contact screens show a dialog.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dashboard.getSystemService(WifiManager.class).setWifiEnabled(false);
        span.onClick(link);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(dashboard.getString(R.string.no_connection_try_later), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the fragment in fragment_container, which holds the notice until the user agrees.
     */
    private static androidx.fragment.app.Fragment container(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
