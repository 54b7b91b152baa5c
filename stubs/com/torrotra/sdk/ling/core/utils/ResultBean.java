// Stand-in for the Ling SDK's ad result, not the vendor's code: the Meishu stand-in's (the ad's price as a string),
// under the Ling name.
package com.torrotra.sdk.ling.core.utils;

public class ResultBean extends com.meishu.sdk.core.utils.ResultBean {
    public ResultBean(String ecpm) {
        super(ecpm);
    }

    /** The Meishu stand-in's result under the Ling name; null stays null. */
    public static ResultBean of(com.meishu.sdk.core.utils.ResultBean result) {
        return result == null ? null : new ResultBean(result.getEcpm());
    }
}
