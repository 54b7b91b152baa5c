// Stand-in for the UBiX ad SDK's loss notice: why the ad lost, the winning price and platform.
package com.evvolin.ssp.open;

public class UBiXAdLossInfo {
    public String lossReason;
    public int winPrice;
    public String winPlatform;
}
