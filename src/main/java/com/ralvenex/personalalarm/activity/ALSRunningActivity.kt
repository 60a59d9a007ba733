/*
 * Full-screen siren screen that can appear over the lock screen and lets the user silence the
 * alarm through a PIN prompt or a device unlock. onCreate starts the siren on the shared
 * AlsSoundPlayer and marks it active. While the siren is still running, onStop posts an ongoing
 * notification under id 2003 that reopens this screen, and onResume cancels that notification
 * again. Volume-down and the slider lead to showPinPrompt. The proceed override stops the siren,
 * posts a muted notice and closes the task.
 */
package com.ralvenex.personalalarm.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import app.context.DelegateHolder
import app.di.AppComponentProvider
import app.databinding.PinScreenBinding
import app.notifications.NotificationUtils
import app.alarm2.AlarmNotificationFactory
import app.alarm2.AlarmNotifier
import app.alarm.AlarmEventReceiver
import app.alarm.PinRequestActivity
import app.alarm3.AlsSoundPlayer
import app.alarm3.BroadcastSender
import app.alarm3.LoggerImpl
import app.alarm3.SoundUtils

class ALSRunningActivity : PinRequestActivity() {

    private lateinit var binding: PinScreenBinding

    /**
     * Read from the launch intent in onCreate, and copied into the notification intent in onStop
     * so a reopened screen applies the same PIN rule.
     */
    private var requirePin = false

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the two local actions
     * only while this activity exists.
     */
    private val broadcastReceiver: AlarmEventReceiver = AlarmEventReceiver(this, 0)

    private lateinit var soundUtils: SoundUtils
    private lateinit var showNotificationManager: AlarmNotifier
    private lateinit var localBroadcastManager: BroadcastSender

    /**
     * Dependencies are taken from the component when the activity is constructed, so they are set
     * before onCreate reads any of them.
     */
    init {
        val component = AppComponentProvider.component()
        pinManager = component.pinManager()
        component.appUtilsProvider.get()
        contentProviderHelperWrapper = component.contentProviderHelperWrapper()
        logger = component.loggerProvider.get()
        component.alarmStorage()
        soundUtils = component.soundUtilsProvider.get()
        showNotificationManager = component.showNotificationManager()
        localBroadcastManager = component.localBroadcastManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags and window type are applied before super.onCreate and setContentView, so the
        // window is fullscreen and shown over the keyguard from its first frame.
        window.run {
            addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
        }

        super.onCreate(savedInstanceState)

        binding = PinScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        IntentFilter().run {
            addAction("call_filter")
            addAction("logout_filter")
            localBroadcastManager.registerReceiver(broadcastReceiver, this)
        }

        requirePin = intent.getBooleanExtra(EXTRA_REQUIRE_PIN, false)

        val increaseVolume = intent.getBooleanExtra(EXTRA_INCREASE_VOLUME, false)

        // The cast requires soundUtils to be an AlsSoundPlayer; any other implementation throws
        // ClassCastException here.
        val soundPlayer = soundUtils as AlsSoundPlayer
        (soundPlayer.logger as LoggerImpl).log("---> play als sound", "p.d")
        // A silent player or one that is already playing is left alone, so reopening the screen
        // does not restart the siren.
        if (!soundPlayer.isSilent) {
            val player = soundPlayer.player
            if (!player.isPlaying) {
                if (increaseVolume) {
                    soundPlayer.prepare(soundPlayer.increasingSound)
                } else {
                    soundPlayer.prepare(soundPlayer.defaultSound)
                }
                player.start(true)
                if (increaseVolume) {
                    // With increasing volume, the ramp runnable is first posted 2500 ms after
                    // playback starts.
                    soundPlayer.handler.postDelayed(soundPlayer.volumeIncreaseRunnable, 2500L)
                }
            }
        }
        // Set even when the player is silent, so onStop still posts the ongoing notification for a
        // silent but active alarm.
        soundPlayer.isAlsActive = true

        binding.pinScreen.isVisible = true

        // Kind 17 of the app's merged callback holder: the slider opens the PIN prompt.
        binding.slider.onSlideCompleteListener = DelegateHolder(this, 17)
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> showPinPrompt()
            KeyEvent.KEYCODE_BACK -> finishAndRemoveTask()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Removes the ongoing notification that onStop posts under the same id once the screen is
        // visible again.
        NotificationUtils.cancel(this, 2003)
    }

