// Stand-in for the JZ ad SDK's ad info: the ad that a load received, built from the request (ad id and scenes),
// and the placeholder view that stands for its creative.
package cn.zallazo.admin.ad.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

public class JZAdInfo {
    public final String adId;
    public final Map<String, String> scenes;
    private View adView;

    public JZAdInfo(String adId, Map<String, String> scenes) {
        this.adId = adId;
        this.scenes = scenes;
    }

    public String getJZTitle() {
        return "广告 " + adId;
    }

    /**
     * Shows the placeholder in the container: the title, which calls onClick, and with closeText a button at
     * closeGravity, which calls onClose.
     */
    public View show(ViewGroup container, View.OnClickListener onClick, String closeText, int closeGravity,
                     View.OnClickListener onClose) {
        Context context = container.getContext();
        FrameLayout view = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(getJZTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF37474F);
        title.setGravity(Gravity.CENTER);
        title.setMinHeight(120);
        title.setOnClickListener(onClick);
        view.addView(title, new FrameLayout.LayoutParams(-1, -1));
        if (closeText != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(0xFFFFC107);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(onClose);
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, closeGravity));
        }
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        adView = view;
        return view;
    }

    /** Runs onShown once the placeholder is on screen (attached to a window): the ad's exposure. */
    public void whenShown(Runnable onShown) {
        if (adView.isAttachedToWindow()) {
            onShown.run();
            return;
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Takes the placeholder off its container. */
    public void release() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{adId=" + adId + ", scenes=" + scenes + "}";
    }
}
