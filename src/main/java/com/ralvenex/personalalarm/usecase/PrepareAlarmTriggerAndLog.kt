/*
 * Triggers an alarm with full location data. It waits for the Myco lookup, then the optional GPS
 * lookup, then the BLE lookup, and passes all of them to retrieveMacAndTrigger. Only after that
 * does it log whether a GPS fix was found.
 */
package com.ralvenex.personalalarm.usecase

import android.location.Location
import com.ralvenex.myco.location.LocationList
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.uniteidentityprovider.models.Beacon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

private const val TAG: String = "com.ralvenex.personalalarm.usecase.g"

internal suspend fun HandleTriggerAlarmUseCaseImpl.prepareAlarmTriggerAndLog(
        mycoLocationAsync: Deferred<LocationList>,
        locationsAsync: Ref.ObjectRef<Deferred<Location?>?>,
        newAlarmId: Int,
        notificationConfiguration: NotificationConfiguration,
        callback: (Any?) -> Unit,
        mfbData: String,
        bleLocations: Deferred<List<Beacon>>,
        data: String,
        delay: Int?
    ) {
        val locationsResult = mycoLocationAsync.await()
        // A null element means no GPS lookup was started, giving a null gpsLocation without
        // waiting.
        val gpsLocation = locationsAsync.element?.await()

        logger.info("Retrieved following Myco locations: $locationsResult", TAG)
        val alsIncreaseVolume = notificationConfiguration.alsIncreaseVolume
        val beacons = bleLocations.await()
        retrieveMacAndTrigger(
            newAlarmId,
            locationsResult,
            gpsLocation,
            alsIncreaseVolume,
            callback,
            mfbData,
            beacons,
            data,
            delay
        )

        // The GPS result is logged only after the trigger call returns, so a missing fix still
        // triggers the alarm and only adds a warning.
        if (gpsLocation != null) {
            logger.info("Retrieved GPS location: $gpsLocation", TAG)
        } else {
            logger.warn("no location results", TAG)
        }
    }
