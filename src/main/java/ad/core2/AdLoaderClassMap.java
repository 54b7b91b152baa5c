/*
 * Maps each ad platform key, the name() string of an AdPlatforms constant, to the fully qualified
 * class name of that platform's SDK initializer or of its loader for one ad type. Keys and values
 * are plain strings, so a class-name typo is not caught at compile time and shows up only when the
 * string is used. All maps are filled once during class initialization, which the JVM finishes
 * before any other thread can read them. A platform missing from a map gives null from get(), so
 * callers must handle ad types a platform does not offer.
 */
package ad.core2;

import com.bravalia.ad.ad.bean.AdPlatforms;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有广告厂商的SDK初始化实现类，与广告加载器都在这里进行了配置
 */
public abstract class AdLoaderClassMap {

    /**
     * Filled with one entry per platform that has an SDK initializer, nine in all. Because this
     * field initializer comes before the static block in the source, the map already exists when
     * the block starts adding to it.
     */
    public static final Map sdkInitClasses = new HashMap();
    /**
     * The seven maps below are created inside the static block, so each one must be assigned there
     * before its first put.
     */
    public static final Map bannerLoaderClasses;
    public static final Map nativeLoaderClasses;
    public static final Map interstitialLoaderClasses;
    public static final Map unifiedLoaderClasses;
    public static final Map splashLoaderClasses;
    public static final Map rewardLoaderClasses;
    public static final Map floatLoaderClasses;
    
