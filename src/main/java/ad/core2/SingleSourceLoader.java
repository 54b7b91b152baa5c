/*
 * Loads a splash ad from one fixed source. loadAd builds a PosInfoBean for the zhike platform, has
 * the strategy create its adapter loader, and starts the load with an AdLoadCallback whose
 * follow-up is tryShow. tryShow shows the ad once it is loaded and sets isLoad, which showAd and
 * shakeClick need before they use currentHolder. A missing loader or a failed load ends in
 * onFailed.
 */
package ad.core2;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.ad.bean.AdPlatforms;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ALog;

/**
 * 单一广告源加载器
 */
public class SingleSourceLoader extends AdLoaderBase {

    // 广告是否读取到
    public boolean isLoad = false;
    // 广告加载回调
    public AdLoadCallback currentHolder;

    public SingleSourceLoader(String pos_id, ZhikeSplashAdStrategy adStrategy) {
        super(pos_id, adStrategy);
    }

    @Override
    public void loadAd() {
        try {
            PosInfoBean posInfoBean = buildPosInfo();
            // The cast holds because the constructor accepts only a ZhikeSplashAdStrategy.
            AdapterAdLoader adapterAdLoader = ((ZhikeSplashAdStrategy) strategy).createAdapterLoader(posId, posInfoBean);
            //不为空回传并执行
            if (adapterAdLoader != null) {
                ALog.i(TAG, " createAdapterLoader succeed " + adapterAdLoader.getClass().getSimpleName());
                currentHolder = new AdLoadCallback(adapterAdLoader, this::tryShow);
                // 实际调用第三方广告的loadAdObject方法传入回调currentHolder
                adapterAdLoader.loadAdObject(posInfoBean, currentHolder);
                loadCallbacks.put(posInfoBean, this.currentHolder);
            } else {
                onFailed("adapterAdLoader is null");
            }
        }catch (Throwable t){
            onFailed("adapterAdLoader is null");
        }


    }

    // 广告加载完毕尝试show
    private void tryShow() {
        if (!isFinished() && (currentHolder != null && currentHolder.isLoaded())) {
            isLoad = true;
            currentHolder.getLoader().showAdObject();
        } else {
            // This branch also runs when the loader is already finished, so a late result still
            // calls onFailed.
            onFailed("all third ad no data");
        }
    }

    @Override
    public void showAd() {
        try {
            if (!isFinished() && !isShowBlocked()) {
                showLoadedAd();
            }
        } catch (Throwable e) {
            onFailed("showad is error" + e.getMessage());
        }
    }

    @Override
    public void shakeClick() {
        try {
            // isLoad only becomes true in tryShow after currentHolder was found loaded, so
            // currentHolder is non-null here.
            if (isLoad) {
                currentHolder.getLoader().shakeClick();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 展示加载的广告
     */
    public final void showLoadedAd() {
        try {
            if (isLoad) {
                currentHolder.getLoader().showAdObject();
            } else {
                onFailed("all third ad no data");
            }
        } catch (Throwable ee) {
            onFailed("showad is error" + ee.getMessage());
        }
    }

    public final PosInfoBean buildPosInfo() {
        // posId serves as both the own and the third-party position ID, and the SDK app ID fills
        // both app ID fields.
        String appid = BHAdSdk.getInstance().getAppId();
        PosInfoBean posInfoBean = new PosInfoBean();
        posInfoBean.setPosId(posId);
        posInfoBean.setPosPlatform(AdPlatforms.zhike.name());
        posInfoBean.setAppid(appid);
        posInfoBean.setThirdPosId(posId);
        posInfoBean.setThirdAppId(appid);
        return posInfoBean;
    }

}
