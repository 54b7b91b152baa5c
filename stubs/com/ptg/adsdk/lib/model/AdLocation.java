package com.ptg.adsdk.lib.model;

/**
 * Stand-in for the PTG SDK's device location.
 */
public class AdLocation {
}
