/*
 * Turns three inputs (an active flag, a selected flag and the alarm settings) into the card's
 * stroke colour, background colour, elevation, text and text colour. Each setter or observed
 * change sets one bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock, and updates only the view properties whose inputs changed. Bit 0x1 is
 * active, 0x2 selected, 0x4 settings and 0x8 the full refresh from invalidateAll; higher bits are
 * only ever added to the local copy during a pass.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralvenex.personalalarm.network.model.AlarmIndication;
import com.ralvenex.personalalarm.network.model.AlarmSettings;
import com.google.android.material.card.MaterialCardView;

public final class AlarmCardBindingImpl extends AlarmCardBindingBase
{

    /**
     * Keys passed to mapBindings, each paired with the bindings-array slot it fills: slots 2, 3
     * and 4, which the constructor's casts take as the status icon, the icon and the progress bar.
     */
    public static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(2131230875, 2);
        viewIds.put(2131230804, 3);
        viewIds.put(2131231196, 4);
    }

    /**
     * Pending-change bits, read and written only inside synchronized (this), so setters on other
     * threads and the binding pass do not lose each other's bits.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Copying and then zeroing inside the lock means a change that arrives mid-pass sets a
            // fresh bit, which is kept for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String alarmSettingsAlarmIndicationAlarmText = null;
        ObservableBoolean active = mActive;
        ObservableBoolean selected = mSelected;
        AlarmSettings alarmSettings = mAlarmSettings;
        boolean selectedBoolean = false;
        float alarmCardElevation = 0;
        int selectedBaseColor = 0;
        int activeStrokeColor = 0;
        boolean activeBoolean = false;
        int alarmTextColor = 0;

        // Mask 0xc is settings or full refresh. A null settings object or a null indication leaves
        // the text null, and that null is still passed to the text view below.
        if ((dirtyFlags & 0xcL) != 0)
        {
            // read mAlarmSettings.alarmIndication.alarmText
            AlarmIndication alarmIndication = alarmSettings != null
                    ? alarmSettings.getAlarmIndication() : null;
            if (alarmIndication != null)
            {
                alarmSettingsAlarmIndicationAlarmText = alarmIndication.getAlarmText();
            }
        }
        // Mask 0x9 is active or full refresh; a null observable reads as false, so the stroke then
        // uses alarm_card_inactive.
        if ((dirtyFlags & 0x9L) != 0)
        {
            activeBoolean = active != null ? active.get() : false;
            if ((dirtyFlags & 0x2000L) != 0)
            {
                if (activeBoolean)
                {
                    dirtyFlags |= 0x200L;
                }
                else
                {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0)
            {
                if (activeBoolean)
                {
                    dirtyFlags |= 0x800L;
                }
                else
                {
                    dirtyFlags |= 0x400L;
                }
            }

            activeStrokeColor = activeBoolean ?
                    ViewDataBinding.getColorFromResource(this.alarmCard, R.color.alarm_card) :
                    ViewDataBinding.getColorFromResource(this.alarmCard, R.color.alarm_card_inactive);
        }
        // Mask 0xb also includes the active bit, so a change to active alone re-reads selected and
        // recomputes the text colour below.
        if ((dirtyFlags & 0xbL) != 0)
        {
            selectedBoolean = selected != null ? selected.get() : false;
            if ((dirtyFlags & 0xaL) != 0)
            {
                dirtyFlags |= selectedBoolean ? 0xa0L : 0x50L;
            }
            if ((dirtyFlags & 0xbL) != 0)
            {
                if (selectedBoolean)
                {
                    // This bit carries "selected is true" forward, and it is the only thing that
                    // lets the active-based text-colour step run.
                    dirtyFlags |= 0x2000L;
                }
                else
                {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0)
            {
                selectedBaseColor = selectedBoolean ?
                        ViewDataBinding.getColorFromResource(this.alarmCard, R.color.alarm_card_selected) :
                        ViewDataBinding.getColorFromResource(this.alarmCard, R.color.alarm_card);
                alarmCardElevation = selectedBoolean ?
                        this.alarmCard.getResources().getDimension(R.dimen.card_elevation_selected) :
                        this.alarmCard.getResources().getDimension(R.dimen.card_elevation);
            }
        }
        // the text follows the active state only while the card is selected
        if ((dirtyFlags & 0x2000L) != 0)
        {
            // Reached only when the selected step above set 0x2000. Example: calling setSelected
            // with true while active holds false gives dirtyFlags 0x2; then 0x2000 is added,
            // active reads false here and the text gets alarm_card_inactive. The same call with
            // active true gives alarm_card.
            if (active != null)
            {
                activeBoolean = active.get();
            }
            if ((dirtyFlags & 0x2000L) != 0)
            {
                if (activeBoolean)
                {
                    dirtyFlags |= 0x200L;
                }
                else
                {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0)
            {
                if (activeBoolean)
                {
                    dirtyFlags |= 0x800L;
                }
                else
                {
                    dirtyFlags |= 0x400L;
                }
            }
            alarmTextColor = activeBoolean ?
                    ViewDataBinding.getColorFromResource(this.alarmText, R.color.alarm_card) :
                    ViewDataBinding.getColorFromResource(this.alarmText, R.color.alarm_card_inactive);
        }
        if ((dirtyFlags & 0xbL) != 0)
        {
            // When the card is not selected, the active-based step was skipped, so alarm_card_text
            // is the only colour chosen, whatever the active flag holds.
            if (!selectedBoolean)
            {
                alarmTextColor = ViewDataBinding.getColorFromResource(this.alarmText, R.color.alarm_card_text);
            }
        }

        // Each view update below is guarded by the same mask that computed its value, so a value
        // still at its default of 0 is never written.
        if ((dirtyFlags & 0xaL) != 0)
        {
            this.alarmCard.setCardBackgroundColor(selectedBaseColor);
            this.alarmCard.setCardElevation(alarmCardElevation);
        }
        if ((dirtyFlags & 0x9L) != 0)
        {
            this.alarmCard.setStrokeColor(activeStrokeColor);
        }
        if ((dirtyFlags & 0xcL) != 0)
        {
            TextViewBindingAdapter.setText(this.alarmText, alarmSettingsAlarmIndicationAlarmText);
        }
        if ((dirtyFlags & 0xbL) != 0)
        {
            this.alarmText.setTextColor(alarmTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit is set, that is, from a setter, an observed change or
            // invalidateAll until the next executeBindings clears it.
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable)
    {
        boolean _localVar = true;
        // Variable ids 3, 2 and 1 match the ids each setter passes to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type fails the cast.
        if (3 == variableId)
        {
            setAlarmSettings((AlarmSettings) variable);
        }
        else if (2 == variableId)
        {
            setActive((ObservableBoolean) variable);
        }
        else if (1 == variableId)
        {
            setSelected((ObservableBoolean) variable);
        }
        else
        {
            _localVar = false;
        }
        return _localVar;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs: 0x8 alone falls in every mask (0xc, 0x9, 0xb and 0xa), so
            // the next pass recomputes every view property.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // Local ids follow the updateRegistration slots, 0 for active and 1 for selected; any
        // other id returns false.
        switch (localFieldId)
        {
            case 0:
            {
                return onChangeActive((ObservableBoolean) object, fieldId);
            }
            case 1:
            {
                return onChangeSelected((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeActive(final ObservableBoolean object, final int fieldId)
    {
        // Only field id 0, the whole-object change, marks active dirty; returning true tells the
        // caller that a rebind is wanted.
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

    private boolean onChangeSelected(final ObservableBoolean object, final int fieldId)
    {
        // Same rule as onChangeActive, but it sets the selected bit 0x2.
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

    @Override
    public void setActive(final ObservableBoolean Active)
    {
        // Moves the change listener to the new observable in slot 0, so later flips of its value
        // reach onFieldChange without another setter call.
        updateRegistration(0, Active);
        this.mActive = Active;
        synchronized (this)
        {
            dirtyFlags |= 0x1;
        }
        // Id 2 is the same id that setVariable maps to setActive.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setAlarmSettings(final AlarmSettings AlarmSettings)
    {
        // Unlike the two flags, nothing is registered here, so the text is refreshed only when
        // this setter is called again.
        this.mAlarmSettings = AlarmSettings;
        synchronized (this)
        {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSelected(final ObservableBoolean Selected)
    {
        updateRegistration(1, Selected);
        this.mSelected = Selected;
        synchronized (this)
        {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AlarmCardBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final MaterialCardView alarmCard, final ImageView iconView,
            final TextView alarmText, final ImageView statusIcon, final ProgressBar progressBar)
    {
        super(bindingComponent, root, alarmCard, iconView, alarmText, statusIcon, progressBar);
    }

    public AlarmCardBindingImpl(DataBindingComponent component, View view) {
        // Fills five slots, of which 2 to 4 come through viewIds; no included layouts are passed.
        this(component, view, mapBindings(component, view, 5, null, viewIds));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private AlarmCardBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The casts must match the view types in those slots, or construction fails with
        // ClassCastException. The parameter order differs from slot order: iconView is slot 3 and
        // statusIcon is slot 2.
        this(component, view, (MaterialCardView) bindings[0], (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[2], (ProgressBar) bindings[4]);
        this.alarmCard.setTag(null);
        this.alarmText.setTag(null);
        setRootTag(view);
        // Runs last, so every field is set before the first requested pass.
        invalidateAll();
    }
}
