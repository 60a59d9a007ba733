/*
 * Routes broadcasts to one of several hosts, with `kind` choosing both the action and the type
 * that `target` is cast to. A mismatched target fails with ClassCastException when the broadcast
 * arrives. Kind 0 closes the task of an ALSRunningActivity. Kind 1 sends a BaseBroadcastActivity
 * to the login screen. Kind 2 refreshes MainActivity's alarm buttons. Kind 3 drives
 * WarningPhaseActivity: it removes a cancelled alarm from its set, then either closes the activity
 * or switches to the next remaining alarm. Any other kind reacts only to a timer "AlarmSent"
 * broadcast from a TimerFragment.
 */
package app.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.personalalarm.activity.ALSRunningActivity
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import app.di.AppComponentProvider
import app.alarm.ui.TimerFragment
import logging.LogHelper
import app.alarm3.VibrationHelper

private const val TAG = "com.ralvenex.personalalarm.activity.MainActivity"

class AlarmEventReceiver(
    private val target: Any,
    private val kind: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                val that = target as ALSRunningActivity
                that.finishAndRemoveTask()
            }

            1 -> {
                val that = target as BaseBroadcastActivity
                val intent = that.commonUtils.loginIntent()
                // The flags start the login screen in a fresh task and clear the back stack. If
                // loginIntent returns null, the safe call skips the flags and the null is passed
                // on as is.
                intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                AppComponentProvider.launchActivity(that, intent)
                that.finish()
            }

            2 -> {
                val that = target as MainActivity
                that.logger.info(TAG, "configurations from server loaded")
                that.refreshAlarmButtons()
            }

            3 -> {
                val that = target as WarningPhaseActivity
                if (intent != null && intent.hasExtra("com.ralvenex.personalalarm.event_received")) {
                    // Once the extra is present it must hold a non-null String, or the `!!`
                    // throws.
                    val option = intent.extras!!.getString("com.ralvenex.personalalarm.event_received")!!
                    LogHelper.log(
                        that.loggerWrapper,
                        "mCancelledAutomatically received with option $option, alarmsReceived before removal ${that.alarmsReceived}",
                    )

                    // filterNot drops every element equal to the option and builds a new set. For
                    // example, {"A","B"} with option "A" gives {"B"}. An option not in the set
                    // leaves the contents unchanged.
                    that.alarmsReceived =
                        that.alarmsReceived.filterNot { it == option }.toMutableSet()
                }

                // This is checked even when no extra arrived, so a broadcast without the option
                // still closes the activity once the set is empty.
                if (that.alarmsReceived.isEmpty()) {
                    LogHelper.log(
                        that.loggerWrapper,
                        "alarmsReceived.isEmpty() - close warning phase activity",
                    )
                    // Timer, sound and vibration are stopped and DND restored before the task is
                    // removed, so nothing keeps alerting after the screen is gone.
                    that.timer.cancel()
                    that.alertSoundUtils.stop()
                    that.vibrateUtils.stopVibration()
                    that.dndUtils.restore()
                    that.finishAndRemoveTask()
                } else {
                    LogHelper.log(
                        that.loggerWrapper,
                        "alarmsReceived list is not empty, remaining alerts = ${that.alarmsReceived}, mAlarmTpe = ${that.mAlarmType}, alarmsReceived.first() = ${that.alarmsReceived.first()}",
                    )
                    // toMutableSet keeps insertion order, so first() is the oldest remaining
                    // alarm. For example, with {"B","C"} and mAlarmType "A", the type becomes "B"
                    // and its alert is started afresh.
                    if (!that.mAlarmType.equals(that.alarmsReceived.first())) {
                        that.mAlarmType = that.alarmsReceived.first()
                        that.alertSoundUtils.stop()
                        that.vibrateUtils.stopVibration()
                        that.timer.cancel()

                        val sessionId = that.userStorage.userSessionId

                        // With a session the warning layout is rebuilt for the new type. Without
                        // one, the warning is cancelled instead.
                        if (sessionId.isNotEmpty()) {
                            that.initWarningLayout(true)
                        } else {
                            that.cancelWarning(true)
                        }
                    } else {
                        // When the same alarm is still first, vibration restarts with a repeat
                        // index of 0, so the pattern loops from its start until it is stopped.
                        that.vibrateUtils.vibrator.vibrate(VibrationHelper.pattern, 0)
                    }
                }
            }

            else -> {
                // The action is compared ignoring case, and isTimerAlarm must be true. The cast to
                // TimerFragment happens only after both checks pass.
                if (intent != null && "AlarmSent".equals(intent.action, ignoreCase = true) &&
                    intent.getBooleanExtra("isTimerAlarm", false)
                ) {
                    val that = target as TimerFragment
                    AppComponentProvider.onTimerAlarmSent(that.activity)
                }
            }
        }
    }
}
