package app.alarm3

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import com.google.android.gms.location.LocationCallback
import logging.LogHelper

class LocationSampleCallback(
    private val owner: LocationClientHolder,
    val count: Ref.IntRef,
    val request: LocationRequest,
    val continuation: Continuation<Boolean>
) : LocationCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        val isAvailable = locationAvailability.isLocationAvailable
        // Any unavailability ends sampling at once: the callback slot is cleared and the
        // continuation resumes with false.
        if (isAvailable) return

        owner.fusedLocationClient.removeLocationUpdates(this)
        owner.locationCallback = null

        continuation.resumeWith(Result.success(false))
    }

    override fun onLocationResult(locationResult: LocationResult) {
        LogHelper.write(
            owner.logger,
            "LocationUtils - location asked for 1 minute every 5 seconds - accuracy = ${
                locationResult.locations.lastOrNull()?.accuracy
            }"
        )

        // completes once the requested number of updates has arrived
        count.element++
        if (count.element == request.maxUpdates) {
            // This is an equality test, so only the update that reaches exactly request.maxUpdates resumes
            // with true, and later results cannot resume again. count is a Ref shared with the
            // caller.
            owner.locationCallback = null

            continuation.resumeWith(Result.success(true))
        }
    }
}
