/*
 * Runs the full-screen warning phase that comes before an alarm for a man-down, no-movement or
 * timer alarm event, and lets the user cancel it, delay it or let it run out. onCreate shows the
 * window over the lock screen and reads the alarm type and any expiry time from the intent.
 * initWarningLayout then starts sound, vibration and a countdown timer. Sliding, the delay button
 * or hardware keys go through requestAction, which asks for a PIN or a device unlock before
 * proceed acts. When the screen is left while the alarm plays, a scheduled intent and notification
 * (both id 2004) bring the user back, and onResume clears them.
 */
package com.ralvenex.personalalarm.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.res.ResourcesCompat

import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.usecase.ServiceFactory

import app.alarm.AlarmEventReceiver
import app.alarm.PinRequestActivity
import app.alarm.WarningPhaseClickListener
import alarm.AlarmStateObserver
import app.alarm.CancelRequestCallback
import app.alarm.WarningCountdownTimer
import app.alarm.WarningPhaseResultCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.notifications.NotificationUtils

import app.databinding.SlidePinScreenBinding

import app.valviro.ValviRoMonitor

import app.alarm3.LoggerImpl
import app.alarm3.SoundUtils
import app.alarm3.VibrationHelper
import app.alarm3.CommonUtilsImpl
import app.alarm3.DateUtilsImpl
import app.alarm3.BroadcastSender
import utils.DndUtils
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences

class WarningPhaseActivity() : PinRequestActivity() {

    /**
     * Holds "man_down", "timer_alarm" or, for any other value, the no-movement case. It must be
     * set from the "option" extra in onCreate before any other member reads it.
     */
    lateinit var mAlarmType: String
    internal lateinit var timer: WarningCountdownTimer

    @Inject
    lateinit var valviroManager: ValviRoMonitor
    @Inject
    lateinit var dateUtils: DateUtilsImpl
    @Inject
    lateinit var loggerWrapper: LoggerImpl
    @Inject
    lateinit var localBroadcastManagerWrapper: BroadcastSender
    @Inject
    lateinit var alertSoundUtils: SoundUtils
    @Inject
    lateinit var vibrateUtils: VibrationHelper
    @Inject
    lateinit var commonUtils: CommonUtilsImpl
    @Inject
    lateinit var dndUtils: DndUtils
    @Inject
    lateinit var userStorage: ServerPreferences
    @Inject
    lateinit var alarmStorage: AlarmPreferences
    @Inject
    lateinit var cancelAlarmUseCase: ServiceFactory

    /**
     * Remaining warning time used by showPersistentNotification; at zero or below nothing is
     * scheduled.
     */
    internal var delayMillis: Long = 0
    /**
     * Set by onResume and cleared by onStop; initWarningLayout(true) relaunches the activity only
     * while this is false.
     */
    private var visible = false
    internal lateinit var binding: SlidePinScreenBinding
    /**
     * -1 marks a fresh warning phase; a positive value is an absolute expiry in epoch millis
     * carried in "wp_expire_time", so a relaunch resumes the same countdown instead of restarting
     * it.
     */
    private var expireTime: Long = -1
    private val alarmStateObserver = AlarmStateObserver(this)
    var alarmsReceived: Set<String> = LinkedHashSet()

    fun delayClicked(v: View) {
        requestAction("delay")
    }

