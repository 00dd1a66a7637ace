package com.syterio.in.android.aeroglands;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class SampleAutopilot extends Autopilot {
    @Override
    public void a(UAirship airship) {
        airship.z().W(true);
    }
    @Override
    public AirshipConfigOptions f(Context context) {
        AirshipConfigOptions.Builder builder = new AirshipConfigOptions.Builder();
        builder.Y("AIRSHIP_CREDENTIAL_PLACEHOLDER_1");
        builder.Z("AIRSHIP_CREDENTIAL_PLACEHOLDER_2");
        builder.l0("AIRSHIP_CREDENTIAL_PLACEHOLDER_3");
        builder.m0("AIRSHIP_CREDENTIAL_PLACEHOLDER_4");
        builder.f0(true);
        builder.j0(R.drawable.app_icon);
        builder.k0(R.drawable.app_icon);
        builder.h0(context.getResources().getColor(R.color.turquise_blue));
        return builder.K();
    }
}
