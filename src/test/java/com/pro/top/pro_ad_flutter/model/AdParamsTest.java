package com.pro.top.pro_ad_flutter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

public class AdParamsTest {
    @Test
    public void parseReadsDartsKeysAndDropsImageExtensions() {
        Map<String, Object> args = new HashMap<>();
        args.put("posId", "p1");
        args.put("adWidth", 320.0);
        args.put("adScenes", Map.of("page", "home"));
        args.put("adLogo", "res.v2/logo.png");
        args.put("adBackground", "splash");
        args.put("adShowClose", true);
        AdParams params = AdParams.parse(new MethodCall("loadSplashAd", args));
        assertEquals("p1", params.getPosId());
        assertEquals(320.0, params.getAdWidth(), 0);
        assertEquals(Map.of("page", "home"), params.getScenes());
        assertEquals("res.v2/logo", params.getAdLogo());
        assertEquals("splash", params.getAdBackground());
        assertTrue(params.isAdShowClose());

        AdParams empty = AdParams.parse(new MethodCall("loadSplashAd", new HashMap<>()));
        assertFalse(empty.isAdShowClose());
        assertNull(empty.getAdLogo());
        assertNull(empty.getAdHeight());
    }
}
