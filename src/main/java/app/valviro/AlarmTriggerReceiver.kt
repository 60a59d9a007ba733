package app.valviro

import android.content.Intent
import app.alarm3.CommonUtilsImpl
import app.preferences.ServerPreferences
import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider
import com.ralvenex.personalalarm.activity.WarningPhaseActivity

class AlarmTriggerReceiver(
    val monitor: ValviRoMonitor,
    val option: String
) : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        monitor.movementManager = movementManager

        // only send alarm if the detection timeout has passed since login
        val timeSinceLogin =
            (System.currentTimeMillis() - (monitor.sessionStore as ServerPreferences).preferences.getLong("dus.loginTimestamp.key", 0L)) / 1000

        // Timeouts are compared in seconds. If no login timestamp is stored, it defaults to 0, so
        // the elapsed time is huge and this check passes.
        if (!((movementManager.isManDownTriggered && timeSinceLogin >= movementManager.manDownDetectionTimeout)
                    || (movementManager.isNoMovementTriggered && timeSinceLogin >= movementManager.noMovementDetectionTimeout))
        ) {
            return
        }

        // -1 is the enabled status. The triggered type must also match option.
        val manDown = option == "man_down" && movementManager.isManDownTriggered && monitor.manDownStatus == -1
        val noMovement =
            option == "no_movement" && movementManager.isNoMovementTriggered && monitor.noMovementStatus == -1

        // No warning for this option. The alarm wake lock is still acquired.
        if (!manDown && !noMovement) {
            (monitor.alarmScheduler as CommonUtilsImpl).acquireWakeLock("personalAlarm:alarmWakeLock")
            return
        }

        val intent = Intent(monitor.context, WarningPhaseActivity::class.java).apply {
            // Required because the activity is started from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("option", option)
        }

        monitor.context.startActivity(intent)

    }

    override fun onNotSupported() {
    }

}
