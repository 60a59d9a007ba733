package app.utils

import android.content.Context
import app.di.AppComponentProvider

/**
 * The platform's movement events reach the manifest's ValviroEventListener; this starts the
 * monitor, which enables the detections that the configuration and the stored statuses allow.
 */
@Suppress("UNUSED_PARAMETER")
fun Context.startListeningMovementBroadCast(requestCode: Int) =
    AppComponentProvider.getAppComponent().valviRoProvider.get().startMonitoring()
