// Stand-in for the Airship SDK (com.urbanairship, not served by any package registry).
// Starts the app's Autopilot named by the manifest meta-data "com.urbanairship.autopilot":
// builds the config through it, makes the UAirship and hands it to onAirshipReady.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {

    public void onAirshipReady(UAirship airship) {
    }

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public static void automaticTakeOff(Application application) {
        Context context = application.getApplicationContext();
        UAirship.applicationContext = context;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData.getString("com.urbanairship.autopilot");
            Autopilot autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
            UAirship airship = new UAirship(autopilot.createAirshipConfigOptions(context));
            UAirship.sharedAirship = airship;
            autopilot.onAirshipReady(airship);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Airship autopilot could not start", e);
        }
    }
}
