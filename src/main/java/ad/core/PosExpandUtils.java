/*
 * Sets each given position's expand value from the shared FunctionConfig, looked up by that
 * position's platform; an empty argument list does nothing.
 */
package ad.core;

import cn.zallazo.admin.api.FunctionConfig;
import cn.zallazo.admin.api.bean.PosInfoBean;

public abstract class PosExpandUtils {
    public static void fillExpand(PosInfoBean... posInfoBeans) {
        for (PosInfoBean posInfoBean : posInfoBeans) {
            posInfoBean.setExpand(FunctionConfig.instance().getExpand(posInfoBean.getPosPlatform()));
        }
    }
}
