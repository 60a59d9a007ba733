/*
 * Base activity that takes the shared utilities and broadcast sender from the app component in
 * onCreate. It then registers a kind-1 AlarmEventReceiver for "logout_filter_refresh_data" and
 * unregisters it in onDestroy. While a subclass is alive, that broadcast moves it to the login
 * screen and finishes it.
 */
package app.alarm

import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import app.component.AppComponent
import app.alarm3.BroadcastSender
import app.alarm3.CommonUtilsImpl

/**
 * Base Activity for receiving and handling broadcasts about logout events.
 */
abstract class BaseBroadcastActivity : AppCompatActivity() {
    lateinit var commonUtils: CommonUtilsImpl
    lateinit var localBroadcastManager: BroadcastSender
    /**
     * Kind 1 makes the receiver cast this activity to BaseBroadcastActivity and use its
     * commonUtils.
     */
    private val broadcastReceiver = AlarmEventReceiver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before registration, because localBroadcastManager is lateinit and
        // the receiver needs commonUtils.
        injectSharedComponents(UnitePersonalAlarmApp.appComponent)
        localBroadcastManager.registerReceiver(
            broadcastReceiver,
            IntentFilter().apply { addAction("logout_filter_refresh_data") }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    private fun injectSharedComponents(component: AppComponent) {
        commonUtils = component.commonUtilsProvider.get()
        localBroadcastManager = component.createBroadcastManager()
    }
}
