/*
 * Checks the static dash value kept by SelectedDash through its setter and getter. The static is
 * cleared after each test so that one test's value cannot satisfy another.
 */
package com.syterio.in.android.aeroglands.data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The shared dash value: padded to three digits, unusable input leaves it as it was. */
@RunWith(RobolectricTestRunner.class)
public class SelectedDashTest {

    @After
    public void reset() {
        SelectedDash.selectedDash = null;
    }

    @Test
    public void shortDashIsPaddedToThreeDigits() {
        // One digit is padded to 007. Five digits are kept as given, so padding only adds leading
        // zeros and never cuts digits off.
        SelectedDash.setSelectedDash("7");
        assertEquals("007", SelectedDash.getSelectedDash());
        SelectedDash.setSelectedDash("12345");
        assertEquals("12345", SelectedDash.getSelectedDash());
    }

    @Test
    public void nullEmptyAndOverlongInputKeepThePreviousValue() {
        SelectedDash.setSelectedDash("325");
        SelectedDash.setSelectedDash(null);
        SelectedDash.setSelectedDash("");
        // Null, empty and six-digit input are each ignored, so the last accepted value, 325,
        // survives all three calls.
        SelectedDash.setSelectedDash("123456");
        assertEquals("325", SelectedDash.getSelectedDash());
    }
}
