package app.alarm3

import android.location.Location
import com.ralvenex.myco.location.LocationList
import com.ralvenex.myco.location.LocationManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Ends a GPS request that got no fix in time: stops the updates and resumes with no location. */
class LocationTimeoutRunnable(
    private val continuation: CancellableContinuation<Location?>,
    private val owner: LocationClientHolder,
    private val callback: LocationResultCallback
) : Runnable {
    override fun run() {
        if (continuation.isActive) {
            owner.fusedLocationClient.removeLocationUpdates(callback)
            owner.logger.log("no gps location within 5 seconds, resuming without", LocationClientHolder.LOG_TAG)
            continuation.resume(null)
        }
    }
}

/** Hands the platform's location list to the waiting lookup. */
class LocationCallbackAdapter(
    private val owner: LocationClientHolder,
    private val continuation: Continuation<LocationList>
) : LocationManager.Callback {
    override fun onLocations(locations: LocationList) {
        owner.logger.log("Got Myco locations, resuming...", LocationClientHolder.LOG_TAG)
        continuation.resume(locations)
    }
}
