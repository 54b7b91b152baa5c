// Stand-in for the Ling SDK's splash interaction listener, not the vendor's code: the Meishu stand-in's, under the
// Ling name.
package com.torrotra.sdk.ling.core.ad.splash;

public interface SplashInteractionListener extends com.meishu.sdk.core.ad.splash.SplashInteractionListener {
}
