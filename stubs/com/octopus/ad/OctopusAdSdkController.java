package com.octopus.ad;

/**
 * Stand-in for the Octopus SDK's privacy controller: by default it reads no device ids and may read the phone
 * state.
 */
public class OctopusAdSdkController {
    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
