// Stand-in for the Airship SDK (com.urbanairship, not served by any package registry).
// Holds the app key/secret pairs, production flag and notification look; nothing is sent anywhere.
package com.urbanairship;

public class AirshipConfigOptions {
    /** The values set on the builder; nothing reads them, as no push service runs. */
    private final Builder values;

    private AirshipConfigOptions(Builder values) {
        this.values = values;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private String productionAppKey;
        private String productionAppSecret;
        private boolean inProduction;
        private int notificationIcon;
        private int notificationLargeIcon;
        private int notificationAccentColor;

        public Builder setDevelopmentAppKey(String value) {
            developmentAppKey = value;
            return this;
        }

        public Builder setDevelopmentAppSecret(String value) {
            developmentAppSecret = value;
            return this;
        }

        public Builder setProductionAppKey(String value) {
            productionAppKey = value;
            return this;
        }

        public Builder setProductionAppSecret(String value) {
            productionAppSecret = value;
            return this;
        }

        public Builder setInProduction(boolean value) {
            inProduction = value;
            return this;
        }

        public Builder setNotificationIcon(int value) {
            notificationIcon = value;
            return this;
        }

        public Builder setNotificationLargeIcon(int value) {
            notificationLargeIcon = value;
            return this;
        }

        public Builder setNotificationAccentColor(int value) {
            notificationAccentColor = value;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
