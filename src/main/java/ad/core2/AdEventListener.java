/*
 * Callback contract for one ad's exposure, reward, close, error and click events.
 */
package ad.core2;

import com.bravalia.ad.exception.BHAdError;

/**
 * 广告事件监听接口
 */
public interface AdEventListener {

    void onAdExpose();

    void onAdReward();

    void onAdClose();

    void onAdError(BHAdError error);

    void onAdClick();
}
