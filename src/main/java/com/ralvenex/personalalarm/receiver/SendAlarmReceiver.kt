/*
 * Handles alarm trigger broadcasts of two kinds. With isTimerAlarm true, it reads the stored timer
 * alarm setting. It then either opens the warning phase screen under a wake lock, or starts
 * SendAlarmService in the foreground with the alarm id and a Timer interface key. Any other
 * broadcast is treated as a lone worker option: commonUtils turns the option string into a service
 * intent, which is started in the foreground.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ralvenex.personalalarm.service.SendAlarmService
import app.di.AppComponentProvider
import app.valviro.ValviRoMonitor
import app.preferences.AlarmPreferences
import app.alarm3.CommonUtilsImpl
import javax.inject.Inject

class SendAlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    @Inject
    lateinit var alarmConfigurationStorage: AlarmPreferences

    init {
        SendAlarmReceiver_MembersInjector.injectValviroManager(this, AppComponentProvider.getAppComponent().valviRoProvider.get())
        SendAlarmReceiver_MembersInjector.injectCommonUtils(this, AppComponentProvider.getAppComponent().commonUtilsProvider.get())
        SendAlarmReceiver_MembersInjector.injectAlarmConfigurationStorage(this, AppComponentProvider.getAppComponent().createPreferenceStore())
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.getBooleanExtra("isTimerAlarm", false) == true) {
            // timer alarm
            // check if warning phase is activated and start specific activity if active, or send alarm if not
            val alarmSettings = alarmConfigurationStorage.timerAlarmSetting
            // A missing stored setting, or any null link in the chain, gives false, so the alarm
            // is sent at once without a warning phase.
            val warningPhaseActivated = alarmSettings?.alarmTrigger?.timerAlarmSettings?.warningPhase?: false

            if(warningPhaseActivated) {
                // acquire wake lock
                commonUtils.acquireWakeLock("personalAlarm:alarmWakeLock")

                // start the warning phase activity
                Intent(context, WarningPhaseActivity::class.java).run {
                    // NEW_TASK is required to start an activity from a receiver's context, which
                    // is not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("option", "timer_alarm")
                    context.startActivity(this)
                }
            } else {
                // send alarm if warning phase is not active
                val sendAlarmServiceIntent = Intent(context, SendAlarmService::class.java).apply {
                    // A missing alarm id is passed on as 0.
                    putExtra("tmjs.alarmId.key", intent?.getIntExtra("tmjs.alarmId.key", 0) ?: 0)
                    putExtra("isTimerAlarm", true)
                    putExtra("tmjs.mfbInterface.key", "Timer")
                }
                context.startForegroundService(sendAlarmServiceIntent)
            }
        } else {// lone worker
            // A broadcast without the option extra starts no service.
            val option = intent!!.getStringExtra("option")
            option?.run{
                val optionIntent = commonUtils.buildOptionIntent(this)
                context.startForegroundService(optionIntent)
            }
        }
    }
}