    /**
     * Non-explicit "delay" only shows the confirmation prompt, whose buttons call back through
     * WarningPhaseClickListener; explicit "delay" hands the alarm back to valviroManager with the
     * configured delay time, then ends the warning. Any option other than "delay" or "cancel"
     * acknowledges the alarm.
     */
    override fun proceed(option: String, explicit: Boolean) {
        if (option == "delay") {
            if (!explicit)  {
                // Both alarm types use the same delay prompt
                if (mAlarmType == "man_down") {
                    binding.delayLayout.delayText.text = resources.getString(R.string.delay_request)
                } else {
                    binding.delayLayout.delayText.text = resources.getString(R.string.delay_request)
                }
                binding.slideLayout.root.visibility = View.GONE
                binding.delayLayout.root.visibility = View.VISIBLE
                binding.titleBarLayout.root.visibility = View.VISIBLE
                binding.delayLayout.positiveButton.setOnClickListener(WarningPhaseClickListener(this, 0))
                binding.delayLayout.negativeButton.setOnClickListener(WarningPhaseClickListener(this, 1))
            } else {
                // Stop the countdown first so it cannot fire while the delay is handed over.
                timer.cancel()
                val warningDelayTimes =
                    valviroManager.loadValviroSettings()!!.warningDelayTime
                if (mAlarmType == "man_down") {
                    valviroManager.onManDownTimeout(warningDelayTimes, false)
                } else {
                    valviroManager.onNoMovementTimeout(warningDelayTimes, false)
                }
                alertSoundUtils.stopAlarm()
                vibrateUtils.stopVibration()
                dndUtils.disableDnd()
                finishAndRemoveTask()
            }
        } else if (option == "cancel") {
            cancelWarning(false)
        } else {
            valviroManager.acknowledgeAlarm(mAlarmType)
        }
    }

