/*
 * Supplies Airship's configuration when Autopilot takes off, and turns on user notifications once
 * Airship is ready. Both development and production key pairs are set, and setInProduction(true)
 * makes Airship use the production pair. Notifications show the app icon with the turquoise accent
 * colour.
 */
package com.syterio.in.android.aeroglands;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class SampleAutopilot extends Autopilot {
    @Override
    public void onAirshipReady(UAirship airship) {
        // This runs after takeoff completes, so user notifications are switched on at each
        // takeoff.
        airship.getPushManager().setUserNotificationsEnabled(true);
    }
    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        AirshipConfigOptions.Builder builder = new AirshipConfigOptions.Builder();
        builder.setDevelopmentAppKey("AIRSHIP_CREDENTIAL_PLACEHOLDER_1");
        builder.setDevelopmentAppSecret("AIRSHIP_CREDENTIAL_PLACEHOLDER_2");
        builder.setProductionAppKey("AIRSHIP_CREDENTIAL_PLACEHOLDER_3");
        builder.setProductionAppSecret("AIRSHIP_CREDENTIAL_PLACEHOLDER_4");
        builder.setInProduction(true);
        builder.setNotificationIcon(R.drawable.app_icon);
        builder.setNotificationLargeIcon(R.drawable.app_icon);
        builder.setNotificationAccentColor(context.getResources().getColor(R.color.turquise_blue));
        return builder.build();
    }
}
