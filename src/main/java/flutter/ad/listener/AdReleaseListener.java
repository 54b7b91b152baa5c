package flutter.ad.listener;

/**
 * Told the adId of each releaseAd call.
 */
public interface AdReleaseListener {
    void onAdReleased(String adId);
}
