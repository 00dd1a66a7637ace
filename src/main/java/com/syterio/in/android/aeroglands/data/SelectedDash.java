/*
 * Keeps one process-wide selected dash number in a static field, padded by
 * AppUtils.padToThreeDigits.
 */
package com.syterio.in.android.aeroglands.data;

import com.syterio.in.android.aeroglands.Utils.AppUtils;

public class SelectedDash {
    static String selectedDash;

    public static String getSelectedDash() {
        return selectedDash;
    }

    public static void setSelectedDash(String selected) {
        // Null, empty or over five characters are ignored, keeping the previous value.
        if(selected != null && !selected.isEmpty() && selected.length() <= 5) {
            selectedDash = AppUtils.padToThreeDigits(selected);
        }
    }
}
