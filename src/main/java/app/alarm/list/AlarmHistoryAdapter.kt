package app.alarm.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.personalalarm.network.model.AlarmHistoryItem
import app.databinding.HistoryItemBindingBase
import app.alarm3.DateUtilsImpl

class AlarmHistoryAdapter constructor(val data: List<AlarmHistoryItem>, val dateUtils: DateUtilsImpl) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Create new list item views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return AlarmHistoryViewHolder(this, HistoryItemBindingBase.inflate(LayoutInflater.from(parent.context),
                parent, false))
    }

    // Replace the contents of a list item view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as AlarmHistoryViewHolder

        val item = data[i]
        // Get element from your dataset at this position and replace the contents of the view with that element
        holder.binding.historyItem = item.copy(timestamp = dateUtils.getFormattedTimeString(item.timestamp))
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
