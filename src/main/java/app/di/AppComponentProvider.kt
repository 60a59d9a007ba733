package app.di

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.preference.PreferenceManager
import app.component.AppComponent
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import logging.FileLogger
import timber.log.Timber

/**
 * Holds the app's one [AppComponent] and the small helpers its users share. The content provider
 * starts before the Application, so both call [initialize]; the first call builds the graph.
 */
object AppComponentProvider {
    private var appComponent: AppComponent? = null

    /** One graph per Application (on a phone, per process); the app's receivers also read it there. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        if (appComponent?.appContext !== context.applicationContext) {
            appComponent = AppComponent(context)
            UnitePersonalAlarmApp.appComponent = appComponent!!
        }
    }

    @JvmStatic
    fun getAppComponent(): AppComponent = appComponent ?: throw IllegalStateException("AppComponentProvider.initialize was not called")

    @JvmStatic
    fun getComponent() = getAppComponent()

    @JvmStatic
    fun component() = getAppComponent()

    val component: AppComponent @JvmName("componentValue") get() = getAppComponent()

    @JvmStatic
    fun launchActivity(activity: Activity, intent: Intent?) {
        intent?.let { activity.startActivity(it) }
    }

    @JvmStatic
    fun showMessage(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_LONG).show()

    @JvmStatic
    fun showErrorDialog(activity: Activity, text: String) {
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    /** The screen that asked for it is done. */
    @JvmStatic
    fun destroySubcomponent(activity: Activity) = activity.finish()

    @JvmStatic
    fun clearActivity(activity: Activity?) = activity?.finish()

    @JvmStatic
    fun onTimerAlarmSent(activity: Activity?) = activity?.finish()

    /** Without a login the app cannot work, so the screen closes. */
    @JvmStatic
    fun handleLoginCanceled(activity: Activity) = activity.finish()

    @JvmStatic
    fun parseJson(json: String?): JsonElement = JsonParser.parseString(json)

    /** Starts file logging again when it was left started ("is_started"). */
    @JvmStatic
    fun configureLogging(context: Context, enabled: Boolean) {
        if (enabled || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_started", false)) {
            FileLogger.instance.initialize(context)
        }
    }

    @JvmStatic
    fun setLoggingEnabled(context: Context, enabled: Boolean) {
        if (enabled) FileLogger.instance.initialize(context) else resetLogging()
    }

    @JvmStatic
    fun resetLogging() = Timber.uprootAll()

    @JvmStatic
    fun startLogging(context: Context, sizeKb: Int, append: Boolean, path: String) {
        val logger = getFileLogger()
        logger.logLevel = sizeKb
        logger.append = append
        logger.path = path
        logger.initialize(context)
    }

    @JvmStatic
    fun getFileLogger(): FileLogger = FileLogger.instance
}
