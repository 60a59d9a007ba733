package com.ralvenex.personalalarm

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import app.alarm.list.AlarmCountdownTimer
import app.alarm3.CommonUtilsImpl
import app.di.AppComponentProvider
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.network.model.AlarmConfig

/**
 * Shows up to six alarm tiles in two rows of three. Tapping a tile sends a click broadcast back
 * here, which marks the tile as acknowledged and opens MainActivity with that alarm's trigger
 * data.
 */
class AppWidget : AppWidgetProvider() {

    lateinit var alarmConfigurationStorage: AlarmPreferences
    lateinit var commonUtils: CommonUtilsImpl
    lateinit var userStorage: ServerPreferences

    companion object {

        @JvmStatic
        fun showStatus(context: Context, statusTextId: Int) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget::class.java))
            val views = RemoteViews(context.packageName, R.layout.widget_layout)

            views.setTextViewText(R.id.title, context.getString(R.string.tmjs_no_alarms))
            views.setTextViewText(R.id.empty_rectangle_background, context.getString(statusTextId))
            views.setViewVisibility(R.id.rectangle_1_layout, View.GONE)
            views.setViewVisibility(R.id.rectangle_2_layout, View.GONE)
            views.setViewVisibility(R.id.empty_rectangle, View.VISIBLE)
            views.setViewVisibility(R.id.empty_rectangle_background, View.VISIBLE)
            appWidgetManager.updateAppWidget(appWidgetIds, views)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        // Runs when the last instance is removed. It drops every stored "clicked_<widgetId>"
        // position, so a widget added later starts with no tile marked.
        val sharedPreferences = context.getSharedPreferences("MyWidgetPrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The fields are filled before super.onReceive, because that call dispatches update
        // broadcasts to onUpdate.
        val appComponent = AppComponentProvider.getAppComponent()
        alarmConfigurationStorage = appComponent.createPreferenceStore()
        commonUtils = appComponent.commonUtilsProvider.get()
        userStorage = appComponent.createUserStorage()
        super.onReceive(context, intent)
        // Click broadcasts come from the PendingIntents built in onUpdate. They return early and
        // never reach the session checks below.
        if (intent != null && intent.action == "com.ralvenex.personalalarm.CLICK_ACTION") {
            val clickedItemPosition = intent.getIntExtra("item_position", -1)
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            // -1 is the default for a missing extra, so an intent without a position does nothing,
            // nor does a tile drawn before the list shrank past it.
            if (clickedItemPosition in alarmConfigurationStorage.getFilteredAlarmSettings(true).indices) {
                // Save the widget ID and the clicked item position to preferences for the clicked item
                val sharedPreferences = context.getSharedPreferences("MyWidgetPrefs", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                // onUpdate draws the tile at this position as acknowledged, then resets the value
                // to -1.
                editor.putInt("clicked_$widgetId", clickedItemPosition)
                editor.apply()
                val filteredAlarms = alarmConfigurationStorage.getFilteredAlarmSettings(true)
                // Update the widget with the new clicked item position
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget::class.java))
                // The widget is redrawn before the activity starts, so the acknowledged tile shows
                // at once.
                onUpdate(context, appWidgetManager, widgetIds)
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "com.ralvenex.personalalarm.ACTION_ALARM_TRIGGER_FROM_WIDGET"
                // The position is an index into the list from getFilteredAlarmSettings(true), the
                // same call onUpdate uses to build the tiles.
                intent.putExtra("tmjs.mfbInterface.key", filteredAlarms[clickedItemPosition].alarmTrigger.triggerInterface)
                intent.putExtra("tmjs.mfbData.key", filteredAlarms[clickedItemPosition].alarmTrigger.triggerData)
                // Get the alarm ID
                intent.putExtra("tmjs.alarmId.key", commonUtils.alarmId)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return
            }
            return
        }

        // For any other broadcast, the stored session id decides whether alarms or a status
        // message is shown.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val userSession = sharedPref.getString("dus.userSessionId.key", "") ?: ""
        if (userSession.isNotEmpty()) {
            // Get all widget IDs of this provider
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget::class.java))
            // NULL_OBJECT stands for "no configuration received", so there are no alarms to draw.
            if (alarmConfigurationStorage.alarmConfig == AlarmConfig.NULL_OBJECT) {
                showStatus(context, R.string.tmjs_no_configuration)
                return
            }
            // Update the widget
            val updateAppWidgetManager = AppWidgetManager.getInstance(context)
            onUpdate(context, updateAppWidgetManager, appWidgetIds)
            return
        }

        // The session id "not_licensed" marks an unlicensed user. Any other value here means
        // nobody is logged in.
        if (userStorage.userSessionId == "not_licensed") {
            showStatus(context, R.string.tmjs_no_licence)
        } else {
            showStatus(context, R.string.tmjs_not_logged_in)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val appComponent = AppComponentProvider.getAppComponent()
        alarmConfigurationStorage = appComponent.createPreferenceStore()
        commonUtils = appComponent.commonUtilsProvider.get()
        userStorage = appComponent.createUserStorage()
        // Get the filtered alarms
        val filteredAlarms = alarmConfigurationStorage.getFilteredAlarmSettings(true)
        // Iterate through app widget IDs and update each widget
        for (widgetId in appWidgetIds) {
            // Get the SharedPreferences instance
            val sharedPreferences = context.getSharedPreferences("MyWidgetPrefs", Context.MODE_PRIVATE)
            // Get the clicked item position from SharedPreferences using the widget ID
            val clickedItemPosition = sharedPreferences.getInt("clicked_$widgetId", -1) // Default value is -1 if not found
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.widget_layout)
            // Empty current layout
            views.removeAllViews(R.id.rectangle_1_layout)
            views.removeAllViews(R.id.rectangle_2_layout)
            // Populate the layouts with alarm icons based on the filtered alarm list
            filteredAlarms.forEachIndexed { index, alarm ->
                // Construct the RemoteViews object for the rectangle
                val rectangleViews = RemoteViews(context.packageName, R.layout.widget_square)
                // This tile matches the stored click: it gets the acknowledge icon and the
                // countdown views.
                if (index == clickedItemPosition) {
                    rectangleViews.setImageViewResource(R.id.alarm_icon, R.drawable.acknowledge3_48)
                    rectangleViews.setViewVisibility(R.id.countdown_timer, View.VISIBLE)
                    rectangleViews.setViewVisibility(R.id.countdown_progress, View.VISIBLE)
                    if (clickedItemPosition >= 0) {
                        // Resetting to -1 means the tile shows its normal icon on the next update,
                        // and the timer starts once per click, not on every redraw.
                        sharedPreferences.edit().putInt("clicked_$widgetId", -1).apply()
                        AlarmCountdownTimer(this, 2, context, appWidgetManager).start()
                    }
                } else {
                    val event = alarm.alarmAction.alarmType
                    val subType = alarm.alarmAction.alarmSubType
                    rectangleViews.setImageViewResource(R.id.alarm_icon, commonUtils.getIconResId(event, subType))
                    rectangleViews.setViewVisibility(R.id.countdown_timer, View.GONE)
                    rectangleViews.setViewVisibility(R.id.countdown_progress, View.GONE)
                }
                // Add a PendingIntent to handle the click event for each rectangle
                val intent = Intent(context, AppWidget::class.java)
                intent.action = "com.ralvenex.personalalarm.CLICK_ACTION"
                intent.putExtra("item_position", index)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                // The widget id and tile index make the request code, so each tile of each widget
                // gets its own PendingIntent. Without it, intents that differ only in extras would
                // collapse into one.
                val pendingIntent = PendingIntent.getBroadcast(context, widgetId * filteredAlarms.size + index, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                rectangleViews.setOnClickPendingIntent(R.id.alarm_icon, pendingIntent)
                // Add the RemoteViews for each rectangle to the respective layout based on the index
                when {
                    // Indices 0–2 go to the first row and 3–5 to the second. From index 6 on,
                    // tiles are built but never added, so with 8 alarms only 6 are shown.
                    index < 3 -> {
                        views.addView(R.id.rectangle_1_layout, rectangleViews)
                    }
                    index < 6 -> {
                        views.addView(R.id.rectangle_2_layout, rectangleViews)
                    }
                }
            }
            // Set the RemoteViews as the content of the widget
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
