/*
 * Base for unified ad info that answers platform queries from a PosInfoBean and passes release
 * state to the adapter loader that produced the ad. Either may be null: the platform getters then
 * return null and isReleased returns false.
 */
package ad.core2;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.BHUnifiedAdInfo;
import com.bravalia.ad.api.bean.PosInfoBean;

/**
 * 基础信息
 */
public abstract class BaseAdInfo implements BHUnifiedAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public BaseAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        mPosInfo = posInfo;
        mAdAdapter = adAdapter;
    }

    @Override
    public String getPlatform() {
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        // No icon resource is given; 0 is returned for every platform.
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }

    /**
     * 广告是否已销毁
     */
    @Override
    public boolean isReleased() {
        return mAdAdapter != null ? mAdAdapter.isReleased() : false;
    }

    @Override
    public void release() {
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }
}
