package virtualcard

import android.app.Activity
import android.view.WindowManager

/** Window settings the card screen changes while it is shown (DestinationChangeListener). */
object WindowHelper {
    /** 0..1 sets the window's brightness; a negative value returns it to the system setting. */
    fun setBrightness(activity: Activity, brightness: Float) {
        val attributes = activity.window.attributes
        attributes.screenBrightness = brightness
        activity.window.attributes = attributes
    }

    fun setKeepScreenOn(activity: Activity, keepScreenOn: Boolean) {
        if (keepScreenOn) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
