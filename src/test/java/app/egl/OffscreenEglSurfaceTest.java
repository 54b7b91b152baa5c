package app.egl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.eglcore.EglCore;
import app.eglsurface.EglSurface;

@RunWith(RobolectricTestRunner.class)
public class OffscreenEglSurfaceTest {
    private final EglCore core = new EglCore();

    @Test
    public void isMadeCurrentAndReleased() {
        OffscreenEglSurface surface = new OffscreenEglSurface(core, 64, 32);
        EglSurface made = surface.getEglSurface();
        assertTrue(core.isSurfaceValid(made));
        surface.makeCurrent();
        surface.release();
        assertNotSame(made, surface.getEglSurface());
        assertFalse(core.isSurfaceValid(surface.getEglSurface()));
    }

    @Test
    public void windowSurfaceIsValidUntilReleasedAndReleasesOnlyAnOwnedSurface() {
        Surface owned = new Surface(new SurfaceTexture(1));
        Surface lent = new Surface(new SurfaceTexture(2));
        WindowEglSurface first = new WindowEglSurface(core, owned, true);
        WindowEglSurface second = new WindowEglSurface(core, lent, false);
        assertTrue(first.isValid());
        first.release();
        second.release();
        assertFalse(first.isValid());
        assertFalse(second.isValid());
        assertFalse(owned.isValid());
        assertTrue(lent.isValid());
        lent.release();
    }
}
