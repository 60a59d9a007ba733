/*
 * Shows summary texts for two statuses read from ValviRoMonitor, man_down and no_movement, and
 * opens a ManDownSettingsFragment when a row is clicked. onCreate gets the monitor, onCreateView
 * builds and sets both texts, and onViewCreated hooks the rows to SettingsClickListener, which
 * calls showReminderFragment back with true or false.
 */
package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.databinding.BaseDetailRowBinding
import app.di.AppComponentProvider
import app.valviro.ValviRoMonitor
import com.ralvenex.personalalarm.R

class ValviRoFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Set in onCreate, which runs before onCreateView reads it.
     */
    lateinit var valviroManager: ValviRoMonitor

    lateinit var binding: BaseDetailRowBinding

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    valviroManager = AppComponentProvider.getAppComponent().valviRoManager.get()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = BaseDetailRowBinding.inflate(inflater, container, false)

    // First is the man_down text, second the no_movement text; they are set once per view
    // creation.
    val texts = buildStatusTexts()
    binding.subtitleView.text = texts.first
    binding.captionView.text = texts.second

    return binding.root
  }

  // Int.MIN_VALUE and 0 show the disabled text, -1 the no-more-reminders text, other values their number
  fun buildStatusTexts(): Pair<String, String> {
    val manDownStatus = valviroManager.getStatus("man_down")
    val noMovementStatus = valviroManager.getStatus("no_movement")

    val manDownText = if (manDownStatus == Int.MIN_VALUE) {
      // format("") fills the template's placeholder with empty text, and trim removes the spaces
      // left around it.
      getString(R.string.lwm_setting_disabled).format("").trim()
    } else if (manDownStatus == Int.MAX_VALUE) {
      val alarmEnabledWithRepeats = getString(R.string.lwm_setting_subtitle)
      // Only a literal %s is replaced, so status 3 puts 3 where %s stands; Int.MAX_VALUE ends up
      // the same as the final branch.
      alarmEnabledWithRepeats.replace("%s", "$manDownStatus")
    } else if (manDownStatus == -1) {
      getString(R.string.lwm_setting_auto_reminder_no_more)
    } else if (manDownStatus == 0) {
      val alarmRepeatsOff = getString(R.string.lwm_setting_disabled)
      alarmRepeatsOff.format("").trim()
    } else {
      val alarmEnabledWithRepeats = getString(R.string.lwm_setting_subtitle)
      alarmEnabledWithRepeats.replace("%s", "$manDownStatus")
    }

    val noMovementText = if (noMovementStatus == Int.MIN_VALUE) {
      val alarmDisabled = getString(R.string.lwm_setting_disabled)
      alarmDisabled.format("").trim()
    } else if (noMovementStatus == Int.MAX_VALUE) {
      val alarmEnabledWithRepeats = getString(R.string.lwm_setting_subtitle)
      alarmEnabledWithRepeats.replace("%s", "$noMovementStatus")
    } else if (noMovementStatus == -1) {
      getString(R.string.lwm_setting_auto_reminder_no_more)
    } else if (noMovementStatus == 0) {
      getString(R.string.lwm_setting_disabled).format("").trim()
    } else {
      val alarmEnabledWithRepeats = getString(R.string.lwm_setting_subtitle)
      alarmEnabledWithRepeats.replace("%s", "$noMovementStatus")
    }

    return Pair(manDownText, noMovementText)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The divider row opens settings with true, the separator row with false, through action codes
    // 0 and 1.
    binding.divider.setOnClickListener(SettingsClickListener(this, 0))
    binding.separatorView.setOnClickListener(SettingsClickListener(this, 1))
  }

  /**
   * Needs valviroManager and an attached context, so it only works after onCreate.
   */
  fun configurationSummary() = buildStatusTexts()

  fun showReminderFragment(manDown: Boolean) {
    val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
    val bundle = Bundle()
    bundle.putBoolean("man_down", manDown)
    val settings = ManDownSettingsFragment()
    settings.arguments = bundle
    // add leaves this fragment in the container under the new one, and the back-stack entry lets a
    // back press pop the settings fragment off again.
    transaction.add(R.id.fragmentContainer, settings)
    transaction.addToBackStack(null)
    transaction.commit()
  }
}
