/*
 * Forwards movement-sensor callbacks to ValviRoMonitor, pairing each event with its opposite.
 * Movement and man-up cancel the pending "no_movement" or "man_down" warning. No-movement and
 * man-down acquire a wake lock and ask the monitor to check whether to trigger the alarm. Every
 * callback is logged first, and dependencies are injected in init.
 */
package com.ralvenex.personalalarm.receiver

import android.content.Context
import app.alarm3.CommonUtilsImpl
import app.alarm3.LoggerImpl
import app.valviro.ValviRoMonitor
import com.ralvenex.myco.movement.MovementListener
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import javax.inject.Inject

class ValviroEventListener : MovementListener() {

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    companion object {
        private val TAG: String = ValviroEventListener::class.java.name
    }

    init {
        with(UnitePersonalAlarmApp.appComponent) {
            inject(this@ValviroEventListener)
        }
    }

    override fun onMovement(context: Context) {
        logger.log("on movement", TAG)
        // The key passed here must match the one used in onNoMovement, so that the cancel refers
        // to the same warning.
        valviroManager.cancelWarningAutomatically("no_movement")
    }

    override fun onNoMovement(context: Context) {
        logger.log("on no movement", TAG)
        // Both alarm paths share the lock name "personalAlarm:alarmWakeLock", unlike the delayed
        // receiver, which uses a separate name for each kind.
        commonUtils.acquireWakeLock("personalAlarm:alarmWakeLock")
        valviroManager.checkAlarmTrigger("no_movement")
    }

    override fun onManUp(context: Context) {
        logger.log("on man up", TAG)
        // Cancels the warning raised under "man_down" in onManDown.
        valviroManager.cancelWarningAutomatically("man_down")
    }

    override fun onManDown(context: Context) {
        logger.log("on man down", TAG)
        commonUtils.acquireWakeLock("personalAlarm:alarmWakeLock")
        valviroManager.checkAlarmTrigger("man_down")
    }
}
