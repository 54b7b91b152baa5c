// Stand-in for the Fission ad SDK's runtime: the user and device values the app gives the SDK.
package com.zm.fissionsdk.api.interfaces;

public interface IFissionRuntime {
    String getUid();

    boolean isLogin();

    int getDeviceType();

    int getCarrier();

    double getLongitude();

    double getLatitude();

    int getNetworkType();

    String getOAid();

    String getMac();

    String getAndroidId();

    String getImei();
}
