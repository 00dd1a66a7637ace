/*
 * Runs the main screen, which has two fragment panes: a main container, and a standards pane
 * holding a TabbedHomeFragment. On a fresh start the main pane shows the housing notice. onAgree
 * then swaps in a tagged BlankFragment and restores the standards tab. Bottom navigation taps and
 * long presses both go through navigateTo, which shares one 500 ms debounce and changes the main
 * pane; back presses are offered to the fragments first. An inner CountDownTimer, restarted on
 * every user interaction, brings back the housing notice after a quiet spell, and a configuration
 * change restarts the app through SplashScreenActivity.
 */
package com.syterio.in.android.aeroglands.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syterio.in.android.aeroglands.MyApplication;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.syterio.in.android.aeroglands.Utils.CustomKeyboardView;
import com.syterio.in.android.aeroglands.fragments.BlankFragment;
import com.syterio.in.android.aeroglands.fragments.ContactUsFragment;
import com.syterio.in.android.aeroglands.fragments.DiagramFragment;
import com.syterio.in.android.aeroglands.fragments.DisclaimerFragment;
import com.syterio.in.android.aeroglands.fragments.HousingNoticeFragment;
import com.syterio.in.android.aeroglands.fragments.LicenseFragment;
import com.syterio.in.android.aeroglands.fragments.MenuFragment;
import com.syterio.in.android.aeroglands.fragments.TabbedHomeFragment;
import com.syterio.in.android.aeroglands.fragments.VideosFragment;

import java.util.List;

