package app.eglcore

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

import app.eglsurface.EglSurface

/**
 * The default EGL display with one GLES 2 context; makes the surfaces of app.egl on it and makes them current.
 */
class EglCore {
    private val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    private val config: EGLConfig
    private val context: EGLContext

    init {
        check(display != EGL14.EGL_NO_DISPLAY) { "no EGL display" }
        val version = IntArray(2)
        check(EGL14.eglInitialize(display, version, 0, version, 1)) { "eglInitialize failed" }
        // RGBA 8888, for both window and pbuffer surfaces.
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        check(EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            "no EGL config"
        }
        config = configs[0]!!
        context = EGL14.eglCreateContext(
            display, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0,
        )
        check(context != EGL14.EGL_NO_CONTEXT) { "eglCreateContext failed" }
    }

    fun createOffscreenSurface(width: Int, height: Int): EglSurface = surface(
        EGL14.eglCreatePbufferSurface(
            display, config, intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE), 0,
        ),
    )

    fun createWindowSurface(surface: Surface): EglSurface =
        surface(EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0))

    fun makeCurrent(surface: EglSurface) {
        check(EGL14.eglMakeCurrent(display, surface.handle, surface.handle, context)) { "eglMakeCurrent failed" }
    }

    fun releaseSurface(surface: EglSurface) {
        EGL14.eglDestroySurface(display, surface.handle)
    }

    fun setPresentationTime(surface: EglSurface, nsecs: Long) {
        EGLExt.eglPresentationTimeANDROID(display, surface.handle, nsecs)
    }

    /**
     * A surface is valid until it is released: the empty surface that a released one holds is not.
     */
    fun isSurfaceValid(surface: EglSurface): Boolean = surface.handle != EGL14.EGL_NO_SURFACE

    private fun surface(handle: EGLSurface?): EglSurface {
        check(handle != null && handle != EGL14.EGL_NO_SURFACE) { "EGL surface not made: ${EGL14.eglGetError()}" }
        return EglSurface(handle)
    }
}
