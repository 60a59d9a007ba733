/*
 * A bottom sheet takes a line of text and, on submit, adds it to the parent TimerFragment as a
 * chip and to that fragment's stored description list. onCreateDialog opens the sheet fully
 * expanded. onCreateView sets the lateinit binding, which onViewCreated and the submit handler
 * then read. The sheet must be shown as a child of a TimerFragment, because the submit handler
 * casts parentFragment to that type. The list is saved as JSON in the TimerFragment's preferences.
 */
package app.alarm.ui

import com.google.gson.Gson

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alarm.PinTextWatcher
import app.databinding.BaseInputBinding
import com.ralvenex.personalalarm.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DescriptionBottomSheetFragment : BottomSheetDialogFragment() {

    internal lateinit var binding: BaseInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.label.text = getString(R.string.blackout_customized_reason_details, 20)
        binding.descriptionInput.addTextChangedListener(PinTextWatcher(this, 1))
        // Submit adds the entered text as a checked chip and stores it, as TimerClickListener does
        // for durations (at most five kept, the oldest dropped).
        binding.submitButton.setOnClickListener { v ->
            dismiss()
            val text = binding.descriptionInput.text.toString()
            // Empty input only dismisses the sheet, with no chip added and nothing saved.
            if (text.isNotEmpty()) {
                // The cast throws if the parent is missing or is not a TimerFragment.
                val frag = parentFragment as TimerFragment
                frag.addChip(text, frag.binding.descriptionChipGroup, true, true)
                val newList = frag.alarmConfiguration.descriptions.toMutableList()
                newList.add(text)
                // Four stored entries plus the new one give 5, so the first is removed and 4
                // remain. If the chip group then has 7 children, the chip at index 7 - 4 - 2 = 1
                // is removed.
                if (newList.size >= 5) {
                    newList.removeAt(0)
                    frag.binding.descriptionChipGroup.removeViewAt(frag.binding.descriptionChipGroup.childCount - newList.size - 2)
                }
                // The whole list is written again as a JSON array, and apply() saves it
                // asynchronously.
                frag.alarmConfiguration.preferences.edit().putString("dus.descriptions.key", Gson().toJson(newList)).apply()
            }
        }
    }
}
