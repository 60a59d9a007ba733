/*
 * Restores alarm state after the device boots. onReceive defers its work by 30 s on the main
 * looper while keeping the broadcast open with goAsync. For ACTION_BOOT_COMPLETED, when boot
 * handling is allowed and a user session exists, it resets the ValviRoMonitor fields and the
 * stored statuses, then restores alarms through commonUtils. If a timer id is stored, it also
 * shows a success notification with the on-boot text. Injected fields are filled at construction,
 * with the settings storage built directly over the default shared preferences.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import app.di.AppComponentProvider
import app.context.DelegateHolder
import javax.inject.Inject
import app.valviro.ValviRoMonitor
import app.alarm2.AlarmConfigStore
import app.alarm2.AlarmNotifier
import app.alarm2.NotificationConfigurationManager
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.alarm3.CommonUtilsImpl
import app.alarm3.ValviroSettingsStorageImpl

class OnDeviceBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    @Inject
    lateinit var alarmConfigurationStorage: AlarmPreferences

    @Inject
    lateinit var showNotificationManager: AlarmNotifier

    @Inject
    lateinit var notificationConfigurationManager: NotificationConfigurationManager

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var valviroSettingsStorage: ValviroSettingsStorageImpl

    @Inject
    lateinit var userStorage: ServerPreferences

    init {
        val component = AppComponentProvider.getAppComponent()
        val prefs = PreferenceManager.getDefaultSharedPreferences(DelegateHolder.getAppContext(component.applicationContextModule))
        OnDeviceBootReceiver_MembersInjector.injectValviroSettingsStorage(this, ValviroSettingsStorageImpl(prefs))
        OnDeviceBootReceiver_MembersInjector.injectValviroManager(this, component.valviroManagerProvider.get())
        OnDeviceBootReceiver_MembersInjector.injectUserStorage(this, component.userStorage())
        OnDeviceBootReceiver_MembersInjector.injectCommonUtils(this, component.commonUtilsProvider.get())
        OnDeviceBootReceiver_MembersInjector.injectShowNotificationManager(this, component.showNotificationManager())
        OnDeviceBootReceiver_MembersInjector.injectAlarmConfigurationStorage(this, component.alarmConfigurationStorage())
        OnDeviceBootReceiver_MembersInjector.injectNotificationConfigurationManager(this, component.notificationConfigurationManagerProvider.get())
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // Restore the alarm state some time after the boot broadcast, which is kept active until
        // then so the process is not dropped while it waits (a background broadcast may take 60 s)
        val pendingResult = goAsync()
        // The 30000 ms delay stays inside the limit noted above. The block runs on the main
        // looper, so restoring alarms and showing the notification happen on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            // intent is asserted non-null here and context further down. Any other action skips
            // straight to finish.
            if (Intent.ACTION_BOOT_COMPLETED == intent!!.action) {
                // Nothing is restored when commonUtils disallows boot handling or the session id
                // is empty. finish must still be called on this early return, or the broadcast
                // stays pending.
                if (!commonUtils.isBootAllowed || userStorage.userSessionId.isEmpty()) {
                    pendingResult.finish()
                    return@postDelayed
                }
                // The monitor's settings and statuses are reset before alarms are restored,
                // alongside the stored statuses cleared next.
                with(valviroManager) {
                    valviroSettings = null
                    incorrectConfig = "none"
                    manDownStatus = Int.MAX_VALUE
                    noMovementStatus = Int.MAX_VALUE
                }
                valviroSettingsStorage.clearStatuses()
                commonUtils.restoreAlarms(context!!)
                // A non-zero timerId is treated as an alarm to report. Its configuration's text is
                // replaced with the On_Boot_Alarm string before the notification is shown.
                if (commonUtils.alarmStorage.timerId != 0) {
                    var config = (notificationConfigurationManager as AlarmConfigStore).getConfiguration(alarmConfigurationStorage.timerId)
                    config.alarmText = context.getString(R.string.On_Boot_Alarm)
                    showNotificationManager.showNotification(AlarmNotificationType.ALARM_TRIGGER_SUCCESS,
                            alarmConfigurationStorage.timerId, null, config)
                }

            }
            // Reached by every path except the early return above, which finishes on its own. This
            // releases the goAsync hold.
            pendingResult.finish()
        }, 30000)


    }
}
