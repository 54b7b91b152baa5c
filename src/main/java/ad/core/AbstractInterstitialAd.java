package ad.core;

import cn.zallazo.admin.ad.adapter.AdapterAdLoaderImp;
import cn.zallazo.admin.ad.bean.JZInterstitialAdInfo;
import cn.zallazo.admin.api.bean.PosInfoBean;

/**
 * Base for interstitial ad info; the position data and the adapter may both be null.
 */
public abstract class AbstractInterstitialAd implements JZInterstitialAdInfo {
    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AbstractInterstitialAd(PosInfoBean mPosInfo, AdapterAdLoaderImp adAdapter) {
        this.mPosInfo = mPosInfo;
        this.mAdAdapter = adAdapter;
    }


    @Override
    public String getPlatform() {
        // Null when no position info was given.
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }


    @Override
    public boolean isReleased() {
        // With no adapter the ad never counts as released.
        return mAdAdapter != null && mAdAdapter.isReleased();
    }

    @Override
    public void release() {
        // Unlike the native base, this passes every call to the adapter, even if already released.
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }
}
