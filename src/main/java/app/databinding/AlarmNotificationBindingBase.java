/*
 * Base for the notification binding; it keeps no views or values and passes the observable slot
 * count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AlarmNotificationBindingBase extends ViewDataBinding
{

    public AlarmNotificationBindingBase(Object bindingComponent, View root,
            int localFieldCount)
    {
        super(bindingComponent, root, localFieldCount);
    }
}
