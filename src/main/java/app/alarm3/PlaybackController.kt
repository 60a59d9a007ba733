package app.alarm3

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler

/**
 * PlaybackController handles playback of a single sound resource using SoundPool.
 * It supports play, pause, resume and stop operations, and allows looping or timed playback.
 *
 * @param context Android Context used to create MediaPlayer and SoundPool.
 * @param soundResId Resource ID of the sound to play.
 * @param logger Logger instance for logging playback operations.
 */
class PlaybackController(
    private val context: Context,
    private val soundResId: Int,
    private val logger: Logger
) {

    /**
     * Indicates whether the sound has been loaded into SoundPool.
     */
    private var loaded = false

    /**
     * Indicates whether the sound is currently playing.
     */
    var playing = false
        /**
         * Read outside this class to decide whether a sound must be stopped, for example at
         * logout.
         */
        private set

    /**
     * Indicates whether playback has been paused.
     */
    private var paused = false

    /**
     * SoundPool used for playback.
     * Configured with a max of 1 simultaneous stream and audio usage for alarms.
     */
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder().apply {
                // USAGE_ALARM plays the sound as an alarm rather than as media.
                setUsage(AudioAttributes.USAGE_ALARM)
            }.build()
        )
        .build()

    /**
     * Sound ID returned by SoundPool when the sound is loaded.
     */
    private var soundId = 0

    /**
     * Stream ID returned by SoundPool when playback starts.
     */
    private var streamId = 0

    /**
     * Duration of the sound in milliseconds.
     */
    private var duration = 0L

    /**
     * Timestamp (in milliseconds) when playback starts or resumes.
     * Used to calculate elapsed playback time.
     */
    private var startTime = 0L

    /**
     * Position in milliseconds where playback was paused.
     */
    private var pausedPosition = 0L

    /**
     * Handler used to schedule stopping playback after the sound duration.
     */
    private val handler = Handler()

    /**
     * Runnable that stops playback after the sound duration has elapsed.
     * Resets pausedPosition and stops the SoundPool stream.
     * Marks sound as not playing and not paused.
     */
    private val stopRunnable: Runnable = Runnable {
        // SoundPool.play returns 0 on failure, so a stream id of 0 means no stream to stop.
        // streamId is not reset afterwards.
        streamId.takeIf { it > 0 }?.let { parentStreamId ->
            pausedPosition = 0
            soundPool.stop(parentStreamId)
            handler.removeCallbacks(stopRunnable)
            this.playing = false
            this.paused = false
        }
    }

    /**
     * Pauses the currently playing sound and records the current playback position.
     * Works only if sound is currently playing.
     */
    fun pause() {
        // streamId keeps its value after a stop, so it is combined with playing to decide whether
        // a pause is valid.
        val isPlaying = streamId > 0
        logger.log("---> pause $isPlaying $playing", "p.C")

        if (isPlaying && playing) {
            val currentTime = System.currentTimeMillis()
            // Time already played accumulates across pauses. Playing from t=1000 to 3500 gives
            // 2500; resuming at 5000 and pausing at 6000 gives 3500.
            pausedPosition += currentTime - startTime
            soundPool.pause(streamId)
            handler.removeCallbacks(stopRunnable)
            playing = false
            paused = true
        }
    }

    /**
     * Plays the sound.
     * If sound is not loaded, it loads it asynchronously and plays upon completion.
     *
     * @param loop If true, the sound will loop indefinitely.
     */
    fun play(loop: Boolean) {
        logger.log("---> play $paused", "p.C")

        if (loaded.not()) {
            logger.log("---> play no loaded", "p.C")
            // SoundPool reports no duration, so it is read once through a MediaPlayer for the
            // timed stop.
            duration = MediaPlayer.create(context, soundResId).let { player -> player.duration.toLong().also { player.release() } }
            val loadListener = SoundPool.OnLoadCompleteListener { _, sampleId, status ->
                if (soundId == sampleId) if (status == 0) {
                    loaded = true
                    playLoaded(loop)
                }
            }

            soundPool.setOnLoadCompleteListener(loadListener)
            soundId = soundPool.load(context, soundResId, 1)
            // Integer division: 2500 ms is logged as 2 seconds.
            val seconds = duration / 1000
            logger.log("---> load and play duration $seconds seconds", "p.C")
        } else {
            logger.log("---> play loaded", "p.C")
            playLoaded(loop)
        }
    }

    /**
     * Plays the loaded sound if it is not already playing.
     * Handles resuming if paused.
     *
     * @param loop If true, the sound will loop indefinitely.
     */
    fun playLoaded(loop: Boolean) {
        logger.log("---> play it $loaded $playing", "p.C")
        if (loaded && playing.not()) {
            // pausedPosition 0 means a fresh start. Otherwise the existing stream is resumed. A
            // loop count of -1 repeats indefinitely and 0 plays once.
            if (pausedPosition == 0L) {
                logger.log("---> play it", "p.C")
                if (loop) {
                    streamId = soundPool.play(soundId, 1f, 1f, 1, -1, 1f)
                } else {
                    streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
                }
            } else {
                logger.log("---> resume it", "p.C")
                soundPool.resume(streamId)
            }

            isLooping = loop
            startTime = System.currentTimeMillis()
            if (loop.not()) {
                // Schedules the stop for the remaining time: duration 5000 with 2000 already
                // played stops after 3000 ms. Looping playback has no timer and runs until stop().
                handler.postDelayed(stopRunnable, duration - pausedPosition)
            }
            playing = true
            paused = false
        }
    }

    /**
     * Resumes playback if the sound was previously paused.
     */
    fun resume() {
        logger.log("---> resume $paused $loaded $playing $pausedPosition", "p.C")
        // Acts only after a pause has recorded a position greater than 0.
        if (loaded && playing.not() && pausedPosition > 0) {
            soundPool.resume(streamId)
            paused = false
            startTime = System.currentTimeMillis()
            // As in playLoaded, a sound that plays once stops after the time it has left.
            if (isLooping.not()) handler.postDelayed(stopRunnable, duration - pausedPosition)
            playing = true
        }
    }

    /**
     * Stops playback immediately and resets paused position.
     * Clears any scheduled stopping tasks.
     */
    fun stop() {
        // Leaves the pool untouched when no stream was ever started, because streamId is still 0.
        logger.log("---> stop ${streamId > 0}", "p.C")
        stopRunnable.run()

        streamId.takeIf { it > 0 }?.let { parentStreamId ->
            pausedPosition = 0
            soundPool.stop(parentStreamId)
            handler.removeCallbacks(stopRunnable)
            playing = false
        }
    }

    val isPlaying: Boolean get() = playing

    fun start(loop: Boolean) = play(loop)

    /** Loops the stream that is playing (or stops looping it). */
    var isLooping = false
        set(value) {
            field = value
            if (streamId > 0) soundPool.setLoop(streamId, if (value) -1 else 0)
        }

    /** Playback ends; the sound stays loaded for a later play. */
    fun release() = stop()
}
