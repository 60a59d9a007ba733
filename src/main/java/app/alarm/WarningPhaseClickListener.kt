/*
 * Handles clicks in the warning phase: action 0 swaps the delay and title header views for the
 * cancel slider, and any other action asks the activity to proceed with "delay".
 */
package app.alarm

import android.view.View
import com.ralvenex.personalalarm.activity.WarningPhaseActivity

internal class WarningPhaseClickListener(
    private val activity: WarningPhaseActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.binding.apply {
                    // hide the header views
                    delayLayout.root.visibility = View.GONE
                    titleBarLayout.root.visibility = View.GONE
                    // show the slider
                    slideLayout.root.visibility = View.VISIBLE
                }
            }
            else -> {
                activity.proceed("delay", true)
            }
        }
    }

}
