package app.di

import android.app.AppComponentFactory
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent

/**
 * Android makes the app's components through this factory (android:appComponentFactory). The
 * receivers take their parts from the graph when they are made, and a host may make the manifest
 * receivers before Application.onCreate (Robolectric makes them all at start), so the graph is
 * built first.
 */
class AppComponentsFactory : AppComponentFactory() {
    private var application: Application? = null

    override fun instantiateApplication(cl: ClassLoader, className: String): Application =
        super.instantiateApplication(cl, className).also { application = it }

    override fun instantiateReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver {
        application?.let { AppComponentProvider.initialize(it) }
        return super.instantiateReceiver(cl, className, intent)
    }
}
