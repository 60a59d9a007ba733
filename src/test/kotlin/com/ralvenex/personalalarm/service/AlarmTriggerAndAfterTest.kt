/*
 * Covers what starts an alarm and what follows it, under Robolectric. MFBBroadcastReceiver, called
 * directly through onReceive, turns a button intent into a started SendAlarmService.
 * ALSRunningActivity stops its player and finishes when volume-down is pressed. PlaybackController
 * stops a sound played once at its end, even after a pause and resume. The phone-call utility
 * dials the number from the stored alarm configuration. Tests read Robolectric's queues of started
 * services and activities and its notification-manager shadow. The sound tests set the
 * LoadingSoundPool shadow in their Config.
 */
package com.ralvenex.personalalarm.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import app.alarm2.AlarmConfigStore
import app.alarm3.AlsSoundPlayer
import app.alarm3.PlaybackController
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.activity.ALSRunningActivity
import com.ralvenex.personalalarm.receiver.MFBBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What starts an alarm and what follows it: the device's buttons, the siren screen, the call after the alarm. */
@RunWith(RobolectricTestRunner::class)
class AlarmTriggerAndAfterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mfbIIIButtonStartsTheSendServiceAsMfb2WithThePressKindOfItsData() {
        // MFB_III is matched by contains() only, so the manifest lists no filter for it
        MFBBroadcastReceiver().onReceive(app, Intent("com.example.MFB_III", Uri.parse("SinglePress:")))

        // nextStartedService takes the first queued service start; it is null if none was queued.
        val started = shadowOf(app).nextStartedService
        assertEquals(SendAlarmService::class.java.name, started.component?.className)
        // MFB_III is reported on the "MFB2" interface.
        assertEquals("MFB2", started.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("SinglePress", started.getStringExtra("tmjs.mfbData.key"))
    }

    @Test
    fun buttonBroadcastWithoutActionStartsNothing() {
        // The receiver is exported: an app may send it an explicit intent that names no action
        MFBBroadcastReceiver().onReceive(app, Intent())

        // null means that no service start was queued.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [host.LoadingSoundPool::class])
    fun volumeDownStopsTheSirenAndLeavesTheMutedNotification() {
        host.startPhoneServices(app)
        // setup() takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(ALSRunningActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The cast gives access to the player, so its playing state can be checked.
        val player = AppComponentProvider.getAppComponent().soundUtilsProvider.get() as AlsSoundPlayer
        assertTrue(player.player.isPlaying)

        // The key event is null; only the key code is passed in.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null)

        assertFalse(player.player.isPlaying)
        assertTrue(screen.isFinishing)
        // single() needs exactly one notification to remain after the siren stops.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(com.ralvenex.personalalarm.R.string.gui_als_title), notification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [host.LoadingSoundPool::class], instrumentedPackages = ["app.alarm3"])
    fun aSoundPlayedOncePausedAndResumedStopsAtItsEnd() {
        host.startPhoneServices(app) // sounds last 3 s
        // A controller for the siren resource, using the DI component's logger.
        val sound = PlaybackController(app, com.ralvenex.personalalarm.R.raw.siren, AppComponentProvider.getAppComponent().loggerProvider.get())
        // Started with false, the played-once mode named by the test.
        sound.play(false)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        sound.pause()
        sound.resume()
        // Worked example: 1 s played before the pause leaves 2 s of the 3 s sound. So 3 s after
        // resume reaches its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertFalse(sound.isPlaying)
    }

    @Test
    fun callAfterAlarmDialsTheConfiguredNumberOnTheLoudspeaker() {
        val component = AppComponentProvider.getAppComponent()
        val storage = component.alarmConfigurationStorage()
        // Stores the configuration read from the stub JSON file.
        storage.preferences.edit().putString("dus.alarmConfiguration.key", File("stubs/alarm-config.json").readText()).commit()
        // Injects a new SendAlarmService only to reach its use case's alarm store, which is cast
        // to AlarmConfigStore.
        val store = SendAlarmService().also { component.inject(it) }.sendAlarmUseCase.alarmStore as AlarmConfigStore
        // Saves alarm 8 for TopMFB with MultiPress, along with the notification configuration for
        // that pair.
        store.saveAlarmData(8, "TopMFB", "MultiPress", storage.getNotificationConfiguration("TopMFB", "MultiPress"), null)
        // Without CALL_PHONE granted, no call activity would be expected.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)

        component.phoneCallUtils().handleAlarm(8)

        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The number comes from the configuration stored above.
        assertEquals("tel:5500", call.dataString)
        // The call starts with the speakerphone on.
        assertTrue(call.getBooleanExtra("android.telecom.extra.START_CALL_WITH_SPEAKERPHONE", false))
    }
}
