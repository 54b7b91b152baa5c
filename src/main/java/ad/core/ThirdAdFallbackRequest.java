package ad.core;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.ad.adapter.AdapterAdLoader;
import cn.zallazo.admin.ad.bean.AdPlatforms;
import cn.zallazo.admin.api.bean.PosInfoBean;
import cn.zallazo.admin.util.ALog;

/**
 * 第三方广告回退
 */
public class ThirdAdFallbackRequest extends BaseAdPresenter {

    public AdLoaderHolder loader;

    public boolean loaded = false;

    public ThirdAdFallbackRequest(String pos, SplashAdProxy a) {
        super(pos, a);
    }


    /**
     * 加载第三方
     */
    @Override
    public void load() {
        try {
            final PosInfoBean bean = createPosInfo();
            // The cast relies on the constructor taking only a SplashAdProxy.
            final AdapterAdLoader adapter = ((SplashAdProxy) ad).createAdapterLoader(posId, bean);
            if (adapter != null) {
                ALog.i(tag, " createAdapterLoader succeed " + adapter.getClass().getSimpleName());
                // When the holder calls back, the ad is shown if it loaded, otherwise a no-data
                // error is reported.
                this.loader = new AdLoaderHolder(adapter, () -> tryShowLoadedAd());
                adapter.loadAdObject(bean, loader);
                // The holder is recorded under its position only after loading has started.
                posMap.put(bean, loader);
            } else {
                reportError("adapterAdLoader is null");
            }
        } catch (Throwable throwable) {
            // Any exception here, including from the cast, is reported with the same message as a
            // missing adapter.
            reportError("adapterAdLoader is null");
        }
    }

    private void tryShowLoadedAd() {
        if (!isReleased() && loader != null && loader.isLoaded()) {
            // loaded is set before showing, so showLoadedAd still sees it if showAdObject throws.
            loaded = true;
            loader.getAdLoader().showAdObject();
        } else {
            reportError("all third ad no data");
        }
    }

    @Override
    public void show() {
        try {
            if (!isReleased() && !isReady()) {
                showLoadedAd();
            }
        } catch (Throwable throwable) {
            reportError("showad is error" + throwable.getMessage());
        }
    }

    @Override
    public void destroy() {
        try {
            if (loaded) {
                loader.getAdLoader().shakeClick();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 显示加载成功的广告
     */
    public final void showLoadedAd() {
        try {
            // Without a finished load there is nothing to show, so an error is reported instead.
            if (loaded) {
                loader.getAdLoader().showAdObject();
            } else {
                reportError("all third ad no data");
            }
        } catch (Throwable throwable) {
            reportError("showad is error" + throwable.getMessage());
        }
    }

    /**
     * 生成广告实体类
     */
    public final PosInfoBean createPosInfo() {
        // The SDK and third-party fields reuse the same position ID and app ID, under the zhike
        // platform.
        final String appid = JZAdSdk.getInstance().getAppId();
        PosInfoBean bean = new PosInfoBean();
        bean.setPosId(posId);
        bean.setPosPlatform(AdPlatforms.zhike.name());
        bean.setAppid(appid);
        bean.setThirdPosId(posId);
        bean.setThirdAppId(appid);
        return bean;
    }


}
