/*
 * Fills a RecyclerView with one card per AlarmSettings entry, each held by an AlarmViewHolder, and
 * picks each card's icon through the shared CommonUtilsImpl. Cards are greyed and locked when the
 * adapter is disabled. Timer alarms are handled apart: a running timer is redrawn after a short
 * delay through AlarmViewHolder.bindState, and an idle one opens the timer settings on tap. Other
 * cards get an AlarmTouchListener, and the flags serviceStarted, animate and alerting are state
 * shared with AlarmCountdownTimer and SpinnerAnimationListener.
 */
package app.alarm.list

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralvenex.personalalarm.activity.SettingsActivity
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.model.AlarmSettings
import app.databinding.AlarmCardBindingBase
import app.alarm3.CommonUtilsImpl

class AlarmAdapter(val context: Context, val alarms: List<AlarmSettings>, val iconProvider: CommonUtilsImpl,
                   allowScheduled: Boolean, isManDown: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val disabled = allowScheduled
    val highlighted = isManDown
    /**
     * Starts true; AlarmCountdownTimer mode 0 starts the alarm service only while it is true, and
     * when it is false that timer skips one start and sets it back to true.
     */
    var serviceStarted = true
    /**
     * Read by SpinnerAnimationListener to decide whether the spinner starts once the status icon
     * hides.
     */
    var animate = true
    /**
     * Set to false when an AlarmCountdownTimer in mode 1 finishes.
     */
    var alerting = true

    override fun getItemCount(): Int {
        return alarms.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view
        val binding = AlarmCardBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlarmViewHolder(this, context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val alarmViewHolder = holder as AlarmViewHolder
        val alarmSettings = alarms[position]
        alarmViewHolder.binding.alarmSettings = alarmSettings
        val adapter = alarmViewHolder.adapter
        alarmViewHolder.binding.selected = ObservableBoolean(adapter.disabled)
        alarmViewHolder.binding.active = ObservableBoolean(adapter.highlighted)

        // Timer alarms use icon type 10 whatever their action type, so a Timer with subtype 2 asks
        // for getIconResId(10, 2).
        val alarmType = if ("Timer".contentEquals(alarmSettings.alarmTrigger.triggerInterface)) 10
        else alarmSettings.alarmAction.alarmType
        val alarmSubType = alarmSettings.alarmAction.alarmSubType
        val utils = adapter.iconProvider
        val icon = utils.getIconResId(alarmType, alarmSubType)

        val iconView = alarmViewHolder.binding.iconView
        iconView.setImageResource(icon)
        val alarmCard = alarmViewHolder.binding.alarmCard
        // Disabled cards take no clicks, focus or long clicks, and their icon is tinted gray100
        // when highlighted, otherwise gray600.
        if (adapter.disabled) {
            alarmCard.isClickable = false
            alarmCard.isFocusable = false
            alarmCard.isLongClickable = false
            val context = alarmViewHolder.context
            if (adapter.highlighted) iconView.setColorFilter(ContextCompat.getColor(context, R.color.gray100),
                PorterDuff.Mode.SRC_IN)
            else iconView.setColorFilter(ContextCompat.getColor(context, R.color.gray600),
                PorterDuff.Mode.SRC_IN)
        }
        if ("Timer".equals(alarmSettings.alarmTrigger.triggerInterface)) {
            alarmCard.isLongClickable = false

            // A nonzero timerId means a timer is running. The card is redrawn 100 ms later with
            // the whole minutes of timerSecond as its state, so 150 seconds gives bindState(2,
            // "150") and anything under 60 gives state 0, the loading look.
            if (utils.preferences.timerId != 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // The card is left alone once it has been bound to another alarm meanwhile.
                    if (alarmViewHolder.binding.alarmSettings === alarmSettings) alarmViewHolder.bindState(
                        alarmSettings.timerSecond / 60, alarmSettings.timerSecond.toString())
                }, 100)
            } else {
                alarmCard.setOnClickListener {
                    if ((alarmCard.parent as RecyclerView).adapter is AlarmAdapter) addTimer(alarmCard)
                }
            }
        }

        // Built on every bind but only handed to the touch listener; nothing here starts it.
        val alarmCountdownTimer = AlarmCountdownTimer(alarmViewHolder, adapter, alarmSettings)
        if (!adapter.disabled && !"Timer".equals(alarmSettings.alarmTrigger.triggerInterface)) alarmCard.setOnTouchListener(
            AlarmTouchListener(adapter, alarmViewHolder, alarmCountdownTimer))
    }

    /** Opens the timer settings screen; the adapter's context is the application's. */
    fun addTimer(view: View) {
        context.startActivity(Intent(context, SettingsActivity::class.java).putExtra("timerAlarm", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
