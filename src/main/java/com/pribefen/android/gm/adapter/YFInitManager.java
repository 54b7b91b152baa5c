/*
 * Holds a process-wide singleton that records whether the SDK has been initialized, together with
 * app, privacy and device settings written through setters. The splash adapter reads hasInit to
 * decide between loading at once and initializing first. The settings fields are package-private,
 * so only code in this package can read them directly.
 */
package com.pribefen.android.gm.adapter;

import com.pribefen.android.model.YFLocation;

import java.util.List;
import java.util.Map;

public class YFInitManager {

    public static String networkName = "YF";
    public static String sdkVersion = "6.1.4.0";

    /**
     * volatile, so a setInit call on one thread is seen by hasInit on any other.
     */
    private volatile boolean isInit;
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile YFInitManager sInstance;

    public boolean hasInit() {
        return isInit;
    }

    /**
     * The flag can only be set; nothing here clears it again.
     */
    public void setInit() {
        isInit = true;
    }

    private YFInitManager() {
    }

    /**
     * The second null check inside the lock makes concurrent first calls share one instance.
     */
    public static YFInitManager getInstance() {
        if (sInstance == null) {
            synchronized (YFInitManager.class) {
                if (sInstance == null) {
                    sInstance = new YFInitManager();
                }
            }
        }
        return sInstance;
    }

    String appName;
    public void setAppName(String appName) {
        this.appName = appName;
    }
    String appPackage;
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
    String appVer;
    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }
    /**
     * Permission-style flags default to allowed (true), while limitPersonal and closeAppReceiver
     * default to false.
     */
    boolean canUsePhoneState = true;
    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.canUsePhoneState = canUsePhoneState;
    }
    boolean canUseWriteExternal = true;
    public void setCanUseWriteExternal(boolean canUseWriteExternal) {
        this.canUseWriteExternal = canUseWriteExternal;
    }
    boolean limitPersonal = false;
    public void setLimitPersonal(boolean limitPersonal) {
        this.limitPersonal = limitPersonal;
    }
    protected boolean canUseLocation = true;
    public void setCanUseLocation(boolean canUseLocation) {
        this.canUseLocation = canUseLocation;
    }
    boolean canUseWifiState = true;
    public void setCanUseWifiState(boolean canUseWifiState) {
        this.canUseWifiState = canUseWifiState;
    }
    boolean closeAppReceiver = false;
    public void setCloseAppReceiver(boolean closeAppReceiver) {
        this.closeAppReceiver = closeAppReceiver;
    }
    boolean canUseAppList = true;
    public void setCanUseAppList(boolean canUseAppList) {
        this.canUseAppList = canUseAppList;
    }
    boolean canUseOaid = true;
    public void setCanUseOaid(boolean canUseOaid) {
        this.canUseOaid = canUseOaid;
    }
    boolean canUseAndroidId = true;
    public void setCanUseAndroidId(boolean canUseAndroidId) {
        this.canUseAndroidId = canUseAndroidId;
    }
    /**
     * Object, map and string settings stay null until their setter is called.
     */
    YFLocation yfLocation;
    public void setYfLocation(YFLocation yfLocation) {
        this.yfLocation = yfLocation;
    }
    /**
     * The stored maps are the caller's own objects, so later changes by the caller show up here.
     */
    Map<String, Object> userDefine;
    public void setUserDefine(Map<String, Object> userDefine) {
        this.userDefine = userDefine;
    }
    Map<String, Object> customDefine;
    public void setCustomDefine(Map<String, Object> customDefine) {
        this.customDefine = customDefine;
    }
    Map<String, Object> extDefine;
    public void setExtDefine(Map<String, Object> extDefine) {
        this.extDefine = extDefine;
    }
    List<String> devAppList;
    public void setDevAppList(List<String> devAppList) {
        this.devAppList = devAppList;
    }
    String devMacAddress;
    public void setDevMacAddress(String devMacAddress) {
        this.devMacAddress = devMacAddress;
    }
    String devImei;
    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }
    String devOaid;
    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }
    String devAndroidId;
    public void setDevAndroidId(String devAndroidId) {
        this.devAndroidId = devAndroidId;
    }
}
