// Stand-in for the WM SDK's splash data that the media hands in with the slot.
package com.talnobex.common.bean;

public class SplashBean {
    public final String data;
    public final String signId;

    public SplashBean(String data, String signId) {
        this.data = data;
        this.signId = signId;
    }
}
