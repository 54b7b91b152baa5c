package com.bytedance.msdk.adapter.beizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** BeiZi's reward video adapter as the mediation platform drives it. */
@RunWith(RobolectricTestRunner.class)
public class BeiZiCustomRewardVideoLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final BeiZiCustomRewardVideoLoader loader = new BeiZiCustomRewardVideoLoader();

    @Before
    public void receive() {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method + Arrays.toString(args));
    }

    /** The platform's load with a slot id, the console's custom JSON and bidding type; waits for the answer. */
    private void load(String slotId, String customJson, int bidding) throws InterruptedException {
        loader.loadCustom(activity, new AdSlot.Builder().setCodeId(slotId).build(),
                new MediationCustomServiceConfig("", slotId, customJson, bidding, true));
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private void showAndWait() throws InterruptedException {
        int before = calls.size();
        loader.showAd(activity);
        for (int i = 0; i < 200 && calls.size() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String lastNotice() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdNetStub");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void aClientBidLoadsWithItsPriceShowsRewardsAndReportsTheWin() throws Exception {
        load("bz:320", "{\"appId\":\"beizi-app\",\"timeout\":3000}", 1);
        assertEquals(Arrays.asList("callLoadSuccess[320.0]", "callAdVideoCache[]"), calls);
        assertEquals(AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        showAndWait();
        assertEquals("callRewardVideoAdShow[]", calls.get(2));
        assertEquals("callRewardVideoComplete[]", calls.get(3));
        assertTrue(calls.get(4), calls.get(4).startsWith("callRewardVideoRewardVerify[true, 1.0"));
        assertEquals("callRewardVideoAdClosed[]", calls.get(5));
        loader.receiveBidResult(true, 0, 0, null);
        assertTrue(lastNotice(), lastNotice().startsWith("beizi win bz:320") && lastNotice().contains("winPrice=320"));
        loader.onDestroy();
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
    }

    @Test
    public void aLossIsReportedWithBeiZisReasonCode() throws Exception {
        load("bz:100", "{\"appId\":\"beizi-app\"}", 0);
        assertEquals("callLoadSuccess[]", calls.get(0));
        for (int[] reason : new int[][]{{1, 1}, {10001, 2}, {7, 999}}) {
            loader.receiveBidResult(false, 500, reason[0], null);
            assertTrue(lastNotice(), lastNotice().contains("lossReason=" + reason[1])
                    && lastNotice().contains("winPrice=0"));
        }
    }

    @Test
    public void aLoadThatCannotStartFailsWithTheAdaptersCode() throws Exception {
        loader.loadCustom(activity, null, null);
        load("", "{}", 0);
        load("bz:100", "{\"timeout\":\"soon\"}", 0);
        load("bz:100", "not json", 0);
        assertEquals("callLoadFail[1001, adSlot or  mediationCustomServiceConfig param error]", calls.get(0));
        assertEquals("callLoadFail[1002, spaceId is empty]", calls.get(1));
        assertTrue(calls.get(2), calls.get(2).startsWith("callLoadFail[1003, unknown error :"));
        assertTrue(calls.get(3), calls.get(3).startsWith("callLoadFail[1003, unknown error :"));
    }

    @Test
    public void anAdLoadedHalfAnHourAgoHasExpired() throws Exception {
        load("bz:100", "{\"appId\":\"beizi-app\"}", 0);
        Field loadTime = BeiZiCustomRewardVideoLoader.class.getDeclaredField("loadSuccessTime");
        loadTime.setAccessible(true);
        loadTime.setLong(loader, System.currentTimeMillis() - 1800001L);
        assertEquals(AdIsReadyStatus.AD_IS_EXPIRED, loader.isReadyCondition());
    }
}
