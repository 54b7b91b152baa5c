// Stand-in for the Ling SDK's feed ad, not the vendor's code: an express ad whose view shows the slot id; render
// calls back success, the view reaching a window calls back exposure, a click on it calls back the click.
package com.torrotra.sdk.ling.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.ad.StandInAd;

public class RecyclerAdData extends StandInAd {
    private View expressView;

    public RecyclerAdData(Context context, String pid) {
        super(context, pid);
    }

    public boolean isNativeExpress() {
        return true;
    }

    public View getExpressView() {
        if (expressView == null && context != null) {
            expressView = AdSdk.adView(context, pid, this::exposed, this::clicked);
        }
        return expressView;
    }

    public void render(Activity activity) {
        AdSdk.post(() -> {
            if (listener instanceof FeedExpressAdInteractionListener) {
                if (context == null) {
                    ((FeedExpressAdInteractionListener) listener).onRenderError(40002, "ad is destroyed");
                } else {
                    ((FeedExpressAdInteractionListener) listener).onRenderSuccess();
                }
            }
        });
    }

    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
        setInteractionListener(listener);
    }

    public void setExpressMediaListener(ExpressMediaListener listener) {
    }
}
