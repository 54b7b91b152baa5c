package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.List;

/**
 * Stand-in for the material of a self-render PTG native ad. Type 1 is an image ad, 2 a video ad.
 */
public interface NativeAdvertData {
    String getTitle();

    String getDesc();

    String getButtonText();

    List<PtgImageInfo> getImageList();

    int getType();

    AppInfo getApp();
}
