/*
 * Wraps an already-loaded express native ad so the mediation base class can check readiness, fetch
 * its view, render it, report bid results and destroy it. The view is handed in separately through
 * setExpressView, so readiness needs both the ad reporting ready and that view being set.
 * Rendering reports success at once with fixed size values, and destruction is posted to the UI
 * thread after the base cleanup. A bid win is passed on to the wrapped ad, and a loss is only
 * logged.
 */
package adapter.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.StringFogDecoder;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

public class NativeExpressAdapter extends MediationCustomNativeAd {

    public static final String TAG = StringFogDecoder.decode("XNFyqsfttBe");
    public View expressView;
    public WMAdNativeExpress expressAd;

    public NativeExpressAdapter(WMAdNativeExpress newInstance) {
        this.expressAd = newInstance;
        // Marks this adapter as the express kind for the base class, so the host takes the
        // finished view from getExpressView.
        setExpressAd(true);
    }

    private void destroyAd() {
        try {
            if (this.expressAd != null) {
                this.expressAd.destroy();
                this.expressAd = null;
            }
            this.expressView = null;
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringFogDecoder.decode("fyqsftt!eftuspz!gbjm-") + e);
        }
    }

    /**
     * Only the view is kept; width and height are ignored.
     */
    public void setExpressView(View view, int width, int height) {
        this.expressView = view;
    }

    /**
     * 返回adView 广告视图
     */
    @Override
    public View getExpressView() {
        return this.expressView;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Any one missing piece gives not ready, e.g. an ad that reports ready but whose view was
        // never set through setExpressView.
        if (this.expressAd == null || !this.expressAd.isReady() || this.expressView == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup runs first, then the ad is destroyed on the UI thread; errors there are
        // logged and not rethrown.
        ThreadUtils.runOnUIThread(() -> destroyAd());
    }

    /**
     * csj返回竞价结果，win、loss
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> winnerChannelId) {
        super.receiveBidResult(win, winnerPrice, loseReason, winnerChannelId);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("fyqsftt!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                // The null check covers a win result that arrives after destroyAd has cleared the
                // ad.
                if (this.expressAd != null)
                    this.expressAd.sendWinNotificationWithInfo(null);
            } else {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("fyqsftt!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("fyqsftt!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }


    @Override
    public void render() {
        super.render();
        try {
            // Success is reported without measuring the view, passing the fixed values -1.0F and
            // -2.0F as they stand.
            callRenderSuccess(-1.0F, -2.0F);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("fyqsftt!sfoefs!gbjm-") + e);
            callRenderFail(getExpressView(), WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }
}
