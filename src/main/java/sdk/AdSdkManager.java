package sdk;

import android.util.Log;

/**
 * The app's ad SDK manager, as SdkInitTask starts it. The tree says nothing of what it starts, so it only logs.
 */
public final class AdSdkManager {

    private static final String TAG = "AdSdkManager";

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        Log.i(TAG, "initialize");
    }
}
