/*
 * Static helpers for switching fragments, checking the network and the custom keyboard, and
 * formatting pairs of values as strings. None of them keeps state; each reads only its arguments
 * and the Android services it asks for.
 */
package com.syterio.in.android.aeroglands.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.fragments.TabbedHomeFragment;

public class AppUtils {

    /**
     * If a TabbedHomeFragment is already attached, the given fragment is removed and nothing is
     * added. Otherwise the container's contents are replaced by a new TabbedHomeFragment, and
     * fragmentToLoad is not used.
     */
    public static void showFragment(FragmentActivity supportActivity, Fragment fragmentToLoad) {
        for (Fragment fragment : supportActivity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof TabbedHomeFragment) {
                FragmentTransaction transaction = supportActivity.getSupportFragmentManager().beginTransaction();
                transaction.remove(fragmentToLoad);
                transaction.commit();
                return;
            }
        }
        FragmentTransaction transaction = supportActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new TabbedHomeFragment());
        transaction.commit();
    }

    /**
     * Counts as online when Wi-Fi is on and has a nonzero IP address, or when the active network
     * reports connected or connecting. A null context gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityMgr = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();

        return (wifiManager.isWifiEnabled()
                && (wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getIpAddress() != 0)) || (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }

    public static boolean isKeyboardVisible(DashboardActivity dashboardActivity) {
        // Gives false when the dashboard has no keyboard helper yet, so callers need no null
        // check.
        return dashboardActivity.keyboardHelper != null && dashboardActivity.keyboardHelper.isShowing();
    }

    /**
     * The arguments come out reversed: ("0.381", "0.127") gives "0.127 / 0.381".
     */
    public static String formatPair(String min, String max) {
        return max + " / " + min;
    }

    /**
     * Example: ("0.1", "0.2") gives "+0.2 / -0.1". As in formatPair, max comes first.
     */
    public static String formatNegativePair(String min, String max) {
        return "+" + max + " / -" + min;
    }

    /**
     * Example: ("0.1", "0.2") gives "+0.2 / 0.1".
     */
    public static String formatPositivePair(String min, String max) {
        return "+" + max + " / " + min;
    }

    /**
     * The input must contain '+', or reading parts[1] throws. "0.10+0.40" gives ["0.10", "0.40"].
     */
    public static String[] splitPlusPair(String text) {
        String[] parts = text.split("\\+");
        String second = parts[1];
        return parts;
    }

    /**
     * Pads with zeros on the left: "7" gives "007" and "42" gives "042". Strings of three or more
     * characters come back unchanged.
     */
    public static String padToThreeDigits(String str) {
        while(str.length() < 3) str = "0" + str;
        return str;
    }
}
