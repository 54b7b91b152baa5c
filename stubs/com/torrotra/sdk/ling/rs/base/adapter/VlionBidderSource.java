package com.torrotra.sdk.ling.rs.base.adapter;

/** Stand-in for the Vlion SDK's bidder source of a price notice. */
public enum VlionBidderSource {
    OtherReason
}
