/*
 * Suspends until the LocationCallbackAdapter, which holds the continuation, resumes it with Myco
 * results; if it never resumes, the caller stays suspended.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.myco.location.LocationList
import com.ralvenex.myco.location.LocationManager
import kotlin.coroutines.suspendCoroutine
import app.alarm3.LocationCallbackAdapter

internal suspend fun HandleTriggerAlarmUseCaseImpl.lookupMycoLocations(): LocationList = suspendCoroutine { cont ->
        LocationManager.getLocations(locationSource.context, LocationCallbackAdapter(locationSource, cont))
    }
