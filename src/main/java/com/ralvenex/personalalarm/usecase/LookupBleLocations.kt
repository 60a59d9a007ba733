/*
 * Reads the stored BLE beacon list through the provider queries and resumes the suspended caller
 * with it at once, on the same thread.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.uniteidentityprovider.models.Beacon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.provider.UniteProviderQueries
import app.alarm3.LocationClientHolder

internal suspend fun HandleTriggerAlarmUseCaseImpl.lookupBleLocations(): List<Beacon> = suspendCoroutine { cont ->
        val logger = locationSource.logger
        // Any exception becomes an empty list, so the alarm flow goes on without beacons; the
        // error is logged only if it has a message.
        val beacons: List<Beacon> = try {
            UniteProviderQueries.getBleLocations(locationSource.context) as List<Beacon>
        } catch (e: Exception) {
            e.message?.let { logger.error(it, LocationClientHolder::class.java.simpleName) }
            emptyList()
        }
        cont.resume(beacons)
        logger.info("Got BLE locations, resuming...", LocationClientHolder::class.java.simpleName)
    }
