// Stand-in for the Airship SDK (com.urbanairship, not served by any package registry).
// Records whether user notifications are enabled; there is no push service.
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
