/*
 * Holds one process-wide initializer that checks whether the ad SDK is on the classpath and starts
 * it once. init builds the SDK config from the shared AdSdkManager settings. That config combines
 * the app id and token with debug, personalization and sensor flags, a runtime that supplies
 * device identifiers, and a sensitivity controller that gates data access. Both helpers read the
 * same privacy config. The initialized flag is set only from the SDK's success callback, and later
 * calls go straight to the caller's success callback.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

public class FissionInitializer {

	/**
	 * Created lazily by getInstance under a class lock with a second null check.
	 */
	private static FissionInitializer instance;
	/**
	 * Set only in the SDK success callback, so a failed or thrown init leaves it false and a later
	 * init call tries again.
	 */
	private boolean initialized = false;

	public static FissionInitializer getInstance() {
		if (instance == null) {
			synchronized (FissionInitializer.class) {
				if (instance == null) {
					instance = new FissionInitializer();
				}
			}
		}
		return instance;
	}

	/**
	 * Looks up the SDK entry class by name, so callers can skip init when the dependency is not
	 * bundled.
	 */
	public boolean isSdkAvailable() {
		String className = "com.zm.fissionsdk.api.FissionSdk";
		if (ClassUtils.isClassPresent(className)) {
			return true;
		}
		return false;
	}

	public void init(String appId, String token, final InitCallback callback) {
		if (initialized) {
			if (callback != null) {
				callback.onInitSuccess();
			}
			return;
		}
		try {
			// Built before the init call; an exception here or inside FissionSdk.init is caught
			// below and reported with code -1.
			final FissionConfig config = buildConfig(appId, token, AdSdkManager.getInstance().getConfig());
			FissionSdk.init(AdSdkManager.getInstance().getContext(), config, new FissionSdk.InitCallback() {
				@Override
				public void onSuccess() {
					initialized = true;
					if (callback != null) {
						callback.onInitSuccess();
					}
				}

				@Override
				public void onFailed(int code, String msg) {
					if (callback != null) {
						callback.onInitFailed(code, msg);
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
			if (callback != null) {
				// String.valueOf turns a null exception message into the text "null" rather than
				// passing null to the callback.
				callback.onInitFailed(-1, String.valueOf(e.getMessage()));
			}
		}
	}

	private FissionConfig buildConfig(String appId, String token, HXInitConfig initConfig) {
		HXPrivacyConfig privacyConfig = null;
		boolean openDebug = false;
		boolean personalRecommend = true;
		boolean sensorEnable = true;
		if (initConfig != null) {
			privacyConfig = initConfig.getPrivacyConfig();
			openDebug = initConfig.isOpenDebug();
		}
		if (privacyConfig != null) {
			// Any nonzero state enables personal recommendation: 0 gives false and 1 gives true.
			// With no privacy config it stays true.
			personalRecommend = privacyConfig.getPersonalizedState() != 0;
			sensorEnable = privacyConfig.canUseSensor();
		}
		return new FissionConfig.Builder()
				.setToken(token)
				.setAppId(appId)
				.setDebug(openDebug)
				.setAllowShowNotification(true)
				.setShowDownloadToast(true)
				.setFissionRuntime(buildRuntime(initConfig))
				.setSensitivityController(buildSensitivityController(initConfig))
				.addGlobalConfig("personalRecommend", personalRecommend)
				.addGlobalConfig("sensorEnable", sensorEnable)
				.build();
	}

	/**
	 * Only the four identifier getters consult the privacy config, each returning its value when
	 * non-empty and an empty string otherwise; the other getters return fixed values.
	 */
	private IFissionRuntime buildRuntime(HXInitConfig config) {
		final HXPrivacyConfig privacyConfig = config != null ? config.getPrivacyConfig() : null;
		return new IFissionRuntime() {
			@Override
			public String getUid() {
				return "";
			}

			@Override
			public boolean isLogin() {
				return true;
			}

			@Override
			public int getDeviceType() {
				return 1;
			}

			@Override
			public int getCarrier() {
				return 1;
			}

			@Override
			public double getLongitude() {
				return 0;
			}

			@Override
			public double getLatitude() {
				return 0;
			}

			@Override
			public int getNetworkType() {
				return 0;
			}

			@Override
			public String getOAid() {
				if (privacyConfig != null) {
					String oaid = privacyConfig.getDevOaid();
					if (!TextUtils.isEmpty(oaid)) {
						return oaid;
					}
				}
				return "";
			}

			@Override
			public String getMac() {
				if (privacyConfig != null) {
					String mac = privacyConfig.getMacAddress();
					if (!TextUtils.isEmpty(mac)) {
						return mac;
					}
				}
				return "";
			}

			@Override
			public String getAndroidId() {
				if (privacyConfig != null) {
					String androidId = privacyConfig.getAndroidId();
					if (!TextUtils.isEmpty(androidId)) {
						return androidId;
					}
				}
				return "";
			}

			@Override
			public String getImei() {
				if (privacyConfig != null) {
					String imei = privacyConfig.getDevImei();
					if (!TextUtils.isEmpty(imei)) {
						return imei;
					}
				}
				return "";
			}
		};
	}

	private FissionSensitivityController buildSensitivityController(HXInitConfig config) {
		HXPrivacyConfig privacyConfig = config != null ? config.getPrivacyConfig() : null;
		// Each permission is read from the privacy config when one exists and defaults to allowed
		// when it is absent; network-state access follows canUseWifiState.
		boolean canUseAndroidId = privacyConfig != null ? privacyConfig.canUseAndroidId() : true;
		boolean canUseOaid = privacyConfig != null ? privacyConfig.canUseOaid() : true;
		boolean canUseLocation = privacyConfig != null ? privacyConfig.canUseLocation() : true;
		boolean canUsePhoneState = privacyConfig != null ? privacyConfig.canUsePhoneState() : true;
		boolean canUseNetworkState = privacyConfig != null ? privacyConfig.canUseWifiState() : true;
		boolean canUseAppList = privacyConfig != null ? privacyConfig.canUseAppList() : true;
		return new FissionSensitivityController.Builder()
				.setCanGetAndroidId(canUseAndroidId)
				.setCanGetOaid(canUseOaid)
				.setCanGetLocation(canUseLocation)
				.setCanReadPhoneState(canUsePhoneState)
				.setCanGetNetworkState(canUseNetworkState)
				.setCanGetAppList(canUseAppList)
				.build();
	}
}
