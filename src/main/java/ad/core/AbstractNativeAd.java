package ad.core;

import cn.zallazo.admin.ad.adapter.AdapterAdLoaderImp;
import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.api.bean.PosInfoBean;

/**
 * Base for native ad info; the position data and the adapter may both be null.
 */
public abstract class AbstractNativeAd implements JZNativeAdInfo {
    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AbstractNativeAd(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        mPosInfo = posInfo;
        mAdAdapter = adAdapter;
    }

    @Override
    public String getPlatform() {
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
    public boolean isActResume() {
        // With no adapter the activity is treated as resumed.
        return mAdAdapter == null || mAdAdapter.isActResume();
    }

    @Override
    public boolean isReleased() {
        return mAdAdapter != null && mAdAdapter.isReleased();
    }

    @Override
    public void release() {
        // Skipped when the adapter already reports itself released, so repeat calls do not reach
        // it.
        if (mAdAdapter != null && !isReleased()) {
            mAdAdapter.release();
        }
    }
}
