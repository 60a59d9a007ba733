package util

import app.alarm3.SoundUtils

/**
 * The sound of a sent alarm when the siren screen (ALS) is off: [start] when the alarm is taken in,
 * [play] once it is sent. Written from its callers.
 */
class AlarmPlayer(private val soundUtils: SoundUtils) {
    /** A siren still sounding from an earlier alarm is stopped. */
    fun start() = soundUtils.stopAlarm()

    fun play() = soundUtils.playAlertSound()
}
