/*
 * Shows the alarm settings screen, or the timer alarm screen when the launching intent's
 * "timerAlarm" extra is true. The same flag picks both the fragment and the toolbar title. The
 * toolbar becomes the action bar, and back presses from the system or the up arrow go to one
 * dispatcher callback.
 */
package com.ralvenex.personalalarm.activity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.commit
import app.alarm.BaseBroadcastActivity
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.usecase.CallbackFunction
import app.databinding.ToolbarContainerBinding
import app.alarm.ui.TimerFragment
import app.alarm.ui.ValviRoFragment

/**
 * Settings activity for managing alarm settings.
 */
class SettingsActivity : BaseBroadcastActivity() {

    /** Data binding for the settings activity. */
    lateinit var binding: ToolbarContainerBinding

    /**
     * Companion object holding constant values.
     */
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra reads as false, so the general settings fragment is used.
        val isTimerActivity = intent.getBooleanExtra("timerAlarm", false)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                if (isTimerActivity) {
                    add(
                        R.id.fragmentContainer,
                        TimerFragment::class.java,
                        null,
                        "TimerAlarmSettingsFragment"
                    )
                } else {
                    add(
                        R.id.fragmentContainer,
                        ValviRoFragment::class.java,
                        null,
                        "SettingsFragment"
                    )
                }
                addToBackStack(null)
            }
        }

        // Runs on every creation, because the restored fragment does not set this title.
        binding.titleBar.setTitle(
            if (isTimerActivity)
                getString(R.string.title_action_bar_activation)
            else
                getString(R.string.title_settings)
        )
        setSupportActionBar(binding.titleBar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false) // the title is the toolbar's own text view

        // Handle back button press with a custom callback.
        onBackPressedDispatcher.addCallback(this) { CallbackFunction(this@SettingsActivity, 1)(this) }
    }

    // Handle navigation when the navigation bar's back arrow is pressed.
    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed goes through onBackPressedDispatcher, so the up arrow runs the same
        // CallbackFunction as the system back button.
        onBackPressed()
        return true
    }
}
