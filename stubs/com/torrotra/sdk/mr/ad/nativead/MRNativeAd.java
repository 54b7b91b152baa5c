// Stand-in for the MR SDK's native loader, not the vendor's code: one native ad for the space id.
package com.torrotra.sdk.mr.ad.nativead;

import android.content.Context;

import com.torrotra.sdk.mr.ad.StandInAd;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class MRNativeAd extends StandInAd {
    private final MRNativeListener listener;

    public MRNativeAd(Context context, MRRequestConfig config, MRNativeListener listener) {
        super(context, config);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        List<MRNativeData> dataList = new ArrayList<>();
        dataList.add(new MRNativeData(context, config));
        listener.onAdLoadSucceed(dataList);
    }

    @Override
    protected void failed(MRErrorInfo errorInfo) {
        listener.onAdLoadFailed(errorInfo);
    }
}
