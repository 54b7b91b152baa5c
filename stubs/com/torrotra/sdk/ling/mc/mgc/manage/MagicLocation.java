package com.torrotra.sdk.ling.mc.mgc.manage;

/** Stand-in for the location that the Magic privacy settings may hand in. */
public class MagicLocation {
}
