/*
 * Splash strategy with two modes chosen by fallback. When it is false, it creates a
 * SingleSourceLoader and builds the zhike adapter by reflection. When it is true, both factory
 * methods defer to the base AdStrategy. The flag is read on each call, so it affects only loaders
 * and adapters created after it is set.
 */
package ad.core2;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.AdPlatforms;
import com.bravalia.ad.ad.impl.BHSplashAd;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ClassUtil;

/**
 * 自己开屏
 */
public class ZhikeSplashAdStrategy extends com.bravalia.ad.ad.AdStrategy{


    //为true取服务配置
    public boolean fallback = false;


    public ZhikeSplashAdStrategy(BHSplashAd splashAd) {
        super(splashAd);
    }

    @Override
    public AdapterAdLoaderImp createAdapterLoader(String posId, PosInfoBean posInfo) {
        try {
            // 服务配置回退
            if (fallback) {
                return super.createAdapterLoader(posId, posInfo);
            }
            // 代码决策
            String className = AdLoaderClassMap.splashLoaderClasses.get(AdPlatforms.zhike.name());
            if (className != null && !className.isEmpty()) {
                Object object = ClassUtil.createInstanceByClass(className);
                if (object != null) {
                    AdapterAdLoaderImp adLoaderImp = (AdapterAdLoaderImp) object;
                    adLoaderImp.setAd(ad);
                    return adLoaderImp;
                }
            }
            return null;
        } catch (Throwable e){
            return null;
        }
    }

    @Override
    public AdLoaderBase createAdLoader(String pos_id) {
        if (!fallback) {
            return new SingleSourceLoader(pos_id, ZhikeSplashAdStrategy.this);
        }
        return super.createAdLoader(pos_id);
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }
}
