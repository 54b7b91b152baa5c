// Stand-in for the Meishu SDK's init config, not the vendor's code: the builder's settings and the privacy controller.
package com.meishu.sdk.core;

import java.util.HashSet;
import java.util.Set;

public class MSAdConfig {
    String appId;
    String userId;
    int downloadConfirm;
    boolean oaid = true;
    boolean personalRecommend = true;
    boolean debug;
    final Set<Integer> disabledSensors = new HashSet<>();
    CustomController controller;

    public static class Builder extends Steps<MSAdConfig> {
        public Builder() {
            super(new MSAdConfig());
        }
    }

    /** The builder's steps, which fill the config handed to them (the Ling SDK's too) and give it back as its type. */
    public static class Steps<C extends MSAdConfig> {
        private final MSAdConfig config;

        protected Steps(C config) {
            this.config = config;
        }

        public Steps<C> appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Steps<C> downloadConfirm(int confirm) {
            config.downloadConfirm = confirm;
            return this;
        }

        public Steps<C> disableSensorType(int type) {
            config.disabledSensors.add(type);
            return this;
        }

        public Steps<C> enableOaid(boolean enable) {
            config.oaid = enable;
            return this;
        }

        public Steps<C> enableSdkPersonalRecommend(boolean enable) {
            config.personalRecommend = enable;
            return this;
        }

        public Steps<C> enableDebug(boolean enable) {
            config.debug = enable;
            return this;
        }

        public Steps<C> userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Steps<C> customController(CustomController controller) {
            config.controller = controller;
            return this;
        }

        @SuppressWarnings("unchecked")
        public C build() {
            return (C) config;
        }
    }

    /** What the SDK may read from the device; the defaults allow all and give no identifiers of their own. */
    public static class CustomController {
        public boolean isCanUsePhoneState() {
            return true;
        }

        public String getDevImei() {
            return null;
        }

        public boolean isCanUseLocation() {
            return true;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean isCanUseWifiState() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return true;
        }

        public boolean canUseNetworkState() {
            return true;
        }

        public boolean isCanUseImsi() {
            return true;
        }

        public boolean isCanUsePermissionRecordAudio() {
            return true;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public String getMacAddress() {
            return null;
        }

        public boolean canUseStoragePermission() {
            return true;
        }

        public String getOaid() {
            return null;
        }
    }
}
