/*
 * Holds the recycler view and text view of one layout, both fixed at construction. It declares no
 * bound values and passes zero observable slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTitleBindingBase extends ViewDataBinding
{

    public final RecyclerView alarmsRecyclerView;

    public final TextView noEnabledAlarmsTextView;

    public RecyclerTitleBindingBase(DataBindingComponent bindingComponent, View root,
            RecyclerView alarmsRecyclerView, TextView noEnabledAlarmsTextView)
    {
        super((Object) bindingComponent, root, 0);
        this.alarmsRecyclerView = alarmsRecyclerView;
        this.noEnabledAlarmsTextView = noEnabledAlarmsTextView;
    }
}
