/*
 * Answers location questions for the alarm code: permissions, GPS and network provider state, and
 * a one-minute run of fresh fixes. awaitLocationUpdate suspends until a LocationSampleCallback
 * resumes it, and keeps that callback in locationCallback while the run lasts. The callbacks use
 * this holder's fusedLocationClient and logger, and LocationResultCallback also uses LOG_TAG.
 * Several public methods are aliases of the same permission check.
 */
package app.alarm3

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import logging.LogHelper

public class LocationClientHolder(
    val context: Context,
    val fusedLocationClient: FusedLocationProviderClient,
    val logger: LoggerImpl
) {

    /**
     * Set by awaitLocationUpdate and set back to null by the callback when its run ends, either
     * after the last update or when location becomes unavailable.
     */
    var locationCallback: LocationSampleCallback? = null

    companion object {
        val LOG_TAG = LocationClientHolder::class.java.name

        /** "aa:bb:cc:dd:ee:ff" from the bytes of a hardware address. */
        fun formatMacAddress(address: ByteArray) = address.joinToString(":") { String.format("%02x", it) }
    }

    fun isFineLocationGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun logLocationPermissions(): Boolean {
        val isFineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Below Android 10 there is no separate background permission, so it counts as granted.
        val isBackgroundLocationGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ||
                context.checkSelfPermission(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

        LogHelper.write(
            logger,
            "---> Fine location permission granted: ${isFineLocationGranted()}"
        )
        LogHelper.write(
            logger,
            "---> Background location permission granted: ${isFineLocationGranted && isBackgroundLocationGranted}"
        )
        // Both terms need fine location, so the result is true exactly when fine location is
        // granted; the background permission only changes the second log line.
        return isFineLocationGranted() || isFineLocationGranted && isBackgroundLocationGranted
    }

    fun isGpsEnabled(): Boolean = with(
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    ) {
        isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


    fun hasLocationPermission() = logLocationPermissions()

    /**
     * LocationManager.isLocationEnabled needs API 28 or later.
     */
    fun isLocationEnabled() = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

    fun isNetworkLocationEnabled() =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /**
     * Asks for location updates every 5 seconds until 12 have arrived (a minute), so the position
     * is fresh for the next alarm; true when they all came, false when location became unavailable.
     */
    suspend fun awaitLocationUpdate(): Boolean = suspendCoroutine { cont ->
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).setMaxUpdates(12).build()
        // A new counter starting at 0 is shared with the callback, which resumes with true when
        // the counter reaches the request's 12 updates.
        val callback = LocationSampleCallback(this, Ref.IntRef(), request, cont)
        locationCallback = callback
        // Results arrive on the main looper. suspendCoroutine does not react to cancellation, so
        // the caller stays suspended until the callback resumes it.
        fusedLocationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    fun isLocationAvailable() = logLocationPermissions()

    fun hasDeviceGPSFeature(packageManager: PackageManager) = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

    val keyguardManager get() = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
}
