package alarm

import androidx.lifecycle.Observer
import com.ralvenex.personalalarm.activity.WarningPhaseActivity

/** Watches the warning sound's state: once it reports true the warning phase ends (as if unlocked). */
class AlarmStateObserver(private val activity: WarningPhaseActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.cancelWarning(true)
    }
}
