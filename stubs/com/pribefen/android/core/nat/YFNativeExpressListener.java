// Stand-in for the YF ad SDK's listener of express and mixed banner ads.
package com.pribefen.android.core.nat;

import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;

import java.util.List;

public interface YFNativeExpressListener {
    void onAdFailed(YFAdError adError);

    void onAdSuccess();

    void onAdRenderSuccess(List<ExpView> views);

    void onAdRenderFailed(ExpView view);

    void onAdRenderFailed();

    void onAdClicked(ExpView view);

    void onAdClosed(ExpView view);

    void onAdExposure(ExpView view);
}
