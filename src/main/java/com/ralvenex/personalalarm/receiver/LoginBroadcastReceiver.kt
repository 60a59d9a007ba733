/*
 * Reacts to login and logout broadcasts by copying session data into local preferences and
 * starting follow-up work. On login it saves the server URL, session id, test-environment flag and
 * GPS flag. It starts configuration loading when the man-down or no-movement setting is still
 * unset. If a required permission or location setting is missing while the app is not in the
 * foreground, it opens MainActivity. On logout it delegates to userUtils.logout. Both paths end by
 * broadcasting a widget update limited to this package, and all dependencies are injected in init
 * before onReceive runs.
 */
package com.ralvenex.personalalarm.receiver

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.alarm3.CommonUtilsImpl
import app.alarm3.LocationClientHolder
import app.alarm3.LoggerImpl
import app.alarm3.ValviroSettingsStorageImpl
import app.alarm3.NetworkUtilsImpl
import app.alarm3.UserUtilsImpl
import logging.Diagnostics
import logging.LogHelper
import app.preferences.ServerPreferences
import app.utils.isMyco4Device
import app.utils.startListeningMovementBroadCast
import com.ralvenex.myco.pullcord.PullCord
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.activity.MainActivity
import javax.inject.Inject

class LoginBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var userStorage: ServerPreferences

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var networkUtils: NetworkUtilsImpl

    @Inject
    lateinit var locationUtils: LocationClientHolder

    @Inject
    lateinit var userUtils: UserUtilsImpl

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var valviroSettingsStorage: ValviroSettingsStorageImpl

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    /**
     * Starts at true and flips to false only when a process at foreground importance lists this
     * app's package. A null process list, or no match, leaves the result true.
     */
    private fun isAppInBackground(context: Context): Boolean {
        var isInBackground = true
        val m = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = m.runningAppProcesses
        if (runningProcesses != null) {
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
        }
        return isInBackground
    }

    private fun startLoadAlarmConfigurationsService(context: Context) {
        commonUtils.startLoadAlarmConfigurations(context)
    }

    companion object {
        private val TAG: String = LoginBroadcastReceiver::class.java.name
    }

    init {
        with(UnitePersonalAlarmApp.appComponent) {
            inject(this@LoginBroadcastReceiver)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {

        intent?.let { receivedIntent ->
            val action = intent.action ?: return
            when (action) {
                "com.ralvenex.unitecommonservicesapp.user_logIn" -> {

                    logger.log("---> BROADCAST LOGIN", TAG)

                    userStorage.run {
                        // Missing string extras are saved as empty strings rather than skipped.
                        // The test-environment flag defaults to false.
                        val axessUrl = receivedIntent.getStringExtra("axess") ?: ""
                        saveAxessServerUrl(axessUrl)
                        val sessionId = receivedIntent.getStringExtra("sessionId") ?: ""
                        saveSessionId(sessionId)
                        val isTestEnvironment = receivedIntent.getBooleanExtra("testEnvironment", false)
                        saveIsTestEnvironment(isTestEnvironment)
                    }

                    // The sender's GPS flag is kept only when the device reports a GPS feature.
                    // Otherwise false is stored whatever the extra says, and the permission check
                    // below reads this stored value.
                    if (locationUtils.hasDeviceGPSFeature(context.packageManager)) {
                        val extraLocationGpsIncluded = receivedIntent.getBooleanExtra("extra_gps_included", false)
                        userStorage.saveGpsIncludedFlag(extraLocationGpsIncluded)
                    } else {
                        LogHelper.log(logger, "LoginBroadcastReceiver --> GPS is not supported by device. This means no gps position in alarms")
                        userStorage.saveGpsIncludedFlag(false)
                    }

                    // Int.MAX_VALUE serves as the unset marker. Loading starts if either setting
                    // still holds it; only when both have real values does the code log a token
                    // refresh and skip loading.
                    if (valviroSettingsStorage.getManDownSettingsState() != Int.MAX_VALUE && valviroSettingsStorage.getNoMovementSettingsState() != Int.MAX_VALUE) {
                        logger.log("---> VALVIRO CONFIGURATIONS NOT EMPTY - PROBABLY REFRESHED TOKEN", TAG)
                    } else {
                        logger.log("---> VALVIRO CONFIGURATIONS EMPTY - LOADING CONFIGURATIONS", TAG)
                        startLoadAlarmConfigurationsService(context)
                        context.startListeningMovementBroadCast(1001)
                    }

                    networkUtils.invalidateConnectivityState()
                    logger.flush()

                    // Because && binds tighter than ||, missing location or GPS counts only when
                    // the stored GPS flag is true. A missing READ_PHONE_STATE grant, or missing
                    // notification policy access, triggers on its own. For example, with the GPS
                    // flag false, location off and both grants present, no activity is opened.
                    if ((!locationUtils.isLocationAvailable() || !locationUtils.isGpsEnabled()) && userStorage.isGpsIncluded() ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        !notificationManager.isNotificationPolicyAccessGranted
                    ) {
                        Diagnostics.d("$TAG Personal Alarm has permissions which are not granted.")
                        // The activity is launched only from the background, so a user who already
                        // has the app open is not interrupted.
                        if (isAppInBackground(context)) {
                            Diagnostics.d("$TAG Personal Alarm app is in background and permissions are not granted. Open the app.")
                            val aIntent = Intent(context, MainActivity::class.java)
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // receiver's non-activity context; without it, startActivity throws.
                            aIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The boolean extra reuses the login action string as its key.
                            aIntent.putExtra("com.ralvenex.unitecommonservicesapp.user_logIn", true)
                            context.startActivity(aIntent)
                        } else
                            Diagnostics.d("$TAG Personal Alarm app is in foreground no need to open the app again.")
                    } else {
                        Diagnostics.d("$TAG Personal Alarm has all permissions needed granted.")
                    }

                    // Records when this login was handled, in milliseconds since the epoch, after
                    // the permission handling above.
                    val timestamp = System.currentTimeMillis()
                    userStorage.saveTimeStamp(timestamp)

                    // The pull cord instance is requested only on devices that isMyco4Device
                    // accepts, with a new PersonalAlarmPullCordReceiver passed in.
                    if (isMyco4Device()) {
                        LogHelper.log(logger, "Myco 4 PullCord -> getInstance")
                        PullCord.getInstance(context, PersonalAlarmPullCordReceiver())
                    }

                    val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    // setPackage limits this broadcast to this app's own components, so only its
                    // widget providers receive the update.
                    updateIntent.setPackage(context.packageName)
                    context.sendBroadcast(updateIntent)
                }
                "com.ralvenex.unitecommonservicesapp.user_logged_out" -> {

                    logger.log("---> BROADCAST LOGOUT", TAG)

                    // All logout handling is left to userUtils; this branch adds only logging and
                    // the widget refresh.
                    userUtils.logout()

                    val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    updateIntent.setPackage(context.packageName)
                    context.sendBroadcast(updateIntent)
                }
                else -> return
            }
        }
    }
}
