// Stand-in for the BeiZi ad SDK's privacy controller: the app overrides what it allows or gives; by default the SDK
// may use everything and is given nothing.
package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

public class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public BeiZiLocation getLocation() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean forbidSensor() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}
