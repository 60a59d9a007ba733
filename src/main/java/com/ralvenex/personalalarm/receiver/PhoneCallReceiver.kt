/*
 * Reacts to phone call state broadcasts by pausing alarm sound handling and lone worker detection
 * during a call, and restoring them when the line goes idle. Any non-null state other than idle
 * counts as being on a call. SoundUtils holds the isOnCall and resumeAfterCall flags, the playback
 * controller and the handler. ValviRoMonitor holds the man down and no movement statuses and
 * detectionActive, which this receiver sets to true when a call starts and to false on idle.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import app.di.AppComponentProvider
import app.valviro.ValviRoMonitor
import app.alarm3.LoggerImpl
import app.alarm3.SoundUtils
import javax.inject.Inject

class PhoneCallReceiver : BroadcastReceiver() {
    @Inject
    lateinit var soundUtils: SoundUtils

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    /**
     * Each receiver instance takes its three dependencies from the app component in the
     * constructor, before onReceive is called.
     */
    init {
        PhoneCallReceiver_MembersInjector.injectLogger(this, AppComponentProvider.getAppComponent().loggerProvider.get())
        PhoneCallReceiver_MembersInjector.injectSoundUtils(this, AppComponentProvider.getAppComponent().soundUtilsProvider.get())
        PhoneCallReceiver_MembersInjector.injectValviroManager(this, AppComponentProvider.getAppComponent().valviRoProvider.get())
    }

    /**
     * Receive a phone call broadcast message.
     * Execute reception and handling of current call state and action
     *
     * @param context context
     * @param intent intent
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // retrieve the TelephonyManager state passed in the call state changed call from intent
        val state = intent?.extras?.getString(TelephonyManager.EXTRA_STATE)
        // log the state of the call
        logger.log("---> phone call receive state $state", TAG)
        // A null intent, missing extras or a missing state leaves everything unchanged.
        if (state != null) {
            when {
                state != TelephonyManager.EXTRA_STATE_IDLE -> {
                    logger.log("---> call state NOT TelephonyManager.EXTRA_STATE_IDLE", TAG)
                    soundUtils.apply {
                        isOnCall = true
                        this@PhoneCallReceiver.logger.logDebug("on call volume is ${audioManager.getStreamVolume(AudioManager.STREAM_ALARM)}", "p.d")
                        // When sound should resume after the call, playback is released and every
                        // pending callback and message on the handler is dropped. This also
                        // cancels a resumeRunnable still waiting from the end of an earlier call.
                        if (resumeAfterCall) {
                            playbackController.release()
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                    // disable lone worker
                    with(valviroManager) {
                        // getting settings
                        val lwSettings = valviroSettings

                        if (lwSettings != null) {
                            val enabledDuringCall = lwSettings.enabledDuringCall
                            // Detection is paused only when the settings say it must not run
                            // during calls. With null settings, nothing is disabled.
                            if (enabledDuringCall == false) {
                                //disable only if is turn on to avoid toast how detection is stopping/disabled
                                val manDownVal = manDownStatus
                                // Only a status of -1 leads to disabling, so a detector with any
                                // other status, or null, is left alone. Passing false goes with
                                // the comment above about not showing a toast.
                                if (manDownVal != null && manDownVal == -1)
                                    disableManDown(false)
                                val noMovementVal = noMovementStatus
                                if (noMovementVal != null && noMovementVal == -1)
                                    disableNoMovement(false)
                            }
                        }
                        // detection is active or may have been active. To not start lone worker ony phone call end set variable to true
                        detectionActive = true
                    }
                }
                else -> { // state is TelephonyManager.EXTRA_STATE_IDLE
                    logger.log("---> call state IS TelephonyManager.EXTRA_STATE_IDLE", TAG)
                    soundUtils.apply {
                        isOnCall = false

                        // If the player is still playing, it is stopped. Otherwise pendingSound is
                        // played again and set to loop. In both cases resumeRunnable is posted to
                        // run 2500 ms later.
                        if (resumeAfterCall) {
                            val player = playbackController

                            if (player.isPlaying) {
                                player.stop()
                            } else {
                                // restart the pending sound
                                playSound(pendingSound)
                                player.isLooping = true
                            }

                            // resume the sound handling after the call
                            handler.postDelayed(resumeRunnable, 2500)
                        }
                    }

                    // enable lone worker
                    with(valviroManager) {
                        // getting settings
                        val lwSettings = valviroSettings

                        if (lwSettings != null) {
                            val enabledDuringCall = lwSettings.enabledDuringCall
                            if (!enabledDuringCall) {
                                // enableManDown runs when the status is -1 or Int.MAX_VALUE. For
                                // null or any other value, for example 0, it is not called.
                                if (manDownStatus == null || manDownStatus != -1) {
                                    if (manDownStatus == Int.MAX_VALUE)
                                        enableManDown()
                                } else {
                                    enableManDown()
                                }
                            }

                            // No movement follows the same rule as man down: only a status of -1
                            // or Int.MAX_VALUE re-enables it.
                            if (!enabledDuringCall) {
                                if (noMovementStatus == null || noMovementStatus != -1) {
                                    if (noMovementStatus == Int.MAX_VALUE)
                                        enableNoMovement()
                                } else {
                                    enableNoMovement()
                                }
                            }
                        }
                        // Cleared even when the settings are null, to match the unconditional set
                        // to true when a call starts.
                        detectionActive = false
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = PhoneCallReceiver::class.java.name
    }
}
