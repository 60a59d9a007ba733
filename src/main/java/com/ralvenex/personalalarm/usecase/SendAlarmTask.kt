package com.ralvenex.personalalarm.usecase

import android.location.Location
import com.ralvenex.myco.location.LocationList
import com.ralvenex.uniteidentityprovider.models.Beacon
import kotlin.jvm.internal.Ref

class SendAlarmTask(
    val macAddressRef: Ref.ObjectRef<String>,
    val sender: HandleTriggerAlarmUseCaseImpl,
    val alarmId: Int,
    val locationList: LocationList,
    val location: Location?,
    val bleLocations: List<Beacon>,
    val mfbData: String,
    val callback: (Boolean) -> Unit,
    val isDataFlowMode: Boolean,
    val data: String,
    val delay: Int?
) : Runnable {
    override fun run() {

        // The address is read when the task runs, not when it is built. It is written into
        // macAddressRef so whoever holds the same ref sees which address was used.
        val macAddress = sender.preferences.airistaMacAddress
        macAddressRef.element = macAddress

        sender.triggerAlarm(
            alarmId,
            locationList,
            macAddress,
            location,
            bleLocations,
            mfbData,
            callback,
            isDataFlowMode,
            data,
            delay
        )
    }
}
