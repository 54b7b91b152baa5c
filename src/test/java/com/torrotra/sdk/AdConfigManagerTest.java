package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrotra.sdk.config.HXInitConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private HxTestServer hx;

    static String config(int version, long expireTime, String slot) {
        return "{\"version\":" + version + ",\"appId\":\"hx-app\",\"expireTime\":" + expireTime + ",\"spaces\":[{"
                + "\"spaceId\":\"sp\",\"adType\":1,\"profit\":20,\"bidTime\":300,\"isLog\":0,\"channels\":[{"
                + "\"channelId\":104,\"appId\":\"ptg-media\",\"appSecret\":\"ptg-secret\",\"spaceId\":\"" + slot
                + "\",\"bidType\":1,\"ecpm\":100,\"templateType\":2}]}]}";
    }

    private AdConfigManager start(String config) throws Exception {
        hx = new HxTestServer(config);
        HXSDK.init(RuntimeEnvironment.getApplication(), new HXInitConfig.Builder().setAppId("hx-app").build());
        return AdConfigManager.getInstance();
    }

    @After
    public void stop() {
        hx.server.stop();
    }

    private static String slot(AdConfigManager manager) {
        BidInfo space = manager.getSpaceById("sp");
        return space == null ? null : space.getItems().get(0).getAppKey();
    }

    @Test
    public void initFetchesTheConfigAndReadsEachChannel() throws Exception {
        AdConfigManager manager = start(config(3, 3600000, "ptg-slot"));
        HxTestServer.await(() -> manager.getSpaceById("sp") != null);
        BidInfo space = manager.getSpaceById("sp");
        assertEquals(300, space.getBidPrice());
        assertEquals(20, space.getLevel());
        AdSourceConfig channel = space.getItems().get(0);
        assertEquals(104, channel.getAdType());
        assertEquals("ptg-media", channel.getAdId());
        assertEquals("ptg-secret", channel.getPlacementId());
        assertEquals("ptg-slot", channel.getAppKey());
        assertEquals(1, channel.getRenderType());
        assertEquals(100, channel.getPriceFloor());
        assertEquals(2, channel.getSortOrder());
        assertNull(manager.getSpaceById("other"));
    }

    @Test
    public void aFetchOfTheSameVersionKeepsTheConfigANewVersionReplacesIt() throws Exception {
        AdConfigManager manager = start(config(3, 3600000, "first"));
        HxTestServer.await(() -> "first".equals(slot(manager)));
        HxTestServer.settle(manager);
        hx.write(config(3, 3600000, "second"));
        manager.requestConfig(1);
        HxTestServer.await(() -> hx.answers("code 200") == 2);
        HxTestServer.settle(manager);
        assertEquals("first", slot(manager));
        hx.write(config(4, 3600000, "second"));
        manager.requestConfig(1);
        HxTestServer.await(() -> "second".equals(slot(manager)));
    }

    @Test
    public void aValidConfigIsNotFetchedAgainAnExpiredOneIs() throws Exception {
        AdConfigManager manager = start(config(3, 3600000, "first"));
        HxTestServer.await(() -> slot(manager) != null);
        HxTestServer.settle(manager);
        assertTrue(manager.isConfigValid());
        manager.requestConfig(0);
        HxTestServer.settle(manager);
        assertEquals(1, hx.answers("code 200"));

        hx.server.stop();
        AdConfigManager expiring = start(config(3, 0, "first"));
        HxTestServer.await(() -> slot(expiring) != null);
        HxTestServer.settle(expiring);
        assertFalse(expiring.isConfigValid());
        expiring.requestConfig(0);
        HxTestServer.await(() -> hx.answers("code 200") == 2);
    }

    @Test
    public void anErrorAnswerAnErrorStatusOrNoServerLeavesTheManagerFreeToAskAgain() throws Exception {
        AdConfigManager manager = start(config(3, 3600000, "first").replace("hx-app", "another-app"));
        HxTestServer.await(() -> hx.answers("code 403") == 1);
        HxTestServer.settle(manager);
        hx.file.delete();
        manager.requestConfig(1);
        HxTestServer.await(() -> hx.answers("HTTP 500") == 1);
        HxTestServer.settle(manager);
        String url = SdkConstants.apiUrl;
        SdkConstants.apiUrl = HxTestServer.base64("http://127.0.0.1:1/config");
        manager.requestConfig(1);
        HxTestServer.settle(manager);
        SdkConstants.apiUrl = url;
        hx.write(config(3, 3600000, "first"));
        manager.requestConfig(1);
        HxTestServer.await(() -> slot(manager) != null);
        assertNotNull(manager.getSpaceById("sp"));
    }
}