public class DashboardActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        HousingNoticeFragment.OnAgreeListener {
    BottomNavigationView bottomNav;
    TabbedHomeFragment standardsFragment;
    public CustomKeyboardView keyboardHelper;
    public LinearLayout keyboardLayout;
    /**
     * Shared by every navigateTo case, so any two item selections less than 500 ms apart reject
     * the second, even across different items.
     */
    private long lastClickTime = 0;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * Tag given to the BlankFragment that onAgree puts in the main pane.
     */
    private String homeFragmentTag = "Homefragment";
    private MyApplication app;
    public IdleTimer idleTimer;
    /**
     * Set by IdleTimer.onFinish when the fragment state is already saved; onResume clears it and
     * runs the reset.
     */
    private boolean idleResetPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher);
        app = (MyApplication) getApplicationContext();
        fragmentManager = getSupportFragmentManager();

        // When the layout has no fragment_container, none of the views, listeners or the timer are
        // set up, so bottomNav and idleTimer stay null.
        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the fragments itself, so only the
            // restored standards pane is looked up; the views below are set up either way.
            if (savedInstanceState != null) {
                standardsFragment = (TabbedHomeFragment) fragmentManager.findFragmentById(R.id.fragment_standards);
            } else {
                HousingNoticeFragment housingNotice = new HousingNoticeFragment();
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, housingNotice);
                transaction.commit();
                showStandardsFragment();
            }
            bottomNav = findViewById(R.id.bottom_navigation);
            bottomNav.setOnNavigationItemSelectedListener(this);
            final Menu m = bottomNav.getMenu();
            // Each menu item's view is looked up by the menu item's id. A long press then checks
            // that item and runs the same navigation as a tap, and its result decides whether the
            // long press is consumed.
            for (int i = 0; i < bottomNav.getMenu().size(); i++) {
                final MenuItem item = m.getItem(i);
                findViewById(item.getItemId()).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        item.setChecked(true);
                        return navigateTo(v.getId());
                    }
                });
            }

            // 86,400,000 / 60 = 1,440,000 ms, which is 24 minutes, used for both the length and
            // the tick interval. The timer only starts in onUserInteraction, so it counts from the
            // last touch or key.
            idleTimer = new IdleTimer((long) 86400000 / 60, (long)86400000 / 60);
            keyboardLayout = findViewById(R.id.keyboardlayout);

            keyboardHelper = new CustomKeyboardView(DashboardActivity.this, R.id.keyboardviewas4716, R.xml.keyboard_layout);
        }
    }

    /**
     * With a tag, the fragment is added on top of whatever the container holds; without one, it
     * replaces it. Every call in this class passes null.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        transaction = fragmentManager.beginTransaction();
        if (tag != null)
            transaction.add(R.id.fragment_container, fragment, tag);
        else
            transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private void showStandardsFragment() {
        standardsFragment = new TabbedHomeFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_standards, standardsFragment);
        transaction.commit();
    }

    /**
     * standardsFragment is made in showStandardsFragment on a fresh create and looked up again
     * when onCreate restores saved state.
     */
    @Override
    public void onAgree() {
        Fragment homeFragment = new BlankFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, homeFragment, homeFragmentTag);
        transaction.commit();
        standardsFragment.restoreSelectedTab();
    }

    @Override
    public boolean onNavigationItemSelected (MenuItem item) {
        return navigateTo(item.getItemId());
    }

    /**
     * Fragments are checked in the manager's order, and the first match handles the back press. A
     * TabbedHomeFragment only takes it while the keyboard is visible. Returns false when nothing
     * handled it.
     */
    private boolean dispatchBackToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof VideosFragment) {
                ((VideosFragment) fragment).cancelOrClose();
                return true;
            }
            if (fragment != null && fragment instanceof LicenseFragment) {
                ((LicenseFragment) fragment).closeLicense();
                return true;
            }
            if (fragment != null && fragment instanceof DiagramFragment) {
                ((DiagramFragment) fragment).goBack();
                return true;
            }
            if (fragment != null && fragment instanceof TabbedHomeFragment) {
                if (AppUtils.isKeyboardVisible(this)) {
                    ((TabbedHomeFragment) fragment).refreshCurrentTab();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When no fragment handles back, the task goes to the background instead of the activity
        // finishing, so its state stays as it is.
        if (!dispatchBackToFragments())
            moveTaskToBack(true);
    }

    /**
     * Returns true when the item should show as selected. Rejected double taps and the share
     * action return false, so the bottom bar keeps its current selection.
     */
    public boolean navigateTo(int itemId) {
        Fragment mainFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        switch (itemId) {
            case R.id.navigation_home:
                    Menu navMenu = bottomNav.getMenu();
                    MenuItem item = navMenu.getItem(0);
                    item.setChecked(true);
                    Fragment standardsTab = fragmentManager.findFragmentById(R.id.fragment_standards);
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                        return false;
                    else
                        lastClickTime = SystemClock.elapsedRealtime();
                // When the cache-cleared flag is set, home shows a BlankFragment, or steps a
                // DiagramFragment in the standards pane back if the blank is already shown. When
                // the flag is clear, the housing notice is shown again.
                if (app.isCacheCleared()) {
                    if (mainFragment instanceof BlankFragment) {
                        if (standardsTab instanceof DiagramFragment) {
                            ((DiagramFragment) standardsTab).goBack();
                            return true;
                        }
                    } else {
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragment_container, new BlankFragment());
                        transaction.commit();
                    }
                } else {
                    resetNavigation();
                    replaceFragment(new HousingNoticeFragment(), null);
                }
                    return true;
            case R.id.navigation_menu:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                    return false;
                else
                    lastClickTime = SystemClock.elapsedRealtime();
                if (mainFragment instanceof VideosFragment) {
                    ((VideosFragment) mainFragment).cancelOrClose();
                    return true;
                } else if (mainFragment instanceof LicenseFragment) {
                    ((LicenseFragment) mainFragment).closeLicense();
                    return true;
                }
                resetNavigation();
                replaceFragment(new MenuFragment(), null);
                return true;
            case R.id.navigation_share:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                    return false;
                else
                    lastClickTime = SystemClock.elapsedRealtime();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app)
                        + getString(R.string.share_msg));
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, null));
                // The share sheet opens as a separate chooser, so the bar selection is not moved
                // to share.
                return false;
            case R.id.navigation_contact_us:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                    return false;
                else
                    lastClickTime = SystemClock.elapsedRealtime();
                resetNavigation();
                replaceFragment(new ContactUsFragment(), null);
                return true;
            case R.id.navigation_disclaimer:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                    return false;
                else
                    lastClickTime = SystemClock.elapsedRealtime();
                resetNavigation();
                replaceFragment(new DisclaimerFragment(), null);
                return true;
        }
        return false;
    }

    public void resetNavigation() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An idle reset that came due while the activity was stopped is done now.
        if (idleResetPending) {
            idleResetPending = false;
            // Calls onFinish directly, which also restarts the countdown.
            idleTimer.onFinish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish does not run after the activity is gone.
        idleTimer.cancel();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both application flags are cleared before the restart, and finishing removes this
        // instance, so the new one starts fresh from the splash screen.
        app.setCacheCleared(false);
        app.setReloadRequired(false);
        Intent restart = new Intent(DashboardActivity.this, SplashScreenActivity.class);
        startActivity(restart);
        finish();
    }

    // Returns to the home screen after a period without user interaction.
    public class IdleTimer extends CountDownTimer {

        public IdleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override public void onTick(long l) {
        }
        /**
         * Clearing the flags before navigateTo sends the home case to its false branch, so the
         * housing notice is shown again. The Diagram fragments are removed first, and the timer is
         * restarted so that idle resets repeat. While the activity is stopped, fragments can't be
         * changed, so the reset waits for onResume.
         */
        @Override public void onFinish() {
            if (fragmentManager.isStateSaved()) {
                idleResetPending = true;
                return;
            }
            app.setReloadRequired(false);
            app.setCacheCleared(false);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DiagramFragment) {
                    FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                    transaction1.remove(fragment);
                    transaction1.commit();
                }
            }
            navigateTo(R.id.navigation_home);
            this.start();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Null when onCreate skipped setup; otherwise every interaction restarts the full
        // 24-minute countdown.
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.start();
        }
    }
}
