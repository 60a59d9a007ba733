/*
 * Counts clicks on a view and shows a non-cancelable HiddenMenuDialogFragment on every fifth
 * click. The count is reset each time, so clicks 10, 15 and so on show the dialog again. The count
 * lives in this listener instance only.
 */
package app.alarm

import android.view.View
import com.ralvenex.personalalarm.activity.AboutActivity
import app.ui.HiddenMenuDialogFragment

class HiddenMenuClickListener(private val activity: AboutActivity) : View.OnClickListener {

    private var clickCount = 0

    override fun onClick(view: View) {
        clickCount++
        if (clickCount == 5) {
            // reset the click count
            clickCount = 0
            val fragmentManager = activity.supportFragmentManager
            val hiddenMenuDialogFragment = HiddenMenuDialogFragment()
            // Back presses and outside touches won't dismiss it; only the dialog's own buttons
            // close it.
            hiddenMenuDialogFragment.isCancelable = false
            hiddenMenuDialogFragment.show(fragmentManager, "HIDDEN_MENU_FRAGMENT")
        }
    }
}
