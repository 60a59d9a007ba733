/*
 * Robolectric tests of the timer alarm: opening its settings from the alarm list, card binding,
 * stored chips, starting, the scheduled broadcast and cancelling. Each test starts logged in, and
 * the tests read and write the app's own default preferences: the timer id, the timer time, the
 * chip lists and the alarm configuration JSON. Started activities and services are taken from the
 * shadow application in the order they started, so each read returns the next one.
 */
package app.alarm.ui

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.PreferenceManager
import app.alarm.CancelAlarmCallback
import app.alarm.list.AlarmAdapter
import app.di.AppComponentProvider
import com.google.android.material.chip.Chip
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.activity.SettingsActivity
import com.ralvenex.personalalarm.activity.loginAppAndConfiguration
import com.ralvenex.personalalarm.service.SendAlarmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerAlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Runs before every test, so each one begins logged in with a stored alarm configuration.
     */
    @Before
    fun setUp() = loginAppAndConfiguration()

    /**
     * Opens SettingsActivity with timerAlarm=true, which must put a TimerFragment under the tag
     * looked up below, and setup() drives the activity to resumed. A missing or different fragment
     * fails the cast.
     */
    private fun timerScreen(): TimerFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(app, SettingsActivity::class.java).putExtra("timerAlarm", true)).setup().get()
        return activity.supportFragmentManager.findFragmentByTag("TimerAlarmSettingsFragment") as TimerFragment
    }

    /**
     * Picks the first chip in the group whose text matches and checks it. first throws
     * NoSuchElementException when no chip matches, and that is what fails the test.
     */
    private fun checkedChip(group: com.google.android.material.chip.ChipGroup, text: String) =
        (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.text == text }.also { it.isChecked = true }

    @Test
    fun theTimerCardOpensTheTimerSettings() {
        // An adapter over an empty list is enough, because addTimer starts the timer settings
        // screen and its intent is the next one the shadow app recorded.
        AlarmAdapter(app, emptyList(), AppComponentProvider.getAppComponent().commonUtilsProvider.get(), false, false)
            .addTimer(android.view.View(app))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("timerAlarm", false))
    }

    @Test
    fun aRunningTimerCardOutOfTheListOrBoundToAnotherAlarmWithin100MsIsLeftAlone() {
        AppComponentProvider.getAppComponent().alarmStorage().setTimerId(4711)
        prefs.edit().putString("dus.timer.time.key", "12:00").commit() // set with the id when a timer starts
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.alarmButtonsLayout.alarmsRecyclerView
        val adapter = list.adapter as AlarmAdapter
        val alarms = adapter.alarms
        // The logged-in configuration must hold a Timer alarm; otherwise indexOfFirst gives -1.
        val timer = alarms.indexOfFirst { it.alarmTrigger.triggerInterface == "Timer" }
        // cards outside a list have no position, as a removed one
        val removed = adapter.createViewHolder(list, 0) as app.alarm.list.AlarmViewHolder
        adapter.bindViewHolder(removed, timer)
        val reused = adapter.createViewHolder(list, 0) as app.alarm.list.AlarmViewHolder
        adapter.bindViewHolder(reused, timer)
        // The reused holder moves from the timer to position 0 at once, well inside 100 ms.
        adapter.bindViewHolder(reused, 0)
        reused.binding.executePendingBindings()
        // Runs everything the main looper has due within 200 ms, past the 100 ms window, so any
        // delayed timer-card update has fired before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Both cards must be left alone: the detached one still shows the loading text, and the
        // reused one shows the first alarm's text.
        assertEquals(app.getString(R.string.loading_text), removed.binding.alarmText.text.toString())
        assertEquals(alarms[0].alarmIndication.alarmText, reused.binding.alarmText.text.toString())
    }

    @Test
    fun newDescriptionAndDurationBecomeStoredChips() {
        val fragment = timerScreen()
        // Each click opens a sheet, and idling the looper commits the fragment transaction so
        // findFragmentByTag finds it.
        fragment.binding.chip.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.findFragmentByTag("DescriptionFragment") as DescriptionBottomSheetFragment
        sheet.binding.descriptionInput.setText("Cellar")
        sheet.binding.submitButton.performClick()

        fragment.binding.secondaryChip.performClick()
        ShadowLooper.idleMainLooper()
        val picker = fragment.childFragmentManager.findFragmentByTag("DurationFragment") as DurationFragment
        // One minute and no hours, which must be stored as the chip text "0h 1m".
        picker.binding.minutePicker.value = 1
        picker.binding.ok.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(prefs.getString("dus.descriptions.key", "")!!.contains("Cellar"))
        assertTrue(prefs.getString("dus.timers.key", "")!!.contains("0h 1m"))
        assertNotNull(checkedChip(fragment.binding.descriptionChipGroup, "Cellar"))
    }

    @Test
    fun startSendsTheTimerAndSchedulesItsBroadcast() {
        val fragment = timerScreen()
        // The chips go straight into the groups without the sheets. Once the posted updates run,
        // the start button must be enabled.
        fragment.addChip("Cellar", fragment.binding.descriptionChipGroup, true, true)
        fragment.addChip("0h 1m", fragment.binding.timeChipGroup, true, true)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(fragment.binding.retryButton.isEnabled)

        fragment.binding.retryButton.performClick()
        val service = shadowOf(app).nextStartedService
        assertEquals(SendAlarmService::class.java.name, service.component!!.className)
        assertTrue(service.getBooleanExtra("isTimerAlarm", false))
        // "0h 1m" gives 0 × 3600 + 1 × 60 = 60 seconds of delay.
        assertEquals(60, service.getIntExtra("timerAlarmDelay", 0))
        // The start also schedules an AlarmManager alarm, which the shadow reports as the next
        // one.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        assertFalse(prefs.getString("dus.timer.time.key", "").isNullOrEmpty())
    }

    @Test
    fun theTimerBroadcastOpensTheWarningPhaseOrWithoutOneSendsTheAlarm() {
        val timerIntent = AppComponentProvider.getAppComponent().commonUtilsProvider.get().createAlarmIntent(4711)
        // With the warning phase on in the stored configuration, the broadcast opens the
        // warning-phase screen for the timer instead of sending the alarm.
        com.ralvenex.personalalarm.receiver.SendAlarmReceiver().onReceive(app, timerIntent)
        val warning = shadowOf(app).nextStartedActivity
        assertEquals(com.ralvenex.personalalarm.activity.WarningPhaseActivity::class.java.name, warning.component!!.className)
        assertEquals("timer_alarm", warning.getStringExtra("option"))

        // Turns the warning phase off by replacing text, which works only if the JSON holds
        // exactly "WarningPhase": true with that spacing.
        prefs.edit().putString("dus.alarmConfiguration.key", prefs.getString("dus.alarmConfiguration.key", "")!!
            .replace("\"WarningPhase\": true", "\"WarningPhase\": false")).commit()
        com.ralvenex.personalalarm.receiver.SendAlarmReceiver().onReceive(app, timerIntent)
        // Without a warning phase, the same broadcast starts the send service with the Timer
        // interface and the id the intent was made for.
        val service = shadowOf(app).nextStartedService
        assertEquals("Timer", service.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals(4711, service.getIntExtra("tmjs.alarmId.key", 0))
    }

    @Test
    fun chipTextsInMinutesAndHoursGiveTheirDelays() {
        val fragment = timerScreen()
        // Here descriptionText holds the duration text and timeText holds a place name. The delay
        // still comes from the minutes: 45 × 60 = 2700 s.
        fragment.timeText = "Cellar"
        fragment.descriptionText = app.getString(R.string.in_x_minutes, "45")
        TimerSettingsClickListener(fragment, 2).onClick(fragment.binding.retryButton)
        assertEquals(2700, shadowOf(app).nextStartedService.getIntExtra("timerAlarmDelay", 0))
        // Quantity 2 picks the plural form and the argument 2 fills it, giving 2 × 3600 = 7200 s.
        fragment.descriptionText = app.resources.getQuantityString(R.plurals.in_x_hours, 2, 2)
        TimerSettingsClickListener(fragment, 2).onClick(fragment.binding.retryButton)
        assertEquals(7200, shadowOf(app).nextStartedService.getIntExtra("timerAlarmDelay", 0))
    }

    @Test
    fun cancellingTheTimerClearsItAndWritesHistory() {
        val storage = AppComponentProvider.getAppComponent().alarmStorage()
        storage.setTimerId(4711)
        prefs.edit().putString("dus.timer.time.key", "12:00").commit() // set with the id when a timer starts
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = android.app.AlertDialog.Builder(activity).create()
        // Accepting true clears the timer id, puts a cancelled entry first in the history, hides
        // the timer row and shows the history list.
        CancelAlarmCallback(activity, dialog, 1).accept(true)
        assertEquals(0, storage.timerId)
        assertEquals(app.getString(R.string.general_cancelled), storage.alarmHistory.items[0].title)
        assertEquals(android.view.View.GONE, activity.binding.timerLayout.visibility)
        assertEquals(android.view.View.VISIBLE, activity.binding.alarmHistoryList.visibility) // it was empty when the screen opened
    }

    @Test
    fun aPlainCancelErrorShowsTheErrorDialogAndKeepsTheTimer() {
        val storage = AppComponentProvider.getAppComponent().alarmStorage()
        storage.setTimerId(4711)
        prefs.edit().putString("dus.timer.time.key", "12:00").commit() // set with the id when a timer starts
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An exception instead of true keeps timer id 4711 and shows a dialog. getLatestDialog is
        // null if no dialog was shown, and the test then fails with an exception.
        CancelAlarmCallback(activity, android.app.AlertDialog.Builder(activity).create() as DialogInterface, 0)
            .accept(IOException("server down"))
        assertEquals(4711, storage.timerId)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
