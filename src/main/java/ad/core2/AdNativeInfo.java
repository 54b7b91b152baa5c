/*
 * Base for native ad info objects, answering the platform queries from a PosInfoBean and the
 * resume and release queries from an AdapterAdLoaderImp. Subclasses supply the rest of
 * BHNativeAdInfo.
 */
package ad.core2;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.BHNativeAdInfo;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class AdNativeInfo implements BHNativeAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AdNativeInfo(PosInfoBean posInfo, AdapterAdLoaderImp ad) {
        this.mPosInfo = posInfo;
        this.mAdAdapter = ad;
    }

    @Override
    public String getPlatform() {
        // With no PosInfoBean, both platform getters return null rather than throwing.
        return null != mPosInfo ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return null != mPosInfo ? mPosInfo.getThirdPosId() : null;
    }

    @Override
    public boolean isActResume() {
        // Without an adapter the info reports the activity as resumed and itself as not released.
        return null != mAdAdapter ? mAdAdapter.isActResume() : true;
    }

    @Override
    public boolean isReleased() {
        return null != mAdAdapter ? mAdAdapter.isReleased() : false;
    }

    @Override
    public void release() {
        // Release is forwarded only while the adapter reports itself unreleased, so repeated
        // release() calls do not release the adapter again once it says it is done.
        if (null != mAdAdapter && !isReleased()) {
            mAdAdapter.release();
        }
    }
}
