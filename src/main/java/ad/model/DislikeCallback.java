package ad.model;

/**
 * Told by a DislikeController when its dialog shows and when a reason is picked.
 */
public interface DislikeCallback {
    void onShow();
    void onSelected(int position, String reason);
}
