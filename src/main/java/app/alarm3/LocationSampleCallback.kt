package app.alarm3

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.k_2
import kotlin.jvm.internal.Ref
import location.LocationUpdateCallback
import logging.LogHelper

class LocationSampleCallback(
    private val owner: LocationClientHolder,
    val count: Ref.IntRef,
    val request: LocationRequest,
    val continuation: k_2<Boolean>
) : LocationUpdateCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        val isAvailable = locationAvailability.f < 1000
        // Any unavailability ends sampling at once: the callback slot is cleared and the
        // continuation resumes with false.
        if (isAvailable) return

        owner.locationManager.d(this)
        owner.locationCallback = null

        continuation.resumeWith(Result.success(false))
    }

    override fun onLocationResult(locationResult: LocationResult) {
        LogHelper.write(
            owner.logger,
            "LocationUtils - location asked for 1 minute every 5 seconds - accuracy = ${
                (locationResult.c_2.lastOrNull() as Location?)?.accuracy
            }"
        )

        // completes once the requested number of updates has arrived
        count.element++
        if (count.element == request.i) {
            // This is an equality test, so only the update that reaches exactly request.i resumes
            // with true, and later results cannot resume again. count is a Ref shared with the
            // caller.
            owner.locationCallback = null

            continuation.resumeWith(Result.success(true))
        }
    }
}
