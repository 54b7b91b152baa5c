/*
 * Callback contract through which an ad adapter reports load success or failure, exposure success
 * or failure, clicks and closes, each call naming the reporting adapter.
 */
package com.torrotra.sdk;

import com.torrotra.sdk.model.HXErrorInfo;

/**
 * 广告回调事件listener
 */
public interface AdEventListener {

    void onAdLoadSucceed(BaseAdAdapter adapter);

    void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    void onAdExposed(BaseAdAdapter adapter);

    void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    void onAdClicked(BaseAdAdapter adapter);

    void onAdClosed(BaseAdAdapter adapter);
}
