// Stand-in for the ad mediation platform's MediationConstant (an ad service, not rebuilt): the ready states that
// a custom adapter answers to the platform's ready check.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY, AD_IS_EXPIRED
    }
}
