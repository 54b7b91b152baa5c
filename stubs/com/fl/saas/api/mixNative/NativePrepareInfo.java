// Stand-in for the FL ad SDK's native prepare info: the activity and the views whose click is the ad's click.
package com.fl.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativePrepareInfo {
    final List<View> clickViews = new ArrayList<>();

    public void setActivity(Activity activity) {
    }

    public void setClickView(View... views) {
        clickViews.addAll(Arrays.asList(views));
    }

    public void setCtaView(View... views) {
        clickViews.addAll(Arrays.asList(views));
    }
}
