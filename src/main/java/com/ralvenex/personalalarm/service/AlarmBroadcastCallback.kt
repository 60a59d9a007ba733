/*
 * Turns the Boolean outcome of an alarm send attempt into a broadcast to the rest of the app. On
 * failure it cancels the alarm intent built for this alarmId, broadcasts AlarmTriggered and takes
 * the service out of the foreground before stopping it. On success it broadcasts AlarmSent and,
 * for timer alarms, updates the stored timer id. Both broadcasts carry the interface name and data
 * extras. The timer flag is added only when the starting intent had isTimerAlarm set.
 */
package com.ralvenex.personalalarm.service

import android.app.Service
import android.content.Intent
import kotlin.jvm.internal.Ref

class AlarmBroadcastCallback(
    private val service: SendAlarmService,
    private val alarmId: Int,
    private val interfaceName: String,
    private val mfbData: String,
    private val intent: Intent,
    private val timerAlarmDelayRef: Ref.ObjectRef<Int?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a non-null Boolean, or the cast throws.
        val alarmSent = p1 as Boolean
        if (!alarmSent) {
            val commonUtils = service.commonUtils
            val alarmIntent = commonUtils.createAlarmIntent(alarmId)
            commonUtils.cancelAlarm(alarmIntent, 1236)
            val alarmTriggeredIntent = Intent("AlarmTriggered")
            alarmTriggeredIntent.putExtra("tmjs.mfbInterface.key", interfaceName)
            alarmTriggeredIntent.putExtra("tmjs.mfbData.key", mfbData)
            if (intent.getBooleanExtra("isTimerAlarm", false)) {
                alarmTriggeredIntent.putExtra("isTimerAlarm", true)
            }
            service.sendBroadcast(alarmTriggeredIntent)
            service.logger.info(
                "---> stop foreground service",
                "com.ralvenex.personalalarm.service.SendAlarmService"
            )
            // STOP_FOREGROUND_REMOVE also removes the foreground notification, so nothing is left
            // showing once stopSelf ends the service.
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
            return
        } else {
            val alarmSentIntent = Intent("AlarmSent")
            alarmSentIntent.putExtra("tmjs.mfbInterface.key", interfaceName)
            alarmSentIntent.putExtra("tmjs.mfbData.key", mfbData)
            if (intent.getBooleanExtra("isTimerAlarm", false)) {
                // The delay is read from the shared Ref at invoke time, not when the callback was
                // built, so a later change by the caller is seen here.
                val timerAlarmDelay = timerAlarmDelayRef.element
                if (timerAlarmDelay != null && timerAlarmDelay != 0) {
                    val alarmConfigurationStorage = service.alarmConfigurationStorage
                    // Example: a delay of 5 stores this alarmId as the timer id and leaves
                    // timerAlarmCanceled unset.
                    alarmConfigurationStorage.setTimerId(alarmId)
                } else {
                    // A null or zero timer alarm delay cancels the timer: the stored timer id is
                    // reset to 0 and receivers are told it was canceled.
                    alarmSentIntent.putExtra("timerAlarmCanceled", true)
                    val alarmConfigurationStorage = service.alarmConfigurationStorage
                    alarmConfigurationStorage.setTimerId(0)
                }
                // This is set on both the delay and no-delay paths, so every timer alarm's
                // AlarmSent broadcast carries isTimerAlarm true.
                alarmSentIntent.putExtra("isTimerAlarm", true)
            }
            service.sendBroadcast(alarmSentIntent)
        }
    }
}
