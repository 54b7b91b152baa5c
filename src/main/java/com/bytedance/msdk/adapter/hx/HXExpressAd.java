/*
 * Wraps one item of HX native ad data as an express ad for the mediation layer. The constructor
 * stores the item, records its eCPM as the bidding price under client bidding, and marks the ad as
 * express. render() attaches a listener to the item before starting the item's own render. That
 * listener forwards the SDK's render, exposure, click and close events as the matching mediation
 * callbacks, and getExpressView returns the item's view.
 */
package com.bytedance.msdk.adapter.hx;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class HXExpressAd extends MediationCustomNativeAd {

    private HXNativeAdData mHXNativeAdData;



    public HXExpressAd(int eCPM, HXNativeAdData hxNativeAdData) {
        super();

        this.mHXNativeAdData = hxNativeAdData;

        // Under any other bidding mode the eCPM argument is ignored.
        if (isClientBidding()) {
            //客户端竞价
            setBiddingPrice(eCPM);
        }
        setExpressAd(true);
    }



    @Override
    public View getExpressView() {
        HXGMLogUtil.i("HXSDKAdapter","loadNativeAd  getExpressView" );
        if (mHXNativeAdData != null) {
            return mHXNativeAdData.getNativeAdView();
        }

        return super.getExpressView();
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }



    // 开始渲染
    @Override
    public void render() {
        super.render();

        if (mHXNativeAdData != null) {
            // The listener is set before mHXNativeAdData.render() below so that the render result
            // reaches it.
            mHXNativeAdData.setInteractionListener(new HXNativeAdInteractionListener() {
                // The SDK error info is dropped; every render failure is reported as code 10004
                // with a null view.
                @Override
                public void onRenderFail(HXErrorInfo hxErrorInfo) {
                    // 渲染失败，回调渲染失败
                    callRenderFail(null, 10004, "render fail");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Non-positive sizes are replaced, width by -1 and height by -2; for example,
                    // (0, 250) is reported as (-1, 250).
                    float mWidth = width > 0 ? width : -1;
                    float mHeight = height > 0 ? height : -2;
                    callRenderSuccess(mWidth, mHeight); //通知展示
                }


                @Override
                public void onAdExposed() {
                    // 广告曝光
                    callAdShow();//通知曝光成功
                }


                @Override
                public void onAdClicked() {
                    // 广告点击
                    callAdClick();//通知点击成功
                }

                // A close is reported as a dislike with index 0 and reason "onAdClose".
                @Override
                public void onAdClosed() {
                    // 广告关闭
                    callDislikeSelected(0, "onAdClose");

                }
            });

            mHXNativeAdData.render();
        }
    }


}
