/*
 * Tracks whether any of the app's activities is in the foreground, and tells listeners when the
 * app leaves or comes back. A pause schedules a check 500 ms later and a resume cancels it, so
 * moving from one activity to another never counts as leaving. The flags started and paused and
 * the field lastActiveTime carry state between the two callbacks. After an absence of 24 minutes
 * or more, a return to the dashboard clears two MyApplication flags, removes diagram fragments and
 * goes home. Each return to the dashboard also gets a fresh idle timer.
 */
package com.syterio.in.android.aeroglands;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.fragments.DiagramFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Holds the check posted by the latest pause, so that a later pause or resume can cancel it
     * before it runs.
     */
    private Runnable pendingBackgroundCheck;
    /**
     * True while the app counts as foreground. It starts false, so the first resume after launch
     * is treated as a return from the background.
     */
    private boolean started = false;
    private boolean paused = true;
    /**
     * Before the first background period this holds the time the tracker was built, so a first
     * resume soon after launch never reaches the 24-minute branch.
     */
    private long lastActiveTime = System.currentTimeMillis();
    /**
     * With no looper given, the handler binds to the thread that builds the tracker. register runs
     * from Application.onCreate, so the checks run on the main thread.
     */
    private Handler handler = new Handler();
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private static AppForegroundTracker instance = null;

    public interface ForegroundListener
    {
        void onForeground();

        void onBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityPaused(final Activity activity)
    {
        paused = true;
        if (pendingBackgroundCheck != null)
            handler.removeCallbacks(pendingBackgroundCheck);
        handler.postDelayed(pendingBackgroundCheck = new Runnable()
        {
            @Override
            public void run()
            {
                // Example: a pause at 0 ms followed by a resume at 200 ms sets paused to false and
                // removes this check, so nothing fires. With no resume by 500 ms, both flags still
                // hold and the app counts as backgrounded.
                if (started && paused)
                {

                    started = false;
                    if (activity instanceof DashboardActivity) {
                        ((DashboardActivity) activity).idleTimer.cancel();
                    }
                    lastActiveTime = System.currentTimeMillis();
                    for (ForegroundListener listener : listeners)
                    {
                        try
                        {
                            listener.onBackground();
                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                }
            }
        }, 500);

    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        paused = false;
        // This is read before started is set, because it decides whether this resume is a return
        // from the background.
        boolean wasBackground = !started;
        started = true;

        if (pendingBackgroundCheck != null)
            handler.removeCallbacks(pendingBackgroundCheck);

        if (wasBackground)
        {
            // 1440000 ms is 24 minutes. After 30 minutes away the gap is 1800000 ms, so the reset
            // runs.
            if ((System.currentTimeMillis() - lastActiveTime) >= 1440000) {
                // After 24 minutes in the background, reset the flags and return to the home screen

                MyApplication myApplication = (MyApplication) activity.getApplication();

                // Any other activity that returns after the long absence ends the method here, so
                // no idle timer starts and no listener hears onForeground. Because started is
                // already true, the next resume will not count as a return either.
                if (!(activity instanceof DashboardActivity)) {
                    return;
                }
                DashboardActivity dashboardActivity = (DashboardActivity) activity;

                myApplication.setReloadRequired(false);
                myApplication.setCacheCleared(false);

                List<Fragment> fragments = dashboardActivity.getSupportFragmentManager().getFragments();
                // Each DiagramFragment gets its own transaction, and all are committed before the
                // dashboard navigates home.
                for(Fragment fragment: fragments) {
                    if (fragment instanceof DiagramFragment) {
                        FragmentTransaction transaction = dashboardActivity.getSupportFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                }
                dashboardActivity.navigateTo(R.id.navigation_home);
            }
            if (activity instanceof DashboardActivity) {
                DashboardActivity dashboardActivity = (DashboardActivity) activity;
                dashboardActivity.idleTimer = null;
                // The dashboard's idle timer is replaced by a new one built with 1440000 for both
                // arguments and started. The next background check cancels it again.
                dashboardActivity.idleTimer = dashboardActivity.new IdleTimer (1440000, 1440000);
                dashboardActivity.idleTimer.start();
            }
            for (ForegroundListener l : listeners)
            {
                try
                {
                    l.onForeground();
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }

    /**
     * The first call creates and registers the single tracker. Later calls return that same
     * instance without registering it again.
     */
    public static AppForegroundTracker register(Application application)
    {
        if (instance == null)
        {
            instance = new AppForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static void unregister(Application application)
    {
        if (instance != null)
            application.unregisterActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

}
