/*
 * Checks on a pool thread which bundles have their app installed, and publishes the result as the
 * shared installed-app cache in ConstantInfo.Config.installedInfo. The caller's list is read later
 * on that thread, so it should not change until the task runs. The result is written to shared
 * preferences as JSON only when its duration is positive.
 */
package com.talnobex.appsdkdex.utils;

import android.content.Context;

import com.talnobex.common.bean.AndroidBundle;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.GsonUtils;
import com.talnobex.common.utils.InstalledInfo;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.common.utils.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import l7.c2_2;

public class AppInstalledUtil {
    public static void asyncCheckInstalled(final Context context, final int effectiveDuration, final List<AndroidBundle> androidBundles) {
        // A null or empty list returns before any thread work, so the earlier cached InstalledInfo
        // stays in place.
        if (androidBundles == null || androidBundles.isEmpty()) {
            DebugLog.common_w(c2_2.a("cvoemft!jt!ovmm"));
            return;
        }
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                Set<String> set = new HashSet<>();
                for (AndroidBundle androidBundle : androidBundles) {
                    // The bundle's value is the package that is tested, but its key is what gets
                    // recorded, so bundles that share a key count once.
                    if (Utils.checkAppInstalled(context, androidBundle.getValue())) {
                        set.add(String.valueOf(androidBundle.getKey()));
                    }
                }
                DebugLog.common_all(c2_2.a("jot!dptu!") + (System.currentTimeMillis() - time) + c2_2.a("-iju!") + set.size());
                InstalledInfo installedInfo = new InstalledInfo();
                // The cache time is taken after the scan ends, so the snapshot's age is counted
                // from when the set was complete.
                installedInfo.setCacheTime(System.currentTimeMillis());
                installedInfo.setInstalledInfoList(set);
                installedInfo.setEffectiveDuration(effectiveDuration);
                // This is assigned before the persist check, so in-memory readers get the new set
                // even when it is not saved.
                ConstantInfo.Config.installedInfo = installedInfo;
                if (effectiveDuration > 0) {
                    SharedPreferencesHelper.getInstance(context).savePreferencesString(c2_2.a("nn`tq`l21"), GsonUtils.getInstance().toJson(installedInfo), true);
                } else {
                    DebugLog.common_w(c2_2.a("ep!opu!dbdif"));
                }
            }
        });
    }
}
