/*
 * Creates an EGL surface for an Android Surface. Release always frees the EGL side, and frees the
 * Surface itself only when releaseSurface is true.
 */
package app.egl

import android.view.Surface

import app.eglcore.EglCore

open class WindowEglSurface(
    eglCore: EglCore,
    surface: Surface,
    private val releaseSurface: Boolean
) : ValidatedEglSurface(eglCore, eglCore.createWindowSurface(surface)) {
    private var surface: Surface? = surface

    override fun release() {
        super.release()
        if (releaseSurface) {
            surface?.release()
            surface = null
        }
    }
}
