/*
 * Exposes a server-supplied CustomAdPosResult as a unified native ad. The result arrives through
 * setAdObject, and until then every content getter and the pattern type return null. Once it is
 * set, title, description, image and icon are read straight from it, while the image list stays
 * null and the pattern is always reported as one image with two texts.
 */
package com.bravalia.ad.custom_ad;

import android.content.Context;
import android.view.View;

import com.bravalia.ad.UnifiedADContainer;
import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.UnifiedAdPatternType;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.custom_ad.http.CustomAdPosResult;

import f1.g0_2;

import java.util.List;

public abstract class CustomUnifiedAdInfo extends g0_2 {

    /**
     * Source of all ad content. It stays null until setAdObject runs, which is why each getter
     * checks it first.
     */
    private CustomAdPosResult mAdObject;

    public CustomUnifiedAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adapterAdLoader) {
        super(posInfo, adapterAdLoader);
    }

    public void setAdObject(CustomAdPosResult adObject) {
        mAdObject = adObject;
    }

    @Override
    public void bindAdToView(Context context, UnifiedADContainer container, List<View> clickableViewList) {
        // Passes null as the fourth argument, so callers of the three-argument form get whatever
        // the four-argument overload does for a null extra.
        bindAdToView(context, container, clickableViewList, null);
    }

    @Override
    public String getTitle() {
        if (mAdObject != null) {
            return mAdObject.getTitle();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (mAdObject != null) {
            return mAdObject.getDesc();
        }
        return null;
    }

    @Override
    public String getImgUrl() {
        if (mAdObject != null) {
            return mAdObject.getImgUrl();
        }
        return null;
    }

    @Override
    public List<String> getImgList() {
        // Never filled, even when mAdObject is set; callers must rely on getImgUrl for the single
        // image.
        return null;
    }

    @Override
    public String getIconUrl() {
        if (mAdObject != null) {
            return mAdObject.getIconUrl();
        }
        return null;
    }

    @Override
    public UnifiedAdPatternType getAdPatternType() {
        if (mAdObject != null) {
            // Fixed pattern, not read from the result, so every loaded custom ad renders as one
            // image plus title and description.
            return UnifiedAdPatternType.NATIVE_1IMAGE_2TEXT;
        }
        return null;
    }
}
