package ad.core;

import cn.zallazo.admin.exception.JZAdError;

/**
 * Receives exposure, click, close, reward and error events for an ad.
 */
public interface AdEventListener {
    void onAdExpose();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdError(JZAdError error);
}
