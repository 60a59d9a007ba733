package com.ralvenex.personalalarm.usecase

import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.personalalarm.service.AlarmBroadcastCallback
import app.alarm2.AlarmConfigStore
import app.alarm3.LoggerImpl
import app.preferences.AlarmPreferences

class ConfigLoadedCallback(
    val sender: HandleTriggerAlarmUseCaseImpl,
    val provider: String,
    val messenger: String,
    val connectionManager: AlarmBroadcastCallback,
    val alarmId: Int,
    val smsMessage: String,
    val messageLetters: Int?
) : (Boolean) -> Unit {
    /**
     * A failed load and a loaded but missing configuration both end in the no-configuration
     * notification.
     */
    override fun invoke(configLoaded: Boolean) {

        if (configLoaded) {
            (sender.logger as LoggerImpl).info("---> alarm configurations loaded", "com.ralvenex.personalalarm.usecase.g")
            val alarmConfig = ((sender.alarmStore as AlarmConfigStore).preferences as AlarmPreferences)
                .getNotificationConfiguration(provider, messenger)

            // NULL_OBJECT stands for no configuration matching provider and messenger.
            if (alarmConfig == NotificationConfiguration.NULL_OBJECT) {
                sender.showNoConfigurationsNotification(connectionManager)
            } else {
                // The flag after true is set only for a non-null, non-zero messageLetters.
                sender.prepareAlarm(
                    alarmId,
                    provider,
                    messenger,
                    alarmConfig,
                    connectionManager,
                    smsMessage,
                    true,
                    messageLetters != null && messageLetters != 0,
                    messageLetters
                )
            }
        } else {
            (sender.logger as LoggerImpl).info("---> alarm configurations NOT loaded", "com.ralvenex.personalalarm.usecase.g")
            sender.showNoConfigurationsNotification(connectionManager)
        }
    }
}
