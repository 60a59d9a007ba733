/*
 * Stores a MAC address that another app sends by broadcast. When a non-null intent arrives, it
 * injects dependencies, logs the raw and converted address, and saves the address through the
 * injected ServerPreferences with every colon replaced by a dash.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Diagnostics
import app.preferences.ServerPreferences
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import javax.inject.Inject

class IndependentMacAddressReceiver : BroadcastReceiver() {

    @Inject
    lateinit var userStorage: ServerPreferences

    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.let {
            // Dependencies are only injected once an intent has actually arrived
            UnitePersonalAlarmApp.appComponent.inject(this)
            userStorage.run {
                Diagnostics.d("Received mac address from airista app: ${intent.getStringExtra("macAddress")}. Save address is: ${intent.getStringExtra("macAddress")?.replace(":", "-") ?: ""}")
                // A missing "macAddress" extra saves nothing. For example, "AA:BB:CC" is saved as
                // "AA-BB-CC".
                intent.getStringExtra("macAddress")?.let {
                    saveAirista(it.replace(":", "-"))
                }
            }
        }

    }

}
