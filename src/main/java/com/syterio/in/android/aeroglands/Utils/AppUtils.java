package com.syterio.in.android.aeroglands.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.fragments.TabbedHomeFragment;

public class AppUtils {

    /**
     * fragmentToLoad is used only if a TabbedHomeFragment is already present. Otherwise a new
     * TabbedHomeFragment goes into fragment_container and fragmentToLoad is dropped.
     */
    public static void showFragment(androidx.fragment.app.FragmentActivity supportActivity, Fragment fragmentToLoad) {
        for (Fragment fragment : supportActivity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof TabbedHomeFragment) {
                androidx.fragment.app.FragmentTransaction ft1 = supportActivity.getSupportFragmentManager().beginTransaction();
                ft1.remove(fragmentToLoad);
                ft1.commit();
                return;
            }
        }
        Fragment fragmentContainer = new TabbedHomeFragment();
        androidx.fragment.app.FragmentTransaction ft2 = supportActivity.getSupportFragmentManager().beginTransaction();
        ft2.replace(R.id.fragment_container, fragmentContainer);
        ft2.commit();
    }

    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext == null) return false;

        WifiManager wifi_mgr = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityMgr = ((ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo mobileNetInfo = connectivityMgr.getActiveNetworkInfo();

        // True when Wi-Fi is enabled with a nonzero IP address, or when an active network is
        // connected or connecting.
        return (wifi_mgr.isWifiEnabled()
                && (wifi_mgr.getConnectionInfo() != null && wifi_mgr.getConnectionInfo().getIpAddress() != 0)) || (mobileNetInfo != null && mobileNetInfo.isConnectedOrConnecting());
    }

    public static boolean isKeyboardVisible(DashboardActivity dashboardActivity) {
        return dashboardActivity.keyboardHelper != null && dashboardActivity.keyboardHelper.isShowing();
    }

    /**
     * The arguments come out reversed: ("09", "27") gives "27 / 09".
     */
    public static String formatPair(String runway1, String runway2) {
        return runway2 + " / " + runway1;
    }

    public static String formatNegativePair(String runway1, String runway2) {
        return "+" + runway2 + " / -" + runway1;
    }

    public static String formatPositivePair(String runway1, String runway2) {
        return "+" + runway2 + " / " + runway1;
    }

    /**
     * The input must contain '+', or reading rwy[1] throws. "27+09" gives ["27", "09"].
     */
    public static String[] splitPlusPair(String rownText) {
        String[] rwy = rownText.split("\\+");
        String rwyl = rwy[0];
        String rwyr = rwy[1];
        return rwy;
    }

    /**
     * "7" becomes "007"; strings of three or more characters are returned unchanged.
     */
    public static String padToThreeDigits(String str) {
        while(str.length() < 3) str = "0" + str;
        return str;
    }
}
