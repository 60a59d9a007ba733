/*
 * Inflates every bound layout of the app and the logger through DataBindingUtil. It checks that
 * each yields exactly the expected binding class, with every view and included-binding field
 * filled. Two more tests check that fixed numeric ids find the same views as the binding fields,
 * and that a binding pass puts the expected strings and colors on screen. A plain Application
 * replaces the app's own, so the app's start code does not run.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.ralvenex.personalalarm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {
    /**
     * Inflation goes through the app theme so the themed attributes in the layouts resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * 32 pairs: the 29 layouts in LayoutNameIds, plus the two logger dialogs and the alert dialog.
     * assertEquals compares the exact class, so a binding of the right layout but another class
     * fails.
     */
    private val bindings = mapOf(
        R.layout.activity_alarm_history to RecyclerToolbarBindingImpl::class.java,
        R.layout.activity_als_running to PinScreenBindingImpl::class.java,
        R.layout.activity_licenses to ToolbarWebViewBindingImpl::class.java,
        R.layout.activity_main to ManDownScreenBindingImpl::class.java,
        R.layout.activity_settings to ToolbarContainerBindingImpl::class.java,
        R.layout.activity_warning_phase to PinFlowBindingImpl::class.java,
        R.layout.alarm_button to AlarmCardBindingImpl::class.java,
        R.layout.alarm_buttons_grid to RecyclerTitleBindingImpl::class.java,
        R.layout.alarm_history_item to HistoryItemBindingImpl::class.java,
        R.layout.alarm_notification_remote_view_collapsed to AlarmNotificationCollapsedBindingImpl::class.java,
        R.layout.alarm_notification_remote_view_expanded to AlarmNotificationBindingImpl::class.java,
        R.layout.alarm_settings to SettingsBindingImpl::class.java,
        R.layout.details_dialog_fragment_layoyut to TextPairBindingImpl::class.java,
        R.layout.dialog_permissions to TitleRowBinding::class.java,
        R.layout.enabled_disabled_label to FlagTextBinding::class.java,
        R.layout.error_notification_remote_view_collapsed to ContainerBinding::class.java,
        R.layout.error_notification_remote_view_expanded to IncludedStatusBinding::class.java,
        R.layout.fragment_description to InputBinding::class.java,
        R.layout.fragment_duration to PickerBinding::class.java,
        R.layout.fragment_location_disclosure to LabelPairBinding::class.java,
        R.layout.fragment_settings to DetailRowBinding::class.java,
        R.layout.fragment_timer_alarm_settings to ChipPanelBinding::class.java,
        R.layout.layout_about to ToolbarBinding::class.java,
        R.layout.layout_blue_title_bar to IconLabelBinding::class.java,
        R.layout.layout_confirm_delay to DialogBinding::class.java,
        R.layout.layout_request_pin to RequestPinBindingImpl::class.java,
        R.layout.layout_warning_phase to SlideToActBindingImpl::class.java,
        R.layout.man_down_no_movement_screen to AlarmScreenBindingImpl::class.java,
        R.layout.toolbar to ToolbarTitleBindingImpl::class.java,
        R.layout.hidden_menu_dialog to databinding.HiddenMenuDialogBinding::class.java,
        R.layout.settings_dialog to databinding.SettingsDialogBinding::class.java,
        R.layout.alert_dialog to providerbinding.AlertDialogBinding::class.java,
    )

    /** Every view or included binding that the binding holds is there, down through the includes. */
    private fun assertBoundViewsPresent(binding: ViewDataBinding) {
        // Walks up from the concrete class to ViewDataBinding, so fields declared on a base class,
        // such as the card's base binding, are checked too.
        var type: Class<*> = binding.javaClass
        while (type != ViewDataBinding::class.java) {
            for (field in type.declaredFields) {
                // Static members such as id maps, and non-view fields such as dirtyFlags, are
                // skipped.
                if (Modifier.isStatic(field.modifiers) || !(View::class.java.isAssignableFrom(field.type) ||
                            ViewDataBinding::class.java.isAssignableFrom(field.type))) continue
                // Binding fields may be private or protected, and reflection needs access to read
                // them.
                field.isAccessible = true
                val value = field.get(binding)
                assertNotNull("${type.simpleName}.${field.name}", value)
                // Included layouts are checked the same way, down to their own views.
                if (value is ViewDataBinding) assertBoundViewsPresent(value)
            }
            type = type.superclass
        }
    }

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithItsViews() {
        for ((layout, type) in bindings) {
            // No parent and no attach, so each layout inflates alone, and the mapper picks the
            // binding class from the layout id.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertEquals(type, binding.javaClass)
            assertBoundViewsPresent(binding)
        }
    }

    @Test
    fun numericIdLiteralFindsItsView() {
        val binding = ManDownScreenBinding.inflate(inflater)
        // From the root, findViewById must reach with each raw id the very object the binding
        // field holds, including a view inside the included layout.
        assertSame(binding.testEnvironmentLabel, binding.root.findViewById<TextView>(2131231020))
        assertSame(binding.manDownLayout.noMovementSwitch, binding.root.findViewById<View>(2131231245))
    }

    @Test
    fun bindingPassUsesTheLiteralResources() {
        val screen = DataBindingUtil.inflate<AlarmScreenBinding>(inflater, R.layout.man_down_no_movement_screen, null, false)
        // The binding pass runs at once here, because nothing drives frames in the test.
        screen.executePendingBindings()
        // The two included headers show the enabled and the disabled string.
        assertEquals(context.getString(R.string.enabled), screen.alarmButtonsBottom.inactiveHeader.text.toString())
        assertEquals(context.getString(R.string.disabled), screen.activeNoMovementCard.inactiveHeader.text.toString())

        val card = AlarmCardBindingBase.inflate(inflater, null, false)
        // Selected but inactive: the card background takes the selected color and its text the
        // inactive color.
        card.setSelected(ObservableBoolean(true))
        card.setActive(ObservableBoolean(false))
        card.executePendingBindings()
        assertEquals(context.getColor(R.color.alarm_card_selected), card.alarmCard.cardBackgroundColor.defaultColor)
        assertEquals(context.getColor(R.color.alarm_card_inactive), card.alarmText.currentTextColor)
    }
}
