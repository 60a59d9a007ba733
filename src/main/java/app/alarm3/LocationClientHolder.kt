package app.alarm3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import logging.LogHelper

public class LocationClientHolder(
    private val context: Context,
    val locationManager: com.google.android.gms.internal.location.a_2,
    val logger: Logger2
) {

    /**
     * LocationSampleCallback sets this to null once it has resumed, on either outcome.
     */
    var locationCallback: LocationSampleCallback? = null

    companion object {
        val LOG_TAG = LocationClientHolder::class.java.name
    }

    fun isFineLocationGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun logLocationPermissions(): Boolean {
        val isFineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Below Android Q, background location is not a separate permission, so it counts as
        // granted.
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
        // The second term also needs fine location, so the result is true exactly when fine
        // location is granted; background permission alone never changes it.
        return isFineLocationGranted() || isFineLocationGranted && isBackgroundLocationGranted
    }

    fun isGpsEnabled(): Boolean = with(
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    ) {
        // Only the GPS provider is checked, so network-based location does not count.
        isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
