package com.seldenix.ssp.adapter.gromore.common;

/**
 * Keys read from the init map by YTCustomerInitAdapter. Boolean keys are cast to Boolean, String
 * keys are converted with toString.
 */
public class YTParams {

    /**
     * 是否使用小程序
     * EN: Whether to use applet
     *
     * type boolean
     */
    public static final String USE_WX_MINI_PROGRAM = "WeChatMiniProgram";
    /**
     * 是否debug模式
     * EN: Indicates whether debug mode is enabled
     *
     * type boolean
     */
    public static final String IS_DEBUG = "IS_DEBUG";
    /**
     * oaid证书路径
     * EN: oaid certificate path
     *
     * type String
     */
    public static final String CERT_PEM_PATH = "CERT_PEM_PATH";
    /**
     * 自定义oaid
     * EN: custom oaid
     *
     * type String
     */
    public static final String CUSTOM_OAID = "CUSTOM_OAID";

}
