/*
 * Shows the deactivation settings for either the man-down or the no-movement trigger, chosen by
 * the boolean "man_down" argument. The switch and a radio group built at runtime both reflect the
 * status from ValviRoMonitor.getStatus. The switch is on only when that status is -1. Turning the
 * switch on clears the radio selection, and picking a radio button is handled by
 * RadioSelectionListener. Parts of the screen are hidden by the flags of the stored "Movement"
 * alarm. Injection in onCreate must run before onCreateView.
 */
package app.alarm.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import app.databinding.SettingsBindingBase
import app.alarm3.LoggerImpl
import app.valviro.ValviRoMonitor
import app.preferences.AlarmPreferences
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.activity.SettingsActivity
import javax.inject.Inject

class ManDownSettingsFragment : Fragment(R.layout.alarm_settings) {

    lateinit var binding: SettingsBindingBase
    /**
     * RadioSelectionListener's undo action re-checks this id. Checking -1 on a RadioGroup clears
     * its selection.
     */
    @JvmField var selectedId: Int = -1
    /**
     * RadioSelectionListener sets this to true when its snackbar appears and to false when undo is
     * tapped.
     */
    @JvmField var snackbarShown = true
    @Inject
    lateinit var valviroManager: ValviRoMonitor
    @Inject
    lateinit var logger: LoggerImpl
    @Inject
    lateinit var alarmStorage: AlarmPreferences

    /**
     * This listener is attached only after the buttons are added, so the preselected button does
     * not raise a snackbar.
     */
    @JvmField val checkedListener = RadioSelectionListener(this)
    /**
     * clearCheck makes the group report -1, which RadioSelectionListener ignores because it acts
     * only on positive ids.
     */
    @JvmField val chipListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            binding.radioGroup.clearCheck()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onCreateView, which reads valviroManager, logger and
        // alarmStorage.
        UnitePersonalAlarmApp.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBindingBase.inflate(inflater, container, false)
        // Without arguments the status is -1, which leaves the switch checked.
        val status: Int = arguments?.let { args ->
            if(args.getBoolean("man_down")){
                binding.labelView.text = getString(R.string.man_down)
            } else {
                binding.labelView.text = getString(R.string.no_movement)
            }
            if(args.getBoolean("man_down")) {
                valviroManager.getStatus("man_down")
            } else {
                valviroManager.getStatus("no_movement")
            }
        } ?: -1
        // For example, a status of 15 turns the switch off, and the loop below checks the button
        // whose id is 15.
        binding.switchView.isChecked = status == -1
        // The listener is attached after isChecked is set, so the initial state does not clear the
        // radio group.
        binding.switchView.setOnCheckedChangeListener(chipListener)
        // The !! is outside the try, so null settings throw instead of being logged.
        val lw_settings = valviroManager.loadValviroSettings()!!
        try {
            // A value of "5, 10, 30" gives [5, 10, 30]. An entry that is not an integer throws
            // before the loop starts, so no buttons are added and the error is logged.
            val status_ids = lw_settings.tempDeactivationTimeValues.split(",").map { it.trim().toInt() }
            val active_id = arguments?.let { args ->
                if (args.getBoolean("man_down")) {
                    valviroManager.getStatus("man_down")
                } else {
                    valviroManager.getStatus("no_movement")
                }
            } ?: run {
                -1
            }
            for (id in status_ids) {
                val button = RadioButton(activity)
                button.layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                button.text = getString(R.string.timer_activation_value, id.toString())
                // Each button's id is its value, so the listener receives the value as checkedId.
                // Values of 0 or below get no snackbar.
                button.id = id
                button.buttonTintList = ColorStateList.valueOf(
                    button.resources.getColor(
                        R.color.colorPrimary, null
                    )
                )
                button.layoutDirection = View.LAYOUT_DIRECTION_RTL
                button.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                button.setTextAppearance(R.style.text_style_13sp)
                // These padding values are in pixels, not dp.
                button.setPadding(0,40,0,40)
                if (active_id == id) {
                    button.isChecked = true
                }
                binding.radioGroup.addView(button)
            }
        } catch(e: Exception){
            logger.error(e.message!!, ManDownSettingsFragment::class.java.simpleName)
        }
        binding.radioGroup.setOnCheckedChangeListener(checkedListener)
        // Only the first alarm whose trigger interface is "Movement" is used. If there is none,
        // every control stays visible.
        this.alarmStorage.valviRoAlarms.find {
            "Movement".contentEquals(it.alarmTrigger.triggerInterface)
        }?.let { settings ->
            if (!settings.alarmTrigger.manDownNoMovementSettings.allowDeactivation) {
                binding.divider.visibility = View.GONE
                binding.switchView.visibility = View.GONE
            }
            if (!settings.alarmTrigger.manDownNoMovementSettings.allowTempDeactivation) {
                binding.valueView.visibility = View.GONE
                binding.radioGroup.visibility = View.GONE
            }
        }
        return binding.root
    }

    /**
     * When the screen closes, the activity's title bar is reset. This requires the host activity
     * to be a SettingsActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as SettingsActivity).binding.titleBar.title = getString(R.string.accessibility_other_trigger)
    }
}
