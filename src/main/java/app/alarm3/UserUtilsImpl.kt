/*
 * Tears down all per-user state at logout. logout cancels the scheduled timer broadcast and stops
 * man-down and no-movement detection. It wipes stored alarm configuration, timers, history,
 * valviro statuses and the session. It then notifies listeners, clears notifications, stops a
 * sounding alarm, unregisters the network callback and resyncs logging. Because the server URL is
 * removed before syncLogging runs, logging is reconfigured with the URL already gone.
 */
package app.alarm3

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import logging.LogHelper
import app.valviro.ValviRoMonitor
import app.notifications.NotificationUtils
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences

class UserUtilsImpl(
    private val alarmConfigurationStorage: AlarmPreferences,
    private val valviroSettingsStorage: ValviroSettingsStorageImpl,
    private val valviroManager: ValviRoMonitor,
    private val context: Context,
    private val userStorage: ServerPreferences,
    private val networkUtils: NetworkUtilsImpl,
    private val alarmSoundManager: SoundUtils,
    private val logger: Logger,
    private val localBroadcastManagerWrapper: BroadcastSender,
    private val commonUtils: CommonUtilsImpl
) {
    fun logout() {
        this.alarmConfigurationStorage.let { alarmPreferences ->
            val timerIntent = this.commonUtils.createAlarmIntent(
                alarmPreferences.timerId
            )
            // 1236 must equal the request code the timer broadcast was scheduled with. Otherwise
            // that broadcast still fires after logout.
            this.commonUtils.cancelAlarm(
                timerIntent,
                1236
            )
            this.valviroManager.cancelDetection("man_down")
            this.valviroManager.cancelDetection("no_movement")
            // Each removal here uses apply. It updates the in-memory preferences at once and
            // writes them to disk later, so later reads in this method already see the keys gone.
            this.alarmConfigurationStorage.preferences
                .edit()
                .remove("dus.alarmConfiguration.key")
                .apply()
            alarmPreferences.preferences.edit()
                .remove("dus.descriptions.key").apply()
            alarmPreferences.preferences.edit().remove("dus.timers.key").apply()
            alarmPreferences.preferences.edit().remove("dus.timer.id.key").apply()
            alarmPreferences.preferences.edit().remove("dus.timer.time.key").apply()
            alarmPreferences.preferences.edit().remove("dus.alarmHistory.key").apply()
            this.valviroSettingsStorage.clearStatuses()
            // Resets the monitor's in-memory settings and statuses, which the preference removals
            // above do not touch.
            this.valviroManager.let { monitor ->
                monitor.valviroSettings = null
                monitor.incorrectConfig = "none"
                monitor.manDownStatus = Int.MAX_VALUE
                monitor.noMovementStatus = Int.MAX_VALUE
            }
            // The session id is removed with commit, which writes to disk before returning, unlike
            // the apply calls around it.
            this.userStorage.let { userPreferences ->
                userPreferences.preferences.edit()
                    .remove("dus.userSessionId.key").commit()
                this.userStorage.preferences.edit()
                    .remove("dus.axessServerUrl.key").remove("dus.loginTimestamp.key")
                    .apply()
                // Goes through the local broadcast manager, so only receivers registered in this
                // process for logout_filter_refresh_data receive it.
                this.localBroadcastManagerWrapper.localBroadcastManager
                    .sendBroadcast(Intent("logout_filter_refresh_data"))
                this.valviroManager.stopManDownDetection(true)
                this.valviroManager.stopNoMovementDetection(true)
                // The timer id is also used here as a notification id.
                NotificationUtils.cancel(
                    this.context,
                    this.alarmConfigurationStorage.timerId
                )
                // 1001 is the same notification id that NetworkStateCallback clears when a
                // network becomes available.
                NotificationUtils.cancel(this.context, 1001)
                NotificationUtils.cancel(this.context, 2006)
                // The alarm sound is stopped only while its controller reports playing. A paused
                // sound counts as not playing, so it is left paused and no logout_filter broadcast
                // is sent.
                this.alarmSoundManager.let { soundUtils ->
                    if (soundUtils.playbackController.playing) {
                        soundUtils.alarmSounding = false
                        soundUtils.playbackController.stop()
                        this.localBroadcastManagerWrapper.localBroadcastManager
                            .sendBroadcast(Intent("logout_filter"))
                    }

                    // One system broadcast is sent per detection type, carried under
                    // "delayed_notif_extra", the same key used by createReenableIntent.
                    Intent("stop_delayed_notif_filter").apply {
                        putExtra("delayed_notif_extra", "man_down")
                        this@UserUtilsImpl.context.sendBroadcast(this)
                    }

                    Intent("stop_delayed_notif_filter").apply {
                        putExtra("delayed_notif_extra", "no_movement")
                        this@UserUtilsImpl.context.sendBroadcast(this)
                    }

                    (this.context.getSystemService("notification") as NotificationManager)
                        .cancelAll()

                    // unregisterNetworkCallback throws IllegalArgumentException for a callback the
                    // system does not hold. The registered flag avoids that call, and the catch
                    // covers a flag that is out of step with the system.
                    this.networkUtils.let { networkUtil ->
                        try {
                            if (networkUtil.networkCallback.registered) {
                                networkUtil.connectivityManager.unregisterNetworkCallback(
                                    networkUtil.networkCallback
                                )
                                // Cleared so that a second logout takes the already-unregistered
                                // branch.
                                networkUtil.networkCallback.registered = false

                                LogHelper.log(
                                    networkUtil.logger,
                                    "---> unregister for network state change"
                                )
                            } else {
                                LogHelper.log(
                                    networkUtil.logger,
                                    "---> already unregistered for network state change"
                                )
                            }
                        } catch (e: IllegalArgumentException) {
                            LogHelper.log(
                                networkUtil.logger,
                                "---> un register for network state change - the network callback is not registered"
                            )
                        }
                    }

                    // Runs last, after the server URL was removed above, so the logging setup
                    // picks up the cleared value.
                    this.logger.syncLogging()
                }
            }
        }
    }
}
