/*
 * Holds one history row's binding together with the adapter that created it.
 */
package app.alarm.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.HistoryItemBindingBase

class AlarmHistoryViewHolder(val adapter: AlarmHistoryAdapter, val binding: HistoryItemBindingBase) :
        RecyclerView.ViewHolder(binding.root)
