/*
 * Waits for one location fix for a cancellable coroutine. The first result batch that arrives
 * while the continuation is active resumes it with that batch's last location. Availability
 * changes only produce log lines, and an unavailable report keeps waiting rather than resuming.
 */
package app.alarm3

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationCallback
import kotlinx.coroutines.CancellableContinuation
import logging.LogHelper

class LocationResultCallback(
    val continuation: CancellableContinuation<Location?>,
    private val owner: LocationClientHolder,
) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        val isAvailable = locationAvailability.isLocationAvailable

        val logger = owner.logger
        // The else branch also runs when the continuation is no longer active, and then it logs
        // "available" whatever the report says.
        if (!isAvailable && continuation.isActive) {
            val tag = LocationClientHolder.LOG_TAG
            logger.log(
                "onLocationAvailability - returned false. still wait for 5 seconds for gps",
                tag
            )
        } else {
            LogHelper.write(logger, "onLocationAvailability - location is available")
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // The location updates are removed before resuming. The continuation resumes with
        // the batch's last location, or with null if the batch is empty.
        if (continuation.isActive) {
            owner.fusedLocationClient.removeLocationUpdates(this)
            val tag = LocationClientHolder.LOG_TAG
            owner.logger.log("got last location, resuming...", tag)
            continuation.resumeWith(Result.success(locationResult.locations.lastOrNull()))
        }
    }
}
