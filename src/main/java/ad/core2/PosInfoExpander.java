/*
 * Overwrites each given PosInfoBean's expand parameters with the FunctionConfig value for its
 * platform; with no arguments nothing changes.
 */
package ad.core2;

import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class PosInfoExpander {

    public static void applyExpand(PosInfoBean... posInfos) {
        for (PosInfoBean posInfo : posInfos) {
            // 覆盖其中的扩展参数（如果有）
            posInfo.setExpand(FunctionConfig.instance().getExpand(posInfo.getPosPlatform()));
        }
    }
}
