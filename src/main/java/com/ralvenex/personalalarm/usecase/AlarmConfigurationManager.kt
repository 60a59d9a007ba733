/*
 * Fetches the alarm configuration from the server as an RxJava Single, stores it as JSON in
 * preferences on success, and on failure shows notifications and schedules another fetch.
 * loadConfigurations maps a successful response through ConfigurationLoadCallback, which calls
 * saveConfigurations and emits true; any error first runs handleConfigurationLoadFailure and then
 * still reaches the subscriber. The failure path posts a new load after 30 seconds, so failures
 * repeat on that interval until a load succeeds or the session and server address check stops it.
 * Notification id 2006 links both paths: failure posts it and success cancels it.
 * fetchConfigurations casts the emitted value to Boolean.
 */
package com.ralvenex.personalalarm.usecase

import app.notifications.NotificationUtils
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import io.reactivex.schedulers.Schedulers
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.model.AlarmConfig
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.google.common.reflect.y_2
import io.reactivex.Single
import logging.LogHelper
import app.valviro.ValviRoMonitor
import app.alarm2.AlarmNotificationFactory
import app.alarm2.AlarmNotifier
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.alarm3.CommonUtilsImpl
import util.LogTags
import app.alarm3.LoggerImpl

class AlarmConfigurationManager(private val notificationHelper: AlarmNotifier,
                                private val apiProvider: y_2,
                                private val preferences: AlarmPreferences,
                                private val manDownController: ValviRoMonitor,
                                private val logger: LoggerImpl,
                                private val sessionChecker: CommonUtilsImpl,
                                private val context: Context,
                                private val deviceInfo: ServerPreferences
) {

    /**
     * Loads the configured alarm configurations from the server.
     *
     * @param triggerNotification whether the lone worker settings are reloaded after saving the
     * configurations
     * @return a Single that saves the loaded configurations
     */
    fun loadConfigurations(triggerNotification: Boolean) : Single<Any> {
        LogHelper.log(logger, "Start retrieving the configurations.")
        // When apiProvider.a() yields null, no request is made: the Single emits false, nothing is
        // saved and, since there is no error, no retry is scheduled.
        val api =
            apiProvider.a()?: return Single.just(false)
        val configRequest =  api.getAlarmConfigurations()
        // The callback runs only on success. doOnError is a side effect, so the error still
        // reaches the subscriber after the failure handling and its 30-second retry have been set
        // up.
        return configRequest
            .map(ConfigurationLoadCallback(this, triggerNotification))
            .doOnError { handleConfigurationLoadFailure() }
    }

    /**
     * Handles a failed configuration load and retries it after 30 seconds
     */
    fun handleConfigurationLoadFailure() {
        // Without a valid session, or with an empty server address, nothing happens here,
        // including the retry; this guard is what ends the retry loop.
        if(!sessionChecker.isSessionValid() || deviceInfo.getServerAddress().isEmpty()) {
            return
        }


        // Receivers get the same configurations_loaded action here as after a successful save in
        // saveConfigurations.
        val intentConfigsLoadedSuccessfull = Intent()
        intentConfigsLoadedSuccessfull.action = "configurations_loaded"
        context.sendBroadcast(intentConfigsLoadedSuccessfull)

        // Notifications are raised only while the stored configuration equals NULL_OBJECT; with an
        // earlier stored configuration the failure is only logged.
        if (preferences.alarmConfig == AlarmConfig.NULL_OBJECT) {
            // show configurations loaded error notification
            logger.error("---> alarm configurations loading failed. Retry in 30 seconds and show configuration error notification", LogTags.configurationTag)

            val notifier = notificationHelper
            val notifierContext = context
            val notificationManager = notifierContext.getSystemService("notification") as NotificationManager
            var showNoConfigurationsNotification = true
            // Id 2006 is the one the persistent notification below is posted under, so once it is
            // showing, later retries skip the NO_CONFIGURATIONS notification. Only the presence of
            // the id is checked.
            for (activeNotification in notificationManager.activeNotifications) {
                if (activeNotification.id == 2006) {
                    showNoConfigurationsNotification = false
                }
            }
            if (showNoConfigurationsNotification) {
                notifier.showNotification(AlarmNotificationType.NO_CONFIGURATIONS, 0, null, NotificationConfiguration.NULL_OBJECT)
            }

            // persistent notification about the failed configuration load
            val builderContext = context
            // The channel id also serves as the group id. The notification is ongoing and not
            // auto-cancelled, so it stays until saveConfigurations cancels id 2006.
            val builder = NotificationCompat.Builder(builderContext, "upa.persistent.notification.channel.id")
            builder.setContentTitle(builderContext.resources.getString(R.string.error_loading_configurations_title))
            builder.setContentText(builderContext.getString(R.string.error_loading_configurations_text))
            builder.setColor(builderContext.resources.getColor(R.color.colorPrimary, null))
            builder.setSmallIcon(R.drawable.ic_notification_alarm_icon)
            val drawable = ResourcesCompat.getDrawable(builderContext.resources, R.drawable.ic_personal_alarm_large, null)
            builder.setLargeIcon(if (drawable != null) drawable.toBitmap() else null)
            builder.setOngoing(true)
            builder.setStyle(NotificationCompat.BigTextStyle())
            builder.setAutoCancel(false)
            builder.setGroup("upa.persistent.notification.channel.id")
            builder.setChannelId("upa.persistent.notification.channel.id")
            builder.setDefaults(34)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setShowWhen(false)
            val notification = builder.build()
            // Posted under the id that the check above looks for and that saveConfigurations
            // cancels.
            NotificationUtils.sendNotification(notifierContext, notification, 2006)
        } else {
            logger.error("---> alarm configurations loading failed. Retry in 30 seconds but don't show notification because we already have the alarm configuration saved", LogTags.configurationTag)
        }

        // The retry is posted on the main looper, and its load runs on the io scheduler with empty
        // handlers. A failing retry goes through doOnError into this method again. It passes
        // false, so a retried load never reloads the man down configuration.
        val configsLoadedFailedFallbackHandler = Handler(Looper.getMainLooper())
        configsLoadedFailedFallbackHandler.postDelayed({ loadConfigurations(false).subscribeOn(Schedulers.io()).subscribe({ }, { }) }, 30000L)
    }

    /**
     * Saves the configurations to the preferences.
     *
     * @param alarmConfigurations the configurations to be saved
     * @param isConfigReload If true, the lone worker settings are reloaded.
     */
    fun saveConfigurations(alarmConfigurations: AlarmConfig, isConfigReload: Boolean) {
        val gson = com.google.gson.Gson().toJson(alarmConfigurations, AlarmConfig::class.java)
        // apply() writes to disk asynchronously, but the new value is visible at once to later
        // reads from the same SharedPreferences, before the broadcasts below go out.
        preferences.preferences.edit().putString("dus.alarmConfiguration.key", gson).apply()

        /**
         * Check if the man down alarm type has been disabled/enabled after a reload of the
         * configurations.
         */
        if(isConfigReload) {
            manDownController.reloadConfig()
        }

        val alarmIntent = Intent()
        alarmIntent.action = "configurations_loaded"
        context.sendBroadcast(alarmIntent)

        // Removes the failure notification that handleConfigurationLoadFailure posts under the
        // same id.
        NotificationUtils.cancel(context, 2006)

        // setPackage limits the widget update broadcast to this app's own receivers.
        val intent = Intent("android.appwidget.action.APPWIDGET_UPDATE")
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)

        LogHelper.log(logger, "---> alarm configurations loaded successfully")
    }

    /** The forms its callers use: [loadConfigurations] as a Boolean result, [saveConfigurations] and [handleConfigurationLoadFailure]. */
    fun fetchConfigurations(triggerNotification: Boolean): Single<Boolean> = loadConfigurations(triggerNotification).map { it as Boolean }

    fun applyConfiguration(alarmConfigurations: AlarmConfig, isConfigReload: Boolean) = saveConfigurations(alarmConfigurations, isConfigReload)

    /**
     * Runs the failure path directly, so it is subject to the same session guard, may show the
     * notifications and schedules the 30-second reload.
     */
    fun retryLater() = handleConfigurationLoadFailure()
}
