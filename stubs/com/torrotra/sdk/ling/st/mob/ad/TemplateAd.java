package com.torrotra.sdk.ling.st.mob.ad;

import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;

/** Stand-in for a loaded Advista ad: hands out the controller that prices, shows and destroys it. */
public class TemplateAd {
    private final AdControllerProxy controller;

    public TemplateAd(AdLoadParams params, AdListener listener) {
        controller = new AdControllerProxy(params, listener);
    }

    public AdControllerProxy getAdControllerProxy() {
        return controller;
    }
}
