// Stand-in for the JZ ad SDK's service ad: shown like the banner, in the container that the app sizes.
package cn.zallazo.admin.ad.impl;

import android.app.Activity;
import android.widget.FrameLayout;

public class JZServiceAd extends JZBannerAd {
    public JZServiceAd(Activity activity, FrameLayout container) {
        super(activity, container);
    }
}
