/*
 * Supplies the platform-level parts of a unified ad object from its position config and from the
 * adapter that loaded it. getPlatform and getPlatformPosId read the PosInfoBean, while the
 * released state and release() are delegated to the adapter.
 */
package ad.core;

import cn.zallazo.admin.ad.adapter.AdapterAdLoaderImp;
import cn.zallazo.admin.ad.bean.JZUnifiedAdInfo;
import cn.zallazo.admin.api.bean.PosInfoBean;

/**
 * 统一信息流广告对象基类
 **/
public abstract class BaseUnifiedAdInfo implements JZUnifiedAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public BaseUnifiedAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        mPosInfo = posInfo;
        mAdAdapter = adAdapter;
    }


    @Override
    public int getPlatformIcon() {
        // There is no icon resource by default; subclasses get 0 unless they override this.
        return 0;
    }


    @Override
    public String getPlatform() {
        if (mPosInfo != null) {
            return mPosInfo.getPosPlatform();
        }
        return null;
    }


    @Override
    public String getPlatformPosId() {
        if (mPosInfo != null) {
            return mPosInfo.getThirdPosId();
        }

        return null;
    }


    @Override
    public boolean isReleased() {
        if (mAdAdapter != null) {
            return mAdAdapter.isReleased();
        }
        // Without an adapter the object reports that it is not released, and release() below does
        // nothing.
        return false;
    }


    @Override
    public void release() {
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }
}
