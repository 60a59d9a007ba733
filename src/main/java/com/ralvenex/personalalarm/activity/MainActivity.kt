/*
 * Runs the main alarm screen. onCreate takes its dependencies from the app component, registers
 * three broadcast receivers (released again in onDestroy), and builds the alarm button grid, the
 * man-down cards and a history list of up to five entries. onResume acts as a login and licence
 * gate: with a valid session it starts the permission chain in checkPermissions, which goes
 * through location disclosure, do-not-disturb access, overlay, exact alarms, runtime permissions
 * and location settings. Results of that chain come back through request codes in onActivityResult
 * and onRequestPermissionsResult. Timer state lives in alarmStorage, where a non-zero timer alarm
 * id means a timer is running; updateTimerView shows it and onTimerCanceled clears it.
 */
package com.ralvenex.personalalarm.activity

import app.notifications.NotificationUtils
import app.utils.isMyco3Device
import app.utils.isMyco4Device
import app.alarm.list.AlarmAdapter
import app.alarm.list.AlarmHistoryAdapter
import app.alarm.list.AlarmViewHolder
import alarm.AlarmUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.alarm.AlarmEventReceiver
import app.alarm.AlarmSentReceiver
import app.alarm.BaseBroadcastActivity
import app.alarm.DialogConfirmListener
import base.DialogDismissListener
import app.alarm.GlobalLayoutIntentListener
import app.alarm.HistoryTouchListener
import app.alarm.MainClickListener
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.AlarmSettings
import com.ralvenex.personalalarm.network.model.AlarmType
import com.ralvenex.personalalarm.receiver.MFBBroadcastReceiver
import com.ralvenex.personalalarm.usecase.ServiceFactory
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.di.AppComponentProvider
import app.databinding.BaseTitleRowBinding
import app.databinding.ManDownScreenBinding
import app.alarm.ui.ActionDialogFragment
import dialog.AlarmDialogCallback
import app.alarm.ui.MessageDialogFragment
import app.alarm.ui.NotificationDialogFragment
import logging.Diagnostics
import app.valviro.ValviRoMonitor
import app.alarm2.NotificationConfigurationManager
import app.ui.SettingsDialogFragment
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.alarm3.LocationClientHolder
import app.alarm3.DateUtilsImpl
import app.alarm3.LoggerImpl

class MainActivity : BaseBroadcastActivity(), AlarmDialogCallback {
    /**
     * Set to true when onResume launches the login app and cleared when request code 1 returns in
     * onActivityResult, so a second onResume does not open the login app on top of the first one.
     */
    private var awaitingLogin: Boolean = false
    /**
     * Built once and reused across calls to checkPermissions, then set back to null once exact
     * alarms are allowed, so a fresh dialog is built if the permission is revoked later.
     */
    private var exactAlarmDialog: android.app.AlertDialog? = null
    /**
     * Dismissed by showOverlayPermissionDialog once the permission is granted but not set to null;
     * a new dialog replaces it only when it is not showing.
     */
    internal var overlayDialog: AlertDialog? = null
    /**
     * Becomes true when checkPermissions finds nothing to request or when any permission result
     * arrives. While it is false, every onResume with a valid session runs checkPermissions again.
     */
    private var permissionsChecked: Boolean = false
    private lateinit var alarmSentReceiver: AlarmSentReceiver
    private lateinit var androidLocationUtils: LocationClientHolder
    internal lateinit var binding: ManDownScreenBinding
    private lateinit var mConfigurationsLoadedReceiver: AlarmEventReceiver
    internal lateinit var dateUtils: DateUtilsImpl
    private lateinit var locationDisclosureFragment: ActionDialogFragment
    internal lateinit var logger: LoggerImpl
    private lateinit var valviroManager: ValviRoMonitor
    private lateinit var notificationManager: NotificationManager
    private lateinit var useCase: ServiceFactory
    internal lateinit var alarmStorage: AlarmPreferences
    private lateinit var userStorage: ServerPreferences

    /**
     * Registered in onCreate for the panic button action and exported on API 33+, so broadcasts
     * from other apps reach it. It is unregistered in onDestroy.
     */
    private val panicReceiver = MFBBroadcastReceiver()

