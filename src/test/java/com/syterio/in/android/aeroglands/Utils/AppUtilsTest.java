/*
 * Tests for AppUtils' static helpers. The network test changes shadowed connectivity and Wi-Fi
 * state in steps, and each assertion depends on the state left by the steps before it.
 */
package com.syterio.in.android.aeroglands.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tolerance pair texts, the pair splitter, the padding and the network check. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void pairsAreWrittenMaxFirst() {
        // The second argument, 0.127, is written first, followed by the first argument, 0.381.
        assertEquals("0.127 / 0.381", AppUtils.formatPair("0.381", "0.127"));
        // The second argument takes a plus and the first a minus, even when the first is zero.
        assertEquals("+0.051 / -0.0", AppUtils.formatNegativePair("0.0", "0.051"));
        assertEquals("+0.051 / 0.0", AppUtils.formatPositivePair("0.0", "0.051"));
    }

    @Test
    public void plusPairSplitsAndNeedsThePlus() {
        assertArrayEquals(new String[] {"0.10", "0.40"}, AppUtils.splitPlusPair("0.10+0.40"));
        // Without a '+' the helper throws ArrayIndexOutOfBoundsException; it does not return a
        // single element.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AppUtils.splitPlusPair("0.10"));
    }

    @Test
    public void paddingFillsUpToThreeOnly() {
        // An empty string pads to "000", and "12" gets one leading zero. A four-digit value comes
        // back unchanged, not cut to three.
        assertEquals("000", AppUtils.padToThreeDigits(""));
        assertEquals("012", AppUtils.padToThreeDigits("12"));
        assertEquals("1234", AppUtils.padToThreeDigits("1234"));
    }

    @Test
    public void networkIsAvailableThroughAConnectedNetworkOrWifiWithAnAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A connected active network is enough, whatever Wi-Fi reports.
        assertTrue(AppUtils.isNetworkAvailable(context));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AppUtils.isNetworkAvailable(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network info and Wi-Fi lacking an address, the result is false.
        assertFalse(AppUtils.isNetworkAvailable(context));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        // The active network is still null here, so true comes only from the Wi-Fi connection
        // having an address (loopback).
        assertTrue(AppUtils.isNetworkAvailable(context));
        wifi.setWifiEnabled(false);
        assertFalse(AppUtils.isNetworkAvailable(context));
        // A null context gives false rather than an exception.
        assertFalse(AppUtils.isNetworkAvailable(null));
    }
}
