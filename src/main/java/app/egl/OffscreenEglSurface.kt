/*
 * Creates an offscreen surface of the given size through EglCore and records that same width and
 * height.
 */
package app.egl

import app.eglcore.EglCore

open class OffscreenEglSurface(
    eglCore: EglCore,
    width: Int,
    height: Int
) : ManagedEglSurface(eglCore, eglCore.createOffscreenSurface(width, height)) {
    init {
        setWidth(width)
        setHeight(height)
    }
}
