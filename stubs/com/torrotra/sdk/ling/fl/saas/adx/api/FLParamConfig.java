package com.torrotra.sdk.ling.fl.saas.adx.api;

/**
 * Stand-in for the FL SDK's device settings given at init: what the SDK may read and the values to use instead.
 * There is no device collection here, so they are only kept.
 */
public class FLParamConfig {
    public final boolean canUseLocation, canUseAndroid, canUseMac, canUseIMEI, canUseSensor, canUseIMSI, canUseBootID;
    public final String customAndroidId, customMac, customIMEI;
    public final com.fl.saas.adx.base.bean.CustomLocation customLocation;

    private FLParamConfig(Builder b) {
        canUseLocation = b.canUseLocation;
        canUseAndroid = b.canUseAndroid;
        canUseMac = b.canUseMac;
        canUseIMEI = b.canUseIMEI;
        canUseSensor = b.canUseSensor;
        canUseIMSI = b.canUseIMSI;
        canUseBootID = b.canUseBootID;
        customAndroidId = b.customAndroidId;
        customMac = b.customMac;
        customIMEI = b.customIMEI;
        customLocation = b.customLocation;
    }

    public static class Builder {
        private boolean canUseLocation = true, canUseAndroid = true, canUseMac = true, canUseIMEI = true,
                canUseSensor = true, canUseIMSI = true, canUseBootID = true;
        private String customAndroidId, customMac, customIMEI;
        private com.fl.saas.adx.base.bean.CustomLocation customLocation;

        public Builder setCustomLocation(com.fl.saas.adx.base.bean.CustomLocation location) {
            customLocation = location;
            return this;
        }

        public Builder setCanUseLocation(boolean canUse) {
            canUseLocation = canUse;
            return this;
        }

        public Builder setCanUseAndroid(boolean canUse) {
            canUseAndroid = canUse;
            return this;
        }

        public Builder setCustomAndroidId(String androidId) {
            customAndroidId = androidId;
            return this;
        }

        public Builder setCanUseMac(boolean canUse) {
            canUseMac = canUse;
            return this;
        }

        public Builder setCustomMac(String mac) {
            customMac = mac;
            return this;
        }

        public Builder setCanUseIMEI(boolean canUse) {
            canUseIMEI = canUse;
            return this;
        }

        public Builder setCustomIMEI(String imei) {
            customIMEI = imei;
            return this;
        }

        public Builder setCanUseSensor(boolean canUse) {
            canUseSensor = canUse;
            return this;
        }

        public Builder setCanUseIMSI(boolean canUse) {
            canUseIMSI = canUse;
            return this;
        }

        public Builder setCanUseBootID(boolean canUse) {
            canUseBootID = canUse;
            return this;
        }

        public FLParamConfig build() {
            return new FLParamConfig(this);
        }
    }
}
