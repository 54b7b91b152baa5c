package com.torrotra.sdk.ling.rs.base.util.init;

/** Stand-in for the Vlion SDK's location value. */
public class VlionLocation {
}
