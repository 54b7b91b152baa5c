/*
 * Holds one process-wide manager that checks for the ad SDK class and initializes that SDK once
 * with a config built from AdSdkManager's settings. buildConfig sets the app id and single-process
 * mode, then applies personalization, wxAppId and debug logging. It also installs a compliance
 * controller that lays the privacy config over the SDK defaults. The controller's permission
 * checks let the privacy config only withhold access, apart from canUseOaid. Its identifier
 * getters prefer non-empty privacy values and otherwise fall back to the SDK's own.
 */
package com.torrotra.sdk;

import android.location.Location;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.qy.sdk.ads.QYAdSdk;
import com.qy.sdk.ads.QYSdkConfig;
import com.qy.sdk.ads.compliance.QYComplianceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QYSdkManager {

	private static QYSdkManager instance;
	/**
	 * Set after the init attempt whether or not it threw, so a later call returns early even after
	 * a failed attempt.
	 */
	private boolean initialized = false;

	public static QYSdkManager getInstance() {
		if (instance == null) {
			synchronized (QYSdkManager.class) {
				if (instance == null) {
					instance = new QYSdkManager();
				}
			}
		}
		return instance;
	}

	public boolean isSdkAvailable() {
		String className = "com.qy.sdk.ads.QYAdSdk";
		return ClassUtils.isClassPresent(className);
	}

	public void init(String appId) {
		if (initialized) {
			return;
		}
		try {
			Map<String, Object> hashMap = new HashMap<>();
			hashMap.put("hieib", Boolean.FALSE);
			QYAdSdk.setConvOptInfo(hashMap);
			QYAdSdk.init(AdSdkManager.getInstance().getContext(), buildConfig(appId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialized = true;
	}

	private QYSdkConfig buildConfig(String appId) {
		HXInitConfig config = AdSdkManager.getInstance().getConfig();
		QYSdkConfig sdkConfig = new QYSdkConfig();
		sdkConfig.setAppId(appId);
		sdkConfig.setMultiProcess(false);
		if (config != null) {
			final HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
			if (privacyConfig != null) {
				// Personalization is switched on only when a state equals 1; other values leave
				// the SDK setting untouched.
				if(privacyConfig.getPersonalizedState() == 1){
					QYAdSdk.setPersonalizedState(1);
				}
				if(privacyConfig.getProgrammaticRecommendState() == 1){
					QYAdSdk.setPersonalizedState(1);
				}
				String wxAppId = config.getWxAppId();
				if (!TextUtils.isEmpty(wxAppId)) {
					sdkConfig.setWXAppId(wxAppId);
				}
			}
			if (config.isOpenDebug()) {
				sdkConfig.printLog(true);
			}

			// Attached only when AdSdkManager has a config. privacyConfig may still be null
			// inside, and then every override defers to the SDK default.
			sdkConfig.complianceController(new QYComplianceController() {

				@Override
				public boolean canUseInstalledPackages() {
					// A false privacy flag denies access, while a true one still defers to the SDK
					// default rather than forcing permission.
					if (privacyConfig != null && !privacyConfig.canUseAppList()) {
						return false;
					}
					return super.canUseInstalledPackages();
				}

				@Override
				public boolean canUseLocation() {
					if (privacyConfig != null && !privacyConfig.canUseLocation()) {
						return false;
					}
					return super.canUseLocation();
				}

				@Override
				public boolean canUseOaid() {
					if (privacyConfig != null) {
						// Unlike the other checks, this returns the privacy value outright, so
						// true grants OAID use.
						return privacyConfig.canUseOaid();
					}
					return super.canUseOaid();
				}

				@Override
				public boolean canUsePhoneState() {
					if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
						return false;
					}
					return super.canUsePhoneState();
				}

				@Override
				public String getAndroidId() {
					if (privacyConfig != null) {
						String androidId = privacyConfig.getAndroidId();
						if (!TextUtils.isEmpty(androidId)) {
							return androidId;
						}
					}
					return super.getAndroidId();
				}

				@Override
				public String getDevImei() {
					if (privacyConfig != null) {
						String devImei = privacyConfig.getDevImei();
						if (!TextUtils.isEmpty(devImei)) {
							return devImei;
						}
					}
					return super.getDevImei();
				}

				@Override
				public String getDevOaid() {
					if (privacyConfig != null) {
						String devOaid = privacyConfig.getDevOaid();
						// An empty configured OAID falls back to AdSdkManager's OAID before the
						// SDK default.
						if (TextUtils.isEmpty(devOaid)) {
							devOaid = AdSdkManager.getInstance().getOaid();
						}
						if (!TextUtils.isEmpty(devOaid)) {
							return devOaid;
						}
					}
					return super.getDevOaid();
				}

				@Override
				public String getImsi() {
					return super.getImsi();
				}

				@Override
				public List<String> getInstalledPackages() {
					if (privacyConfig != null) {
						// Whenever a privacy config exists, its list is returned as is, even if
						// null or empty, with no fallback.
						return privacyConfig.getAppList();
					}
					return super.getInstalledPackages();
				}

				@Override
				public Location getLocation() {
					return super.getLocation();
				}

				@Override
				public String getMacAddress() {
					if (privacyConfig != null) {
						String macAddress = privacyConfig.getMacAddress();
						if (!TextUtils.isEmpty(macAddress)) {
							return macAddress;
						}
					}
					return super.getMacAddress();
				}
			});
		}
		return sdkConfig;
	}
}
