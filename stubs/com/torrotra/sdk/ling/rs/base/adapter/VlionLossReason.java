package com.torrotra.sdk.ling.rs.base.adapter;

/** Stand-in for the Vlion SDK's reasons for a lost bid. */
public enum VlionLossReason {
    BidFailure, TimeOut, OtherReason
}
