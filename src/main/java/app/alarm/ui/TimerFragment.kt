/*
 * Builds the timer alarm settings panel. onCreate pulls the preferences, scheduler, vibration
 * helper and logger from the app component. onCreateView then fills a description chip group and a
 * duration chip group from stored user entries and from the preset descriptions and delays of the
 * timer alarm setting. Every chip comes from addChipOrDefault, which styles it and attaches check
 * and close listeners that receive the chip, its group, its text and this fragment. onCreate must
 * run before onCreateView, because the view code reads the preferences and logger fields.
 */
package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.alarm.AlarmEventReceiver
import app.alarm3.CommonUtilsImpl
import app.alarm3.LoggerImpl
import app.alarm3.VibrationHelper
import app.databinding.BaseChipPanelBinding
import app.di.AppComponentProvider
import logging.LogHelper
import app.preferences.AlarmPreferences
import com.ralvenex.personalalarm.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A [Fragment] showing the description and duration chips of the timer alarm.
 */
class TimerFragment : Fragment(R.layout.fragment_timer_alarm_settings) {

    /**
     * Set in onCreate from the app component, like the three fields below it; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vibrationHelper: VibrationHelper

    lateinit var alarmScheduler: CommonUtilsImpl

    lateinit var loggerWrapper: LoggerImpl

    lateinit var alarmConfigurationStorage: AlarmPreferences

    val alarmConfiguration: AlarmPreferences get() = alarmConfigurationStorage

    lateinit var binding: BaseChipPanelBinding

    var timeText: String = ""
    var descriptionText: String = ""

    lateinit var alarmSentReceiver: AlarmEventReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(AppComponentProvider.component) {
            alarmConfigurationStorage = createPreferenceStore()
            alarmScheduler = commonUtilsProvider.get()
            vibrationHelper = createVibrationHelper()
            loggerWrapper = loggerProvider.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = BaseChipPanelBinding.inflate(inflater, container, false).apply {
        binding = this

        // User entries get close icons, but the semicolon-separated presets below do not; any null
        // link in that preset chain adds no chips.
        for (text in alarmConfiguration.descriptions) {
            addChipOrDefault(text, descriptionChipGroup, closable = true)
        }
        for (text in alarmConfiguration.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings?.descriptions?.split(
            ";"
        ) ?: emptyList()
        ) {
            addChipOrDefault(text, descriptionChipGroup)
        }
        for (text in alarmConfiguration.getTimers()) {
            addChipOrDefault(text, timeChipGroup, closable = true)
        }
        try {
            // Each delay entry, split on commas or semicolons, is read as whole minutes and
            // labelled by size. 45 gives 0 hours and 45 minutes, using in_x_minutes. 120 gives 2
            // hours and 0 minutes, using the in_x_hours plural. 90 falls to the else branch as "1h
            // 30m", and 0 does too, as "0h 0m".
            alarmConfiguration.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings?.delays?.split(
                ",",
                ";"
            )
                ?.forEach {
                    val hours = it.toInt() / 60
                    val minutes = it.toInt() % 60
                    when {
                        hours == 0 && minutes != 0 -> addChipOrDefault(
                            text = getString(R.string.in_x_minutes, minutes.toString()),
                            chipGroup = timeChipGroup
                        )
                        hours != 0 && minutes == 0 -> addChipOrDefault(
                            text = resources.getQuantityString(R.plurals.in_x_hours, hours, hours),
                            chipGroup = timeChipGroup
                        )
                        else -> addChipOrDefault(
                            text = "${hours}h ${minutes}m",
                            chipGroup = timeChipGroup
                        )

                    }
                }
        } catch (e: NumberFormatException) {
            // An entry that is not an integer ends the loop here; chips already added for earlier
            // entries stay in the group.
            LogHelper.log(loggerWrapper, "Could not parse predefined durations because of the following error: ${e.localizedMessage}")
        }

        // Each control gets its own TimerSettingsClickListener, told apart by the index 0 to 3.
        chip.setOnClickListener(TimerSettingsClickListener(this@TimerFragment, 0))
        secondaryChip.setOnClickListener(TimerSettingsClickListener(this@TimerFragment, 1))
        retryButton.setOnClickListener(TimerSettingsClickListener(this@TimerFragment, 2))

        actionButton.setOnClickListener(TimerSettingsClickListener(this@TimerFragment, 3))

    }.root

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check guards the unregister, since reading an unassigned lateinit
        // receiver would throw.
        if (this::alarmSentReceiver.isInitialized) {
            activity?.unregisterReceiver(alarmSentReceiver)
        }
    }

    /**
     * Builds one styled, checkable chip and inserts it. A closable chip goes just before the
     * group's last existing child, at index childCount - 1; in an empty group that index is -1,
     * which appends. Other chips go to index 0, so presets show in reverse order: "a;b" puts b
     * before a.
     */
    fun addChipOrDefault(
        text: String,
        chipGroup: ChipGroup,
        closable: Boolean = false,
        checked: Boolean = false
    ) {
        val chip = Chip(context)

        chip.id = View.generateViewId()

        chip.isCheckable = true
        chip.isCheckedIconVisible = false
        // With no attached activity, the text color is left unchanged and the background color
        // list becomes null.
        activity?.let { chip.setTextColor(ContextCompat.getColorStateList(it, R.color.text_color)) }
        chip.chipBackgroundColor = activity?.let {
            ContextCompat.getColorStateList(
                it,
                R.color.chip_background
            )
        }
        chip.setChipStartPaddingResource(R.dimen.padding_small)
        chip.setChipEndPaddingResource(R.dimen.padding_small)
        chip.setChipStrokeWidthResource(R.dimen.chip_width)
        chip.setChipStrokeColorResource(R.color.background)
        chip.text = text
        if (closable) {
            chip.setCloseIconResource(R.drawable.ic_close_black_24dp)
            chip.setCloseIconTintResource(R.color.colorPrimary)
            chip.isCloseIconVisible = true
            chip.setOnCloseIconClickListener(
                ChipRemoveListener(
                    chip,
                    chipGroup,
                    text,
                    this
                )
            )
        }
        chip.setOnCheckedChangeListener(
            ChipCheckListener(
                chip,
                chipGroup,
                text,
                this
            )
        )

        // The check is set after the listener is attached, so ChipCheckListener sees it, and
        // before the chip joins the group.
        if (checked) {
            chip.isChecked = true
        }
        chipGroup.addView(chip, if (closable) chipGroup.childCount - 1 else 0)
    }

    val commonUtils: CommonUtilsImpl get() = alarmScheduler

    /**
     * Asks the component on every read, so each access may return a new instance.
     */
    val dateUtils get() = AppComponentProvider.component.createDateUtils()

    fun addChip(text: String, chipGroup: ChipGroup, closable: Boolean, checked: Boolean) =
        addChipOrDefault(text, chipGroup, closable, checked)

}
