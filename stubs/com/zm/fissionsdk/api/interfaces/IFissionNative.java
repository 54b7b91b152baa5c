// Stand-in for the Fission ad SDK's native ad: its express view, its texts, and self-render registration.
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.FissionVideoOption;

import java.util.List;

public interface IFissionNative {
    interface NativeExpressInteractionListener {
        void onClose();

        void onClick(View view);

        void onShow();

        void onShowFailed(int code, String message);

        void onCreativeClick(View view);
    }

    interface NativeInteractionListener {
        void onShow();

        void onClick(View view);

        void onCreativeClick(View view);

        void onShowFailed(int code, String message);
    }

    interface DislikeListener {
        void onDislike(int index, String reason);
    }

    int getECpm();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void destroy();

    View getExpressView(Context context);

    View getVideoView(Context context, FissionVideoOption option);

    String getTitle();

    String getDesc();

    List<String> getImageList();

    int getMaterialType();

    String getAppIcon();

    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPackageName();

    String getPermissionUrl();

    String getPrivacyUrl();

    String getFunctionDescUrl();

    void setNativeExpressListener(NativeExpressInteractionListener listener);

    void setDislikeListener(DislikeListener listener);

    void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                      List<View> downloadViews, View dislikeView, NativeInteractionListener listener);
}
