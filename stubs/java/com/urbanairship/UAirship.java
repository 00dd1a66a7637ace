// Stand-in for the Airship SDK (com.urbanairship, not served by any package registry).
// Holds the application context and the taken-off instance with its PushManager.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {
    static Context applicationContext;
    static UAirship sharedAirship;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();

    UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static UAirship shared() {
        return sharedAirship;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
