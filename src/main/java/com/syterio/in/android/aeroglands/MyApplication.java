/*
 * Sets up app-wide services when the process starts and holds four session flags that other code
 * reads and writes. onCreate installs a Calligraphy font interceptor into ViewPump so inflated
 * text defaults to the bundled regular font. It then opens the private preferences, registers the
 * foreground tracker, initialises PDFBox resources and starts Airship.
 */
package com.syterio.in.android.aeroglands;

import android.app.Application;
import android.content.SharedPreferences;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.urbanairship.Autopilot;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

public class MyApplication extends Application {
    private boolean sessionStarted = false;
    private boolean dataLoaded = false;
    /**
     * AppForegroundTracker sets this and cacheCleared to false when the dashboard returns after 24
     * minutes or more.
     */
    private boolean reloadRequired = false;
    private boolean cacheCleared = false;
    SharedPreferences preferences;

    private void configureFonts() {
        // ViewPump.init has to run before any activity inflates views, and Application.onCreate
        // runs before any activity.
        ViewPump.Builder builder = ViewPump.builder();
        CalligraphyConfig config =
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/librefranklin_regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build();
        builder.addInterceptor(new CalligraphyInterceptor(config));
        ViewPump.init(builder.build());
    }
    public boolean isReloadRequired() {
        return reloadRequired;
    }

    public boolean isCacheCleared() {
        return cacheCleared;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    public void setReloadRequired(boolean reloadRequired) {
        this.reloadRequired = reloadRequired;
    }

    public void setCacheCleared(boolean cacheCleared) {
        this.cacheCleared = cacheCleared;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setSessionStarted(boolean sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        configureFonts();
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        preferences.edit();
        // Registering here lets the tracker see the very first activity resume.
        AppForegroundTracker.register(this);
        PDFBoxResourceLoader.init(this);
        Autopilot.automaticTakeOff(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on a device the
        // tracker stays registered for the whole life of the process.
        super.onTerminate();
        AppForegroundTracker.unregister(this);
    }
}
