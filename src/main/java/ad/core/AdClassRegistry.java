/*
 * Holds static lookup tables that map an ad platform key, the name() string of an AdPlatforms
 * constant, to the fully qualified name of a class as plain text. One table is for SDK init
 * classes and one is for each ad format: banner, native, interstitial, unified, splash, reward and
 * float. All tables are filled in static initializer blocks when the class is first initialized,
 * and nothing else in this class writes to them. Each table covers its own subset of platforms, so
 * a caller must handle a null from get() for any platform that a format lacks.
 */
package ad.core;

import cn.zallazo.admin.ad.bean.AdPlatforms;

import java.util.HashMap;
import java.util.Map;

public abstract class AdClassRegistry {

    // 第三方渠道id 跟第三方广告生成管理类的映射
    public static final Map initClassNames = new HashMap<>();
    /**
     * Raw Map types: keys and values are put as String, but get() returns Object, so a caller has
     * to cast the value to String.
     */
    public static final Map bannerLoaderClassNames;//Banner广告加载器类名
    public static final Map nativeLoaderClassNames;  //原生广告加载器类名
    public static final Map interstitialLoaderClassNames;//插屏广告加载器类名
    public static final Map unifiedLoaderClassNames;//信息流广告加载器类名
    public static final Map splashLoaderClassNames; //开屏广告
    public static final Map rewardLoaderClassNames;//激励视频
    public static final Map floatLoaderClassNames;//悬浮


    static {
        // The key is the enum constant's declared name, e.g. AdPlatforms.gdt.name() gives "gdt";
        // this table has nine entries and is the only one covering every platform used in this
        // file.
        initClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtThirdSdkInit");
        initClassNames.put(AdPlatforms.jz.name(), "cn.zallazo.admin.jz.JZThirdSdkInit");
        initClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelThirdSdkInit");
        initClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeThirdSdkInit");
        initClassNames.put(AdPlatforms.csj.name(), "cn.zallazo.admin.csj.CsjThirdSdkInit");
        initClassNames.put(AdPlatforms.google.name(), "cn.zallazo.admin.google.GoogleThirdSdkInit");
        // The lingu entries here and in the tables below point outside the cn.zallazo.admin
        // package tree.
        initClassNames.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguSdkInit");
        initClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduThirdSdkInit");
        initClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobThirdSdkInit");
    }

    static {
        bannerLoaderClassNames = new HashMap<>();
        // Banner has eight entries and no baidu key, so looking up baidu here returns null.
        bannerLoaderClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.jz.name(), "cn.zallazo.admin.jz.JZBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.csj.name(), "cn.zallazo.admin.csj.CsjBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.google.name(), "cn.zallazo.admin.google.GoogleBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguBannerAdLoader");
        bannerLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobBannerAdLoader");
    }

    static {
        nativeLoaderClassNames = new HashMap<>();
        // Native omits jz; interstitial below has the same eight platforms.
        nativeLoaderClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.csj.name(), "cn.zallazo.admin.csj.CsjNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.google.name(), "cn.zallazo.admin.google.GoogleNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduNativeAdLoader");
        nativeLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobNativeAdLoader");
    }

    static {
        interstitialLoaderClassNames = new HashMap<>();
        interstitialLoaderClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.csj.name(), "cn.zallazo.admin.csj.CsjInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.google.name(), "cn.zallazo.admin.google.GoogleInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduInterstitialAdLoader");
        interstitialLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobInterstitialAdLoader");
    }

    static {
        unifiedLoaderClassNames = new HashMap<>();
        // Only five platforms; baidu and duomeng map to self-render native loader classes rather
        // than to classes named for the unified format.
        unifiedLoaderClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtUnifiedAdLoader");
        unifiedLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelUnifiedAdLoader");
        unifiedLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeUnifiedAdLoader");
        unifiedLoaderClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduSelfRenderNativeAdLoader");
        unifiedLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobSelfRenderNativeAdLoader");
    }

    static {
        splashLoaderClassNames = new HashMap<>();
        // Seven platforms, with neither jz nor lingu; the insertion order here differs from the
        // other tables, but HashMap keeps no order, so it has no effect.
        splashLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.gdt.name(), "cn.zallazo.admin.gdt.GdtSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.csj.name(), "cn.zallazo.admin.csj.CsjSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.google.name(), "cn.zallazo.admin.google.GoogleSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduSplashAdLoader");
        splashLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobSplashAdLoader");
    }

    //激励视频
    static {
        rewardLoaderClassNames = new HashMap<>();
        // Reward covers only four platforms, with baidu and duomeng mapped to reward video loader
        // classes.
        rewardLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeRewardAdLoader");
        rewardLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelRewardAdLoader");
        rewardLoaderClassNames.put(AdPlatforms.baidu.name(), "cn.zallazo.admin.baidu.BaiduRewardVideoAdLoader");
        rewardLoaderClassNames.put(AdPlatforms.duomeng.name(), "cn.zallazo.admin.domob.DomobRewardVideoAdLoader");
    }

    //悬浮广告加载器
    static {
        floatLoaderClassNames = new HashMap<>();
        // Only zhike and channel have a float loader, so any other platform yields null.
        floatLoaderClassNames.put(AdPlatforms.zhike.name(), "cn.zallazo.admin.zhike.ZhiKeFloatAdLoader");
        floatLoaderClassNames.put(AdPlatforms.channel.name(), "cn.zallazo.admin.channel.ChannelFloatAdLoader");
    }
}
