// Stand-in for the ad platform's TTAdDislike (an ad service, not rebuilt): of it the tree uses the callback of the
// dislike dialog.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
