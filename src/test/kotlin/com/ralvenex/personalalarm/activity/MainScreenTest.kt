/*
 * Drives the main screen and the screens around it, with the login app and the stored alarm
 * configuration set up before each test. It covers the local alarm cards, the hold-to-trigger
 * timing, the history lists, the home-screen widget, and the notification, about and licences
 * screens. Cards are found by laying the RecyclerView out at a fixed size so that it binds view
 * holders. Hold gestures are timed by advancing the main looper's clock rather than waiting.
 * Results are read back from Robolectric's records of sent broadcasts, started services and
 * activities, and requested permissions.
 */
package com.ralvenex.personalalarm.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.alarm.MainClickListener
import app.alarm.list.AlarmViewHolder
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.AppWidget
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.service.SendAlarmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = loginAppAndConfiguration()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun card(activity: MainActivity, index: Int): View {
        val list = activity.binding.alarmButtonsLayout.alarmsRecyclerView
        // Measure specs of 0 are unspecified, and the 1000 by 2000 layout gives the rows within
        // that height view holders that can be returned.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (list.findViewHolderForAdapterPosition(index) as AlarmViewHolder).binding.alarmCard
    }

    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    @Test
    fun mainScreenShowsTheLocalAlarmsUnderTheNoLicenceDialog() {
        val activity = main()
        // TopMFB, MFB1, MFB2, MFB3, Timer: the lone-worker, pull-cord and external alarms are not local cards.
        assertEquals(5, activity.binding.alarmButtonsLayout.alarmsRecyclerView.adapter!!.itemCount)
        val dialog = activity.supportFragmentManager.findFragmentByTag("no_license_dialog_fragment_tag") as app.alarm.ui.NotificationDialogFragment
        // The no-licence dialog sits over the cards, and its subtitle is the tmjs_no_licence
        // string.
        assertEquals(app.getString(R.string.tmjs_no_licence), dialog.binding.subtitleView.text.toString())
    }

    @Test
    fun permissionOnboardingStartsWithTheLocationDisclosureWhoseAcceptAsksForFineLocation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A new intent carrying user_logIn true is what starts the permission onboarding on this
        // already running activity.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("com.ralvenex.unitecommonservicesapp.user_logIn", true))
        ShadowLooper.idleMainLooper()
        val disclosure = controller.get().supportFragmentManager.findFragmentByTag("LocationDisclosure") as app.alarm.ui.ActionDialogFragment
        // Accepting the disclosure is what asks for the permission, with 12346 as the request code
        // the test expects.
        disclosure.requireView().findViewById<View>(R.id.next_label).performClick()
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(12346, request.requestCode)
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun decliningTheLocationSettingsPromptAsksNothingAgain() {
        // Fine location is granted and exact alarms are allowed, so neither of these prompts comes
        // up on start.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = main()
        // Request code 999 with RESULT_CANCELED is delivered as the answer to the location
        // settings prompt; after it no permission request may follow.
        shadowOf(activity).callOnActivityResult(999, android.app.Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun cardsScrolledOffTakeTheTimerResetAndTheWidgetTriggerWithoutACrash() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // a list one pixel high binds its first row alone, so the timer card (the fifth) is off screen
        val list = controller.get().binding.alarmButtonsLayout.alarmsRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 1)
        // Confirms the timer card has no view holder, so the two calls below run against a missing
        // row.
        assertNull(list.findViewHolderForAdapterPosition(4))
        controller.get().updateTimerView(View.GONE, true)
        controller.get().handleWidgetIntent(Intent(app, MainActivity::class.java).setAction("com.ralvenex.personalalarm.ACTION_ALARM_TRIGGER_FROM_WIDGET")
            .putExtra("tmjs.mfbInterface.key", "Timer").putExtra("tmjs.mfbData.key", ""))
        // Once the list is laid out at full size again, the card at index 4 binds, so the activity
        // kept working.
        assertNotNull(card(controller.get(), 4))
    }

    @Test
    fun holdingACardTriggersAndAfterThreeSecondsStartsTheService() {
        val activity = main()
        touch(card(activity, 0), MotionEvent.ACTION_DOWN)
        // 600 ms of held touch is past half a second, so the trigger broadcast for TopMFB, the
        // first card, goes out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "AlarmTriggered" && it.getStringExtra("tmjs.mfbInterface.key") == "TopMFB" })
        // Three more seconds without a cancel let the countdown run out and start SendAlarmService
        // with MultiPress as its data.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val service = shadowOf(app).nextStartedService
        assertEquals(SendAlarmService::class.java.name, service.component!!.className)
        assertEquals("MultiPress", service.getStringExtra("tmjs.mfbData.key"))
    }

    @Test
    fun releasingBeforeHalfASecondSendsNothing() {
        val activity = main()
        val card = card(activity, 0)
        touch(card, MotionEvent.ACTION_DOWN)
        // 300 ms is under half a second, so the up event below ends the gesture before any
        // trigger.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        touch(card, MotionEvent.ACTION_UP)
        // Four seconds cover both the trigger point and the three-second countdown that a held
        // card would have reached.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "AlarmTriggered" })
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun cancelInTheSnackbarKeepsTheServiceFromStarting() {
        val activity = main()
        touch(card(activity, 0), MotionEvent.ACTION_DOWN)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The test name ties a MainClickListener built with 3 to the snackbar's cancel. The click
        // comes after the trigger but before the countdown ends.
        MainClickListener(activity, 3).onClick(activity.binding.root)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun mainScreenListsTheNewestFiveHistoryItems() {
        val storage = AppComponentProvider.getAppComponent().alarmStorage()
        (1..7).forEach { storage.addAlarmHistoryItem("alarm $it", "2026-12-17T10:0$it:00Z") }
        val activity = main()
        assertEquals(5, activity.binding.alarmHistoryList.adapter!!.itemCount)
        // Newest first: index 0 is alarm 7, and only five of the seven are listed.
        assertEquals("alarm 7", (activity.binding.alarmHistoryList.adapter as app.alarm.list.AlarmHistoryAdapter).data[0].title)
    }

    @Test
    fun aHistoryRowBoundAgainShowsTheDevicesTimeAndKeepsTheStoredOne() {
        // The device is set to 24-hour time, so the stored 12-hour timestamp is shown converted.
        android.provider.Settings.System.putString(app.contentResolver, android.provider.Settings.System.TIME_12_24, "24")
        AppComponentProvider.getAppComponent().alarmStorage().addAlarmHistoryItem("alarm", "2026-12-17 04:05 PM")
        val list = main().binding.alarmHistoryList
        val adapter = list.adapter as app.alarm.list.AlarmHistoryAdapter
        val row = adapter.createViewHolder(list, 0) as app.alarm.list.AlarmHistoryViewHolder
        adapter.bindViewHolder(row, 0)
        // Binding twice checks that the second bind still shows 04:05 PM as 16:05, while the
        // adapter's stored item keeps its original text.
        adapter.bindViewHolder(row, 0)
        assertEquals("2026-12-17 16:05", row.binding.historyItem.timestamp)
        assertEquals("2026-12-17 04:05 PM", adapter.data[0].timestamp)
    }

    @Test
    fun historyListKeepsOneDividerAcrossResumes() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A pause and a resume must not add a second divider decoration.
        controller.pause().resume()
        assertEquals(1, controller.get().binding.alarmHistoryList.itemDecorationCount)
    }

    @Test
    fun historyScreenListsAllItems() {
        val storage = AppComponentProvider.getAppComponent().alarmStorage()
        (1..7).forEach { storage.addAlarmHistoryItem("alarm $it", "2026-12-17T10:0$it:00Z") }
        val activity = Robolectric.buildActivity(AlarmHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.alarm_history_list)
        // The history screen is not capped at five, so all seven items are listed.
        assertEquals(7, list.adapter!!.itemCount)
    }

    @Test
    fun widgetListsTheRemoteAlarmsAndATileOpensTheMainScreen() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(AppWidget::class.java, R.layout.widget_layout)
        val view = manager.getViewFor(id)
        // TopMFB, MFB1, MFB3 in the first row, Timer in the second (the test alarm, type 1, is local only)
        assertEquals(3, view.findViewById<LinearLayout>(R.id.rectangle_1_layout).childCount)
        assertEquals(1, view.findViewById<LinearLayout>(R.id.rectangle_2_layout).childCount)

        // item_position 1 is the second tile of the first row, MFB1, since TopMFB is at 0.
        AppWidget().onReceive(app, Intent("com.ralvenex.personalalarm.CLICK_ACTION").putExtra("item_position", 1)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        val started = shadowOf(app).nextStartedActivity
        // The tile does not send the alarm itself; it starts an activity with the widget trigger
        // action and the alarm's interface.
        assertEquals("com.ralvenex.personalalarm.ACTION_ALARM_TRIGGER_FROM_WIDGET", started.action)
        assertEquals("MFB1", started.getStringExtra("tmjs.mfbInterface.key"))
    }

    @Test
    fun aTileDrawnBeforeTheListShrankPastItOpensNothing() {
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget::class.java, R.layout.widget_layout)
        // four tiles now; a fifth was drawn while the list was longer
        AppWidget().onReceive(app, Intent("com.ralvenex.personalalarm.CLICK_ACTION").putExtra("item_position", 4)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // Position 4 is past the last of the four tiles (0 to 3), so the click starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun notificationDetailDialogShowsItsTextAndItsDismissClosesTheActivity() {
        val controller = Robolectric.buildActivity(AlertDialogActivity::class.java, Intent(app, AlertDialogActivity::class.java)
            .putExtra("ada.notificationType.key", AlarmNotificationType.ALARM_CONFIRMED)
            .putExtra("ada.notificationTime.key", "10:15")).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("notification_details_dialog_fragment_tag")
            as app.alarm.ui.NotificationDialogFragment
        // The ALARM_CONFIRMED text with the time 10:15 filled in.
        assertEquals(app.getString(R.string.ALARM_CONFIRMED, "10:15"), fragment.binding.subtitleView.text.toString())
        // Tapping the title dismisses the dialog, and once the looper runs the hosting activity is
        // finishing.
        fragment.binding.titleView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aboutShowsTheVersionOpensTheLicencesAndFiveTapsTheHiddenMenu() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("2.7.0.4", activity.findViewById<android.widget.TextView>(R.id.version_text).text.toString())
        activity.findViewById<View>(R.id.privacy_link).performClick()
        assertEquals(LicensesActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Five taps on the app info area open the hidden menu fragment once the looper has run.
        repeat(5) { activity.findViewById<View>(R.id.app_info_layout).performClick() }
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("HIDDEN_MENU_FRAGMENT"))
    }

    @Test
    fun licencesScreenLoadsTheLicencesPage() {
        val activity = Robolectric.buildActivity(LicensesActivity::class.java).setup().get()
        // The bundled asset is loaded through a file URL, and the asset itself is checked to exist
        // and to contain Apache.
        assertEquals("file:///android_asset/licenses.html", shadowOf(activity.binding.webView as WebView).lastLoadedUrl)
        assertTrue(app.assets.open("licenses.html").bufferedReader().readText().contains("Apache"))
    }
}
