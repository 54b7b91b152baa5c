/*
 * Initializes each third-party ad SDK listed in the platform configuration. initAll reads the
 * platform list from FunctionConfig and maps each lowercased platform type to an adapter class
 * name through AdClassRegistry.initClassNames. initPlatformSdk then creates that adapter by
 * reflection and calls init with the configured app id. Each adapter gets a callback that records
 * success or failure per platform type in FunctionConfig. Errors inside one platform's setup are
 * swallowed, so the loop goes on to the next platform.
 */
package ad.core;

import android.content.Context;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.ad.adapter.ThirdSdkInit;
import cn.zallazo.admin.ad.adapter.ThirdSdkInitCallback;
import cn.zallazo.admin.api.ApiManager;
import cn.zallazo.admin.api.FunctionConfig;
import cn.zallazo.admin.api.bean.PlatformInfoBean;
import cn.zallazo.admin.util.ALog;
import cn.zallazo.admin.util.ClassUtil;
import cn.zallazo.admin.util.PackageUtil;

import java.util.List;

public class ThirdSdkInitManager {

    public static String TAG = "ThirdSdkInitManger";

    /**
     * Created lazily by getInstance; peekInstance returns it without creating it, so it may be
     * null.
     */
    public static ThirdSdkInitManager instance;

    public static ThirdSdkInitManager peekInstance() {
        return instance;
    }

    public static ThirdSdkInitManager getInstance() {
        if (instance == null) {
            synchronized (ThirdSdkInitManager.class) {
                if (instance == null) {
                    instance = new ThirdSdkInitManager();
                }
            }
        }
        return instance;
    }

    public void initAll() {
        List<PlatformInfoBean> platformInfo = FunctionConfig.instance().getPlatformInfo();
        if (platformInfo == null || platformInfo.isEmpty()) {
            ALog.i(TAG, "initThirdSdk error InitConfig is empty");
            return;
        }
        Context context = JZAdSdk.getInstance().getContext();
        for (PlatformInfoBean platformInfoBean : platformInfo) {
            // Registry keys must be lowercase: a type of "GDT" looks up "gdt". A null platform
            // type throws here, outside initPlatformSdk's try, which ends initAll.
            String platformType = platformInfoBean.getPlatformType().toLowerCase();
            String thirdAppId = platformInfoBean.getThirdAppId();
            initPlatformSdk(context, platformType, (String) AdClassRegistry.initClassNames.get(platformType), thirdAppId);
        }
    }

    public final void initPlatformSdk(Context context, String platformType, String className, String thirdAppId) {
        try {
            // Platforms with no registered adapter class are skipped without any report.
            if (className == null || className.isEmpty()) {
                return;
            }
            Object instance = ClassUtil.createInstanceByClass(className);
            // An adapter class that cannot be created is reported as a missing library. The null
            // then fails the instanceof check below, so no init runs.
            if (instance == null) {
                reportMissingAar(platformType);
            }
            if (instance instanceof ThirdSdkInit) {
                // The callback is attached before init, so a result reported during init is still
                // recorded.
                ThirdSdkInit init = attachCallback((ThirdSdkInit) instance);
                PackageUtil.getPackageName(context);
                init.init(context, thirdAppId);
            }
        } catch (Throwable ignored) {
        }
    }

    public static ThirdSdkInit attachCallback(final ThirdSdkInit thirdSdkInit) {
        thirdSdkInit.setThirdSdkInitCallback(new ThirdSdkInitCallback() {
                @Override
                public void onFailed(ThirdSdkInit failedInit, String message) {
                    ALog.i(ThirdSdkInitManager.getTag(), "onFailed:" + message);
                    // On failure the platform type comes from the init object passed in; on
                    // success it comes from the captured adapter.
                    FunctionConfig.instance().setInitResult(failedInit.getPlatformType(), false);
                }

                @Override
                public void onSucceed(String message) {
                    ThirdSdkInitManager.peekInstance();
                    ALog.i(ThirdSdkInitManager.getTag(), "onSucceed:" + message);
                    FunctionConfig.instance().setInitResult(thirdSdkInit.getPlatformType(), true);
                }
            });
        return thirdSdkInit;
    }

    public static String getTag() {
        return TAG;
    }

    public final void reportMissingAar(String platformType) {
        try {
            // Sends error code 10005 with the platform type filled into the message's %s and an
            // empty third argument; a failure to report is ignored.
            ApiManager.reportErrorAndMsg("10005", String.format("没有接入 %s aar", platformType), "");
        } catch (Throwable ignored) {
        }
    }
}
