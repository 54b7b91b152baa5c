/*
 * Holds shared static values: endpoint URLs stored Base64-encoded and decoded by callers, string
 * error codes for HXErrorInfo, HTTP status numbers, resource names, the log tag, adapter states,
 * config storage keys and the numeric network codes used as log prefixes. Every field except
 * adCode106 is non-final, so any of them can be reassigned at runtime.
 */
package com.torrotra.sdk;

public class SdkConstants {
    public static int eventCode121 = 121;
    public static String apiUrl = "aHR0cDovL3N0cmF0ZWd5LmRhc2hpc3guY29tL2Rhc2gvYXBpL2NvbmZpZw==";

    /**
     * HttpRequestHelper.reportEvent decodes this with Base64Util before connecting.
     */
    public static String eventReportUrl = "aHR0cDovL2V2ZW50LmRhc2hpc3guY29tL2Rhc2gvYXBpL2V2ZW50L2xvZw==";

    public static int code1 = 1;
    public static int code2 = 2;
    public static int code3 = 3;

    /**
     * Error codes are strings because HXErrorInfo takes a string code; every failure from
     * postWithCallback uses responseErrorCode.
     */
    public static String responseErrorCode = "1001";
    public static String contextNullErrorCode = "2000";
    public static String loadErrorCode = "2001";
    public static String showErrorCode = "2002";
    public static String activityErrorCode = "2003";
    public static String containerErrorCode = "3001";
    public static String adNullErrorCode = "3002";
    public static String adInvalidErrorCode = "3003";
    public static String renderErrorCode = "3004";
    public static String sdkNotImportErrorCode = "4001";
    public static String initErrorCode = "5001";
    public static String initFailErrorCode = "6001";

    public static int statusOk = 200;
    public static int statusRedirect = 300;
    public static int statusBadRequest = 400;
    public static int statusServerError = 500;

    public static String logoResName = "hx_icon_logo";
    public static String logoResNameRound = "hx_icon_logo_r";

    public static String logTag = "HXSDK";
    public static String sdkVersion = "3.1.32";

    /**
     * While status equals stateIdle, the adapters return defaultEcpm and skip bid notifications.
     */
    public static int stateIdle = 0;
    public static int stateReady = 1;

    public static String configFileName = "hx_config_file";
    public static String configResultKey = "config_result";
    public static String configUpdateTimeKey = "config_update_time";

    public static String oaidKey = "device_oaid";

    /**
     * The adapters prefix their log lines with these: 107 for CJSplash, 108 for SAAlliance and 118
     * for Vlion. Only adCode106 is final, which makes it a compile-time constant that can serve as
     * a switch case label.
     */
    public static int adCode101 = 101;
    public static int adCode102 = 102;
    public static int adCode103 = 103;
    public static int adCode104 = 104;
    public static int adCode105 = 105;
    public static final int adCode106 = 106;
    public static int adCode107 = 107;
    public static int adCode108 = 108;
    public static int adCode111 = 111;
    public static int adCode112 = 112;
    public static int adCode113 = 113;
    public static int adCode114 = 114;
    public static int adCode115 = 115;
    public static int adCode116 = 116;
    public static int adCode117 = 117;
    public static int adCode118 = 118;
    public static int adCode119 = 119;
    public static int adCode120 = 120;


}
