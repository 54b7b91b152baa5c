/*
 * Holds the state and event handling that the ad-network adapters share. The constructor copies
 * each setting it needs out of an AdParams2 once, and subclasses implement loading, bidding,
 * pricing and readiness. Subclasses report events through the notify methods, which forward them
 * to the single AdEventListener and do nothing once release has cleared it. Splash and
 * reward-video events reach the listener only when it implements the matching listener interface.
 * adjustPrice turns a raw eCPM into the bid value by using bidType as a percentage discount.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;
import java.util.Map;

public abstract class BaseAdAdapter {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * Kept so that getConfig can hand the original parameters back; the fields below are snapshots
     * taken in the constructor.
     */
    protected AdParams2 config;

    /**
     * 平台appId
     */
    protected String adId;

    protected String token;

    /**
     * 平台slotId
     */
    protected String spaceId;

    /**
     * 加载超时时间
     */
    protected int loadTimeout;

    /**
     * 状态码
     */
    protected int status;

    /**
     * 比价参数，单位百分比
     */
    protected int bidType;

    /**
     * 默认ecpm
     */
    protected int defaultEcpm;

    /**
     * 请求广告宽
     */
    protected int width;

    /**
     * 请求广告高
     */
    protected int height;

    /**
     * 请求广告条数
     */
    protected int adCount;

    /**
     * 额外参数
     */
    protected Map<String, Object> extras;

    /**
     * 最大上限个数参数，至少为1
     */
    protected int maxCount;

    /**
     * 缓存时长
     */
    protected int cacheTime;
    /**
     * 多种广告类型共用
     */
    protected AdEventListener listener;

    /**
     * Reads config without a null check, so config must be non-null. Each field is copied once
     * from the AdParams2 getter beside it, so later changes to config do not reach these fields.
     */
    public BaseAdAdapter(Context context, AdParams2 config, AdEventListener listener) {
        this.context = context;
        this.config = config;
        this.adId = config.getAdId();
        this.token = config.getPlacementId();
        this.spaceId = config.getAppKey();
        this.loadTimeout = config.getShowCount();
        this.status = config.getRenderType();
        this.bidType = config.getRetryCount();
        this.defaultEcpm = config.getPriceFloor();
        this.width = config.getClickCount();
        this.height = config.getMaterialType();
        this.adCount = config.getAdType();
        this.extras = config.getExtras();
        this.maxCount = config.getPriority();
        // A priority of 0 or below is clamped to 1; for example, 0 and -3 both become 1.
        if (maxCount <= 0) {
            maxCount = 1;
        }
        this.cacheTime = config.getSortOrder();
        this.listener = listener;
    }

    /**
     * 开始加载广告
     */
    public abstract void load2();

    /**
     * 展示广告
     */
    public void showAd(ViewGroup container) {
    }

    /**
     * 发送竞胜通知
     */
    public abstract void sendBidWin(Map<String, Object> map);

    /**
     * 发送竞败通知
     */
    public abstract void sendBidLoss(Map<String, Object> map);

    /**
     * 获取ecpm
     */
    public abstract int getEcpm();

    /**
     * 获取对象
     */
    public List<HXNativeAdData> getNativeAdList() {
        return null;
    }

    /**
     * 获取对象
     */
    public List<HXUnifiedNativeAdData> getUnifiedAdList() {
        return null;
    }

    /**
     * 是否可用
     */
    public abstract boolean isReady();

    /**
     * 加载失败回调记录
     */
    public void notifyLoadFailed(HXErrorInfo error) {
        // Like every notify method, this does nothing once the listener is null, for instance
        // after release.
        if (listener == null) {
            return;
        }
        listener.onAdLoadFailed(this, error);
    }

    public int getAdCount() {
        return adCount;
    }

    public int getBidType() {
        return bidType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public AdParams2 getConfig() {
        return config;
    }

    public void notifyAdClicked() {
        if (listener == null) {
            return;
        }
        listener.onAdClicked(this);
    }

    public void notifyAdClosed() {
        if (listener == null) {
            return;
        }
        listener.onAdClosed(this);
    }

    public void notifyAdExposed() {
        if (listener == null) {
            return;
        }
        listener.onAdExposed(this);
    }

    public void notifyAdLoadSucceed() {
        if (listener == null) {
            return;
        }
        listener.onAdLoadSucceed(this);
    }

    public void notifySplashSkipped() {
        if (listener == null) {
            return;
        }
        // Splash-only event: it is dropped silently when the listener is for another ad type.
        if (listener instanceof HXSplashAdapterListener) {
            ((HXSplashAdapterListener) listener).onAdSkipped();
        }
    }

    public void notifyVideoComplete() {
        if (listener == null) {
            return;
        }
        // Video events are delivered only to a HXRewardVideoAdapterListener; any other listener
        // type never sees them.
        if (listener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) listener).onVideoComplete();
        }
    }

    public void notifyVideoError() {
        if (listener == null) {
            return;
        }
        if (listener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) listener).onVideoError();
        }
    }

    /**
     * 价格调整
     */
    public int adjustPrice(int ecpm) {
        try {
            // Discounts ecpm by bidType percent and truncates the result: bidType 10 turns ecpm
            // 200 into 180 and ecpm 5 into 4. A result of zero or below, as with bidType 100 or
            // more or with ecpm 0, falls back to the unadjusted ecpm.
            int newPrice = (int) ((100 - bidType) * ecpm * 1.0 / 100);
            return newPrice > 0 ? newPrice : ecpm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    public String getAdId() {
        return adId;
    }

    public void attachContext(Context context) {
    }

    public void notifyExposeFailed(HXErrorInfo error) {
        if (listener == null) {
            return;
        }
        listener.onAdExposeFailed(this, error);
    }

    /**
     * The verify flag, the amount and the extras are forwarded unchanged, and only to a
     * reward-video listener.
     */
    public void notifyReward(boolean verify, int amount, Map<String, Object> extra) {
        if (listener == null) {
            return;
        }
        if (listener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener) listener).onReward(verify, amount, extra);
        }
    }

    public void release() {
        // After this, every notify call returns without effect. The subclasses here call this
        // last, after dropping their own ad objects.
        context = null;
        listener = null;
    }
}
