package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.zallazo.admin.base.ad.RcSdk;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTaskTest {
    @Test
    public void initializesTheAdSdksOnce() {
        new SdkInitTask().run();
        new SdkInitTask().run();
        assertTrue(RcSdk.a());
        assertEquals(1, ShadowLog.getLogsForTag("AdSdkManager").size());
    }
}
