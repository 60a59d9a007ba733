/*
 * Handles the outcome of loading alarm configurations. When they are loaded, it looks up the
 * configuration for mfbInterface and mfbData in the sender's alarm store and either has the sender
 * prepare the alarm or shows a no-configuration notification. On every path, the sender receives
 * callback.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.personalalarm.service.AlarmBroadcastCallback
import app.alarm2.AlarmConfigStore

class ConfigLoadedCallback(
    val sender: HandleTriggerAlarmUseCaseImpl,
    val mfbInterface: String,
    val mfbData: String,
    val callback: AlarmBroadcastCallback,
    val alarmId: Int,
    val data: String,
    val delay: Int?
) : (Boolean) -> Unit {
    override fun invoke(configLoaded: Boolean) {

        if (configLoaded) {
            sender.logger.info("---> alarm configurations loaded", "com.ralvenex.personalalarm.usecase.g")
            // alarmStore must be an AlarmConfigStore; any other type throws ClassCastException
            // here.
            val alarmConfig = (sender.alarmStore as AlarmConfigStore).preferences
                .getNotificationConfiguration(mfbInterface, mfbData)

            // NULL_OBJECT stands for no configuration matching mfbInterface and mfbData.
            if (alarmConfig == NotificationConfiguration.NULL_OBJECT) {
                sender.showNoConfigurationsNotification(callback)
            } else {
                // The flag after true is set only for a non-null, non-zero delay.
                sender.prepareAlarm(
                    alarmId,
                    mfbInterface,
                    mfbData,
                    alarmConfig,
                    callback,
                    data,
                    true,
                    delay != null && delay != 0,
                    delay
                )
            }
        } else {
            sender.logger.info("---> alarm configurations NOT loaded", "com.ralvenex.personalalarm.usecase.g")
            // A failed load ends the same way as a missing configuration, so the user always gets
            // a notification.
            sender.showNoConfigurationsNotification(callback)
        }
    }
}
