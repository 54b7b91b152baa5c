// Stand-in for the WM SDK's self-rendered native ad: loads (see WMAd), then presents its material: an ad titled
// with the slot id, its picture of the slot's size (there is no image to fetch); a video ad for a slot id that
// holds "video", an HTML one for one that holds "html", else an image ad.
package com.talnobex.appsdkdex.ads;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;

public class WMAdNativePot extends WMAd {
    public WMAdNativePot(WMAdSlot slot) {
        super(slot);
    }

    public void load(XAdNativePotListener listener) {
        String error = request();
        post(() -> {
            if (error != null) {
                listener.onNoAd(error);
                return;
            }
            listener.onAdRequest();
            AdBaseInfo info = new AdBaseInfo();
            info.title = slot.slotId;
            info.pictureWidth = slot.width;
            info.pictureHeight = slot.height;
            info.materialType = slot.slotId.contains("video") ? AdBaseInfo.MaterialType.VIDEO
                    : slot.slotId.contains("html") ? AdBaseInfo.MaterialType.HTML : AdBaseInfo.MaterialType.NORMAL;
            listener.onNativePresent(new NativeWMResponse(WMAdSdk.getContext(), info, listener));
        });
    }
}
