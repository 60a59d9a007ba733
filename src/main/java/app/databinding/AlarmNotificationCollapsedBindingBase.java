/*
 * Base for the collapsed notification view binding; it holds no views or values and only passes
 * the observable slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AlarmNotificationCollapsedBindingBase extends ViewDataBinding
{

    public AlarmNotificationCollapsedBindingBase(Object bindingComponent,
            View root, int localFieldCount)
    {
        super(bindingComponent, root, localFieldCount);
    }
}
