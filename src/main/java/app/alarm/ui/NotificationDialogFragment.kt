/*
 * Shows a full-width dialog whose subtitle text is picked from the notification type in its
 * arguments, with a time filled into the confirmed and in-progress templates. onCreate gets the
 * date helper from the app component, onCreateView inflates the binding, and onViewCreated reads
 * the arguments and sets the text, so dateUtils is ready before the text is built. onResume sizes
 * the window and sets the dismiss listener each time the dialog comes back.
 */
package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.alarm3.DateUtilsImpl
import app.databinding.TextPairBindingBase
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType

class NotificationDialogFragment : DialogFragment() {

    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var dateUtils: DateUtilsImpl

    /**
     * Set in onCreateView, so it is only usable from onViewCreated onward.
     */
    lateinit var binding: TextPairBindingBase

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        dateUtils = AppComponentProvider.getAppComponent().dateUtils()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = TextPairBindingBase.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window: Window? = dialog?.window
        if (window != null) {
            // MATCH_PARENT by WRAP_CONTENT: the dialog spans the full width and is
            // only as tall as its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Setting the listener again on each resume replaces the earlier one rather than adding a
        // second.
        dialog?.setOnDismissListener(DialogDismissListener(this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The arguments must hold the type under this key; the cast to a non-null type throws if
        // they or the key are absent.
        val notificationType = arguments?.getSerializable("nddf.notificationType.key") as AlarmNotificationType
        // A missing key or missing arguments give true, which selects the plain templates over the
        // man-down ones below.
        val alarmType = arguments?.getBoolean("nddf.alarmType.key", true) ?: true
        val string: String? = arguments?.getString("nddf.notificationTime.key", dateUtils.getCurrentTime())
        // The bundle default already covers a missing key, so null here means there are no
        // arguments at all; the current time then fills in.
        val formatTime: String = if (string != null) {
            string
        } else {
            dateUtils.getCurrentTime()
        }
        // Each template takes the time as its only format argument. No licence and not logged in
        // (the types MainActivity and AlertDialogActivity show) have fixed texts; other types give
        // an empty subtitle.
        val result = when (notificationType) {
            AlarmNotificationType.NO_LICENSE -> getString(R.string.tmjs_no_licence)
            AlarmNotificationType.USER_NOT_LOGGED_IN -> getString(R.string.tmjs_not_logged_in)
            AlarmNotificationType.PING_ALARM_NOTIFICATION -> getString(R.string.PING_ALARM_NOTIFICATION)
            AlarmNotificationType.ALARM_CONFIRMED -> if (alarmType) {
                val template = getString(R.string.ALARM_CONFIRMED)
                // The time is the single format argument, so with a time of 14:05 the template's
                // placeholder becomes 14:05.
                java.lang.String.format(template, *arrayOf<Any>(formatTime))
            } else {
                val template = getString(R.string.ALARM_CONFIRMED_MAN_DOWN)
                java.lang.String.format(template, *arrayOf<Any>(formatTime))
            }
            AlarmNotificationType.ALARM_IN_PROGRESS -> if (alarmType) {
                val template = getString(R.string.ALARM_IN_PROGRESS)
                java.lang.String.format(template, *arrayOf<Any>(formatTime))
            } else {
                val template = getString(R.string.ALARM_IN_PROGRESS_MAN_DOWN)
                java.lang.String.format(template, *arrayOf<Any>(formatTime))
            }
            AlarmNotificationType.SEARCH_INITIATED_NOTIFICATION -> getString(R.string.SEARCH_INITIATED_NOTIFICATION)
            else -> ""
        }
        this.binding.subtitleView.setText(result)
        this.binding.titleView.setOnClickListener(app.alarm.ViewClickListener(this, 8))
    }
}
