// Stand-in for the ad platform's plug-in Activity wrapper (an ad service, not rebuilt): the Activity that the
// platform hands a plug-in, with the app's Activity behind it.
package com.bytedance.pangle.wrapper;

import android.app.Activity;

public class PluginActivityWrapper extends Activity {
    public Activity mOriginActivity;
}
