/*
 * A dialog where the user picks hours and minutes, then hands the choice to TimerClickListener
 * through its two buttons.
 */
package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.BasePickerBinding

/** The timer's duration picker: hours and minutes; ok adds the duration (TimerClickListener 1). */
class DurationFragment : DialogFragment() {

    /**
     * Set in onCreateView; reading it before the view exists throws.
     */
    lateinit var binding: BasePickerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BasePickerBinding.inflate(inflater, container, false)
        // These ranges allow 0:00 up to 23:59, so longer durations can't be picked.
        binding.hourPicker.minValue = 0
        binding.hourPicker.maxValue = 23
        binding.minutePicker.minValue = 0
        binding.minutePicker.maxValue = 59
        binding.cancel.setOnClickListener(TimerClickListener(this, 0))
        binding.ok.setOnClickListener(TimerClickListener(this, 1))
        return binding.root
    }
}
