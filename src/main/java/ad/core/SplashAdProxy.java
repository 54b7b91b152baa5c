package ad.core;

import cn.zallazo.admin.ad.adapter.AdapterAdLoaderImp;
import cn.zallazo.admin.ad.bean.AdPlatforms;
import cn.zallazo.admin.ad.impl.JZSplashAd;
import cn.zallazo.admin.api.bean.PosInfoBean;
import cn.zallazo.admin.util.ClassUtil;

/**
 * Splash loader that, outside fallback mode, builds its adapter from the class registered for the
 * zhike platform.
 */
public class SplashAdProxy extends cn.zallazo.admin.ad.SplashAdLoadManager {


    public boolean fallbackMode = false;

    public SplashAdProxy(JZSplashAd ad) {
        super(ad);
    }

    @Override
    public AdapterAdLoaderImp createAdapterLoader(final String posId, PosInfoBean posInfoBean) {
        try {
            // Fallback mode hands both adapter creation and the presenter back to the parent
            // class.
            if (fallbackMode) {
                return super.createAdapterLoader(posId, posInfoBean);
            } else {
                final String className = AdClassRegistry.splashLoaderClassNames.get(AdPlatforms.zhike.name());
                // No registered class means no adapter; callers treat null as failure.
                if (className == null || className.isEmpty()) {
                    return null;
                }
                Object object = ClassUtil.createInstanceByClass(className);
                // The adapter is bound to this ad before it is returned; a failed creation or cast
                // ends in null.
                if (object != null) {
                    AdapterAdLoaderImp imp = ((AdapterAdLoaderImp) object);
                    imp.setAd(ad);
                    return imp;
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public BaseAdPresenter createPresenter(String posId) {
        if (fallbackMode) {
            return super.createPresenter(posId);
        } else {
            return new ThirdAdFallbackRequest(posId, this);
        }
    }

    public void setFallbackMode(boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

}
