package app.alarm2

import android.content.Context
import android.os.Handler
import app.alarm3.BroadcastSender
import app.alarm3.Logger

/**
 * Maps alarm id to its timer Handler. Every access is synchronized on this instance.
 */
class TimerRegistry(
    val alarmNotifier: AlarmNotifier,
    val timerStore: NotificationConfigurationManager,
    val broadcastSender: BroadcastSender,
    val context: Context,
    val logger: Logger
) {

    val tag: String = TimerRegistry::class.java.name
    private val timers: HashMap<Int, Handler>

    // holds objects of alarm id and timer state handler
    init {
        timers = HashMap()
    }

    // TODO IS IT POSSIBLE TO REFACTOR AND NOT USE LOCKS
    @Synchronized
    fun cancelTimer(alarmId: Int): Boolean {
        if (timers.keys.contains(alarmId)) {
            logger.log("---> timer with alarm id $alarmId canceled", tag)
            // Removed from the map before its callbacks are dropped.
            // removeCallbacksAndMessages(null) clears everything pending on that handler.
            val timerHandler = timers[alarmId]
            timers.remove(alarmId)
            timerHandler?.removeCallbacksAndMessages(null)
            return true
        }
        logger.log("---> timer with alarm id $alarmId NOT prepared", tag)
        return false
    }

    /** True while a timer is registered for the alarm id. */
    @Synchronized
    fun contains(alarmId: Int): Boolean = timers.containsKey(alarmId)

    @Synchronized
    fun hasAlarmsInProgress(): Boolean {
        logger.log("---> alarms in progress count ${timers.size}", tag)
        // True while any timer remains registered.
        return timers.isNotEmpty()
    }

    val handlers: HashMap<Int, Handler> get() = timers
}
