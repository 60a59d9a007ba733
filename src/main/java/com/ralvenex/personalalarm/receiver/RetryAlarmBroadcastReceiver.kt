package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ralvenex.personalalarm.service.SendAlarmService
import app.di.AppComponentProvider
import app.valviro.ValviRoMonitor
import app.alarm3.LoggerImpl
import javax.inject.Inject

/**
 * Waits 30 seconds, then either checks a lone worker alarm trigger or resends a failed alarm
 * through SendAlarmService.
 */
class RetryAlarmBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var logger: LoggerImpl

    init {
        RetryAlarmBroadcastReceiver_MembersInjector.injectValviroManager(this, AppComponentProvider.getAppComponent().valviRoProvider.get())
        RetryAlarmBroadcastReceiver_MembersInjector.injectLogger(this, AppComponentProvider.getAppComponent().loggerProvider.get())
    }

    companion object {
        private val TAG = RetryAlarmBroadcastReceiver::class.java.name
    }

    /**
     * Receive either send alarm broadcast message to retry or lone worker acknowledge message
     *
     * @param context context
     * @param intent intent
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        logger.log("received retry alarm broadcast", TAG)
        // A missing option extra becomes "", which selects the alarm retry branch. A present extra
        // whose value is null is not "", so it takes the lone worker branch, where let drops the
        // null.
        val valviroOption = if (intent?.hasExtra("retry_alarm_valviro_option") == true) {
            intent.getStringExtra("retry_alarm_valviro_option")
        } else {
            ""
        }

        if (valviroOption != "") {
            // The handler uses the calling thread's looper, so onReceive must run on a looper
            // thread or the !! throws. The broadcast is kept active until the delayed check has
            // run (a background broadcast may take 60 s), so the process is not dropped meanwhile.
            val pendingResult = goAsync()
            Handler(Looper.myLooper()!!).postDelayed({
                // approximate time of user response checking
                // send valviro acknowledge message via valviro manager object
                valviroOption?.let { valviroManager.checkAlarmTrigger(it) }
                pendingResult.finish()
            }, 30000)
        } else {
            // retry approximately 30sec after failed alarm
            if (intent?.hasExtra("tmjs.mfbInterface.key") == true) {
                val pendingResult = goAsync()
                Handler(Looper.myLooper()!!).postDelayed({
                    val sendAlarmServiceIntent = Intent(context, SendAlarmService::class.java).apply {
                        putExtra("tmjs.mfbInterface.key", intent.getStringExtra("tmjs.mfbInterface.key"))
                        putExtra("tmjs.mfbData.key", intent.getStringExtra("tmjs.mfbData.key"))
                        // 0 is used when the original intent has no alarm id.
                        putExtra("tmjs.alarmId.key", intent.getIntExtra("tmjs.alarmId.key", 0))
                        putExtra("Data", intent.getStringExtra("Data"))
                        // The retried alarm is sent without a notification.
                        putExtra("showNotification", false)
                    }
                    // A service started this way must call startForeground soon after it starts.
                    context!!.startForegroundService(sendAlarmServiceIntent)
                    pendingResult.finish()
                }, 30000)
            }
        }
    }
}
