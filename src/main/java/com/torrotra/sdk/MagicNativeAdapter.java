/*
 * Adapts a MagicFeedAd feed ad to the base adapter's native-ad contract. load2 checks the context
 * and SDK availability, then initialises the SDK through MagicAdManager with adId; on success,
 * startLoad calls loadAd. loadAd creates the feed ad from spaceId, width and height and turns its
 * callbacks into the base class's notify calls. A loaded ad is kept in a one-element feedAds list:
 * getNativeAdList wraps each entry in MagicNativeAdData, and getEcpm reads the bid price from
 * feedAd. Click, close and exposure events also reach the interaction listener when one is set,
 * and release destroys feedAd before the base release.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.mc.mgc.ad.feed.MagicFeedAd;
import com.torrotra.sdk.ling.mc.mgc.ad.feed.MagicFeedAdListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MagicNativeAdapter extends BaseAdAdapter{
    /**
     * feedAd is the object that loads and is destroyed; feedAds stays null until a load succeeds,
     * so getEcpm and getNativeAdList use it as the marker that an ad has loaded.
     */
    private MagicFeedAd feedAd;
    private List<MagicFeedAd> feedAds;
    private HXNativeAdInteractionListener interactionListener;

    public MagicNativeAdapter(Context context, AdParams2 adParams, HXNativeAdapterListener listener) {
        super(context, adParams, listener);
    }

    /**
     * Static entry called from the init success callback, so loading starts only after
     * MagicAdManager reports a successful init.
     */
    public static void startLoad(final MagicNativeAdapter adapter) {
        adapter.loadAd();
    }

    private void loadAd() {
        this.feedAd = new MagicFeedAd(this.context, this.spaceId, this.width, this.height);
        this.feedAd.loadAd(new MagicFeedAdListener() {
            @Override
            public void onMgcFeedAdClick(MagicFeedAd ad) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdClick");
                notifyAdClicked();
                // The interaction listener is optional: the base notify method always runs first,
                // and the listener is called only if setInteractionListener has supplied one.
                if (MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this) != null) {
                    MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onMgcFeedAdClose(MagicFeedAd ad) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdClose");
                notifyAdClosed();
                if (MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this) != null) {
                    MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> extendData) {
            }

            @Override
            public void onMgcFeedAdHidden(MagicFeedAd ad) {
            }

            @Override
            public void onMgcFeedAdDidExposure(MagicFeedAd ad) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdDidExposure");
                notifyAdExposed();
                if (MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this) != null) {
                    MagicNativeAdapter.getInteractionListener(MagicNativeAdapter.this).onAdExposed();
                }
            }

            @Override
            public void onMgcFeedAdShow(MagicFeedAd ad) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdShow");
            }

            @Override
            public void onMgcFeedAdError(MagicFeedAd ad, MagicAdError adError) {
                // When no error object arrives, code and message stay null and the failure is
                // still reported, as HXErrorInfo(null, null).
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getCode();
                    message = adError.getMsg();
                }
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdError code:" + code
                        + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onMgcFeedAdLoaded(MagicFeedAd ad) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdLoaded");
                // A fresh list is made on each loaded callback, so feedAds holds only the latest
                // loaded ad rather than an accumulated set.
                MagicNativeAdapter.setFeedAds(MagicNativeAdapter.this, new ArrayList<MagicFeedAd>());
                MagicNativeAdapter.getFeedAds(MagicNativeAdapter.this).add(ad);
                notifyAdLoadSucceed();
            }
        });
    }

    /**
     * Static setter used from the listener; it returns the list it has just assigned.
     */
    public static List setFeedAds(final MagicNativeAdapter adapter, final List feedAds) {
        return adapter.feedAds = feedAds;
    }

    public static List getFeedAds(final MagicNativeAdapter adapter) {
        return adapter.feedAds;
    }

    public static HXNativeAdInteractionListener getInteractionListener(final MagicNativeAdapter adapter) {
        return adapter.interactionListener;
    }

    @Override
    public int getEcpm() {
        try {
            // Both a completed load (feedAds set) and a non-idle status are required; otherwise,
            // or if reading the bid price throws, defaultEcpm is returned. Example: a bid price of
            // 300 after a load gives adjustPrice(300).
            if (this.feedAds != null && this.status != AdConstants.stateIdle) {
                return this.adjustPrice(this.feedAd.getBidPrice());
            }
        } catch (Exception e) {
            return this.defaultEcpm;
        }
        return this.defaultEcpm;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // null rather than an empty list tells the caller that nothing has loaded yet.
        if (this.feedAds == null) {
            return null;
        }
        ArrayList<HXNativeAdData> list = new ArrayList<HXNativeAdData>();
        for (MagicFeedAd ad : this.feedAds) {
            list.add(new MagicNativeAdData(this, ad));
        }
        return list;
    }

    @Override
    public boolean isReady() {
        if (this.feedAd == null) {
            return false;
        }
        // A loaded ad stops being ready once the feed SDK reports that its data has timed out.
        return !this.feedAd.isDataTimeout();
    }

    @Override
    public void load2() {
        if (this.context == null) {
            // The context-null constant serves as both error code and message.
            this.notifyLoadFailed(new HXErrorInfo(AdConstants.contextNullErrorCode, AdConstants.contextNullErrorCode));
            return;
        }
        if (!MagicAdManager.getInstance().isSdkAvailable()) {
            LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " sdk is not import ");
            this.notifyLoadFailed(new HXErrorInfo(AdConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " loadNativeAd spaceId:" + this.spaceId);
        // Loading is deferred to onInitSuccess; an init failure reports the SDK's numeric code
        // converted to a string, together with its message.
        MagicAdManager.getInstance().init(this.adId, new SdkInitCallback2() {
            @Override
            public void onInitFailed(int n, String errorMsg) {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode115 + " onMgcFeedAdError code:" + n + ";message:" + errorMsg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(n), errorMsg));
            }

            @Override
            public void onInitSuccess() {
                MagicNativeAdapter.startLoad(MagicNativeAdapter.this);
            }

        }
        );
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if (AdConstants.logTag != null) {
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (AdConstants.logTag != null) {
        }
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void release() {
        try {
            // If destroy throws, the exception is printed and feedAd is left set, but
            // super.release still runs in either case.
            if (this.feedAd != null) {
                this.feedAd.destroy();
            }
            this.feedAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

}
