/*
 * Holds one alarm card's binding and redraws it for timer alarms. bindState switches between a
 * loading look and a running-timer look, and updateTimer lets outside code either redraw the timer
 * or hand the card back to AlarmAdapter for a fresh bind.
 */
package app.alarm.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.personalalarm.R
import app.databinding.AlarmCardBindingBase

class AlarmViewHolder(val adapter: AlarmAdapter, val context: Context, val binding: AlarmCardBindingBase) :
        RecyclerView.ViewHolder(binding.root) {
    fun bindState(state: Int, text: String) {
        // State 0 drops the click listener and shows the alert icon, the loading text and a
        // progress bar at 500; any other state goes to getTimerIconResId, and the text is shown as
        // given.
        if (state == 0) {
            binding.alarmCard.setOnClickListener(null)

            binding.iconView.setImageResource(R.drawable.alert_on)
            binding.alarmText.text = context.getString(R.string.loading_text)
            binding.iconView.setColorFilter((ContextCompat.getColor(context, R.color.gray700)),
                    PorterDuff.Mode.SRC_IN)

            binding.progressBar.progress = 500
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.alarmCard.setOnClickListener(app.alarm.ViewClickListener(this, 4))
            val icon = adapter.iconProvider.getTimerIconResId(state)
            binding.iconView.setImageResource(icon)
            binding.iconView.setColorFilter(ContextCompat.getColor(context, R.color.gray500), PorterDuff.Mode.SRC_IN)

            binding.alarmText.text = text
            binding.progressBar.visibility = View.GONE
        }
    }

    /** Hidden: the card is bound afresh (no timer); shown: the running timer's state. */
    fun updateTimer(visible: Int, text: String) =
        if (visible == View.GONE) adapter.notifyItemChanged(adapterPosition) else bindState(1, text)

}
