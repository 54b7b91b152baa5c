package com.wm.csj.constants;

/**
 * Desc: 适配器常量; the app's token and key are kept from the first init, for loaders that init the SDK again
 */
public class WMGMAdapterConstant {
    public static final String NETWORK_SDK_VERSION = "3.6.0";
    /**
     * 加载、展示失败的错误码
     */
    public static final int LOAD_ERROR = 10001;

    public static volatile String appToken;
    public static volatile String appKey;
}