    override fun onStop() {
        super.onStop()

        // Returns early only when the player is not playing and the sound is not silent or the
        // alarm is inactive. For example, a silent player with isAlsActive true still gets the
        // notification, while a stopped non-silent player does not.
        if (!(soundUtils as AlsSoundPlayer).player.isPlaying &&
            (!(soundUtils as AlsSoundPlayer).isSilent || !(soundUtils as AlsSoundPlayer).isAlsActive)
        ) {
            return
        }

        // keep a persistent notification while the siren is still active
        val notifier = showNotificationManager
        val pinRequired = requirePin
        val notificationFactory = notifier.notificationFactory
        val context = notificationFactory.context
        val builder = NotificationCompat.Builder(context, "upa.persistent.notification.channel.id")
        val notificationIntents = notificationFactory.notificationIntents
        val intentContext = notificationIntents.context
        // FLAG_ACTIVITY_NEW_TASK is set because the notification starts this activity from outside
        // any task.
        val intent = Intent(intentContext, ALSRunningActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(EXTRA_REQUIRE_PIN, pinRequired)
        // The request code comes from dateUtils.getCurrentMillis(), so notifications posted at
        // different moments get distinct PendingIntents, and FLAG_UPDATE_CURRENT refreshes the
        // extras on a match.
        val contentIntent = PendingIntent.getActivity(
            intentContext,
            notificationIntents.dateUtils.getCurrentMillis(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!
        builder.setContentIntent(contentIntent)
        builder.setColor(context.resources.getColor(R.color.colorPrimary, null))
        builder.setSmallIcon(R.drawable.ic_notification_alarm_icon)
        val type = AlarmNotificationType.ALS_PLAYING
        val notificationText = notificationFactory.notificationText
        builder.setContentTitle(notificationText.getTitle(type, null, null))
        val drawable = ResourcesCompat.getDrawable(context.resources, notificationText.getIcon(type, null, null), null)
        builder.setLargeIcon(if (drawable != null) AlarmNotificationFactory.toBitmap(drawable) else null)
        builder.setStyle(NotificationCompat.BigTextStyle())
        // Ongoing and not auto-cancelled, so it stays until onResume cancels id 2003.
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setChannelId("upa.persistent.notification.channel.id")
        builder.setGroup("upa.persistent.notification.channel.id")
        val notification = builder.build()
        NotificationUtils.sendNotification(notifier.context, notification, 2003)
    }

    override fun proceed(userPin: String, acceptDispositionCall: Boolean) {
        val soundPlayer = soundUtils as AlsSoundPlayer
        // Cleared before finishing, so the onStop that follows sees a stopped, inactive siren and
        // returns without posting the ongoing notification.
        soundPlayer.isAlsActive = false
        soundPlayer.player.stop()

        val notifier = showNotificationManager
        val notificationFactory = notifier.notificationFactory
        val context = notificationFactory.context
        // The muted notice is not ongoing and gets a fresh id from nextNotificationId, so it does
        // not replace id 2003 or earlier notices.
        val builder = NotificationCompat.Builder(context, "no.visual.notification.channel.id")
        builder.setContentIntent(notificationFactory.notificationIntents.contentIntent())
        builder.setColor(context.resources.getColor(R.color.colorPrimary, null))
        builder.setSmallIcon(R.drawable.ic_notification_alarm_icon)
        val type = AlarmNotificationType.ALS_MUTED
        val notificationText = notificationFactory.notificationText
        builder.setContentTitle(notificationText.getTitle(type, null, null))
        val drawable = ResourcesCompat.getDrawable(context.resources, notificationText.getIcon(type, null, null), null)
        builder.setLargeIcon(if (drawable != null) AlarmNotificationFactory.toBitmap(drawable) else null)
        builder.setStyle(NotificationCompat.BigTextStyle())
        val notification = builder.build()
        val notificationId = notifier.commonUtils.nextNotificationId()
        NotificationUtils.sendNotification(notifier.context, notification, notificationId)

        finishAndRemoveTask()
    }

    internal fun showPinPrompt() {
        // The in-app PIN layout is used only when the launch asked for a PIN and a PIN is stored.
        // Otherwise the device unlock path handles confirmation.
        if (requirePin && contentProviderHelperWrapper.isPinSet()) {
            setupPinScreen(
                binding.alsPinLayout,
                binding.titleBarLayout,
                resources.getString(R.string.gui_als_title),
                resources.getString(R.string.gui_als_message),
                R.drawable.ic_als_siren
            )
            binding.pinScreen.isVisible = false
            binding.alsPinLayout.root.isVisible = true
        } else {
            requestDeviceUnlock("")
        }
    }

    companion object {
        private const val EXTRA_REQUIRE_PIN = "REQUIRE_PIN"
        private const val EXTRA_INCREASE_VOLUME = "REQUIRE_VOLUME_INCREASE"
    }
}
