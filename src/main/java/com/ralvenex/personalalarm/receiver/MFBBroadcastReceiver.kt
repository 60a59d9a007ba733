/*
 * Turns hardware button broadcasts into alarm requests. onReceive maps the extended action names
 * onto internal ones and recognises a hard-key report or a panic-button broadcast from their
 * extras. For any accepted button it starts SendAlarmService in the foreground, passing the button
 * interface, the press data, the current alarm id and any "Data" extra. The injected fields are
 * filled in the constructor, so they are set before any broadcast arrives. A null intent or an
 * unlisted action does nothing.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.personalalarm.service.SendAlarmService
import app.di.AppComponentProvider
import javax.inject.Inject
import logging.LogHelper
import app.valviro.ValviRoMonitor
import app.alarm3.CommonUtilsImpl
import app.alarm3.LoggerImpl

class MFBBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    /**
     * Each field is set from the app component's providers when the receiver is constructed, so
     * the lateinit values are ready before onReceive reads them.
     */
    init {
        val component = AppComponentProvider.getAppComponent()
        MFBBroadcastReceiver_MembersInjector.injectCommonUtils(this, component.commonUtilsProvider.get())
        MFBBroadcastReceiver_MembersInjector.injectLogger(this, component.loggerProvider.get())
        MFBBroadcastReceiver_MembersInjector.injectValviroManager(this, component.valviroManagerProvider.get())
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            val dataSchema: String? = intent.data?.scheme
            // The data URI scheme logged here is later sent as mfbData for ordinary button
            // actions.
            logger.log("---> Broadcast received for MFB = ${intent.action} with action = ${dataSchema}", TAG)
            // Map the extended MFB actions onto the internal MFB names (MFB_III first: it contains MFB_II)
            if (intent.action?.contains("MFB_III") == true) {
                LogHelper.logInfo(logger, "---> Turning action= ${intent.action} into = MFB2")
                intent.action = "MFB2"
            } else if (intent.action?.contains("MFB_II") == true) {
                LogHelper.logInfo(logger, "---> Turning action= ${intent.action} into = MFB1")
                intent.action = "MFB1"
            } else if (intent.action?.contains("MFB_IV") == true) {
                LogHelper.logInfo(logger, "---> Turning action= ${intent.action} into = MFB3")
                intent.action = "MFB3"
            }
            // True only for the hard-key report action whose key code extra equals
            // SAMSUNG_XCOVER_KEY_CODE and whose report type equals the pressed value. A missing
            // extra reads as 0 and fails the check, as does any other report type.
            val isSamsungXCover: Boolean = if (SAMSUNG_XCOVER_KEY_ACTION == intent.action) {
                val keyCode = intent.getIntExtra(EXTRA_SAMSUNG_XCOVER_KEY_CODE, 0)
                val keyPresstype: Int = intent.getIntExtra(SAMSUNG_XCOVER_KEY_REPORT_TYPE, 0)
                keyCode == SAMSUNG_XCOVER_KEY_CODE && keyPresstype == SAMSUNG_XCOVER_KEY_PRESSED
            } else false
            if (isSamsungXCover) {
                LogHelper.logInfo(logger, "---> XCover key pressed")
            }
            // Accepts the panic-button action only when EXTRA_TEXT is exactly "shortpress" or
            // "longpress". A null or any other text gives false.
            val isSpectralink: Boolean = if (SPECTRALINK_PANIC_BUTTON_ACTION == intent.action) {
                val keyPresstype: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
                (SPECTRALINK_SHORT_PRESS == keyPresstype) || (SPECTRALINK_LONG_PRESS == keyPresstype)
            } else false
            if (isSpectralink) {
                LogHelper.logInfo(logger, "---> Spectralink panic button pressed")
            }
            // The names are checked after the mapping above. For example, an action containing
            // "MFB_II" has become "MFB1" and passes, while an unmapped, unlisted action sends
            // nothing.
            if ((intent.action in arrayOf(
                    "TopMFB",
                    "MFB1",
                    "MFB2",
                    "MFB3",
                    "PullCord",
                    "External"
                )) || isSamsungXCover || isSpectralink
            ) {
                // Both device buttons report as TopMFB. For a listed action the action itself is
                // the interface, so the ?: fallback only satisfies the nullable type.
                val mfbInterface: String = if (SAMSUNG_XCOVER_KEY_ACTION == intent.action || SPECTRALINK_PANIC_BUTTON_ACTION == intent.action) {
                    "TopMFB"
                } else
                    intent.action ?: "TopMFB"
                // The hard-key button always sends MultiPress. Other sources pass the data URI
                // scheme, or MultiPress when the intent has no data URI, as with a panic-button
                // broadcast that carries none.
                val mfbData: String = if (SAMSUNG_XCOVER_KEY_ACTION == intent.action) {
                    "MultiPress"
                } else
                    dataSchema ?: "MultiPress"
                val alarmId = commonUtils.alarmId

                val sendIntent = Intent(context, SendAlarmService::class.java).apply {
                    putExtra("tmjs.mfbInterface.key", mfbInterface)
                    putExtra("tmjs.mfbData.key", mfbData)
                    putExtra("tmjs.alarmId.key", alarmId)
                    // The caller's "Data" extra is forwarded, or an empty string when it is
                    // absent, so the service always finds the key.
                    val intentData = intent.getStringExtra("Data")
                    putExtra("Data", intentData ?: "")
                }
                // Under Android's rules, a service started this way must call startForeground
                // shortly after it starts. Meeting that is left to SendAlarmService.
                context.startForegroundService(sendIntent)
            }
        }
    }

    companion object {
        private val TAG: String = MFBBroadcastReceiver::class.java.name

        const val EXTRA_SAMSUNG_XCOVER_KEY_CODE =
            "com.samsung.android.knox.intent.extra.KEY_CODE"
        const val SAMSUNG_XCOVER_KEY_CODE = 1015
        const val SAMSUNG_XCOVER_KEY_REPORT_TYPE =
            "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE"
        const val SAMSUNG_XCOVER_KEY_PRESSED = 1
        const val SAMSUNG_XCOVER_KEY_ACTION =
            "com.samsung.android.knox.intent.action.HARD_KEY_REPORT"

        const val SPECTRALINK_PANIC_BUTTON_ACTION = "com.apollo.intent.action.PANIC_BUTTON"
        const val SPECTRALINK_LONG_PRESS = "longpress"
        const val SPECTRALINK_SHORT_PRESS = "shortpress"
    }
}
