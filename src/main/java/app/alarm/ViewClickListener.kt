package app.alarm

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.alarm.list.AlarmViewHolder
import com.ralvenex.personalalarm.activity.MainActivity

/**
 * Kind 4: a running timer's card opens the main screen with its cancel-timer question; kind 8:
 * the dialog closes (through the Dialog: DialogFragment.dismiss() would drop the dismiss listener that finishes the host).
 */
class ViewClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                val context = (target as AlarmViewHolder).context
                context.startActivity(Intent(context, MainActivity::class.java).putExtra("show_timer_dialog", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> (target as DialogFragment).requireDialog().dismiss()
        }
    }
}
