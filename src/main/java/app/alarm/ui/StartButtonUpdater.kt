package app.alarm.ui

import com.ralvenex.personalalarm.R

/**
 * After a chip changes: the start button is enabled, with its label, only while both groups have
 * a checked chip; else it is disabled and asks for the choice (as ChipRemoveListener does).
 */
class StartButtonUpdater(private val fragment: TimerFragment) : Runnable {
    override fun run() {
        val binding = fragment.binding
        val ready = binding.descriptionChipGroup.checkedChipId > 0 && binding.timeChipGroup.checkedChipId > 0
        binding.retryButton.text = fragment.getString(if (ready) R.string.title_action_bar_activation else R.string.start_timer)
        binding.retryButton.isEnabled = ready
    }
}
