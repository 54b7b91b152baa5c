/*
 * Coordinates one ad load for a space across every source in its configuration. loadAd reads the
 * space config, arms a bidding timeout and an overall timeout on a main-looper Handler, and starts
 * one adapter per source through the subclass's createAdapter. Adapters report back through the
 * AdEventListener methods: each success may replace currentAdapter with a higher-eCPM result, and
 * each success or failure rechecks whether all channels have settled before finishLoad reports one
 * outcome to the HXBaseListener. loadFinished gates all later outcomes, and cancelTimeouts drops
 * pending messages once a result is delivered. Show, price and bid calls are then forwarded to
 * currentAdapter until destroy releases it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明：广告加载类
 */
public abstract class AdLoader implements AdEventListener {

    protected Context context;


    /**
     * Copied from the space config's getStatus in loadAd; when it equals 1, reportEvent sends
     * nothing.
     */
    private int sourceType;


    /**
     * Set by either timeout message; once true, isBiddingFinished returns true no matter what
     * state the channels are in.
     */
    private boolean biddingTimeout = false;
    /**
     * 竞价广告最长时间
     */
    private int loadDelay;

    protected String spaceId;
    protected int timeout;
    private int width;
    private int height;
    /**
     * One AdParams2 per started source, added in addChannel; its layoutType holds that channel's
     * load state: code1 when started, code2 after success, code3 after failure. destroy sets this
     * list to null.
     */
    private List<AdParams2> channels = new ArrayList<>();

    private Map<String, Object> extraParams;

    protected HXBaseListener listener;

    /**
     * Set by finishLoad or notifyLoadFailed; after that, selectBestAdapter stops replacing the
     * winner and onAdLoadSucceed no longer selects.
     */
    private boolean loadFinished = false;
    private String requestId;
    private String traceId;
    /**
     * Taken from the config's getLevel, falling back to 10 when it is zero or negative, and handed
     * to every channel through setRetryCount.
     */
    private int maxAdCount;
    private int count;
    protected Handler handler;
    private BaseAdAdapter currentAdapter;
    /**
     * What codes for the three delayed Handler messages; cancelTimeouts and destroy remove them by
     * these values.
     */
    private static final int biddingTimeoutMsg = 10001;
    private static final int loadTimeoutMsg = 10002;
    private static final int retryMsg = 10003;
    /**
     * Allows exactly one config retry: the first missing config schedules it, and a second miss
     * while this is true fails the load.
     */
    private boolean retryScheduled = false;

    /**
     * Every adapter that reported success, including ones that arrive after the load has finished;
     * only currentAdapter is released by destroy.
     */
    private List<BaseAdAdapter> successAdapters = new ArrayList<>();

