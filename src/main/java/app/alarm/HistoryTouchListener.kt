/*
 * Opens AlarmHistoryActivity when a touch on the view ends. DOWN and MOVE are consumed so the
 * gesture keeps reaching this listener until UP. Any other action, such as CANCEL, returns false
 * and opens nothing.
 */
package app.alarm

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.ralvenex.personalalarm.activity.AlarmHistoryActivity
import com.ralvenex.personalalarm.activity.MainActivity
import app.di.AppComponentProvider

class HistoryTouchListener(private val activity: MainActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on DOWN is what makes the later MOVE and UP events arrive here.
                return true
            }

            // The screen opens on UP wherever the finger ends, even after moving off the view.
            MotionEvent.ACTION_UP -> {
                val intent = Intent(activity, AlarmHistoryActivity::class.java)
                AppComponentProvider.launchActivity(activity, intent)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                return true
            }

            else -> return false
        }
    }
}
