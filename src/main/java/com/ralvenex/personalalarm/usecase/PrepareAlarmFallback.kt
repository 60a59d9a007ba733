/*
 * Triggers an alarm without Myco data. It hands an empty LocationList to retrieveMacAndTrigger
 * together with the optional GPS fix, the awaited beacon list and the configuration's volume flag.
 */
package com.ralvenex.personalalarm.usecase

import android.location.Location
import com.ralvenex.myco.location.LocationList
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.uniteidentityprovider.models.Beacon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

internal suspend fun HandleTriggerAlarmUseCaseImpl.prepareAlarmFallback(
        newAlarmId: Int,
        locationsAsync: Ref.ObjectRef<Deferred<Location?>?>,
        notificationConfiguration: NotificationConfiguration,
        callback: (Any?) -> Unit,
        mfbData: String,
        bleLocations: Deferred<List<Beacon>>,
        data: String,
        delay: Int?
    ) {
        // A new empty list takes the Myco result's place, so retrieveMacAndTrigger sees no Myco
        // locations.
        val locationsResult = LocationList()
        // element is null when no GPS lookup was started; gpsLocation is then null and nothing is
        // awaited.
        val gpsLocation = locationsAsync.element?.await()
        retrieveMacAndTrigger(
            newAlarmId,
            locationsResult,
            gpsLocation,
            notificationConfiguration.alsIncreaseVolume,
            callback,
            mfbData,
            bleLocations.await(),
            data,
            delay
        )
    }
