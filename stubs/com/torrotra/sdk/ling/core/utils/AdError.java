// Stand-in for the Ling SDK's error, not the vendor's code: the Meishu stand-in's, under the Ling name.
package com.torrotra.sdk.ling.core.utils;

public class AdError extends com.meishu.sdk.core.utils.AdError {
    public AdError(int code, String message) {
        super(code, message);
    }
}
