package ad.model;

import java.util.Map;

/**
 * The view-binding settings that AdConfig2 holds, read through their getters.
 */
public interface AdSettings {
    int getWidth();
    int getDensity();
    int getHeight();
    int getTimeout();
    int getOffset();
    int getMargin();
    int getPadding();
    int getRowCount();
    int getLimit();
    int getColumnCount();
    int getSpacing();
    int getSlotType();
    int getQuality();
    Map getExtras();
}
