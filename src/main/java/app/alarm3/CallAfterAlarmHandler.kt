/*
 * Places a phone call after an alarm has fired, driven by the notification configuration stored
 * for that alarm id. handleAlarm loads the configuration and goes on only when call-after-alarm is
 * on and a number is set. Without CALL_PHONE it opens RequestCallPermissionActivity with the alarm
 * id instead of calling. With the permission, callAction picks loudspeaker or normal dialling
 * through callNumber, a log line only, or a PttCall. callNumber reads call settings from a content
 * provider, then either opens the configured call URI with ACTION_VIEW or falls back to
 * startCallIntent, which dials a tel: URI with ACTION_CALL.
 */
package app.alarm3

import android.Manifest
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.ralvenex.myco.ptt.PttCall
import com.ralvenex.personalalarm.activity.RequestCallPermissionActivity
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.uniteidentityprovider.models.CallSettings
import app.alarm2.NotificationConfigurationManager

class CallAfterAlarmHandler(
    private val context: Context,
    private val notificationConfigurationManager: NotificationConfigurationManager,
    private val logger: Logger
) {
    fun handleAlarm(alarmId: Int) {
        val notificationConfig: NotificationConfiguration =
            this.notificationConfigurationManager.loadConfiguration(alarmId)

        // A configuration equal to NULL_OBJECT, or one with callAfterAlarm false, ends the method
        // with no call, no permission request and no log line.
        if (notificationConfig != NotificationConfiguration.NULL_OBJECT && notificationConfig.callAfterAlarm) {
            // An empty number also ends it silently, before the permission is checked.
            if (notificationConfig.callNumberAfterAlarm.isNotEmpty()) {
                // Every dialling branch below depends on this check, because starting ACTION_CALL
                // without CALL_PHONE throws a SecurityException.
                if (ContextCompat.checkSelfPermission(
                        this.context,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val number = notificationConfig.callNumberAfterAlarm
                    // callAction is matched as an exact, case-sensitive string. Any other value,
                    // including an unexpected spelling, dials normally through the else branch,
                    // the same as "Normal".
                    when (notificationConfig.callAction) {
                        "Loudspeaker" -> {
                            callNumber(number, true)
                        }

                        "Normal" -> {
                            callNumber(number)
                        }

                        "Disabled" -> {
                            // Only logs: no call is placed, even though callAfterAlarm was true.
                            logger.log("---> DISABLED call after alarm disabled $number", "p.A")
                        }

                        "Monitoring" -> {
                            val call = PttCall(number, 2, number)
                            if (ContextCompat.checkSelfPermission(
                                    this.context,
                                    Manifest.permission.CALL_PHONE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val intent = Intent(this.context, RequestCallPermissionActivity::class.java)
                                    .apply {
                                        addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        )
                                        putExtra("rcpa.alarmIdExtra.key", alarmId)
                                    }
                                this.context.startActivity(intent)
                            }

                            // Looper.prepare throws if the thread already has a Looper, so it is
                            // guarded. This gives a thread without one a Looper before call.start
                            // runs on it.
                            if (Looper.myLooper() == null) {
                                Looper.prepare()
                            }

                            this.logger.log("---> MONITORING call after alarm number $number", "p.A")
                            call.start(this.context)
                        }

                        else -> {
                            callNumber(number)
                        }
                    }
                } else {
                    // Without CALL_PHONE no call is placed here. The alarm id travels under
                    // rcpa.alarmIdExtra.key to the permission activity. FLAG_ACTIVITY_NEW_TASK is
                    // needed because context need not be an Activity.
                    val intent = Intent(this.context, RequestCallPermissionActivity::class.java)
                        .apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            putExtra("rcpa.alarmIdExtra.key", alarmId)
                        }
                    this.context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Dials at once with ACTION_CALL, without showing the dialer first. The number goes into the
     * URI as given, so "123" becomes tel:123.
     */
    fun startCallIntent(phone: String, loudspeaker: Boolean = false) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = "tel:$phone".toUri()
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        if (loudspeaker) {
            // This key is the telecom extra that asks for the call to start on the speakerphone.
            // It is only a request to the dialling app.
            intent.putExtra(
                "android.telecom.extra.START_CALL_WITH_SPEAKERPHONE",
                true
            )
            this.logger.log("---> LOUDSPEAKER call after alarm number $phone", "p.A")
        } else {
            this.logger.log("---> NORMAL call after alarm number $phone", "p.A")
        }

        this.context.startActivity(intent)
    }

    /**
     * Chooses how to dial from CallSettings read out of the call settings provider. If the
     * settings cannot be had (no provider client, no cursor, no row, or any exception), settings
     * stays null and the number is dialled through startCallIntent.
     */
    fun callNumber(number: String, loudspeaker: Boolean = false) {
        val callSettingsUri =
            "content://com.ralvenex.unitecommonappservices.provider/".plus("getCallSettings").toUri()
        val client: ContentProviderClient? =
            this.context.contentResolver.acquireContentProviderClient(callSettingsUri)
        val settings: CallSettings? =
            try {
                var result: CallSettings? = null
                if (client != null) {
                    // The client is closed separately on each path: a row was read, the cursor was
                    // empty, or the query returned no cursor. When reading throws, use closes the
                    // cursor and the finally below the client.
                    client.query(callSettingsUri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // getColumnIndex gives -1 for a missing column. Reading with -1 then
                            // fails inside the try, which ends in null settings.
                            val callApiIndex = cursor.getColumnIndex("callApi")
                            val callUriIndex = cursor.getColumnIndex("callUri")
                            val apiValue = cursor.getInt(callApiIndex)
                            val callUriValue = cursor.getString(callUriIndex)
                            cursor.close()
                            client.close()
                            // callApiValue is stored after a round trip through fromValue, so it
                            // holds the value of whatever type fromValue resolved apiValue to.
                            result = CallSettings().apply {
                                this.callApiValue =
                                    CallSettings.CallApiType.fromValue(apiValue).value
                                this.callUri = callUriValue
                            }
                        } else {
                            cursor.close()
                            client.close()
                        }
                    } ?: run {
                        client.close()
                    }
                }
                result
            } catch (e: Exception) {
                // Any provider failure is printed and treated as no settings, so the call still
                // goes out by the default path.
                e.printStackTrace()
                null
            } finally {
                client?.close()
            }

        if (settings == null) {
            startCallIntent(number, loudspeaker)
        } else {
            // DEFAULT and any type other than the two below both end in startCallIntent.
            when (CallSettings.CallApiType.fromValue(settings.callApiValue)) {
                CallSettings.CallApiType.DEFAULT -> startCallIntent(
                    number,
                    loudspeaker
                )

                CallSettings.CallApiType.AVAYA, CallSettings.CallApiType.CUSTOM -> {
                    // The configured call URI carries a placeholder for the number to dial
                    val callUri = (settings.callUri ?: "").replace("[%callno%]", number)
                    // For example, the template x:[%callno%] with number 123 gives x:123. A null
                    // callUri becomes an empty template. Some activity must accept ACTION_VIEW for
                    // the resulting URI. If none does, or building the intent throws, resolvable
                    // is false and the number is dialled with ACTION_CALL instead.
                    val resolvable = try {
                        val callIntent = Intent(Intent.ACTION_VIEW, callUri.toUri())
                        val resolveInfoResults =
                            this.context.packageManager.queryIntentActivities(
                                callIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        !resolveInfoResults.isNullOrEmpty()
                    } catch (e: Exception) {
                        false
                    }

                    if (resolvable) {
                        val vIntent = Intent(Intent.ACTION_VIEW, callUri.toUri())
                        // The same speakerphone extra as in startCallIntent is added. Whether the
                        // app handling the URI honours it depends on that app.
                        if (loudspeaker) {
                            vIntent.putExtra(
                                "android.telecom.extra.START_CALL_WITH_SPEAKERPHONE",
                                true
                            )
                            this.logger.log(
                                "---> LOUDSPEAKER call after alarm number $number",
                                "p.A"
                            )
                        } else {
                            this.logger.log(
                                "---> NORMAL call after alarm number $number",
                                "p.A"
                            )
                        }

                        this.context.startActivity(vIntent)
                    } else {
                        startCallIntent(number, loudspeaker)
                    }
                }

                else -> startCallIntent(number, loudspeaker)
            }
        }
    }

    /**
     * Same as handleAlarm.
     */
    fun handle(alarmId: Int) = handleAlarm(alarmId)
}
