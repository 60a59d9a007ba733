/*
 * Runs delayed steps of the alarm flow on Android's CountDownTimer, casting the untyped owner,
 * helper and payload fields according to the mode. The holder constructor gives a 500 ms mode 1
 * countdown that fills the card's progress bar. When it finishes, it marks the adapter as no
 * longer alerting, shows the alert icon, broadcasts AlarmTriggered with the trigger's interface
 * and data, and chains a 3000 ms mode 0 timer. That timer then restores the icon and starts
 * SendAlarmService.
 */
package app.alarm.list

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.ralvenex.personalalarm.AppWidget
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.model.AlarmSettings
import com.ralvenex.personalalarm.service.SendAlarmService

// Mode 0 restores the alarm icon and starts the alarm service, mode 1 counts down before the alarm is triggered,
// any other mode refreshes the home screen widgets
class AlarmCountdownTimer : CountDownTimer {
    val mode: Int
    val owner: Any
    val helper: Any
    val payload: Any

    /**
     * Both the total and the tick interval are 3000 ms, so only onFinish does work; the caller
     * picks the mode and must pass objects that fit that mode's casts.
     */
    constructor(owner: Any, mode: Int, helper: Any, payload: Any) : super(3000, 3000) {
        this.mode = mode
        this.owner = owner
        this.helper = helper
        this.payload = payload
    }

    /**
     * Mode 1 lasts 500 ms with 100 ms ticks, and each tick adds 100 to the progress bar.
     */
    constructor(holder: AlarmViewHolder, alarmAdapter: AlarmAdapter, settings: AlarmSettings) : super(500, 100) {
        mode = 1
        owner = holder
        helper = alarmAdapter
        payload = settings
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            1 -> {
                val holder = owner as AlarmViewHolder
                holder.binding.progressBar.progress += 100
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                val holder = owner as AlarmViewHolder
                holder.binding.progressBar.visibility = View.GONE
                val alarmAdapter = helper as AlarmAdapter
                val settings = payload as AlarmSettings
                val alarmType = if ("Timer".contentEquals(settings.alarmTrigger.triggerInterface)) 10
                else settings.alarmAction.alarmType
                val alarmSubType = settings.alarmAction.alarmSubType
                val iconProvider = alarmAdapter.iconProvider
                holder.binding.iconView.setImageResource(iconProvider.getIconResId(alarmType, alarmSubType))
                // A false serviceStarted suppresses exactly one service start, because this branch
                // sets it back to true.
                if (alarmAdapter.serviceStarted) {
                    val context = holder.context
                    val intent = Intent(context, SendAlarmService::class.java)
                    intent.putExtra("tmjs.mfbInterface.key", settings.alarmTrigger.triggerInterface)
                    intent.putExtra("tmjs.mfbData.key", settings.alarmTrigger.triggerData)
                    // Besides the trigger's interface and data, the service receives the alarm id
                    // held by the shared CommonUtilsImpl.
                    intent.putExtra("tmjs.alarmId.key", iconProvider.alarmId)
                    context.startForegroundService(intent)
                } else {
                    alarmAdapter.serviceStarted = true
                }
            }
            1 -> {
                val holder = owner as AlarmViewHolder
                val alarmAdapter = helper as AlarmAdapter
                val settings = payload as AlarmSettings
                alarmAdapter.alerting = false
                holder.binding.iconView.setImageResource(R.drawable.alert_on)

                val intent = Intent("AlarmTriggered")
                intent.putExtra("tmjs.mfbInterface.key", settings.alarmTrigger.triggerInterface)
                intent.putExtra("tmjs.mfbData.key", settings.alarmTrigger.triggerData)
                holder.context.sendBroadcast(intent)

                val loadingTimer = AlarmCountdownTimer(holder, 0, alarmAdapter, settings)
                loadingTimer.start()
            }
            else -> {
                // In widget mode, helper is the Context, payload is the AppWidgetManager and owner
                // is the AppWidget, whose onUpdate receives every id of that widget provider.
                val context = helper as Context
                val name = ComponentName(context, AppWidget::class.java)
                val appWidgetManager = payload as AppWidgetManager
                val appWidgetIds = appWidgetManager.getAppWidgetIds(name)
                (owner as AppWidget).onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }
}
