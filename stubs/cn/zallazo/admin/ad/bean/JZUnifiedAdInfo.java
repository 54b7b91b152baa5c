// Stand-in for the JZ ad SDK's self-rendered ad info: the texts and image URLs of the ad, built from the request
// (the images lie under the base URL that the app set); binding it to the app's container marks the ad and
// reports the exposure once the container is on screen.
package cn.zallazo.admin.ad.bean;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.JZUnifiedADContainer;
import cn.zallazo.admin.ad.listener.JZUnifiedADListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JZUnifiedAdInfo extends JZAdInfo {
    private final JZUnifiedADListener listener;
    private boolean released;

    public JZUnifiedAdInfo(String adId, Map<String, String> scenes, JZUnifiedADListener listener) {
        super(adId, scenes);
        this.listener = listener;
    }

    public String getJZDesc() {
        return scenes == null ? "" : scenes.toString();
    }

    public String getJZImgUrl() {
        return JZAdSdk.getInstance().baseHttp + "/creative/" + adId + ".png";
    }

    public List<String> getJZImgList() {
        return Collections.singletonList(getJZImgUrl());
    }

    public String getJZIconUrl() {
        return JZAdSdk.getInstance().baseHttp + "/icon/" + adId + ".png";
    }

    /** Clicks on clickViews report onAdClick; the container gets the ad's title as its mark. */
    public void bindJZAdToView(Context context, JZUnifiedADContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }
        show(container, v -> listener.onAdClick(this), null, Gravity.NO_GRAVITY, null)
                .getLayoutParams().width = -2;
        whenShown(() -> {
            if (!released) {
                listener.onAdExpose(this);
            }
        });
    }

    @Override
    public void release() {
        released = true;
        super.release();
    }
}