    /**
     * Teardown runs in every case; unlockScreen only decides whether the sound observer is
     * detached and the cancelled notification shown.
     */
    fun cancelWarning(unlockScreen: Boolean) {
        if ("timer_alarm".contentEquals(mAlarmType)) {
            // The server-side cancel runs on the io scheduler and reports back on the main thread,
            // to callback 0 on success or 1 on error.
            cancelAlarmUseCase.cancelAlarm(alarmStorage.timerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(WarningPhaseResultCallback(this, 0), WarningPhaseResultCallback(this, 1))
        }
        if (!unlockScreen) {
            alertSoundUtils.alarmState.removeObserver(alarmStateObserver)
            // Timer alarms get no cancelled notification here; the server result callbacks handle
            // that path.
            if (!"timer_alarm".contentEquals(mAlarmType)) {
                valviroManager.showNotification(
                    null,
                    if (mAlarmType == "man_down") AlarmNotificationType.MAN_DOWN_CANCELLED else AlarmNotificationType.NO_MOVEMENT_CANCELLED,
                    mAlarmType
                )
            }
        }
        timer.cancel()
        alertSoundUtils.stopAlarm()
        vibrateUtils.stopVibration()
        dndUtils.disableDnd()
        finishAndRemoveTask()
    }

    /**
     * Timer alarms read the PIN rule from timer settings, and the others read it from valviro
     * settings. In both cases a PIN is asked only when required and the device is secure;
     * otherwise a device unlock is requested. Non-timer alarms throw if valviro settings fail to
     * load.
     */
    fun requestAction(option: String) {
        if ("timer_alarm".contentEquals(mAlarmType)) {
            if(alarmStorage.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings?.reqPinToCancelWarning == true
                && contentProviderHelperWrapper.isDeviceSecure) {
                showPinLayout(option)
            } else {
                requestDeviceUnlock(option)
            }
        } else {
            if (!valviroManager.loadValviroSettings()!!
                    .reqPinToCancelWarning || !contentProviderHelperWrapper.isDeviceSecure
            ) {
                requestDeviceUnlock(option)
            } else {
                showPinLayout(option)
            }
        }
    }

    fun showPersistentNotification() {
        // Example: with delayMillis 30000 at time T, both the scheduled intent and the
        // notification expire at T+30000; onResume later cancels id 2004 for both.
        if (alertSoundUtils.isAlarmPlaying && delayMillis > 0) {
            val warningIntent = commonUtils.getWarningPhaseIntent(mAlarmType)
            val expireAt = System.currentTimeMillis() + delayMillis
            commonUtils.scheduleAlarm(warningIntent, 2004, expireAt)
            valviroManager.showWarningPhaseNotification(
                null,
                AlarmNotificationType.WARNING_PHASE,
                mAlarmType,
                expireAt
            )
        }
    }

    @Suppress("DEPRECATION")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Lock-screen and fullscreen flags are added before super.onCreate so the window is shown
        // over the keyguard from the start.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
        super.onCreate(savedInstanceState)
        UnitePersonalAlarmApp.appComponent.inject(this)
        // Without a session the activity closes before DND, the wake lock and the receiver are set
        // up, and before timer is created.
        if (userStorage.userSessionId.isEmpty()) {
            finishAndRemoveTask()
            return
        }
        dndUtils.enableDnd()
        this.setShowWhenLocked(true)
        binding = SlidePinScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        commonUtils.acquireWakeLock("personalAlarm:alarmWakeLock")
        // The receiver is a field built at construction, so it exists here; onDestroy unregisters
        // it.
        localBroadcastManagerWrapper.registerReceiver(
            broadcastReceiver, IntentFilter(
                "com.ralvenex.personalalarm.cancel_wp_automatically"
            )
        )

        if (intent != null  && intent.hasExtra("option")) {
            mAlarmType = intent.getStringExtra("option")!!
        }

        // Throws if no "option" extra ever set mAlarmType.
        alarmsReceived = alarmsReceived.toMutableSet().also { it.add(mAlarmType) }
        if (intent != null && intent.hasExtra("wp_expire_time")) {
            expireTime = intent.getLongExtra("wp_expire_time", 0)
        }
        initWarningLayout(false)
        // Resetting the value before observing means the observer starts from a not-playing state
        // instead of a stale one.
        alertSoundUtils.alarmState.value = false
        alertSoundUtils.alarmState.observe(this, alarmStateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManagerWrapper.unregisterReceiver(broadcastReceiver)
        alertSoundUtils.stopAlarm()
        vibrateUtils.stopVibration()
        // Guard needed because onCreate can return early before initWarningLayout creates the
        // timer.
        if (::timer.isInitialized) {
            timer.cancel()
        }
        finishAndRemoveTask()
    }

    /**
     * Returns true for every key, so the back key never closes the warning screen and volume keys
     * do not change the volume. With the "SoftKey" setting, volume-down or headset confirms a
     * visible delay prompt directly, or starts a delay request unless the PIN layout is already
     * showing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (valviroManager.loadValviroSettings()!!.warningDelayButton == "SoftKey") {
                if (binding.delayLayout.root.visibility == View.VISIBLE) {
                    proceed("delay", true)
                } else if (binding.authorizeDelayLayout.root.visibility != View.VISIBLE) {
                    requestAction("delay")
                }
            }
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showPersistentNotification()
        }
        return true
    }

    /**
     * Later alarm types only join alarmsReceived; mAlarmType and the running countdown stay as
     * they are.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("option")) {
            val alarmReceived = intent.getStringExtra("option")!!
            alarmsReceived = alarmsReceived.toMutableSet().also { it.add(alarmReceived) }
            loggerWrapper.d(
                "onNewIntent -  alarmReceived =$alarmReceived -> alarmsReceived =$alarmsReceived",
                TAG
            )
        }
    }

    public override fun onResume() {
        super.onResume()
        // Clears the return intent and notification that showPersistentNotification set with id
        // 2004.
        val intent = commonUtils.getWarningPhaseIntent(mAlarmType)
        commonUtils.cancelAlarm(intent, 2004)
        NotificationUtils.cancel(this, 2004)
        visible = true
    }

    public override fun onStop() {
        super.onStop()
        showPersistentNotification()
        visible = false
    }

    fun showPinLayout(option: String) {
        loggerWrapper.d("initialise request pin layout", TAG)
        binding.slideLayout.root.visibility = View.GONE
        // The confirm button carries the requested option as its tag, so the PIN check can
        // continue with "delay" or "cancel".
        binding.authorizeDelayLayout.confirmButton.tag = option
        initPinLayout(
            binding.authorizeDelayLayout,
            binding.titleBarLayout,
            getString(if (option != "cancel") R.string.authorize_delay else R.string.authorize_cancel),
            "",
            if (mAlarmType == "man_down") R.drawable.ic_man_down else R.drawable.ic_no_movement
        )
        binding.authorizeDelayLayout.root.visibility = View.VISIBLE
    }

    /**
     * With isOnServerTriggered and the screen not visible, a new launch with the current alarm
     * type is started, and the layout setup still goes on in this instance.
     */
    fun initWarningLayout(isOnServerTriggered: Boolean) {
        val isLoggedIn = userStorage.userSessionId.isNotEmpty()
        if (!isLoggedIn) {
            return
        }
        if (isOnServerTriggered) {
            if (!visible) {
                val intent = Intent(this, WarningPhaseActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("option", mAlarmType)
                startActivity(intent)
            }
        }
        loggerWrapper.d("initWarningPhaseLayout - started warning phase for alarm type - $mAlarmType", TAG)
        if ("timer_alarm".contentEquals(mAlarmType)) {
            // Timer alarms always start at volume 1 and never offer the delay button.
            alertSoundUtils.playAlarm(1)
            binding.slideLayout.delayButton.visibility = View.GONE
        } else {
            valviroManager.loadValviroSettings()?.let { settings ->
                alertSoundUtils.playAlarm(settings.warningStartVolume)
            }
            if (valviroManager.loadValviroSettings()?.warningDelayButton == "SoftKey") {
                binding.slideLayout.delayButton.visibility = View.VISIBLE
            }
        }
        vibrateUtils.startVibration()
        val drawable: Int =
            if (mAlarmType == "timer_alarm") R.drawable.ic_timer_alarm_warning_animation
            else if (mAlarmType == "man_down") R.drawable.ic_man_down_warning_animation
            else R.drawable.ic_no_movement_warning_animation
        val cancelWarningText = String.format(
            resources.getString(R.string.cancel_warning_format),
            if (mAlarmType == "timer_alarm") resources.getString(R.string.fall_timer_alarm_type)
            else if (mAlarmType == "man_down") resources.getString(R.string.man_down_alarm_type) else resources.getString(
                R.string.no_movement_fall_timer_type
            )
        )
        binding.slideLayout.alarmIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, drawable, null))
        binding.slideLayout.slideView.onSlideCompleteListener = CancelRequestCallback(this)
        // Example: expireTime = now+45000 gives 45 seconds. Timer alarms without settings fall
        // back to 0 seconds. Non-timer alarms throw if settings are missing.
        val warningDelayInSec = when {
            expireTime > 0 -> TimeUnit.MILLISECONDS.toSeconds(expireTime - System.currentTimeMillis())
                .toInt()
            "timer_alarm".contentEquals(mAlarmType) ->
                alarmStorage.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings?.warningTime ?: 0
            else -> valviroManager.loadValviroSettings()!!.warningTime
        }
        val keyguardManager = deviceUtils.keyguardManager
        // A fresh warning phase gets twice the time when the user has to unlock or enter a PIN
        val warningTimerInMillis =
            TimeUnit.SECONDS.toMillis((if ((keyguardManager.isDeviceSecure && keyguardManager.isDeviceLocked
                || valviroManager.loadValviroSettings()?.reqPinToCancelWarning == true) && expireTime == -1L
            ) (warningDelayInSec * 2).toLong() else warningDelayInSec.toLong()))
        timer = WarningCountdownTimer(this, cancelWarningText, warningTimerInMillis)
        timer.start()
    }

    /**
     * The code 3 selects this activity's handling inside AlarmEventReceiver. It is registered for
     * the automatic warning-phase cancel broadcast.
     */
    private val broadcastReceiver = AlarmEventReceiver(this, 3)

    /**
     * Success path of the server cancel. The scheduled alarm (request code 1236) and the
     * notification are both looked up by timerId, so they must be cleared before timerId is reset
     * to 0. The status is then stamped with the current UTC time.
     */
    internal fun onTimerAlarmCanceled() {
        logger.d("---> Timer Alarm canceled successfully", TAG)
        sendBroadcast(Intent("AlarmCanceled"))
        commonUtils.cancelAlarm(commonUtils.createAlarmIntent(alarmStorage.timerId), 1236)
        NotificationUtils.cancel(this, alarmStorage.timerId)
        alarmStorage.setTimerId(0)
        alarmStorage.updateStatus(
            this.getString(R.string.wp_timer_alarm_canceled_status),
            dateUtils.getCurrentDateTimeUtc()
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "com.ralvenex.personalalarm.activity.WarningPhaseActivity"
    }
}
