// Stand-in for the Ling SDK's ad result, not the vendor's code: the ad's price as a string.
package com.torrotra.sdk.ling.core.utils;

public class ResultBean {
    private final String ecpm;

    public ResultBean(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
