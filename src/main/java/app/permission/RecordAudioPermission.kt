/*
 * Asks the user for microphone permission and reports the outcome to a single ResultCallback.
 * setActivity supplies the activity used for the check and the system prompt. A call to
 * requestPermission either answers at once or parks its callback until the host forwards the
 * permission result to onRequestPermissionsResult.
 */
package app.permission

import ad.core.ResultCallback
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.PluginRegistry

class RecordAudioPermission : PluginRegistry.RequestPermissionsResultListener {

    private var pendingCallback: ResultCallback? = null
    private var activity: Activity? = null

    fun requestPermission(callback: ResultCallback) {
        val currentActivity = activity
        // With no attached activity the request cannot be shown, so the caller gets false without
        // any prompt.
        if (currentActivity == null) {
            callback.onResult(false)
            return
        }

        if (!hasPermission(currentActivity)) {
            // Only one callback is held; it waits here until the matching permission result
            // arrives.
            pendingCallback = callback
            ActivityCompat.requestPermissions(
                currentActivity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_CODE,
            )
        } else {
            callback.onResult(true)
        }
    }

    fun hasPermission(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    fun setActivity(activity: Activity?) {
        // Passing null detaches; after that, requestPermission answers false.
        this.activity = activity
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ): Boolean {
        // Returning false for other request codes leaves them to other listeners.
        if (requestCode != REQUEST_CODE) return false

        val callback = pendingCallback ?: return false
        // An empty result array counts as denied, as does any non-granted first entry.
        val granted = grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        callback.onResult(granted)
        // Cleared so a later result with the same code finds nothing pending and returns false.
        pendingCallback = null
        return true
    }

    private companion object {
        private const val REQUEST_CODE = 1001
    }
}
