/*
 * Requests high-accuracy fused location updates and suspends until the continuation is resumed.
 * The LocationResultCallback and a timeout runnable posted 5 seconds later both hold the
 * continuation and the provider; the runnable also gets the callback.
 */
package com.ralvenex.personalalarm.usecase

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.suspendCancellableCoroutine
import app.alarm3.LocationResultCallback
import app.alarm3.LocationTimeoutRunnable

internal suspend fun HandleTriggerAlarmUseCaseImpl.prepareAlarmGpsLocation(): Location? = suspendCancellableCoroutine { cont ->
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100L)
            .setMinUpdateIntervalMillis(50L)
            .build()
        val callback = LocationResultCallback(cont, locationProvider)
        // The timeout is scheduled after this request and needs a Looper on the calling thread,
        // since Looper.myLooper()!! throws without one.
        locationProvider.fusedLocationClient.requestLocationUpdates(request, callback, null)
        // schedule the timeout for the location request
        Handler(Looper.myLooper()!!).postDelayed(LocationTimeoutRunnable(cont, locationProvider, callback), 5000L)
    }
