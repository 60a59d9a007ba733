package app.alarm

import android.view.ViewTreeObserver
import com.ralvenex.personalalarm.activity.MainActivity

internal class GlobalLayoutIntentListener(
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the intent is handled on the first layout pass only, not on every later
        // one.
        activity.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // handle the activity's intent once the layout is ready
        activity.handleWidgetIntent(activity.intent)
    }

}
