package com.qy.sdk.ads;

import com.qy.sdk.ads.compliance.QYComplianceController;

/** Stand-in for the QY SDK's init settings. */
public class QYSdkConfig {
    private String appId;
    private String wxAppId;
    private boolean multiProcess;
    private boolean printLog;
    private QYComplianceController complianceController;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void printLog(boolean printLog) {
        this.printLog = printLog;
    }

    public void complianceController(QYComplianceController controller) {
        this.complianceController = controller;
    }
}
