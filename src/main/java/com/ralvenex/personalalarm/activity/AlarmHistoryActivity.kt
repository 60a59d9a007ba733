/*
 * Lists the stored alarm history in a divided vertical RecyclerView and shows a placeholder text
 * when the list is empty. Dependencies come from the app component after super.onCreate. The base
 * class fields commonUtils and localBroadcastManager are assigned here alongside the local storage
 * fields.
 */
package com.ralvenex.personalalarm.activity

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.alarm.list.AlarmHistoryAdapter
import app.di.AppComponentProvider
import app.databinding.RecyclerToolbarBinding
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.alarm.BaseBroadcastActivity
import app.alarm3.DateUtilsImpl

class AlarmHistoryActivity : BaseBroadcastActivity() {

    private lateinit var binding: RecyclerToolbarBinding

    private lateinit var userStorage: ServerPreferences
    private lateinit var alarmStorage: AlarmPreferences
    private lateinit var dateUtils: DateUtilsImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = AppComponentProvider.component()
        commonUtils = component.commonUtilsProvider.get()
        localBroadcastManager = component.localBroadcastManager()
        userStorage = component.userStorage()
        alarmStorage = component.alarmStorage()
        dateUtils = component.dateUtils()

        binding = RecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.list) {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@AlarmHistoryActivity)
            // The adapter gets the history list as it is when onCreate runs. Entries stored later
            // appear only after the activity is recreated.
            adapter = AlarmHistoryAdapter(
                alarmStorage.alarmHistory.items,
                dateUtils,
            )
        }

        // The placeholder shows exactly when the history is empty, for example zero items makes it
        // visible and one item hides it.
        binding.noAlarmHistoryTextView.isVisible = alarmStorage.alarmHistory.items.isEmpty()

        // testEnvironmentLabel is only ever made visible here. Outside the test environment, it keeps the
        // visibility the layout gives it.
        if (userStorage.preferences.getBoolean("dus.isTestEnvironment.key", false)) {
            binding.testEnvironmentLabel.isVisible = true
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false) // the title is the toolbar's own text view

        // The toolbar's navigation button only finishes this screen.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
