/*
 * Builds the ad presenter for a position id. It returns a JzAdLoader carrying the position entries
 * that FunctionConfig holds for that id, or null when either argument is null or when the platform
 * list or the position list is null or empty.
 */
package ad.core;

import cn.zallazo.admin.ad.AdRequestListener;
import cn.zallazo.admin.api.FunctionConfig;
import cn.zallazo.admin.api.bean.PlatformInfoBean;
import cn.zallazo.admin.api.bean.PosInfoBean;

import java.util.List;

public abstract class AdLoaderFactory {

    public static BaseAdPresenter createLoader(String posiId, AdRequestListener adListener) {
        BaseAdPresenter baseAdLoader = null;
        if (posiId == null || adListener == null) {
            return null;
        }

        List<PlatformInfoBean> platformLst = FunctionConfig.instance().getPlatformInfo();
        List<PosInfoBean> posInfoBeans = FunctionConfig.instance().getPosInfo(posiId);
        if (posInfoBeans != null && posInfoBeans.size() > 0) {
            if (platformLst != null && platformLst.size() > 0) {
                PlatformInfoBean platformInfoBean = platformLst.get(0);

                baseAdLoader = new JzAdLoader(posiId, adListener);
                // The whole list for the id is handed over; no single entry is chosen here.
                baseAdLoader.setSubPosList(posInfoBeans);
            }
        }

        return baseAdLoader;
    }
}
