// Stand-in for the FL ad SDK's splash load listener: it gets the loaded splash ad, which shows itself in a container.
package com.fl.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {
    void onADLoaded(SpreadAd spreadAd);

    interface SpreadAd {
        void show(ViewGroup viewGroup);
    }
}
