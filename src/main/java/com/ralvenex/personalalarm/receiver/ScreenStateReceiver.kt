/*
 * Restarts alarm vibration when a broadcast arrives while an alarm sound is active; with no active
 * alarm it does nothing. The intent and its action are never read, so every broadcast delivered
 * here is handled the same way.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponentProvider
import app.alarm3.SoundUtils
import app.alarm3.VibrationHelper
import javax.inject.Inject

class ScreenStateReceiver: BroadcastReceiver() {

    @Inject
    lateinit var alertVibratorUtils: VibrationHelper

    @Inject
    lateinit var alertSoundUtils: SoundUtils

    init {
        ScreenStateReceiver_MembersInjector.injectAlertSoundUtils(this, AppComponentProvider.getAppComponent().soundUtilsProvider.get())
        ScreenStateReceiver_MembersInjector.injectAlertVibratorUtils(this, AppComponentProvider.getAppComponent().vibratorUtilsProvider.get())
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // is an alarm sound active ?
        if(alertSoundUtils.isAlarmActive()) {
            // start the alarm vibration
            alertVibratorUtils.startVibration()
        }
    }
}
