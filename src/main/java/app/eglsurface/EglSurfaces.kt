package app.eglsurface

import android.opengl.EGL14

object EglSurfaces {
    /**
     * Stands for "no surface" (EGL_NO_SURFACE), as a surface holds after release.
     */
    fun emptySurface(): EglSurface = EglSurface(EGL14.EGL_NO_SURFACE)
}
