/*
 * Declares the binding for one history entry, with a static inflate entry point for the
 * alarm_history_item layout. It holds two text views fixed at construction and one history item
 * value. The subclass's setter stores the item and schedules the rebind that copies the item's
 * title and timestamp into the views.
 */
package app.databinding;

import android.view.ViewGroup;
import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.personalalarm.network.model.AlarmHistoryItem;

public abstract class HistoryItemBindingBase extends ViewDataBinding
{

    public final TextView timestampView;

    public final TextView titleView;

    public AlarmHistoryItem mHistoryItem;

    public HistoryItemBindingBase(DataBindingComponent bindingComponent, View root,
            TextView timestampView, TextView titleView)
    {
        // Zero observable slots: the history item is a plain value and is not watched for changes.
        super((Object) bindingComponent, root, 0);
        this.timestampView = timestampView;
        this.titleView = titleView;
    }

    public abstract void setHistoryItem(AlarmHistoryItem historyItem);

    public AlarmHistoryItem getHistoryItem() {
        return mHistoryItem;
    }

    public static HistoryItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HistoryItemBindingBase>inflateInternal(inflater, R.layout.alarm_history_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
