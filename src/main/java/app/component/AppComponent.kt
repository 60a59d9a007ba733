package app.component

import android.content.Context
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.alarm3.BroadcastSender
import app.alarm3.ContentProviderHelper
import app.alarm3.DateUtils2
import app.alarm3.VibrationHelper
import app.preferences.AlarmPreferences
import dagger.internal.Provider
import di.AppContextHolder

/**
 * The app's object graph, written by hand: each shared part is created once, on first use, and
 * every user gets that same instance.
 */
class AppComponent(context: Context) {
    val appContext: Context = context.applicationContext
    val applicationContextModule = AppContextHolder(appContext)

    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(appContext) }
    private val alarmPreferences by lazy { AlarmPreferences(preferences, appContext) }
    private val dateUtils2 by lazy { DateUtils2(appContext) }
    private val broadcastSender by lazy { BroadcastSender(LocalBroadcastManager.getInstance(appContext)) }
    private val contentProviderHelper by lazy { ContentProviderHelper(appContext, Provider { appContext }) }
    private val vibrationHelper by lazy { VibrationHelper(appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) }

    val vibratorUtilsProvider = Provider { vibrationHelper }

    fun alarmStorage() = alarmPreferences
    fun createPreferenceStore() = alarmPreferences
    fun alarmConfigurationStorage() = alarmPreferences
    fun dateUtils() = dateUtils2
    fun createDateUtils() = dateUtils2
    fun localBroadcastManager() = broadcastSender
    fun createBroadcastManager() = broadcastSender
    fun localBroadcastManagerWrapper() = broadcastSender
    fun contentProviderHelperWrapper() = contentProviderHelper
    fun createAlarmIndicator() = contentProviderHelper
    fun createVibrationHelper() = vibrationHelper
}
