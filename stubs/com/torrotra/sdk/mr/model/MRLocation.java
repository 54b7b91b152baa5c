// Stand-in for the MR SDK's location, not the vendor's code.
package com.torrotra.sdk.mr.model;

public class MRLocation {
}
