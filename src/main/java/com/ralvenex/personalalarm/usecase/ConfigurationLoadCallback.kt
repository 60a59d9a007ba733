/*
 * Adapts AlarmConfigurationManager.saveConfigurations to a Single.map step: it saves each received
 * configuration, passing its flag as the reload switch, and always returns true.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.personalalarm.network.model.AlarmConfig

/**
 * Callback for the successful loading of alarm configurations.
 */
public class ConfigurationLoadCallback(private val configurationManager: AlarmConfigurationManager, private val triggerNotification: Boolean) : Function1<AlarmConfig, Any> {

    override fun invoke(alarmConfigurations: AlarmConfig): Any {
        configurationManager.saveConfigurations(alarmConfigurations, triggerNotification)
        return true
    }
}
