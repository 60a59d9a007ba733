package com.ralvenex.personalalarm.usecase

import android.location.Location
import com.ralvenex.myco.location.LocationList
import com.ralvenex.uniteidentityprovider.models.Beacon
import kotlin.jvm.internal.Ref

class SendAlarmTask(
    val items: Ref.ObjectRef<String>,
    val sender: HandleTriggerAlarmUseCaseImpl,
    val managers: Int,
    val connectionManager: LocationList,
    val targetAddresses: Location?,
    val alarmTexts: List<Beacon>,
    val alarmText: String,
    val section: (Boolean) -> Unit,
    val messageType: Boolean,
    val smsMessage: String,
    val messageLetters: Int?
) : Runnable {
    override fun run() {

        // The config is read when the task runs, not when it is built. It is written into items so
        // whoever holds the same ref sees which config was used.
        val alarmConfig = sender.preferences.airistaMacAddress
        items.element = alarmConfig

        sender.triggerAlarm(
            managers,
            connectionManager,
            alarmConfig,
            targetAddresses,
            alarmTexts,
            alarmText,
            section,
            messageType,
            smsMessage,
            messageLetters
        )
    }
}
