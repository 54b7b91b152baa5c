package app.eglsurface

import android.opengl.EGLSurface

/**
 * One EGL surface handle, as EglCore made it; EGL_NO_SURFACE (null where EGL is not loaded) for none.
 */
class EglSurface(val handle: EGLSurface?)
