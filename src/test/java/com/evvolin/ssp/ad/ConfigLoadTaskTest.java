package com.evvolin.ssp.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;

/** The UBiX SDK's remote-config task, as a due load runs it, over the SDK's config stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTaskTest {

    @After
    public void tearDown() {
        ShadowLog.stream = null;
    }

    @Test
    public void aDueLoadIsAppliedBeforeTheWaiterIsReleased() {
        RemoteConfig.mode = 1;
        RemoteConfig.lastLoadTime = 0L;
        ConfigApplier.applied = null;
        RemoteConfig.LoadRequest request = new RemoteConfig.LoadRequest();
        RemoteConfig.pendingRequest.set(request);
        // The applier logs the config it applies; the latch's count at that moment tells whether a waiter was still
        // held.
        long[] countAtApply = {-1L};
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                if (countAtApply[0] < 0) {
                    countAtApply[0] = request.latch.getCount();
                }
            }
        });

        new ConfigLoadTask(RuntimeEnvironment.getApplication(), request).run();

        assertNotNull(ConfigApplier.applied);
        assertEquals(1L, countAtApply[0]);
        assertEquals(0L, request.latch.getCount());
        assertNull(RemoteConfig.pendingRequest.get());
    }
}
