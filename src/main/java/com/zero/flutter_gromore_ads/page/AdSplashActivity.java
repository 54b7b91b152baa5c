package com.zero.flutter_gromore_ads.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.plugin.SplashAdPlugin;

import com.zero.flutter_gromore_ads.PluginDelegate;

/**
 * The splash page: shows the ad that the loading splash handler holds, above the app's logo (the intent's "logo",
 * a mipmap or drawable name, 192 px high, as the handler asked the ad to leave), and closes when the handler
 * broadcasts BR_AdSplashLoadActivity at the splash's end.
 */
public class AdSplashActivity extends Activity {
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("BR_AdSplashLoadActivity"));
        SplashAdPlugin splash = PluginDelegate.getInstance().splashAdLoad;
        if (splash == null || splash.splashAd == null) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        page.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        String logo = getIntent().getStringExtra("logo");
        if (!TextUtils.isEmpty(logo)) {
            int id = getResources().getIdentifier(logo, "mipmap", getPackageName());
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(id != 0 ? id : getResources().getIdentifier(logo, "drawable", getPackageName()));
            page.addView(logoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 192));
        }
        setContentView(page);
        View adView = splash.splashAd.getSplashView();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
