package app.alarm3

import android.os.VibrationEffect
import android.os.Vibrator

/** The device vibrator: single vibrations for notifications, the repeating alarm pattern for alarms. */
class VibrationHelper(val vibrator: Vibrator) {

    fun vibrateDevice(millis: Long) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** Repeats [pattern] until [stopVibration]. */
    fun startVibration() {
        vibrator.vibrate(pattern, 0)
    }

    fun stopVibration() {
        vibrator.cancel()
    }

    companion object {
        /** Off/on times in ms (guess: the values are not in the code). */
        val pattern = longArrayOf(0, 1000, 1000)
    }
}
