/*
 * Checks that the drawings button on each standard tab lays that standard's diagram fragment over
 * the tabs in fragment_standards. It also checks that the close button or Back brings the tabs
 * back. opens selects a tab by index, taps drawings and returns the diagram fragment; closes taps
 * its close button; top reads what fragment_standards holds. One more test opens the information
 * dialog from the AS6235 diagram's info icon.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syterio.in.android.aeroglands.AppDriver.startOn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawings button lays the screen's diagram over the tabs; close, Back and the info icon. */
@RunWith(RobolectricTestRunner.class)
public class DiagramTest {

    @Test
    public void drawingsShowTheScreensDiagramUntilClosedOrBack() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as4716btn);
        // Tab indexes 0 to 4 are AS4716, AS5857, AS6235, AS4088 and AS4832, in that order.
        closes(dashboard, opens(dashboard, 0, AsNo4716Fragment.class, As4716BoreDiagramFragment.class));
        closes(dashboard, opens(dashboard, 1, As5857Fragment.class, As5857BoreDiagramFragment.class));
        closes(dashboard, opens(dashboard, 2, As6235Fragment.class, As6235IntDiagramFragment.class));
        closes(dashboard, opens(dashboard, 3, As4088Fragment.class, As4088RodDiagramFragment.class));
        closes(dashboard, opens(dashboard, 4, As4832Fragment.class, As4832RodDiagramFragment.class));

        // The AS4832 diagram is opened again, this time to be closed with Back instead of its
        // button.
        opens(dashboard, 4, As4832Fragment.class, As4832RodDiagramFragment.class);
        dashboard.onBackPressed();
        AppDriver.wait(1);
        assertTrue(top(dashboard) instanceof TabbedHomeFragment);
        // Back only removes the diagram; the activity must not be finishing.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void as6235InfoIconOpensTheInformationDialog() throws Exception {
        DashboardActivity dashboard = startOn(R.id.as6235btn);
        Fragment diagram = opens(dashboard, 2, As6235Fragment.class, As6235IntDiagramFragment.class);
        // The info icon is on the diagram's view, not on the standard's screen.
        diagram.getView().findViewById(R.id.infoicon).performClick();
        AppDriver.wait(1);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // button_ok must close the dialog.
        info.findViewById(R.id.button_ok).performClick();
        AppDriver.wait(1);
        assertFalse(info.isShowing());
    }

    /** Opens the tab and taps its drawings button; the diagram must be on top of the tabs. */
    private Fragment opens(DashboardActivity dashboard, int tab, Class<? extends Fragment> type,
            Class<? extends Fragment> diagram) {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(tab).view.performClick();
        // The tab's screen must be in place before its drawings button can be found.
        AppDriver.wait(1);
        Fragment screen = AppDriver.screen(dashboard, type);
        screen.getView().findViewById(R.id.drawings).performClick();
        AppDriver.wait(1);
        Fragment shown = top(dashboard);
        // The fragment's string form is the failure message. A diagram that is added but not shown
        // also fails.
        assertTrue(String.valueOf(shown), diagram.isInstance(shown) && shown.getView().isShown());
        return shown;
    }

    private void closes(DashboardActivity dashboard, Fragment diagram) {
        // After closing, the tabs are back on top and the diagram is no longer added to the
        // manager.
        diagram.getView().findViewById(R.id.bClose).performClick();
        AppDriver.wait(1);
        assertTrue(top(dashboard) instanceof TabbedHomeFragment);
        assertFalse(diagram.isAdded());
    }

    /**
     * fragment_standards holds either the tabs or a diagram laid over them.
     */
    private static Fragment top(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_standards);
    }
}
