/*
 * Wraps an Instrumentation so every activity start sent through either execStartActivity overload
 * is screened before being forwarded by reflection to the wrapped instance. shouldInterceptJump
 * first lets local-file URIs, listed system actions and one fixed store link through, then counts
 * external jumps in static fields shared by every instance. It then scans the intent's data,
 * action and string extras for quick-app and carrier-subscription patterns, and finally checks
 * recent touches via AdInteractionTracker. Each block is sent as an AdInterceptEvent with a reason
 * label, and the start returns null without reaching the wrapped instrumentation.
 */
package com.zero.flutter_gromore_ads.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zero.flutter_gromore_ads.event.AdEventHandler;
import com.zero.flutter_gromore_ads.event.AdInterceptEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class InstrumentationProxy extends Instrumentation {
    private static final String TAG = "InstrumentationProxy";

    /**
     * Exact action strings that are always let through and only logged; any action starting with
     * "android.settings." is released the same way in shouldInterceptJump.
     */
    private static final Set<String> EXEMPT_SYSTEM_ACTIONS = new HashSet<>(Arrays.asList(
            "android.intent.action.CHOOSER",
            "com.huawei.intent.action.hwCHOOSER",
            "android.content.pm.action.REQUEST_PERMISSIONS",
            "android.intent.action.SEND",
            "android.intent.action.SEND_MULTIPLE",
            "android.intent.action.PICK",
            "android.intent.action.GET_CONTENT",
            "android.intent.action.DIAL",
            "android.intent.action.CALL"
    ));

    /**
     * Checked only inside the QUICK_APP_SCHEMES loop: a URL starting with one of these plus "://"
     * is not blocked by the scheme match there, though the keyword checks that follow still apply
     * to it.
     */
    private static final String[] WHITELIST_SCHEMES = {
            "pddopen", "pinduoduo", "tongyi", "eleme", "package", "tbopen", "taobaotravel", "wireless1688", "openApp.jdMobile"
    };

    // 快应用拦截所有URL Scheme
    private static final String[] QUICK_APP_SCHEMES = {
            "hap",
            "hnquickapp",
            "hwfastapp",
            "hiapp",
            "higame",
            "kids",
            "micloud",
            "oaps",
            "account",
            "qsb",
            "gs",
            "hww",
            "brid",
            "heytapbrowser",
            "miap",
            "migame",
            "mibrowser",
            "oppoquickapp",
            "oppogame",
            "oppoquickgame",
            "opluspay",
            "vquickapp",
            "vquickgame",
            "vivoquickgame",
            "hwgame",
            "hwpps",
            "hwquickapp",
            "quickgame",
            "hagame",
            "openanjuke",
            "search",
            "kwai",
            "wallet",
            "huaweipay",
            "taptap"
    };

    /**
     * Plain substring keywords tested by anyKeywordMatches against each candidate string and, when
     * the string carries a params=/url=/touch=/link= parameter, against its URL-decoded form too.
     */
    private static final String[] QUICK_APP_KEYWORDS = {
            "hap://",
            "hnquickapp://",
            "hwfastapp://",
            "hiapp://",
            "higame://",
            "https://static",
            "https://cdn",
            ".top/",
            "fast-app",
            "fastapp",
            "fast-app.html",
            "zonglan168",
            "quickapp",
            "quick-app-h5",
            "QUICK_APP",
            "minigame",
            "hapjs.org",
            "pkg=",
            "heytap",
            "package=",
            "baidu",
            "landingPage",
            "businessId=",
            "origin=210",
            "wapi/v",
            "opkg=",
            "gamecenter",
            "dp.html",
            "clickpage",
            "lbid=",
            "lpNotice.api",
            "is_auto_down",
            "atd=true",
            "startdownload",
            "autoinstall",
            "wallet",
            "huaweipay",
            "taptap",
            "weixin://dl/business/",
            "ad_ticket=",
            "mini_program",
            "com.miui.hybrid",
            "payhalfweb",
            "antangbusiness"
    };

    // 运营商拦截
    private static final String[] COMMUNICATION_SUBSCRIBE_KEYWORDS = {
            "flowMasterId=",
            "/gluttony/page/",
            "adsluid=",
            "task_id=uto"
    };
    private static final Pattern UTO_URL_PATTERN = Pattern.compile(".*/s/[a-f0-9]{8}/uto[a-f0-9]{12,16}\\.html.*", Pattern.CASE_INSENSITIVE);

    // 广告组件类名匹配
    private static final Pattern AD_ACTIVITY_PATTERN = Pattern.compile(".*(ADActivity|WebPageActivity|WebActivity|WebViewActivity|H5Activity|BrowserAdActivity|EndingPageActivity|Jy[MD]Activity|DummyActivity|Stub_Activity|Stub_Standard_Activity|WMLandscapeActivity|WMPortraitActivity|BaseFragmentActivity|AdSplashActivity|com\\.qq\\.e\\.|com\\.bytedance\\.sdk\\.|com\\.kwad\\.sdk\\.|com\\.octopus\\.ad\\.|com\\.byazt\\.|com\\.sigmob\\.sdk\\.|com\\.ubix\\.ssp\\.|com\\.wangmai\\.|com\\.yd\\.saas\\.|com\\.yfanads\\.|com\\.meishu\\.sdk\\.|com\\.baihemob\\.ad\\.|com\\.hxad\\.sdk\\.|com\\.alliance\\.ssp\\.|cj\\.mobile\\.|cn\\.jy\\.ad\\.).*", Pattern.CASE_INSENSITIVE);

    /**
     * Together these mean the third external jump whose gap to the one before is under 2000 ms is
     * blocked; a gap of 2000 ms or more resets the count to 1.
     */
    private static final int    HIGH_FREQ_JUMP_COUNT = 3;
    private static final long   HIGH_FREQ_THRESHOLD_MS = 2000L;

    /**
     * The instrumentation every start that isn't blocked is forwarded to, and the one newActivity
     * delegates to.
     */
    private Instrumentation mInstrumentation;

    public InstrumentationProxy(Instrumentation instrumentation) {
        this.mInstrumentation = instrumentation;
    }

    /**
     * Matching is a plain contains() per keyword against the string as given; the first hit
     * returns true.
     */
    private static boolean anyKeywordMatches(String urlString) {
        if (TextUtils.isEmpty(urlString)) return false;
        String urlLower = urlString;
        for (String keyword : QUICK_APP_KEYWORDS) {
            if (urlLower.contains(keyword)) return true;
        }
        return false;
    }

    /**
     * Appends every String, each non-null element of a String[], and each String element of a
     * Collection, and recurses into nested Bundles; other value types are ignored.
     */
    private static void collectUrlsFromBundle(Bundle bundle, List<String> output) {
        if (bundle == null) return;
        try {
            for (String key : bundle.keySet()) {
                Object value;
                try {
                    // A value that fails to be read is skipped so the remaining keys are still
                    // collected.
                    value = bundle.get(key);
                } catch (Exception e) {
                    continue;
                }

                if (value instanceof String) {
                    output.add((String) value);
                } else if (value instanceof String[]) {
                    for (String s : (String[]) value) {
                        if (s != null) output.add(s);
                    }
                } else if (value instanceof Collection) {
                    for (Object o : (Collection<?>) value) {
                        if (o instanceof String) output.add((String) o);
                    }
                } else if (value instanceof Bundle) {
                    collectUrlsFromBundle((Bundle) value, output);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Candidates come in a fixed order: the data URI, then the action, then the extras, so the
     * action string itself is also tested by the quick-app and carrier checks.
     */
    public static List<String> extractAllCandidateUrls(Intent intent) {
        List<String> allUrls = new ArrayList<>();
        if (intent == null) return allUrls;

        Uri data = intent.getData();
        if (data != null) allUrls.add(data.toString());

        String action = intent.getAction();
        if (action != null) allUrls.add(action);

        Bundle bundle = intent.getExtras();
        if (bundle != null) collectUrlsFromBundle(bundle, allUrls);

        return allUrls;
    }

    /**
     * Returns the first candidate that matches the rule named by reason, falling back to the
     * target class name and then "unknown"; for other reasons it skips straight to those
     * fallbacks.
     */
    private static String extractBlockedUrl(Intent intent, String reason) {
        if (intent == null) return "null";

        List<String> allUrls = extractAllCandidateUrls(intent);
        for (String checkUrl : allUrls) {
            if ("快应用".equals(reason) && isQuickAppUrl(checkUrl)) {
                return checkUrl;
            }
            if ("运营商".equals(reason) && isCommunicationSubscribeUrl(checkUrl)) {
                return checkUrl;
            }
        }

        if (intent.getComponent() != null) {
            return "Activity: " + intent.getComponent().getClassName();
        }
        return "unknown";
    }

    /**
     * An unchecked exception thrown by the forwarded start itself reaches the caller; any other
     * exception is logged and turned into a null result.
     */
    private Instrumentation.ActivityResult handleExecStartActivity(
            Context who, IBinder contextThread, IBinder token, Object target,
            Intent intent, int requestCode, Bundle options) {
        try {
            String contextName = who != null ? who.getClass().getName() : "null";
            String scheme = intent != null ? intent.getScheme() : "null";
            String dataStr = intent != null ? intent.getDataString() : "null";
            Log.d(TAG, "正在处理跳转 >>> who: " + contextName + " | scheme: " + scheme + " | data: " + dataStr);

            // 智能拦截判断
            if (shouldInterceptJump(who, intent)) {
                return null; // 成功拦截，终止跳转
            }

            // 动态参数类型，兼容 Activity 和 String 的重载调用
            Class<?> targetType = target instanceof Activity ? Activity.class : String.class;
            Method execStartActivity = Instrumentation.class.getDeclaredMethod(
                    "execStartActivity",
                    Context.class, IBinder.class, IBinder.class, targetType, Intent.class, int.class, Bundle.class);
            execStartActivity.setAccessible(true);
            return (Instrumentation.ActivityResult) execStartActivity.invoke(
                    mInstrumentation, who, contextThread, token, target, intent, requestCode, options);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions from the real start are rethrown unwrapped so callers see the
            // same exception as without the proxy.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            Log.e(TAG, "代理转发执行失败: " + e.getCause());
            return null;
        } catch (Exception e) {
            Log.e(TAG, "代理转发执行失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only a data URI with a scheme other than content or file counts; an intent whose URL sits
     * only in extras returns false here.
     */
    private boolean hasUrlOrScheme(Intent intent) {
        if (intent == null) return false;
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            if (scheme != null && !"content".equals(scheme) && !"file".equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCommunicationSubscribe(Intent intent) {
        if (intent == null) return false;
        List<String> allUrls = extractAllCandidateUrls(intent);

        for (String url : allUrls) {
            if (isCommunicationSubscribeUrl(url)) return true;
        }
        return false;
    }

    /**
     * Checks the raw string first against the pattern and keywords, then, if it carries an
     * embedded-URL parameter, decodes it once and checks again; a decode failure is ignored and
     * the result is false.
     */
    public static boolean isCommunicationSubscribeUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) return false;

        if (UTO_URL_PATTERN.matcher(urlString).matches()) return true;

        for (String keyword : COMMUNICATION_SUBSCRIBE_KEYWORDS) {
            if (urlString.contains(keyword)) return true;
        }

        if (urlString.contains("params=") || urlString.contains("url=") || urlString.contains("touch=") || urlString.contains("link=")) {
            try {
                String decoded = URLDecoder.decode(urlString, "UTF-8");
                for (String keyword : COMMUNICATION_SUBSCRIBE_KEYWORDS) {
                    if (decoded.contains(keyword)) return true;
                }
                if (UTO_URL_PATTERN.matcher(decoded).matches()) return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isExternalIntent(Context who, Intent intent) {
        if (intent == null || who == null) return false;
        String myPackage = who.getPackageName();
        ComponentName component = intent.getComponent();
        if (component != null) return !myPackage.equals(component.getPackageName());
        String intentPackage = intent.getPackage();
        if (intentPackage != null) return !myPackage.equals(intentPackage);
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String scheme = data.getScheme();
            if (scheme != null) return !scheme.equalsIgnoreCase("gromoreads");
        }
        return false;
    }

    public static boolean isQuickApp(Context who, Intent intent) {
        if (intent == null) return false;
        List<String> allUrls = extractAllCandidateUrls(intent);
        for (String url : allUrls) {
            if (isQuickAppUrl(url)) return true;
        }
        return false;
    }

    public static boolean isQuickAppUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) return false;

        for (String scheme : QUICK_APP_SCHEMES) {
            if (urlString.toLowerCase().startsWith(scheme.toLowerCase() + "://")) {
                boolean inWhitelist = false;
                for (String whiteScheme : WHITELIST_SCHEMES) {
                    if (urlString.toLowerCase().startsWith(whiteScheme.toLowerCase() + "://")) {
                        inWhitelist = true;
                        break;
                    }
                }
                if (!inWhitelist) return true;
            }
        }

        if (anyKeywordMatches(urlString)) return true;

        if (urlString.contains("params=") || urlString.contains("url=") || urlString.contains("touch=") || urlString.contains("link=")) {
            try {
                String decodedUrlString = URLDecoder.decode(urlString, "UTF-8");
                if (anyKeywordMatches(decodedUrlString)) return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void reportInterceptedEvent(Context context, Intent intent, String reason) {
        if (intent == null) return;

        // For the quick-app and carrier reasons the reported link is the matching candidate; for
        // other reasons it is the data URI, else the action, else "null".
        String targetLink = "快应用".equals(reason) || "运营商".equals(reason) ? extractBlockedUrl(intent, reason) : (intent.getData() != null ? intent.getData().toString() : (intent.getAction() != null ? intent.getAction() : "null"));
        String sourceClass = context != null ? context.getClass().getName() : "unknown";

        String targetAction = intent.getComponent() != null ? intent.getComponent().getClassName() : (intent.getAction() != null ? intent.getAction() : "implicit");
        String conjunction = targetLink.contains("?") ? "&" : "?";
        String combinedLink = targetLink + conjunction + "caller=" + sourceClass + "&target=" + targetAction;

        Log.e(TAG, "拦截成功 >>> 原因: " + reason + " | 来源: " + sourceClass + " | 目标链接: " + combinedLink);

        AdEventHandler.getInstance().sendEvent(
                new AdInterceptEvent(sourceClass, combinedLink, reason)
        );
    }

    /**
     * Builds its event from the data URI only and always tags it "快应用", without candidate scanning
     * or caller/target parameters.
     */
    public static void reportInterceptedQuickApp(Context context, Intent intent) {
        String interceptedUrl = intent.getData() != null ? intent.getData().toString() : "null";
        String callerName = context != null ? context.getClass().getName() : "unknown";

        Log.e(TAG, "拦截成功 >>> 来源: " + callerName + " | 目标链接: " + interceptedUrl);

        AdEventHandler.getInstance().sendEvent(
                new AdInterceptEvent(callerName, interceptedUrl, "快应用")
        );
    }

    /**
     * Builds the same caller/target link as an intercept report but only logs it at info level; no
     * event is sent.
     */
    public static void reportWhitelistEvent(Context context, Intent intent) {
        if (intent == null) return;

        String sourceClass = context != null ? context.getClass().getName() : "unknown";
        String targetAction = intent.getComponent() != null ? intent.getComponent().getClassName() : (intent.getAction() != null ? intent.getAction() : "implicit");
        String targetLink = intent.getData() != null ? intent.getData().toString() : "null";

        String conjunction = targetLink.contains("?") ? "&" : "?";
        String combinedLink = targetLink + conjunction + "caller=" + sourceClass + "&target=" + targetAction;

        Log.i(TAG, "白名单放行上报 >>> 来源: " + sourceClass + " | 目标: " + targetAction + " | 组合链接: " + combinedLink);
    }

    /**
     * Static, so the jump frequency is counted across every proxy instance; zero means no external
     * jump has been counted yet.
     */
    private static long lastExternalJumpTime = 0;
    private static int continuousJumpCount = 0;

    private boolean shouldInterceptJump(Context who, Intent intent) {
        if (intent == null) return false;

        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            // Local file sharing is released before any counting so such starts never add to the
            // jump frequency.
            if ("content".equals(scheme) || "file".equals(scheme)) {
                Log.d(TAG, "安全放行：本地文件共享协议 -> " + data.toString());
                reportWhitelistEvent(who, intent);
                return false;
            }
        }

        String action = intent.getAction();
        if (action != null) {
            if (EXEMPT_SYSTEM_ACTIONS.contains(action) || action.startsWith("android.settings.")) {
                Log.d(TAG, "安全放行：系统级交互动作 Action -> " + action);
                reportWhitelistEvent(who, intent);
                return false;
            }
        }

        if (data != null) {
            String dataStr = data.toString();
            // Only this exact string is released; any added query parameter makes it go through
            // the remaining checks.
            if (dataStr.equals("market://details?id=com.example.hostapp")) {
                Log.d(TAG, "安全放行：宿主应用商店好评/更新升级 -> " + dataStr);
                reportWhitelistEvent(who, intent);
                return false;
            }
        }

        boolean isExternal = isExternalIntent(who, intent);
        String targetClassName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";

        // 当前跳转目标类名匹配广告 Activity 模式
        boolean isTargetAdActivity = !TextUtils.isEmpty(targetClassName) && AD_ACTIVITY_PATTERN.matcher(targetClassName).matches();

        // 无 URL/Scheme 特征，且目标为广告 Activity 或应用内跳转时，直接放行（不上报）
        if (!hasUrlOrScheme(intent) && (isTargetAdActivity || !isExternal)) {
            Log.d(TAG, "安全放行：广告原生播放 Activity 或应用内无 URL 特征跳转（不上报） -> Target: " + targetClassName);
            return false;
        }

        // 如果不是外跳也不是广告 Activity 跳转，放行
        if (!isExternal && !isTargetAdActivity) return false;

        // 虚假点击高频攻击逻辑判定
        long now = SystemClock.elapsedRealtime();
        // The first counted jump has no previous time, so a large gap is assumed and the count
        // starts at 1; e.g. jumps at 0, 500 and 1300 ms give counts 1, 2, 3 and the third is
        // blocked.
        long diff = lastExternalJumpTime > 0 ? (now - lastExternalJumpTime) : 99999L;
        if (diff < HIGH_FREQ_THRESHOLD_MS) {
            continuousJumpCount++;
        } else {
            continuousJumpCount = 1;
        }
        // The timestamp and count are updated before the pattern checks, so jumps that are
        // released below still count towards the next frequency block.
        lastExternalJumpTime = now;

        if (continuousJumpCount >= HIGH_FREQ_JUMP_COUNT) {
            Log.e(TAG, "阻断高频跳转攻击！连续外跳次数: " + continuousJumpCount + " | 距离上次外跳: " + diff + "ms");
            reportInterceptedEvent(who, intent, "频繁跳");
            return true;
        }

        // Checks run in a fixed order and the first match sets the reported reason, so a quick-app
        // URL reached during a burst is reported as a frequent jump.
        if (isQuickApp(who, intent)) {
            Log.e(TAG, "命中快应用拦截规则，已阻断本次跳转！");
            reportInterceptedEvent(who, intent, "快应用");
            return true;
        }

        if (isCommunicationSubscribe(intent)) {
            Log.e(TAG, "命中运营商拦截规则，已阻断本次跳转！");
            reportInterceptedEvent(who, intent, "运营商");
            return true;
        }

        // 触摸防跳判定：检查当前是否正在展示广告，或者发起请求跳转的正是当前的广告 Activity
        String whoClassName = who != null ? who.getClass().getName() : "";
        boolean isWhoAdActivity = !TextUtils.isEmpty(whoClassName) && AD_ACTIVITY_PATTERN.matcher(whoClassName).matches();

        // Applies only while an ad is showing or when the starting context's class looks like an
        // ad activity; otherwise the start is allowed.
        if (AdInteractionTracker.getInstance().isAdShowing() || isWhoAdActivity) {
            long timeSinceLastTouch = now - AdInteractionTracker.getInstance().getLastTouchTime();
            // A touch within the last 1000 ms allows the start; e.g. a start 1500 ms after the
            // last touch goes on to the click-type check.
            if (timeSinceLastTouch > 1000L) {
                // The cast assumes the clickType entry is a String or absent; an absent or unknown
                // value leaves the reason as "无点击" and the start is blocked.
                String clickType = (String) AdInteractionTracker.getInstance().getClickInfo().get("clickType");
                String reason = "无点击";
                if ("shake_high".equals(clickType)) reason = "高灵敏";
                else if ("shake".equals(clickType)) reason = "摇一摇";

                // 摇一摇仅上报，放行跳转
                if ("摇一摇".equals(reason)) {
                    Log.e(TAG, "检测到摇一摇跳转！仅上报，放行跳转。距离上次触碰已过去: " + timeSinceLastTouch + "ms");
                    reportInterceptedEvent(who, intent, reason);
                    return false; // 不阻断，放行
                }

                Log.e(TAG, "阻断跳转！原因: " + reason + " | 距离上次触碰已过去: " + timeSinceLastTouch + "ms");
                reportInterceptedEvent(who, intent, reason);
                return true;
            }
        }

        return false;
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        Log.i(TAG, "execStartActivity(Activity target) 被调用");
        return handleExecStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Only logs and delegates; screening applies to starts, not to creating activity instances.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "newActivity(Activity target) 被调用");
        return mInstrumentation.newActivity(cl, className, intent);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        Log.i(TAG, "execStartActivity(String target) 被调用");
        return handleExecStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