    /**
     * Uses GONE rather than INVISIBLE, so a hidden message takes no layout space.
     */
    fun setViewVisible(textView: TextView, isVisible: Boolean) {
        textView.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @SuppressLint("InlinedApi")
    private fun checkPermissions() {
        val permissionsNeeded: MutableList<String> = ArrayList()

        val androidLocationUtils = getAndroidLocationUtils()

        // The disclosure is shown in addition to the rest of the method, not in place of it. This
        // is the only place locationDisclosureFragment is assigned, and onRequestPermissionsResult
        // dismisses it.
        if (!androidLocationUtils.isFineLocationGranted()) {
            locationDisclosureFragment = ActionDialogFragment()
            val fm = supportFragmentManager.beginTransaction()
            locationDisclosureFragment.show(fm, "LocationDisclosure")
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(Manifest.permission.CALL_PHONE)
        }

        try {
            // The do-not-disturb check runs only for a session id that is non-empty and not
            // "not_licensed". An UnsupportedOperationException thrown anywhere in this block is
            // ignored, so the overlay and exact-alarm checks below still run.
            if (commonUtils.isLoginAppInstalled() && this.userStorage.userSessionId.isNotEmpty() && userStorage.userSessionId != "not_licensed") {
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    logger.debug("---> override dnd not granted", TAG)

                    // The tag lookup keeps a second copy of the dialog from stacking when
                    // checkPermissions runs again while the first is open. Its OK button reaches
                    // onMessageDialogConfirmed with this same tag.
                    if (supportFragmentManager.findFragmentByTag("c.dndPermissionDialog.tag") == null) {
                        MessageDialogFragment()
                            .apply {
                                arguments = Bundle().apply {
                                    putInt("mdf.message.key", R.string.ali_msg_override_dnd)
                                    putInt("mdf.buttonText.key", R.string.general_ok)
                                }
                            }
                            .show(supportFragmentManager, "c.dndPermissionDialog.tag")
                    }
                } else {
                    logger.debug("---> override dnd is granted", TAG)
                }
            }
        } catch (e: UnsupportedOperationException) {
            // Ignore
        }

        // Runs on every pass regardless of the checks above; it is also called when request code
        // 1234 returns.
        showOverlayPermissionDialog()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmMgr = getSystemService(ALARM_SERVICE) as AlarmManager
            Diagnostics.d("Request schedule exact alarm permission")
            // The dialog is not cancelable, so the user must go through its positive button, which
            // gets commonUtils and this activity.
            if (!alarmMgr.canScheduleExactAlarms()) {
                if (exactAlarmDialog == null) {
                    val inflater = layoutInflater
                    val binding = BaseTitleRowBinding.inflate(inflater)

                    val builder = android.app.AlertDialog.Builder(this@MainActivity)
                    with(binding) {
                        titleTextView.setText(R.string.ali_title_schedule_exact)
                        messageTextView.setText(R.string.ali_msg_schedule_exact)
                        buttonPositive.setOnClickListener(MainClickListener(commonUtils, this@MainActivity))
                    }
                    builder.setView(binding.root)
                    builder.setCancelable(false)

                    exactAlarmDialog = builder.create()
                }
                exactAlarmDialog?.show()

                return
            } else {
                exactAlarmDialog?.dismiss()
                exactAlarmDialog = null
            }
        }

