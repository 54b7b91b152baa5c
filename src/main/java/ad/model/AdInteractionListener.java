/*
 * Listener for ad show, click and render-failure events, on top of the methods inherited from
 * d0_2.c_2.
 */
package ad.model;

import android.view.View;

import com.bytedance.sdk.openadsdk.d0_2;

public interface AdInteractionListener extends d0_2.c_2 {

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告被点击回调
     */
    void onAdClick();

    /**
     * 广告渲染失败回调
     */
    void onRenderFail(View view, String msg, int code);
}
