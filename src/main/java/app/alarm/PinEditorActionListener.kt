/*
 * Turns the keyboard's done action on the PIN field into a PIN submission.
 */
package app.alarm

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.RequestPinBinding

/** The keyboard's done key submits the PIN. */
class PinEditorActionListener(private val activity: PinRequestActivity, private val binding: RequestPinBinding) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) activity.submitPin(binding)
        // Returning true consumes done, so the default handling is skipped; other actions return
        // false and keep it.
        return actionId == EditorInfo.IME_ACTION_DONE
    }
}
