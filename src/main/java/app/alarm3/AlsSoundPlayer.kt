package app.alarm3

import android.content.Context
import android.media.AudioManager
import com.ralvenex.personalalarm.R

/**
 * The siren of the ALS screen: [defaultSound] at the current alarm volume, or [increasingSound],
 * whose volume [volumeIncreaseRunnable] raises one step every 2.5 s up to the maximum. Silent
 * when the phone's ringer is set to silent. Written from the screen that uses it.
 */
class AlsSoundPlayer(context: Context, audioManager: AudioManager, logger: Logger) : SoundUtils(context, audioManager, logger) {
    val defaultSound = PlaybackController(context, R.raw.siren, logger)
    val increasingSound = PlaybackController(context, R.raw.siren, logger)
    var player = defaultSound
        private set
    var isAlsActive = false

    val isSilent: Boolean get() = audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT

    val volumeIncreaseRunnable: Runnable = object : Runnable {
        override fun run() {
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            if (player.isPlaying && volume < audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume + 1, 0)
                handler.postDelayed(this, 2500L)
            }
        }
    }

    /** The sound that [player] plays next; the increasing one starts at the lowest step. */
    fun prepare(sound: PlaybackController) {
        if (sound === increasingSound) audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0)
        player = sound
    }
}
