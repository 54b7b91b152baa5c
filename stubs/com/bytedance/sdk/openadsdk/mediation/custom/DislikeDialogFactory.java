// Stand-in for the ad mediation platform's dislike-dialog hook of a custom native ad (an ad service, not
// rebuilt): the adapter hands it to setDislikeDialogCallBack; the platform asks it for the dialog to show and
// tells it of a dislike click.
package com.bytedance.sdk.openadsdk.mediation.custom;

import android.app.Activity;

import java.util.Map;

import ad.model.DislikeController;

public interface DislikeDialogFactory {
    DislikeController getDislikeDialog(Activity activity, Map<String, Object> params);

    void dislikeClick(String reason, Map<String, Object> params);
}