    static {
        // Keys come from name(), so lookups must use that exact constant name; a second put with
        // the same key silently replaces the earlier class name.
        sdkInitClasses.put(AdPlatforms.gdt.name(), "com.bravalia.ad.gdt.GdtThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.bh.name(), "com.bravalia.ad.bh.BHThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.channel.name(), "com.bravalia.ad.channel.ChannelThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.zhike.name(), "com.bravalia.ad.zhike.ZhiKeThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.csj.name(), "com.bravalia.ad.csj.CsjThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.google.name(), "com.bravalia.ad.google.GoogleThirdSdkInit");
        // The lingu classes live under com.lingu, not com.bravalia. Match the package exactly when
        // editing this entry.
        sdkInitClasses.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguSdkInit");
        sdkInitClasses.put(AdPlatforms.baidu.name(), "com.bravalia.ad.baidu.BaiduThirdSdkInit");
        sdkInitClasses.put(AdPlatforms.duomeng.name(), "com.bravalia.ad.domob.DomobThirdSdkInit");

        // Banner loaders exist for eight platforms; the platform left out returns null here.
        bannerLoaderClasses = new HashMap();
        bannerLoaderClasses.put(AdPlatforms.gdt.name(), "com.bravalia.ad.gdt.GdtBannerAdLoader");
        bannerLoaderClasses.put(AdPlatforms.bh.name(), "com.bravalia.ad.bh.BHBannerAdLoader");
        bannerLoaderClasses.put(AdPlatforms.channel.name(), "com.bravalia.ad.channel.ChannelBannerAdLoader");
        bannerLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeBannerAdLoader" );
        bannerLoaderClasses.put(AdPlatforms.csj.name(),"com.bravalia.ad.csj.CsjBannerAdLoader" );
        bannerLoaderClasses.put(AdPlatforms.google.name(),"com.bravalia.ad.google.GoogleBannerAdLoader" );
        bannerLoaderClasses.put(AdPlatforms.lingu.name(),"com.lingu.adapter.mht.ad.LinguBannerAdLoader" );
        bannerLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobBannerAdLoader" );

        // Native loaders exist for eight platforms; the set differs from the banner map by one
        // platform in each direction.
        nativeLoaderClasses = new HashMap();
        nativeLoaderClasses.put(AdPlatforms.gdt.name(), "com.bravalia.ad.gdt.GdtNativeAdLoader");
        nativeLoaderClasses.put(AdPlatforms.channel.name(), "com.bravalia.ad.channel.ChannelNativeAdLoader");
        nativeLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeNativeAdLoader" );
        nativeLoaderClasses.put(AdPlatforms.csj.name(),"com.bravalia.ad.csj.CsjNativeAdLoader" );
        nativeLoaderClasses.put(AdPlatforms.google.name(),"com.bravalia.ad.google.GoogleNativeAdLoader" );
        nativeLoaderClasses.put(AdPlatforms.lingu.name(),"com.lingu.adapter.mht.ad.LinguNativeAdLoader" );
        nativeLoaderClasses.put(AdPlatforms.baidu.name(),"com.bravalia.ad.baidu.BaiduNativeAdLoader" );
        nativeLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobNativeAdLoader" );

        // Interstitial loaders cover the same eight platforms as the native map.
        interstitialLoaderClasses = new HashMap();
        interstitialLoaderClasses.put(AdPlatforms.gdt.name(), "com.bravalia.ad.gdt.GdtInterstitialAdLoader");
        interstitialLoaderClasses.put(AdPlatforms.channel.name(), "com.bravalia.ad.channel.ChannelInterstitialAdLoader");
        interstitialLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeInterstitialAdLoader" );
        interstitialLoaderClasses.put(AdPlatforms.csj.name(),"com.bravalia.ad.csj.CsjInterstitialAdLoader" );
        interstitialLoaderClasses.put(AdPlatforms.google.name(),"com.bravalia.ad.google.GoogleInterstitialAdLoader" );
        interstitialLoaderClasses.put(AdPlatforms.lingu.name(),"com.lingu.adapter.mht.ad.LinguInterstitialAdLoader" );
        interstitialLoaderClasses.put(AdPlatforms.baidu.name(),"com.bravalia.ad.baidu.BaiduInterstitialAdLoader" );
        interstitialLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobInterstitialAdLoader" );

        // Unified loaders exist for only five platforms.
        unifiedLoaderClasses = new HashMap();
        unifiedLoaderClasses.put(AdPlatforms.gdt.name(), "com.bravalia.ad.gdt.GdtUnifiedAdLoader");
        unifiedLoaderClasses.put(AdPlatforms.channel.name(), "com.bravalia.ad.channel.ChannelUnifiedAdLoader");
        unifiedLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeUnifiedAdLoader" );
        // A value need not follow the platform's usual naming pattern for its ad type; this entry
        // and the next map the unified type to self-render native loader classes.
        unifiedLoaderClasses.put(AdPlatforms.baidu.name(),"com.bravalia.ad.baidu.BaiduSelfRenderNativeAdLoader" );
        unifiedLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobSelfRenderNativeAdLoader" );

        // Splash loaders exist for seven platforms.
        splashLoaderClasses = new HashMap();
        splashLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.channel.name(),"com.bravalia.ad.channel.ChannelSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.gdt.name(),"com.bravalia.ad.gdt.GdtSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.csj.name(),"com.bravalia.ad.csj.CsjSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.google.name(),"com.bravalia.ad.google.GoogleSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.baidu.name(),"com.bravalia.ad.baidu.BaiduSplashAdLoader" );
        splashLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobSplashAdLoader" );

        // Reward loaders exist for only four platforms, and two of them use classes named as
        // reward-video loaders.
        rewardLoaderClasses = new HashMap();
        rewardLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeRewardAdLoader" );
        rewardLoaderClasses.put(AdPlatforms.channel.name(),"com.bravalia.ad.channel.ChannelRewardAdLoader" );
        rewardLoaderClasses.put(AdPlatforms.baidu.name(),"com.bravalia.ad.baidu.BaiduRewardVideoAdLoader" );
        rewardLoaderClasses.put(AdPlatforms.duomeng.name(),"com.bravalia.ad.domob.DomobRewardVideoAdLoader" );

        // Float loaders exist for only two platforms, so most lookups in this map return null.
        floatLoaderClasses = new HashMap();
        floatLoaderClasses.put(AdPlatforms.zhike.name(),"com.bravalia.ad.zhike.ZhiKeFloatAdLoader" );
        floatLoaderClasses.put(AdPlatforms.channel.name(),"com.bravalia.ad.channel.ChannelFloatAdLoader" );
    }
}
