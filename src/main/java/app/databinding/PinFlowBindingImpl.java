/*
 * Hosts four included layout bindings and binds nothing itself; invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner pass each call to all four children in the same fixed
 * order. A change a child reports through onFieldChange sets one bit of dirtyFlags, 0x1 to 0x8 by
 * local id, while invalidateAll uses 0x10. The constructor maps five slots through the include
 * table and hands the children to the superclass. It then links each child as contained and only
 * after that invalidates, since invalidateAll dereferences all four.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class PinFlowBindingImpl extends SlidePinScreenBinding
{
    /**
     * Five slots: the root in slot 0 holds the four includes, which the static block places in
     * slots 1 to 4.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(
            5);

    public long dirtyFlags;

    static
    {
        // Names and slots pair by position: layout_warning_phase goes to slot 1,
        // layout_blue_title_bar to slot 2, layout_request_pin to slot 3 and layout_confirm_delay
        // to slot 4.
        includedLayouts.setIncludes(0,
                new String[] { "layout_warning_phase", "layout_blue_title_bar",
                        "layout_request_pin", "layout_confirm_delay" },
                new int[] { 1, 2, 3, 4 },
                new int[] { 2131427408, 2131427405, 2131427407, 2131427406 });
    }

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0;
        }

        // This binding sets no view properties of its own; its pass only runs each child's pending
        // bindings.
        executeBindingsOn(slideLayout);
        executeBindingsOn(titleBarLayout);
        executeBindingsOn(authorizeDelayLayout);
        executeBindingsOn(delayLayout);
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }

        // Returns on the first child found dirty, so later children are not queried.
        if (slideLayout.hasPendingBindings())
        {
            return true;
        }

        if (titleBarLayout.hasPendingBindings())
        {
            return true;
        }

        if (authorizeDelayLayout.hasPendingBindings())
        {
            return true;
        }

        if (delayLayout.hasPendingBindings())
        {
            return true;
        }

        return false;
    }

    public boolean setVariable(final int variableId, final Object variable)
    {
        boolean _localVar = true;
        // Stores nothing and reports any id as handled.
        return _localVar;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x10 is distinct from the four child-change bits 0x1 to 0x8.
            dirtyFlags = 16;
        }
        slideLayout.invalidateAll();
        titleBarLayout.invalidateAll();
        authorizeDelayLayout.invalidateAll();
        delayLayout.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // Local ids 0 to 3 select the child type to cast to and the bit to set (0x1, 0x2, 0x4 and
        // 0x8); any other id returns false.
        switch (localFieldId)
        {
            case 0:
            {
                return onChangeBaseDialogBinding(
                        (app.databinding.BaseDialogBinding) object, fieldId);
            }
            case 1:
            {
                return onChangeBaseIconLabelBinding(
                        (app.databinding.BaseIconLabelBinding) object, fieldId);
            }
            case 2:
            {
                return onChangeSlideToActBinding(
                        (app.databinding.SlideToActBinding) object, fieldId);
            }
            case 3:
            {
                return onChangeRequestPinBinding(
                        (app.databinding.RequestPinBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeBaseIconLabelBinding(final BaseIconLabelBinding object,
            final int fieldId)
    {
        // Only field id 0, the whole-object change, marks this binding dirty; returning true asks
        // for a rebind.
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBaseDialogBinding(final BaseDialogBinding object, final int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSlideToActBinding(final SlideToActBinding object, final int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRequestPinBinding(final RequestPinBinding object, final int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner)
    {
        // Each child gets the same owner, so observers in every included layout follow one
        // lifecycle.
        super.setLifecycleOwner(owner);
        slideLayout.setLifecycleOwner(owner);
        titleBarLayout.setLifecycleOwner(owner);
        authorizeDelayLayout.setLifecycleOwner(owner);
        delayLayout.setLifecycleOwner(owner);
    }

    public PinFlowBindingImpl(final DataBindingComponent bindingComponent,
            final View root, RequestPinBinding binding3, BaseDialogBinding binding1,
            BaseIconLabelBinding binding2, SlideToActBinding binding4)
    {
        super(bindingComponent, root, binding3, binding1, binding2, binding4);
    }

    public PinFlowBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, includedLayouts, null));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private PinFlowBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 is SlideToActBinding, slot 2 BaseIconLabelBinding, slot 3 RequestPinBinding and
        // slot 4 BaseDialogBinding. The constructor parameters take them in the order 3, 4, 2, 1.
        this(component, view, (RequestPinBinding) bindings[3], (BaseDialogBinding) bindings[4], (BaseIconLabelBinding) bindings[2], (SlideToActBinding) bindings[1]);
        setContainedBinding(this.authorizeDelayLayout);
        setContainedBinding(this.delayLayout);
        setContainedBinding(this.titleBarLayout);
        setContainedBinding(this.slideLayout);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Must follow the superclass constructor storing the four children, because invalidateAll
        // calls into each of them.
        invalidateAll();
    }
}
