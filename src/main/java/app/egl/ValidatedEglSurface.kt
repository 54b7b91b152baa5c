/*
 * isValid asks EglCore about the currently held surface on every read; no result is cached.
 */
package app.egl

import app.eglcore.EglCore
import app.eglsurface.EglSurface

abstract class ValidatedEglSurface(
    eglCore: EglCore,
    eglSurface: EglSurface
) : ManagedEglSurface(eglCore, eglSurface) {
    val isValid: Boolean
        get() = eglCore.isSurfaceValid(eglSurface)
}
