// Stand-in for the BH SDK's banner and icon listener, not the vendor's code.
package com.bravalia.ad.ad.listener;

import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.exception.BHAdError;

public interface BHBannerAdListener {
    void onAdReceive(BHAdInfo info);

    void onAdExpose(BHAdInfo info);

    void onAdClick(BHAdInfo info);

    void onAdClose(BHAdInfo info);

    void onAdFailed(BHAdError error);
}
