/*
 * Wraps a surface created by EglCore so callers can make it current, stamp presentation times and
 * release it. Width and height start at -1 and are only recorded here.
 */
package app.egl

import app.eglcore.EglCore
import app.eglsurface.EglSurface
import app.eglsurface.EglSurfaces

abstract class BaseEglSurface(
    val eglCore: EglCore,
    eglSurface: EglSurface
) {
    var eglSurface: EglSurface = eglSurface
        private set

    private var width: Int = -1
    private var height: Int = -1

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // Replaces the released handle with an empty surface so later calls never reuse the freed
        // one.
        eglSurface = EglSurfaces.emptySurface()
        width = -1
        height = -1
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setPresentationTime(presentationTimeNanos: Long) {
        eglCore.setPresentationTime(eglSurface, presentationTimeNanos)
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}