        // Request code 12345 is passed here. When nothing is missing, the chain ends here by
        // marking permissions as checked and, if fine location is granted but GPS is off, asking
        // for location settings.
        if (permissionsNeeded.isNotEmpty()) {
            requestPermissions(permissionsNeeded.toTypedArray(), 12345)
        } else {
            permissionsChecked = true
            if (androidLocationUtils.isFineLocationGranted() && !androidLocationUtils.isGpsEnabled()) {
                requestLocationSettings()
            }
        }
    }

    @SuppressLint("InlinedApi")
    internal fun showTimerDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.Theme_Material3_Light_Dialog_Alert)
        builder
            .setMessage(getString(R.string.ali_msg_dialog_dismiss_timer_alarm))
            .setPositiveButton(
                Html.fromHtml(
                    "<font color='#173544'>" + getString(R.string.general_yes) + "</font>",
                    Html.FROM_HTML_MODE_LEGACY
                ),
                DialogConfirmListener(this, 0)
            )
            .setNegativeButton(
                Html.fromHtml(
                    "<font color='#173544'>" + getString(R.string.general_no) + "</font>",
                    Html.FROM_HTML_MODE_LEGACY
                ),
                DialogDismissListener()
            )
        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Called from onCreate, onResume and onTimerCanceled, so it must tolerate repeated runs. The
     * divider is added only when none exists, which stops dividers from stacking, while the
     * adapter and touch listener are simply replaced. For example, with 8 history entries it shows
     * 5, makes the list visible and hides the empty message.
     */
    private fun setupHistoryList() {
        val historyList = binding.alarmHistoryList
        val dividerItemDecoration =
            DividerItemDecoration(historyList.context, RecyclerView.VERTICAL)
        val cellBackground = ContextCompat.getDrawable(this, R.drawable.cell_background)
        // The !! throws if the drawable cannot be loaded.
        dividerItemDecoration.setDrawable(cellBackground!!)
        if (historyList.itemDecorationCount == 0) historyList.addItemDecoration(dividerItemDecoration)
        historyList.layoutManager = LinearLayoutManager(this)
        // Fetch history items
        val items = alarmStorage.alarmHistory.items.take(5)
        val adapter = AlarmHistoryAdapter(items, dateUtils)
        historyList.adapter = adapter

        // Checking the full list is equivalent to checking the shown slice, because take(5) of an
        // empty list is empty.
        val isEmpty = alarmStorage.alarmHistory.items.isEmpty()
        if (isEmpty) {
            historyList.visibility = View.GONE
        } else historyList.visibility = View.VISIBLE

        val emptyListMsg = binding.noAlarmHistoryTextView
        setViewVisible(emptyListMsg, isEmpty)

        binding.alarmHistoryList.setOnTouchListener(HistoryTouchListener(this))
    }

    fun getAlarmStorage(): AlarmPreferences {
        return alarmStorage
    }

    fun getAndroidLocationUtils(): LocationClientHolder {
        return androidLocationUtils
    }

    fun getLogger(): LoggerImpl {
        return logger
    }

    /**
     * Request codes handled here are 1 for the login app, 999 for the location-settings
     * resolution, 1234 for overlay, and 998 for do-not-disturb access, which
     * onMessageDialogConfirmed starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                logger.debug("---> on activity result with resultCode = $resultCode", TAG)
                awaitingLogin = false
                if (resultCode != RESULT_OK) {
                    // Any result other than RESULT_OK, including the user backing out, is handed
                    // to handleLoginCanceled.
                    AppComponentProvider.handleLoginCanceled(this)
                }
            }
            999 -> {
                // A declined location prompt is not asked again at once
                if (resultCode == RESULT_OK) checkPermissions()
            }
            1234 -> {
                // Rechecks overlay access: it shows the dialog again if access is still missing,
                // or dismisses it if access is now granted.
                showOverlayPermissionDialog()
            }
            998 -> {
                // Runs when returning from the do-not-disturb settings; the second message dialog
                // uses a different tag from the original question.
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    MessageDialogFragment().apply {
                        arguments = Bundle().apply {
                            putInt("mdf.message.key", R.string.ali_msg_override_dnd_user)
                            putInt("mdf.buttonText.key", 0)
                        }
                    }
                        .show(supportFragmentManager, "c.dndNotGrantedDialog.tag")
                }
            }
        }
    }

    /**
     * Dependencies are assigned before any UI work, because refreshAlarmButtons and
     * setupHistoryList read alarmStorage, commonUtils and dateUtils. The binding is inflated and
     * set as content before those two calls, since both write into its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = UnitePersonalAlarmApp.appComponent
        val component = AppComponentProvider.getAppComponent()
        commonUtils = component.commonUtilsProvider.get()
        localBroadcastManager = component.createBroadcastManager()
        userStorage = component.createUserStorage()
        logger = component.loggerProvider.get()
        notificationManager =
            (component.appContext).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        androidLocationUtils = component.createLocationClient()
        val notificationConfigurationManager: NotificationConfigurationManager =
            component.configManagerProvider.get()
        valviroManager = component.valviRoProvider.get()
        alarmStorage = component.createPreferenceStore()
        dateUtils = component.createDateUtils()
        useCase = component.createAlarmUseCase()

        // RECEIVER_EXPORTED is needed on API 33+ for broadcasts sent from outside the app; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                panicReceiver,
                IntentFilter("com.apollo.intent.action.PANIC_BUTTON"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                panicReceiver,
                IntentFilter("com.apollo.intent.action.PANIC_BUTTON")
            )
        }

        val inflater = layoutInflater
        binding = ManDownScreenBinding.inflate(inflater)

        setContentView(binding.root)
        // Listens for "configurations_loaded" with mode 2; this activity is passed in so the
        // receiver can act on it.
        mConfigurationsLoadedReceiver =
            AlarmEventReceiver(this, 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                mConfigurationsLoadedReceiver,
                IntentFilter("configurations_loaded"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                mConfigurationsLoadedReceiver,
                IntentFilter("configurations_loaded"),
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        logger.debug("registered config receiver", TAG)

        // The return value is ignored here; onPause calls the same method and uses a non-null
        // result to decide whether to pause monitoring.
        valviroManager.loadValviroSettings()
        alarmSentReceiver = AlarmSentReceiver(this)
        // A single receiver covers all four alarm outcome actions: sent, triggered, failed and
        // canceled.
        val intentFilter = IntentFilter("AlarmSent")
        intentFilter.addAction("AlarmTriggered")
        intentFilter.addAction("AlarmFailed")
        intentFilter.addAction("AlarmCanceled")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                alarmSentReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                alarmSentReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        refreshAlarmButtons()

        // set toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false) // the title is the toolbar's own text view

        setupHistoryList()

        val isTestEnvironment = this.userStorage.preferences
            .getBoolean("dus.isTestEnvironment.key", false)
        // The label is only ever made visible here and is never hidden by this code, so its
        // default visibility comes from the layout.
        if (isTestEnvironment) {
            binding.testEnvironmentLabel.visibility = View.VISIBLE
        }

        // Subscribe to layout change
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutIntentListener(this))

        // Covers the intent that created the activity; onNewIntent repeats this check for intents
        // delivered later.
        if (intent.getBooleanExtra("show_timer_dialog", false)) {
            showTimerDialog()
        }
    }

    /**
     * The settings item appears only when show_hidden_menu is true in the default preferences of
     * logger.context. onPrepareOptionsMenu recomputes this on every invalidateOptionsMenu, which
     * onStart, onResume and regained window focus all trigger.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.action_menu, menu)

        menu?.findItem(R.id.action_settings)?.isVisible = PreferenceManager
            .getDefaultSharedPreferences(logger.context)
            .getBoolean("show_hidden_menu", false)

        menu?.findItem(R.id.action_about)?.isVisible = true
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Releases exactly the three receivers registered in onCreate; the two lists must stay in
     * step.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mConfigurationsLoadedReceiver)
        unregisterReceiver(alarmSentReceiver)
        unregisterReceiver(panicReceiver)
    }

    /**
     * A true login extra restarts the permission chain, and then the timer dialog and widget
     * trigger are handled just as for a launch intent. The activity's intent property is not
     * replaced, because setIntent is not called.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logger.debug("on new intent ${intent == null}", TAG)
        if (intent != null && intent.hasExtra("com.ralvenex.unitecommonservicesapp.user_logIn") &&
            intent.getBooleanExtra("com.ralvenex.unitecommonservicesapp.user_logIn", false)
        ) {
            checkPermissions()
        }
        if (intent != null) {
            if (intent.getBooleanExtra("show_timer_dialog", false)) {
                showTimerDialog()
            }

            handleWidgetIntent(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_about) {
            val intent = Intent(this, AboutActivity::class.java)
            AppComponentProvider.launchActivity(this, intent)
        } else if (item.itemId == R.id.action_settings) {
            // The session id is read from the preferences reached through logger.userStorage under
            // "dus.userSessionId.key"; a missing value becomes an empty string.
            SettingsDialogFragment.newInstance(
                (this.logger.userStorage as ServerPreferences).preferences.getString(
                    "dus.userSessionId.key",
                    ""
                ) ?: ""
            ).show(
                supportFragmentManager,
                "ASCOM_LOGGER_SETTINGS_FRAGMENT"
            )
        }

        // The super result is returned even when an item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * loadValviroSettings is called again on every pause, and monitoring is paused only when it
     * returns non-null.
     */
    override fun onPause() {
        super.onPause()
        if (valviroManager.loadValviroSettings() != null) {
            valviroManager.pauseMonitoring()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_settings)?.isVisible = PreferenceManager
            .getDefaultSharedPreferences(logger.context)
            .getBoolean("show_hidden_menu", false)

        menu?.findItem(R.id.action_about)?.isVisible = true

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only request code 12346 dismisses the disclosure and, on API 29+, asks separately for
     * background location with code 889. Every result, including the one for 889, then reaches the
     * location-settings check and sets permissionsChecked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (12346 == requestCode) {
            locationDisclosureFragment.dismiss()
            // Holds the same object as the androidLocationUtils field, fetched through the getter.
            val androidLocationUtils = getAndroidLocationUtils()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Request background location
                val permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
                val requestPermissions: MutableList<String> = ArrayList()
                requestPermissions.add(permission)
                requestPermissions(requestPermissions.toTypedArray(), 889)
            }
        }
        if (androidLocationUtils.isFineLocationGranted() && !androidLocationUtils.isGpsEnabled()) {
            requestLocationSettings()
        }

        permissionsChecked = true
    }

    /**
     * Timer visibility follows the stored timer id, where 0 means no timer. The login gate has
     * three outcomes: a session id such as "abc" runs checkPermissions if not done yet, an empty
     * id with no login pending opens the login app with code 1, and the remaining cases,
     * "not_licensed" or an empty id while a login is pending, show the no-licence dialog.
     */
    override fun onResume() {
        super.onResume()
        if (alarmStorage.getTimerAlarmId() != 0) {
            updateTimerView(View.VISIBLE, false)
        } else {
            updateTimerView(View.GONE, false)
        }

        if (commonUtils.isLoginAppInstalled()) {
            try {
                if (this.userStorage.userSessionId.isNotEmpty() && userStorage.userSessionId != "not_licensed") {
                    if (!permissionsChecked) {
                        checkPermissions()
                    }
                } else if (this.userStorage.userSessionId
                        .isEmpty() && !awaitingLogin
                ) { //the user was previously logged out
                    logger.debug(
                        "---> open login application",
                        TAG
                    )
                    awaitingLogin = true
                    // The login app is started only when loginIntent returns non-null.
                    val loginAppIntent = commonUtils.loginIntent()
                    loginAppIntent?.let { startActivityForResult(it, 1) }
                } else {
                    logger.error(
                        "---> cannot start load alarm configuration service: application not licensed",
                        TAG
                    )
                    showNoLicenseDialog()
                }
            } catch (e: UnsupportedOperationException) {
                logger.error(
                    "---> cannot start load alarm configuration service: ${e.localizedMessage}",
                    TAG
                )
                showNoLicenseDialog()
            }
        } else {
            logger.debug(
                "---> login application not installed",
                TAG
            )
            // The dialog is shown on every resume while the login app is missing.
            NotificationDialogFragment().apply {
                val notificationType = AlarmNotificationType.USER_NOT_LOGGED_IN
                arguments = Bundle().apply {
                    putSerializable("nddf.notificationType.key", notificationType)
                    putBoolean("nddf.alarmType.key", true)
                    putString("nddf.notificationTime.key", null)
                }
            }.show(supportFragmentManager, "login_app_not_installed_fragment_tag")
        }

        // Rebuilt here so entries added while the activity was in the background appear.
        setupHistoryList()

        invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()

        invalidateOptionsMenu()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Exposes useCase under another name and reads the field on each access.
     */
    internal val cancelAlarmUseCase get() = useCase

    /** The do-not-disturb question's OK opens the access settings; the answer comes back as 998. */
    override fun onMessageDialogConfirmed(tag: String?) {
        if (tag == "c.dndPermissionDialog.tag") {
            startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 998)
        }
    }

    fun getUserStorage(): ServerPreferences {
        return userStorage
    }

    /**
     * Builds a new layout manager and adapter on every call, so the lists always reflect the
     * current alarmStorage. The man-down section applies only when one of the two device checks
     * passes. It takes the first stored alarm whose trigger interface is "Movement" and shows it
     * both as the man-down entry and as a manual no-movement copy. Each entry goes to the active
     * list when its getStatus key returns -1 and to the inactive list otherwise.
     */
    fun refreshAlarmButtons() {
        invalidateOptionsMenu()
        val list = AlarmUtils.getAlarmList(alarmStorage)
        val alarmLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.alarmButtonsLayout.alarmsRecyclerView.layoutManager = alarmLayoutManager
        val alarmAdapter =
            AlarmAdapter(
                baseContext,
                list,
                commonUtils,
                allowScheduled = false,
                isManDown = false
            )
        binding.alarmButtonsLayout.alarmsRecyclerView.adapter = alarmAdapter
        (binding.alarmButtonsLayout.alarmsRecyclerView.adapter as AlarmAdapter).notifyDataSetChanged()
        val isListEmpty = list.isEmpty()
        setViewVisible(binding.alarmButtonsLayout.noEnabledAlarmsTextView, isListEmpty)

        if (isMyco3Device() || isMyco4Device()) {
            // Set Man down screen
            if (alarmStorage.valviRoAlarms.isEmpty()) {
                binding.manDownLayout.manDownCard.visibility = View.GONE
            } else {
                binding.manDownLayout.manDownCard.visibility = View.VISIBLE
                val valviRoAlarms = alarmStorage.valviRoAlarms

                // Set No movement and Man Down Cards active
                var noMovementAlarm: AlarmSettings? = null

                val activeNoMovementAlarms: MutableList<AlarmSettings> = ArrayList()
                val inactiveNoMovementAlarms: MutableList<AlarmSettings> = ArrayList()

                noMovementAlarm =
                    valviRoAlarms.firstOrNull { alarmSetting ->
                        "Movement".contentEquals(
                            alarmSetting.alarmTrigger.triggerInterface
                        )
                    }
                noMovementAlarm?.let {
                    // The text is set on the found alarm object itself, not on a copy.
                    it.alarmIndication.alarmText = getString(R.string.ms_man_down)
                    if (valviroManager.getStatus("man_down") == -1) {
                        activeNoMovementAlarms.add(it)
                    } else {
                        inactiveNoMovementAlarms.add(it)
                    }

                    // Action and indication are copied so that the text and type set next do not
                    // land on the man-down entry's objects; the trigger is the same reference. For
                    // example, if "man_down" has status -1 and "no_movement" has status 0, the
                    // active list holds the man-down entry and the inactive list holds this manual
                    // entry.
                    val manualAlarmSetting = AlarmSettings(
                        it.alarmAction.copy(),
                        it.alarmIndication.copy(),
                        it.alarmTrigger
                    )
                    manualAlarmSetting.alarmIndication.alarmText = getString(R.string.ms_no_movement_manual_trigger)
                    manualAlarmSetting.alarmAction.alarmType = AlarmType.NO_MOVEMENT_ALARM
                    if (valviroManager.getStatus("no_movement") == -1) {
                        activeNoMovementAlarms.add(manualAlarmSetting)
                    } else {
                        inactiveNoMovementAlarms.add(manualAlarmSetting)
                    }
                }

                val activeNoMovementAlarmsLayoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.manDownLayout.activeAlarmsLayout.alarmsRecyclerView.layoutManager =
                    activeNoMovementAlarmsLayoutManager
                // Both lists pass true for scheduling; only the active list is marked isManDown.
                binding.manDownLayout.activeAlarmsLayout.alarmsRecyclerView.adapter = AlarmAdapter(
                    this,
                    activeNoMovementAlarms,
                    commonUtils,
                    true,
                    isManDown = true
                )
                (binding.manDownLayout.activeAlarmsLayout.alarmsRecyclerView.adapter as AlarmAdapter)
                    .notifyDataSetChanged()

                val isActiveListEmpty = activeNoMovementAlarms.isEmpty()
                setViewVisible(binding.manDownLayout.activeAlarmsLayout.noEnabledAlarmsTextView, isActiveListEmpty)

                val inactiveNoMovementAlarmsLayoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.manDownLayout.inactiveAlarmsLayout.alarmsRecyclerView.layoutManager =
                    inactiveNoMovementAlarmsLayoutManager
                binding.manDownLayout.inactiveAlarmsLayout.alarmsRecyclerView.adapter = AlarmAdapter(
                    this,
                    inactiveNoMovementAlarms,
                    commonUtils,
                    true,
                    isManDown = false
                )
                (binding.manDownLayout.inactiveAlarmsLayout.alarmsRecyclerView.adapter as AlarmAdapter)
                    .notifyDataSetChanged()

                val isNMAListEmpty = inactiveNoMovementAlarms.isEmpty()
                setViewVisible(binding.manDownLayout.inactiveAlarmsLayout.noEnabledAlarmsTextView, isNMAListEmpty)

                // With no "Movement" alarm, the switch, header and inactive card keep whatever
                // visibility they had before.
                if (noMovementAlarm != null) {
                    if (noMovementAlarm.alarmTrigger.manDownNoMovementSettings.allowDeactivation ||
                        noMovementAlarm.alarmTrigger.manDownNoMovementSettings.allowTempDeactivation
                    ) {
                        // Check if the switch button should be displayed
                        binding.manDownLayout.noMovementSwitch.visibility = View.VISIBLE
                        binding.manDownLayout.noMovementStateTextView.text = getString(R.string.ms_no_movement_active)
                        // show activeNoMovementCardInactiveHeader
                        binding.manDownLayout.activeNoMovementCard.inactiveHeader.visibility = View.VISIBLE
                        // show inactiveNoMovementCard
                        binding.manDownLayout.inactiveAlarmsLayout.root.visibility = View.VISIBLE
                    } else {
                        binding.manDownLayout.noMovementSwitch.visibility = View.GONE
                        binding.manDownLayout.noMovementStateTextView.text =
                            getString(R.string.ms_no_movement_always_active)
                        // hide activeNoMovementCardInactiveHeader
                        binding.manDownLayout.activeNoMovementCard.inactiveHeader.visibility = View.GONE
                        // hide inactiveNoMovementCard
                        binding.manDownLayout.inactiveAlarmsLayout.root.visibility = View.GONE
                    }
                }
                // The switch listener with mode 2 is attached even when no "Movement" alarm was
                // found.
                binding.manDownLayout.noMovementSwitch.setOnClickListener(MainClickListener(this, 2))
            }
        } else {
            // On any other device the whole man-down card is hidden.
            binding.manDownLayout.manDownCard.visibility = View.GONE
        }
    }

    /**
     * The scheduled alarm (request code 1236) and the notification are cancelled with the current
     * timer id before it is reset. Reading the id after setTimerAlarmId(0) would pass 0 to both
     * calls. The history is rebuilt after the new entry is added, and updateTimerView gets true so
     * that visible timer cards are updated too.
     */
    fun onTimerCanceled(di: DialogInterface) {
        logger.debug(
            "---> Timer Alarm canceled successfully",
            TAG
        )
        val serviceIntent = AlarmUtils.createTimerAlarmIntent(this.commonUtils, alarmStorage.getTimerAlarmId())
        commonUtils.cancelAlarm(serviceIntent, 1236)

        NotificationUtils.cancel(this, alarmStorage.getTimerAlarmId())

        // Timer Alarm is cancelled
        alarmStorage.setTimerAlarmId(0)

        alarmStorage.addHistoryEntry(
            getString(R.string.general_cancelled),
            this.dateUtils.getCurrentDateTimeUtc()
        )
        setupHistoryList()

        updateTimerView(View.GONE, true)

        di.dismiss()
    }

    /**
     * Only acts on API 29+. The isShowing != true test covers both a null dialog and one that is
     * already showing, so repeated calls never stack dialogs.
     */
    private fun showOverlayPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this@MainActivity)) {
                if (overlayDialog?.isShowing != true) {
                    logger.debug("Request draw overlay permission", TAG)
                    val builder = AlertDialog.Builder(this)

                    val inflater = layoutInflater
                    val binding = BaseTitleRowBinding.inflate(inflater)

                    // Configure the dialog
                    with(binding) {
                        titleTextView.text = getString(R.string.ali_msg_set_overlay_permission)
                        buttonPositive.setOnClickListener(MainClickListener(this@MainActivity, 0))
                    }
                    builder.setView(binding.root)
                    builder.setCancelable(false)

                    overlayDialog = builder.create()
                    overlayDialog?.show()
                }
            } else {
                overlayDialog?.dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n", "InlinedApi")
    fun updateTimerView(visible: Int, isAlarmSent: Boolean) {
        binding.timerLayout.visibility = visible

        // Display the time
        if (visible != View.GONE) {
            // check the timer duration
            val expirationDate = alarmStorage.preferences.getString("dus.timer.time.key", "") ?: ""
            val timerText = getString(R.string.ali_timer_active_time_msg, expirationDate)

            val spannable = SpannableString(timerText)

            // Color the date portion with red
            val redColor = ForegroundColorSpan(resources.getColor(R.color.alarmRed, null))
            val indexRed = spannable.indexOfFirst { it.isDigit() }
            spannable.setSpan(redColor, indexRed, spannable.length, 0)

            // Set bold style for the date portion
            val boldStyle = StyleSpan(Typeface.BOLD)
            val indexBold = spannable.indexOfFirst { it.isDigit() }
            spannable.setSpan(boldStyle, indexBold, spannable.length, 0)

            binding.timerTextView.setText(
                spannable,
                TextView.BufferType.SPANNABLE
            )
        }

        binding.timerTextView.visibility = visible
        binding.cancelTimerButton.visibility = visible

        // The cancel button listener (mode 1) is attached again on every call, whatever the
        // visibility.
        val onCancelTimerAlarmClickListener = MainClickListener(this, 1)
        binding.cancelTimerButton.setOnClickListener(onCancelTimerAlarmClickListener)

        // Only view holders currently bound are updated; the adapter position is taken to be the
        // same as the index in a fresh getAlarmList result.
        if (isAlarmSent) {
            // if the alarm has been sent and the timer is reset
            AlarmUtils.getAlarmList(alarmStorage).forEachIndexed { index, alarmSettings ->
                if ("Timer" == alarmSettings.alarmTrigger.triggerInterface) {
                    val holder = binding.alarmButtonsLayout.alarmsRecyclerView.findViewHolderForAdapterPosition(index)
                    // A card that is not bound now shows the timer state when it is bound
                    (holder as AlarmViewHolder?)?.updateTimer(visible, alarmSettings.alarmIndication.alarmText)
                }
            }
        }
    }

    /**
     * Checks the settings for a single high-accuracy location request. A resolvable failure opens
     * the system prompt with code 999, and onActivityResult reruns checkPermissions when the user
     * accepts. Success, failures that cannot be resolved, and a failed resolution send all leave
     * nothing else to do.
     */
    private fun requestLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
        val locationRequest = LocationRequest()
        locationRequest.numUpdates = 1
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        builder.addLocationRequest(locationRequest)

        val data = builder.build()

        val settingsClient = LocationServices.getSettingsClient(this)

        val task = settingsClient.checkLocationSettings(data)

        task.addOnFailureListener { e ->
            // Ask the user to turn on location; the answer arrives in onActivityResult
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(this, 999)
                } catch (sendException: IntentSender.SendIntentException) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Shown from both licence failure paths in onResume, each time they are reached.
     */
    private fun showNoLicenseDialog() {
        NotificationDialogFragment().apply {
            val notificationType = AlarmNotificationType.NO_LICENSE
            arguments = Bundle().apply {
                putSerializable("nddf.notificationType.key", notificationType)
                putBoolean("nddf.alarmType.key", true)
                putString("nddf.notificationTime.key", null)
            }
        }.show(supportFragmentManager, "no_license_dialog_fragment_tag")
    }

    /**
     * Acts only on the widget trigger action. An alarm matches when both its trigger interface and
     * trigger data equal the intent extras, and every matching bound card gets its own event. The
     * event is a single ACTION_DOWN at (0, 0) with an event time 500 ms after its down time, and
     * no ACTION_UP follows it.
     */
    internal fun handleWidgetIntent(intent: Intent) {
        if ("com.ralvenex.personalalarm.ACTION_ALARM_TRIGGER_FROM_WIDGET" == intent.action) {
            // Find corresponding alarm
            AlarmUtils.getAlarmList(alarmStorage).forEachIndexed { index, alarmSettings ->
                if (alarmSettings.alarmTrigger.triggerInterface == intent.getStringExtra("tmjs.mfbInterface.key") &&
                    alarmSettings.alarmTrigger.triggerData == intent.getStringExtra("tmjs.mfbData.key")
                ) {
                    // A card that is not bound has no view to touch
                    val holder: AlarmViewHolder = binding.alarmButtonsLayout.alarmsRecyclerView
                        .findViewHolderForAdapterPosition(index) as AlarmViewHolder? ?: return@forEachIndexed
                    val touch1 = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 500,
                        MotionEvent.ACTION_DOWN,
                        0f,
                        0f,
                        0
                    )
                    holder.binding.alarmCard.dispatchTouchEvent(touch1)
                }
            }
        }
    }

    companion object {
        /**
         * Passed to every logger call in this class.
         */
        private const val TAG = "com.ralvenex.personalalarm.activity.MainActivity"
    }
}
