// Stand-in for the Fission ad SDK's load manager and its load listeners.
package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

public interface IFissionLoadManager {
    interface AsyncSplashLoadListener {
        void onError(int code, String message);

        void onLoad(List<IFissionSplash> ads);

        void onMaterialCacheFailed(int code, String message);

        void onMaterialCached();
    }

    interface InterstitialLoadListener {
        void onError(int code, String message);

        void onLoad(List<IFissionInterstitial> ads);

        void onMaterialCacheFailed(int code, String message);

        void onMaterialCached();
    }

    interface RewardVideoLoadListener {
        void onError(int code, String message);

        void onLoad(List<IFissionRewardVideo> ads);

        void onMaterialCacheFailed(int code, String message);

        void onMaterialCached();
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> ads);

        void onError(int code, String message);
    }

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);
}
