package app.alarm3

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.R

/**
 * The app's sounds: short alert and error tones for notifications, and the alarm siren
 * ([playbackController], looping, on the alarm stream) while an alarm or warning phase runs.
 * Written from its callers (the product's sound files are not in the tree: siren.wav is a
 * generated tone).
 */
open class SoundUtils(val context: Context, val audioManager: AudioManager, val logger: Logger) {
    /** The form the graph's factory (ServiceFactory kind 5) builds it in; the context is the app's. */
    constructor(notificationManager: NotificationManager, audioManager: AudioManager, logger: Logger) :
        this(AppComponentProvider.getAppComponent().appContext, audioManager, logger)

    val handler = Handler(Looper.getMainLooper())
    val playbackController by lazy { PlaybackController(context, R.raw.siren, logger) }

    /** True while the siren is sounding; observed by the warning screen. */
    val alarmState = MutableLiveData(false)
    var alarmSounding = false
    var isOnCall = false
    var resumeAfterCall = false

    val isAlarmPlaying: Boolean get() = alarmSounding

    /** The sound to play again when a phone call that interrupted it ends. */
    var pendingSound: PlaybackController? = null

    /** After a call, the sound handling goes back to normal. */
    val resumeRunnable = Runnable { resumeAfterCall = false }

    fun playSound(sound: PlaybackController?) = sound?.play(true)

    fun isAlarmActive() = alarmSounding

    fun playAlertSound() = playTone(ToneGenerator.TONE_PROP_BEEP2, 500)

    fun playErrorSound() = playTone(ToneGenerator.TONE_SUP_ERROR, 1000)

    private fun playTone(tone: Int, millis: Int) {
        val generator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
        generator.startTone(tone, millis)
        handler.postDelayed({ generator.release() }, millis + 100L)
    }

    /** Starts the looping siren at [volume] (alarm stream steps). */
    fun playAlarm(volume: Int) {
        logger.log("---> play alarm with volume $volume", "SoundUtils")
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
        playbackController.play(true)
        alarmSounding = true
        alarmState.value = true
    }

    fun stopAlarm() {
        if (alarmSounding) playbackController.stop()
        alarmSounding = false
        alarmState.value = false
    }

    fun stop() = stopAlarm()
}
