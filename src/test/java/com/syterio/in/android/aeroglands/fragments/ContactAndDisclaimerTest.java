/*
 * Opens the contact and disclaimer screens from the navigation of a dashboard started on AS4716
 * and checks what each entry starts. Online, an entry starts a browser view of a URL taken from
 * string resources, or a chooser wrapping a mail send. Offline, it shows a no-connection dialog.
 * The shadow activity hands out started intents one at a time in order, so each browser or chooser
 * check takes exactly one of them. The no-network check expects none to be left.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact and disclaimer screens: mail, web and privacy links, and their offline dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndDisclaimerTest {

    @Test
    public void contactEntriesOpenMailAndBrowser() throws Exception {
        DashboardActivity dashboard = open(R.id.navigation_contact_us);
        tap(dashboard, R.id.txt_send_email);
        // The mail entry first shows an alert whose message contains a link.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = prompt.findViewById(android.R.id.message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        assertBrowser(dashboard, R.string.privacy_notice_url);
        // The positive button goes on to mail. The result is a chooser whose wrapped intent is
        // ACTION_SEND with exactly one recipient.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.wait(1);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The web and privacy entries each start a browser straight away, with no prompt.
        tap(dashboard, R.id.txt_visit_web);
        assertBrowser(dashboard, R.string.web_home_page);
        tap(dashboard, R.id.txt_data_privacy);
        assertBrowser(dashboard, R.string.gdpr_url);
    }

    @Test
    public void contactOfflineShowsNoNetworkDialog() throws Exception {
        DashboardActivity dashboard = open(R.id.navigation_contact_us);
        tap(dashboard, R.id.txt_send_email);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The connection drops while the mail prompt is open.
        goOffline(dashboard);
        // The positive button is pressed after the drop, so the connection is checked at that
        // moment and not when the prompt was opened.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.wait(1);
        assertNoNetworkDialog(dashboard);
        // Before each tap the previous dialog is dismissed. If an entry then showed no new dialog,
        // the latest one would be the dismissed dialog, and the showing check would fail.
        for (int entry : new int[] {R.id.txt_send_email, R.id.txt_visit_web, R.id.txt_data_privacy}) {
            ShadowDialog.getLatestDialog().dismiss();
            tap(dashboard, entry);
            assertNoNetworkDialog(dashboard);
        }
    }

    @Test
    public void disclaimerOpensPrivacyNoticeOrNoNetworkDialog() throws Exception {
        DashboardActivity dashboard = open(R.id.navigation_disclaimer);
        tap(dashboard, R.id.disclaimer);
        assertBrowser(dashboard, R.string.privacy_notice_url);
        goOffline(dashboard);
        tap(dashboard, R.id.disclaimer);
        assertNoNetworkDialog(dashboard);
    }

    /**
     * Starts the dashboard on AS4716, then clicks the given navigation item to reach the screen
     * under test.
     */
    private static DashboardActivity open(int navItem) throws Exception {
        DashboardActivity dashboard = AppDriver.startOn(R.id.as4716btn);
        dashboard.findViewById(navItem).performClick();
        AppDriver.wait(1);
        return dashboard;
    }

    private static void tap(DashboardActivity dashboard, int id) {
        // Ids are looked up inside the fragment in fragment_container, so only views of the
        // current screen can be tapped.
        View screen = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        screen.findViewById(id).performClick();
        AppDriver.wait(1);
    }

    private static void goOffline(DashboardActivity dashboard) {
        // Clears the active network on the shadow connectivity service and turns off wifi.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dashboard.getSystemService(WifiManager.class).setWifiEnabled(false);
    }

    /**
     * Takes the next started intent, which must be a view action on the URL held by the given
     * string resource.
     */
    private static void assertBrowser(DashboardActivity dashboard, int url) {
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(dashboard.getString(url), browser.getDataString());
    }

    /**
     * The latest dialog must be showing and carry the no_connection_try_later text.
     */
    private static void assertNoNetworkDialog(DashboardActivity dashboard) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.no_connection_try_later),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A null here means no browser or chooser was started alongside the dialog.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
