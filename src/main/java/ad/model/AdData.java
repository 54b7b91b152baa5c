/*
 * Read-only view of one loaded ad: its text, interaction and reward flags, audio settings, image
 * size, material and extra values.
 */
package ad.model;

import java.util.Map;

public interface AdData {
    AdMaterial getMaterial();
    boolean isBidding();
    ImageInfo getImageInfo();
    boolean isDeepLink();
    boolean isSkippable();
    String getTitle();
    String getDescription();
    boolean isClickable();
    boolean isRewardVerified();
    boolean isMuted();
    float getImageWidth();
    float getImageHeight();
    Map getExtraObject();
    int getRewardAmount();
    String getRewardName();
    float getVolume();
}
