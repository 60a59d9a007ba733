package app.alarm.list

import android.view.MotionEvent
import android.view.View

/**
 * Press and hold on an alarm card: the press starts the card's 500 ms countdown with its progress
 * bar; a release before the countdown has finished (alerting still set) cancels it.
 */
class AlarmTouchListener(
    private val adapter: AlarmAdapter,
    private val holder: AlarmViewHolder,
    private val timer: AlarmCountdownTimer
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                adapter.alerting = true
                holder.binding.progressBar.progress = 0
                holder.binding.progressBar.visibility = View.VISIBLE
                timer.start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (adapter.alerting) {
                timer.cancel()
                holder.binding.progressBar.visibility = View.GONE
            }
        }
        return true
    }
}
