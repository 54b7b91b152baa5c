package com.torrotra.sdk.ling.mc.mgc.manage;

/** Stand-in for the Magic SDK's device ids: OAID, VAID, AAID. */
public class MagicMSA {
    public final String oaid, vaid, aaid;

    public MagicMSA(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }
}