    public AdLoader(Context context, HXRequestConfig requestConfig, HXBaseListener interactionListener) {
        this.context = context;
        this.spaceId = requestConfig.getSpaceId();
        this.timeout = requestConfig.getTimeout();
        this.width = requestConfig.getWidth();
        this.height = requestConfig.getHeight();
        this.extraParams = requestConfig.getExtraParam();
        this.count = requestConfig.getCount();
        this.listener = interactionListener;
        // Fresh per loader, so every event reported by this load carries the same request id.
        requestId = CommonUtils.generateUniqueId();
        traceId = AdSdkManager.getInstance().getAppId();

        // Bound to the main looper, so timeouts and the retry run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The bidding deadline finishes the load only if some adapter has already
                    // succeeded; otherwise the load keeps waiting for channel callbacks or the
                    // overall timeout.
                    case biddingTimeoutMsg:
                        biddingTimeout = true;
                        if (isLoadFinished()) {
                            return;
                        }
                        if (currentAdapter != null) {
                            LogUtil.error(SdkConstants.logTag, "loadAd bidding timeout");
                            finishLoad();
                        }
                        break;
                    // The overall deadline finishes unconditionally; with no currentAdapter,
                    // finishLoad turns this into a failure.
                    case loadTimeoutMsg:
                        biddingTimeout = true;
                        if (isLoadFinished()) {
                            return;
                        }
                        LogUtil.error(SdkConstants.logTag, "loadAd timeout");
                        finishLoad();
                        break;
                    // Re-runs loadAd after the config re-request; retryScheduled is already true,
                    // so a config that is still missing now fails instead of retrying again.
                    case retryMsg:
                        if (isLoadFinished()) {
                            return;
                        }
                        loadAd();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * A null or empty channel list counts as finished. Otherwise it waits while bidding is
     * pending, or while any channel still in state code1 or lower with renderType stateIdle has a
     * price floor above the current winner's eCPM.
     */
    private boolean isChannelsFinished() {
        if (channels != null && !channels.isEmpty()) {
            if (!isBiddingFinished()) {
                return false;
            }
            try {
                for (AdParams2 channel : channels) {
                    //广告还在加载还未展示
                    if (channel.getLayoutType() <= SdkConstants.code1 && SdkConstants.stateIdle == channel.getRenderType()) {
                        // Example: a winner at eCPM 50 and a pending channel with floor 80 keep
                        // the load waiting; with floor 30 that channel is no longer awaited. With
                        // no winner yet, every pending channel is awaited.
                        if (currentAdapter == null || currentAdapter.getEcpm() < channel.getPriceFloor()) {
                            LogUtil.error(SdkConstants.logTag, " load is not finish  channel:" + channel.getAdType() + "; space:" + channel.getAppKey() + ";status:" + channel.getLayoutType());
                            return false;
                        }

                    }
                }
            } catch (Exception e) {
                // An exception while scanning is swallowed, and the method then reports the
                // channels as finished.
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Reports the event before notifying the listener, then clears the timeouts; with no listener,
     * nothing is reported or cancelled.
     */
    private void onLoadSucceed() {
        if (listener == null) {
            return;
        }

        reportEvent(SdkConstants.statusRedirect);
        listener.onAdLoadSucceed();
        cancelTimeouts();
    }

    /**
     * The first success always becomes the winner; a later one replaces it only with a strictly
     * higher eCPM while the load is open. For example, 40 then 60 gives 60, and 60 then 60 keeps
     * the first.
     */
    private void selectBestAdapter(BaseAdAdapter adapter) {
        if (currentAdapter == null) {
            currentAdapter = adapter;
        } else {
            int thisEcpm = adapter.getEcpm();
            int currentEcpm = currentAdapter.getEcpm();
            //已经加载返回
            if (!loadFinished) {
                if (currentEcpm < thisEcpm) {
                    currentAdapter = adapter;
                }
            }
        }
        // The load is completed only once every channel has settled or the remaining ones cannot
        // beat the winner.
        if (!isChannelsFinished()) {
            return;
        }
        finishLoad();
    }

    /**
     * Runs at most once, guarded by loadFinished, whether it is reached from a timeout, a success
     * or a failure. Without a winner it reports adInvalidErrorCode as the failure.
     */
    public void finishLoad() {
        if (loadFinished) {
            return;
        }
        loadFinished = true;
        if (currentAdapter == null) {
            //无广告
            notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, SdkConstants.adInvalidErrorCode));
            return;
        }
        onLoadSucceed();

    }

    /**
     * The retry message is removed only if a retry was ever scheduled.
     */
    private void cancelTimeouts() {
        if (handler == null) {
            return;
        }
        try {
            handler.removeMessages(biddingTimeoutMsg);
            handler.removeMessages(loadTimeoutMsg);
            if (retryScheduled) {
                handler.removeMessages(retryMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Matches a failing adapter against the winner by comparing getAdCount, getAdId and getSpaceId
     * with ==; any exception counts as no match.
     */
    private boolean isSameAdapter(BaseAdAdapter adapter) {
        try {
            if (adapter != null && currentAdapter != null
                    && adapter.getAdCount() == currentAdapter.getAdCount()
                    && adapter.getAdId() == currentAdapter.getAdId()
                    && adapter.getSpaceId() == currentAdapter.getSpaceId()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Bidding counts as pending while any channel in state code1 or lower has renderType
     * stateReady; the bidding or load timeout ends the wait regardless.
     */
    private boolean isBiddingFinished() {
        if (biddingTimeout) {
            return true;
        }
        if (channels != null && !channels.isEmpty()) {
            for (AdParams2 channel : channels) {
                //竞价广告成功但是还没有返回
                if (channel.getLayoutType() <= SdkConstants.code1) {
                    if (SdkConstants.stateReady == channel.getRenderType()) {
                        LogUtil.error(SdkConstants.logTag, "bidding not finish channel:" + channel.getAdType() + "; space:" + channel.getAppKey() + ";status:" + channel.getLayoutType());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isLoadFinished() {
        return loadFinished;
    }

    private void scheduleBiddingTimeout() {
        if (handler == null) {
            return;
        }
        // No bidding message is posted when loadDelay is at least timeout. Example: loadDelay 3000
        // and timeout 5000 post it at 3000 ms; loadDelay 6000 leaves only the overall timeout.
        if (this.loadDelay >= this.timeout) {
            return;
        }
        handler.sendEmptyMessageDelayed(biddingTimeoutMsg, loadDelay);
    }

    private void scheduleLoadTimeout() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(loadTimeoutMsg, timeout);
    }

    /**
     * Posts a retry 2000 ms later and asks AdConfigManager to request the config again, so the
     * retried loadAd can find the space.
     */
    private void scheduleRetry() {
        retryScheduled = true;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(retryMsg, 2 * 1000);
        }
        AdConfigManager.getInstance().requestConfig(1);
    }

    /**
     * 通知广告点击
     */
    private void notifyClicked() {
        if (listener == null) {
            return;
        }
        reportEvent(SdkConstants.statusServerError);
        listener.onAdClicked();
    }

    /**
     * 通知关闭
     */
    private void notifyClosed() {
        if (listener == null) {
            return;
        }
        listener.onAdClosed();
    }

    /**
     * 通知加载失败
     */
    public void notifyLoadFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        // Marks the load finished before notifying, so later adapter callbacks and timeouts are
        // ignored; with no listener, the flag stays unset.
        loadFinished = true;
        listener.onAdLoadFailed(errorInfo);
        cancelTimeouts();
    }

    public void notifyAdExposed() {
        if (listener == null) {
            return;
        }
        reportEvent(SdkConstants.statusBadRequest);
        listener.onAdExposed();
    }

    /**
     * 通知展示失败
     */
    private void notifyExposeFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdExposeFailed(errorInfo);
    }

    /**
     * Releases only currentAdapter, then drops channels, context, listener and the Handler after
     * removing all three pending messages; exceptions are swallowed.
     */
    public void destroy() {
        try {
            if (currentAdapter != null) {
                currentAdapter.release();
            }
            if (channels != null) {
                channels.clear();
            }
            this.channels = null;
            this.context = null;
            this.listener = null;
            this.currentAdapter = null;

            if (handler != null) {
                handler.removeMessages(biddingTimeoutMsg);
                handler.removeMessages(loadTimeoutMsg);
                handler.removeMessages(retryMsg);
            }
            this.handler = null;
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 0 when no adapter has won.
     */
    public int getPrice() {
        if (currentAdapter == null) {
            return 0;
        }
        return currentAdapter.getEcpm();
    }


    public List<HXNativeAdData> getNativeAds() {
        if (currentAdapter == null) {
            return null;
        }
        return currentAdapter.getNativeAdList();
    }

    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (currentAdapter == null) {
            return null;
        }
        return currentAdapter.getUnifiedAdList();
    }

    public boolean isReady() {
        if (currentAdapter == null) {
            return false;
        }
        return currentAdapter.isReady();
    }

    /**
     * Order: report the start, validate context, fetch or retry the space config, read its bidding
     * delay and level, arm both timeouts, then start every non-null source. Any throwable is
     * swallowed, so a failure here may produce no callback.
     */
    public void loadAd() {
        try {
            LogUtil.error(SdkConstants.logTag, "loadAd spaceId:" + spaceId);
            //发起oaid请求
            AdSdkManager.getInstance().fetchOaid();
            // The start event is sent before the context check, so it is reported even for loads
            // that fail immediately.
            reportEvent(SdkConstants.statusOk);
            if (context == null) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            //获取配置
            BidInfo spaceConfig = AdConfigManager.getInstance().getSpaceById(spaceId);
            //没有配置重新请求配置
            if (spaceConfig == null) {
                // Missing config: the first time, a retry is scheduled and the method returns
                // without failing; the second time, loadErrorCode is reported.
                if (!retryScheduled) {
                    scheduleRetry();
                    return;
                }
                notifyLoadFailed(new HXErrorInfo(SdkConstants.loadErrorCode, SdkConstants.loadErrorCode));
                return;
            }
            //广告源为空
            List<AdSourceConfig> sources = spaceConfig.getItems();
            // A space with no sources fails at once with showErrorCode and arms no timeouts.
            if (sources == null || sources.isEmpty()) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.showErrorCode, SdkConstants.showErrorCode));
                return;
            }
            sourceType = spaceConfig.getStatus();
            //竞价的时间
            loadDelay = spaceConfig.getBidPrice();
            //广告层级尝试
            maxAdCount = spaceConfig.getLevel();
            if (maxAdCount <= 0) {
                maxAdCount = 10;
            }
            // Both timeouts are armed before any source starts, so even a source that never calls
            // back cannot hold the load open past timeout.
            scheduleBiddingTimeout();
            scheduleLoadTimeout();
            for (AdSourceConfig adSource : sources) {
                if (adSource == null) {
                    continue;
                }
                addChannel(adSource);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the channel config from the source's fields plus loader-wide values (timeout,
     * maxAdCount, width, height, extras, count) and marks it state code1 before loading.
     */
    private void addChannel(AdSourceConfig adSource) {
        try {
            AdParams2 adParams = new AdParams2();
            adParams.setPlacementId(adSource.getPlacementId());
            adParams.setAdId(adSource.getAdId());
            adParams.setAdType(adSource.getAdType());
            adParams.setAppKey(adSource.getAppKey());
            adParams.setRenderType(adSource.getRenderType());
            adParams.setPriceFloor(adSource.getPriceFloor());
            adParams.setShowCount(timeout);
            adParams.setRetryCount(maxAdCount);
            adParams.setClickCount(width);
            adParams.setMaterialType(height);
            adParams.setLayoutType(SdkConstants.code1);
            adParams.setExtras(extraParams);
            adParams.setPriority(count);
            adParams.setSortOrder(adSource.getSortOrder());
            BaseAdAdapter splashAdAdapter = createAdapter(adParams, this);
            // The channel is listed before load2 runs, so a callback raised inside load2 already
            // finds it when isChannelsFinished scans the list.
            channels.add(adParams);
            splashAdAdapter.load2();
        } catch (Throwable throwable) {
            // A throw for one source is caught here, so the loop in loadAd still starts the
            // remaining sources.
            throwable.printStackTrace();
        }
    }


    public void showAd(ViewGroup container) {
        if (currentAdapter == null) {
            return;
        }
        currentAdapter.showAd(container);
    }

    public void showAdInContext(Context context) {
        if (currentAdapter == null) {
            return;
        }
        currentAdapter.attachContext(context);
    }

    /**
     * Forwards the map to the winner's sendBidLoss.
     */
    public void setParams(Map<String, Object> params) {
        if (currentAdapter == null) {
            return;
        }
        currentAdapter.sendBidLoss(params);
    }

    /**
     * Forwards the map to the winner's sendBidWin.
     */
    public void updateParams(Map<String, Object> params) {
        if (currentAdapter == null) {
            return;
        }
        currentAdapter.sendBidWin(params);
    }


    /**
     * 子类实现
     */
    public abstract BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener eventListener);

    /**
     * Records the adapter and moves its channel to state code2 even after the load is finished,
     * but only selects it while the load is still open.
     */
    @Override
    public void onAdLoadSucceed(BaseAdAdapter adapter) {
        if (adapter == null) {
            return;
        }
        try {
            AdParams2 config = adapter.getConfig();
            if (config == null) {
                return;
            }
            if (successAdapters != null) {
                successAdapters.add(adapter);
            }
            config.setLayoutType(SdkConstants.code2);
            //已结束
            if (loadFinished) {
                return;
            }
            selectBestAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Moves the channel to state code3, then tries to finish the load; a failure with
     * sdkNotImportErrorCode never triggers this completion check.
     */
    @Override
    public void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo error) {
        if (adapter == null) {
            return;
        }
        try {
            AdParams2 config = adapter.getConfig();
            if (config == null) {
                return;
            }
            config.setLayoutType(SdkConstants.code3);

            if (error.getCode() == SdkConstants.sdkNotImportErrorCode) {
                return;
            }
            if (!isChannelsFinished()) {
                return;
            }
            // When all channels are settled and the failing adapter matches the winner, its own
            // error is reported; otherwise finishLoad decides between the winner and
            // adInvalidErrorCode.
            if (isSameAdapter(adapter)) {
                notifyLoadFailed(error);
                return;
            }

            finishLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClicked(BaseAdAdapter adapter) {
        notifyClicked();
    }

    @Override
    public void onAdClosed(BaseAdAdapter adapter) {
        notifyClosed();
    }

    @Override
    public void onAdExposed(BaseAdAdapter adapter) {
        notifyAdExposed();
    }

    @Override
    public void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo error) {
        notifyExposeFailed(error);
    }


    /**
     * Builds an event from the request id, app id and space, plus the winner's identity, bid type
     * and eCPM when there is one, stamps it with the current time and sends it through
     * HttpRequestHelper.
     */
    public void reportEvent(int status) {
        if (sourceType == 1) {
            return;
        }
        AdEventInfo eventInfo = new AdEventInfo();
        eventInfo.setReqId(requestId);
        eventInfo.setAppId(traceId);
        eventInfo.setSpaceId(spaceId);
        if (currentAdapter != null) {
            eventInfo.setChannelId(currentAdapter.getAdCount());
            eventInfo.setChannelAppId(currentAdapter.getAdId());
            eventInfo.setChannelSpaceId(currentAdapter.getSpaceId());
            eventInfo.setProfit(currentAdapter.getBidType());
            eventInfo.setEcpm(currentAdapter.getEcpm());
        }
        eventInfo.setEventCode(status);
        eventInfo.setTs(System.currentTimeMillis());
        HttpRequestHelper helper = new HttpRequestHelper();
        helper.reportEvent(eventInfo);
    }
}
