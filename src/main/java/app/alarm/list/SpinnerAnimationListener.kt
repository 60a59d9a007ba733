/*
 * Runs when a card's status icon animation ends: the status icon is hidden and, if the adapter's
 * animate flag is set, the icon view plays the spinner animation.
 */
package app.alarm.list

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.Animation
import com.ralvenex.personalalarm.R

class SpinnerAnimationListener(val holder: AlarmViewHolder, val alarmAdapter: AlarmAdapter) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        holder.binding.statusIcon.visibility = View.GONE
        if (alarmAdapter.animate) {
            holder.binding.iconView.setImageResource(R.drawable.spinner)
            (holder.binding.iconView.drawable as AnimationDrawable).start()
        }
    }
}
