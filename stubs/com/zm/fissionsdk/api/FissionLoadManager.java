// Stand-in for the Fission ad SDK's load manager. A load answers on the main looper: without a successful init it
// fails (10002), a blank slot id fails (20001), otherwise it hands on the slot's count of ads (at least one) and,
// but for native, reports their material cached.
package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

class FissionLoadManager implements IFissionLoadManager {
    private final boolean initialized;

    FissionLoadManager(boolean initialized) {
        this.initialized = initialized;
    }

    @SuppressWarnings("unchecked")
    private <T> void load(FissionSlot slot, BiConsumer<Integer, String> onError, Consumer<List<T>> onLoad,
                          Runnable onCached) {
        FissionSdk.MAIN.post(() -> {
            if (!initialized) {
                onError.accept(10002, "sdk is not initialized");
            } else if (slot.slotId == null || slot.slotId.trim().isEmpty()) {
                onError.accept(20001, "slot id is blank");
            } else {
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.count); i++) {
                    ads.add((T) new FissionAd(slot.slotId));
                }
                onLoad.accept(ads);
                if (onCached != null) {
                    onCached.run();
                }
            }
        });
    }

    @Override
    public void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener) {
        this.<IFissionSplash>load(slot, listener::onError, listener::onLoad, listener::onMaterialCached);
    }

    @Override
    public void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener) {
        this.<IFissionInterstitial>load(slot, listener::onError, listener::onLoad, listener::onMaterialCached);
    }

    @Override
    public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener) {
        this.<IFissionRewardVideo>load(slot, listener::onError, listener::onLoad, listener::onMaterialCached);
    }

    @Override
    public void loadNative(FissionSlot slot, NativeLoadListener listener) {
        this.<IFissionNative>load(slot, listener::onError, listener::onLoad, null);
    }
}
