/*
 * Adds nothing to BaseEglSurface except a shared log tag, taken from EglSurface's simple class
 * name.
 */
package app.egl

import app.eglcore.EglCore
import app.eglsurface.EglSurface

abstract class ManagedEglSurface(
    eglCore: EglCore,
    eglSurface: EglSurface
) : BaseEglSurface(eglCore, eglSurface) {
    companion object {
        internal val TAG: String = EglSurface::class.java.simpleName
    }
}
