/*
 * Text watcher whose kind decides both the target type and the reaction to text changes. Kind 0
 * targets a RequestPinBinding. Any edit clears the PIN field error and shows the subtitle again,
 * undoing what submitPin shows after a wrong PIN. Any other kind targets a
 * DescriptionBottomSheetFragment and shows how many of 20 characters remain. The before and after
 * hooks do nothing for either kind.
 */
package app.alarm

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralvenex.personalalarm.R
import app.databinding.RequestPinBinding
import app.alarm.ui.DescriptionBottomSheetFragment

class PinTextWatcher(
    private val target: Any,
    private val kind: Int
) : TextWatcher {

    private fun handleFieldChanged(s: Editable?) {
        // No action needed for this watcher.
    }

    private fun handleFieldEdited(s: Editable?) {
        // No action needed for this watcher.
    }

    private fun handleBeforeTextChange(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // No action needed for this watcher.
    }

    private fun handleOnTextChange(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {
            0 -> {
                // Clear error state and show the subtitle again.
                val binding = target as RequestPinBinding
                // Turning the error off also removes the error text set by submitPin.
                binding.pinInputLayout.isErrorEnabled = false
                binding.subtitleText.visibility = View.VISIBLE
            }

            else -> {
                // A null text leaves the label unchanged.
                if (s != null) {
                    val fragment = target as DescriptionBottomSheetFragment
                    // For example, 7 characters give 13, which is formatted into the
                    // description_button_label string.
                    val remainingChars = 20 - s.length
                    fragment.binding.label.text =
                        fragment.getString(R.string.description_button_label, remainingChars)
                }
            }
        }
    }

    /**
     * Both branches are no-ops; only onTextChanged has an effect.
     */
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> handleFieldChanged(s)
            else -> handleFieldEdited(s)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        handleBeforeTextChange(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        handleOnTextChange(s, start, before, count)
    }
}
