package app.alarm3

import android.util.Log

/**
 * The device's LED. The device maker's LED control is not in the tree and has no stand-in, so
 * this only reports what it would show.
 */
class LedIndicatorUtils {
    fun turnOnRedLed() = Log.i("LedIndicatorUtils", "red LED")

    fun turnOnOrangeLed() = Log.i("LedIndicatorUtils", "orange LED")
}
