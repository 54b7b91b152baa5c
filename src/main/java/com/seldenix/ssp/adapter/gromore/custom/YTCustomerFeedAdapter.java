/*
 * Loads feed ads through the SAAllianceAd SDK in one of two forms and wraps each result for the
 * mediation layer. The context is checked on the calling thread, and the rest of load runs on the
 * thread pool. The native form yields one YTFeedNativeAd, and the express form yields one
 * YTFeedExpressAd per returned ad, sized from the AdSlot. The SAAllianceAd created in load is kept
 * in a field so that receiveBidResult can report the bid outcome on it afterwards.
 */
package com.seldenix.ssp.adapter.gromore.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲自定义渠道的信息流自定义adapter示例
 */
public class YTCustomerFeedAdapter extends MediationCustomNativeLoader {

    private static final String TAG = "YtCustomerNative";
    /**
     * Replaced on every load and read by receiveBidResult; a bid result arriving before any load
     * makes that call throw, and the catch block logs it.
     */
    private SAAllianceAd saAllianceAd;

    /**
     * Bidding type 1 decides whether each express wrapper receives its ECPM or null.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adSlot, com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig mediationCustomServiceConfig) {

        // Checked before the work is handed to the pool, so a null or non-Activity context fails
        // synchronously with code 393219.
        if (!(context instanceof Activity)) {
            callLoadFail(393219, "please check context");
            return;
        }

        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                // The value from a() on the service config is used as the position id.
                saAllianceAdParams.setPosId(mediationCustomServiceConfig.a());

                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                if (null == saAllianceAd) {
                    callLoadFail(393218, "create SAAllianceAd fail");
                    return;
                }

                // Native is checked before express. If neither applies, the failure is logged
                // and reported as a load failure.
                if (isNativeAd()) {
                    saAllianceAd.loadSANativeFeedAd(saAllianceAdParams, new SANativeFeedAdLoadListener() {
                        @Override
                        public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData saAllianceNativeFeedAdData) {
                            if (saAllianceNativeFeedAdData == null) {
                                callLoadFail(393218, "load fail, saAllianceNativeFeedAdData is null");
                                return;
                            }
                            // The native path always reports a one-element list, and its wrapper
                            // gets the raw AdSlot and no ECPM argument.
                            List ads = new ArrayList<>();
                            YTFeedNativeAd result = new YTFeedNativeAd(saAllianceNativeFeedAdData, adSlot, context);
                            ads.add(result);
                            callLoadSuccess(ads);
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onError, error code = " + code + ", error msg = " + message);
                            callLoadFail(code, message);
                        }

                        @Override
                        public void onResourceLoad() {
                        }
                    });
                } else if (isExpressRender()) {
                    // Only the express path needs the AdSlot, because its size drives the request;
                    // a null slot fails here with code 393221.
                    if (adSlot == null) {
                        callLoadFail(393221, "size not set or set error");
                        return;
                    }
                    // The width from q() is truncated to int and replaced by u() when it is not
                    // positive; for example, 320.7 becomes 320, and 0 falls back to u(). The
                    // height follows the same rule with p() and t().
                    int width = (int) adSlot.q();
                    if (width <= 0) {
                        width = adSlot.u();
                    }
                    int height = (int) adSlot.p();
                    if (height <= 0) {
                        height = adSlot.t();
                    }
                    // The same width and height are used for both the image size and the express
                    // view size.
                    saAllianceAdParams.setImageAcceptedWidth(width);
                    saAllianceAdParams.setExpressViewAcceptedWidth(width);
                    saAllianceAdParams.setImageAcceptedHeight(height);
                    saAllianceAdParams.setExpressViewAcceptedHeight(height);
                    saAllianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, new SAExpressFeedAdLoadListener() {
                        @Override
                        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                            // A null or empty list is treated as a failed load.
                            if (list != null && !list.isEmpty()) {
                                List ads = new ArrayList<>();
                                for (SAExpressFeedAd orderData : list) {
                                    YTFeedExpressAd result;
                                    if (isClientBidding()) {
                                        // In client bidding, each ad's own ECPM string goes into
                                        // its wrapper, so ads in one batch can carry different
                                        // prices.
                                        result = new YTFeedExpressAd(context, orderData, adSlot, orderData.getECPM());
                                    } else {
                                        result = new YTFeedExpressAd(context, orderData, adSlot, null);
                                    }
                                    ads.add(result);
                                }

                                if (ads.isEmpty()) {
                                    callLoadFail(393218, "create YtFeedExpressAd fail");
                                } else {
                                    // All wrappers are reported together in a single success call.
                                    callLoadSuccess(ads);
                                }
                            } else {
                                callLoadFail(393218, "load fail, SAExpressFeedAd is null");
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onError, error code = " + code + ", error msg = " + message);
                            callLoadFail(code, message);
                        }

                        @Override
                        public void onResourceLoad() {

                        }
                    });
                } else {
                    // Reached when the slot is neither native nor express-rendered; native is
                    // tested first, so it wins if both apply.
                    Log.e(TAG, "not available feed ad type");
                    callLoadFail(393218, "not available feed ad type");
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, @Nullable Map<String, Object> extraMap) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraMap);

        try {
            // The winning price is narrowed to float and reported in CNY as OTHER_ADN, with
            // extraMap copied into a new HashMap or passed as null.
            if (win) {
                //通知SDK竞价结果
                saAllianceAd.notifyBiddingWin((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN,
                        extraMap != null ? new HashMap<String, Object>(extraMap) : null);
            } else {
                LoseReasonEnum channelLoseReason;
                // Lose reason 1 maps to PRICE_LOW and any other code maps to LOAD_TIMEOUT.
                if (loseReason == 1) {
                    channelLoseReason = LoseReasonEnum.PRICE_LOW;
                } else {
                    channelLoseReason = LoseReasonEnum.LOAD_TIMEOUT;
                }
                //通知SDK竞价结果
                saAllianceAd.notifyBiddingLose((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, channelLoseReason,
                        extraMap != null ? new HashMap<String, Object>(extraMap) : null);
            }
        } catch (Exception e) {
            // Reporting failures are only logged and are not passed back to the caller.
            Log.e(TAG, "receiveBidResult fail, exception = " + e.getMessage());
        }
    }
}
