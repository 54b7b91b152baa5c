/*
 * Makes an activity's status bar transparent, doing nothing when the activity has no window.
 */
package app.window

import android.app.Activity
import android.graphics.Color

internal abstract class StatusBarHelper {
    companion object {
        fun clearStatusBarColor(activity: Activity) {

            val window = activity.window ?: return
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
