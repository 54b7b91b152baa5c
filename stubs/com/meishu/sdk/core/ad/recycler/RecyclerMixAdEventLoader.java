// Stand-in for the Meishu SDK's feed loader, not the vendor's code: the slot's fetch count of feed ads.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInLoader;
import com.meishu.sdk.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdEventLoader extends StandInLoader {
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MsAdSlot slot, RecyclerAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void loaded(String pid) {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getFetchCount()); i++) {
            ads.add(new RecyclerAdData(context, pid));
        }
        listener.onLoadedSuccess(ads);
    }

    @Override
    protected void failed(AdError error) {
        listener.onLoadFail(error);
    }
}
