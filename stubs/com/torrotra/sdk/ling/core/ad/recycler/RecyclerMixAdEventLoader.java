// Stand-in for the Ling SDK's feed loader, not the vendor's code: the slot's fetch count of feed ads.
package com.torrotra.sdk.ling.core.ad.recycler;

import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.StandInLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdEventLoader extends StandInLoader {
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, LhAdSlot slot, RecyclerAdLoadListener listener) {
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
