package app.alarm

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import app.databinding.BaseIconLabelBinding
import app.databinding.RequestPinBinding
import app.component.AppComponent
import app.alarm3.LoggerImpl
import app.alarm3.ContentProviderHelper
import app.alarm3.LocationClientHolder

private const val TAG = "h.g"

abstract class PinRequestActivity : AppCompatActivity() {
    lateinit var deviceUtils: LocationClientHolder
    lateinit var contentProviderHelperWrapper: ContentProviderHelper
    lateinit var logger: LoggerImpl
    lateinit var pinManager: ContentProviderHelper

    /**
     * Runs during construction, before onCreate, so the injected fields are set before any
     * lifecycle callback. appComponent must already exist at that point.
     */
    init {
        injectPINRequestData(UnitePersonalAlarmApp.appComponent)
    }

    private fun injectPINRequestData(component: AppComponent) {
        deviceUtils = component.createKeyguardHelper()
        component.userUtilsProvider.get()
        contentProviderHelperWrapper = component.contentProviderHelperWrapper()
        logger = component.loggerProvider.get()
    }

    /**
     * A matching PIN calls proceed with isPin true and the confirmButton tag as the action name,
     * or "" when no tag is set. A wrong PIN, or an exception while checking, shows an error and
     * hides the subtitle. Editing the field restores both through PinTextWatcher kind 0.
     */
    fun submitPin(binding: RequestPinBinding) {
        try {
            if (contentProviderHelperWrapper.checkPin(
                    binding.pinInput.text.toString()
                    // continues flow if the secret was successfully processed
                )
            ) {
                proceed(
                    if (binding.confirmButton.tag != null) binding.confirmButton.tag as String else "",
                    true
                )
            } else {
                val err = getString(R.string.forgot_password)
                binding.pinInputLayout.error = err
                binding.subtitleText.visibility = View.GONE
            }
        } catch (e: Exception) {
            logger.error(e.message ?: e.toString(), TAG)
            val err = getString(R.string.loading_data_error)
            binding.pinInputLayout.error = err
            binding.subtitleText.visibility = View.GONE
        }
    }

    /**
     * On a secure device that is locked, the keyguard must be dismissed first, and
     * DismissKeyguardCallback receives the outcome. Otherwise proceed runs at once with isPin
     * false.
     */
    fun requestDeviceUnlock(actionName: String) {
        val keyguardManager = deviceUtils.keyguardManager

        // If the device is secured and locked, ask the user to dismiss the keyguard
        if (keyguardManager.isDeviceSecure && keyguardManager.isDeviceLocked) {

            // Create a callback to handle the result of the unlock action
            val unlockCallback = DismissKeyguardCallback(this, actionName)

            // Use the callback when requesting the dismiss of the keyguard
            deviceUtils.keyguardManager.requestDismissKeyguard(
                this,
                unlockCallback
            )

        } else {
            // Otherwise proceed with the action directly
            proceed(actionName, false)
        }
    }

    /**
     * isPin is true when reached through submitPin and false when requestDeviceUnlock calls it
     * directly.
     */
    abstract fun proceed(actionName: String, isPin: Boolean)

    /**
     * Sets up the PIN screen views and listeners.
     * @param requestPinBinding Binding of the PIN section layout.
     * @param titleBarBinding Binding of the title bar layout.
     * @param titleText The title text to display on the PIN section.
     * @param buttonText The text to display on the title bar label.
     * @param iconResId The drawable resource shown as the title bar icon.
     */
    fun setupPinScreen(
        requestPinBinding: RequestPinBinding,
        titleBarBinding: BaseIconLabelBinding,
        titleText: String?,
        buttonText: String?,
        iconResId: Int
    ) {
        requestPinBinding.titleText.text = titleText
        titleBarBinding.label.text = buttonText
        val iconDrawable = ResourcesCompat.getDrawable(resources, iconResId, null)
        titleBarBinding.icon.setImageDrawable(iconDrawable)
        titleBarBinding.root.visibility = View.VISIBLE
        // Request focus and set up listeners
        requestPinBinding.pinInput.also { pin ->
            pin.requestFocus()
            // Kind 0 clears the error state as soon as the text changes.
            pin.setOnEditorActionListener(PinEditorActionListener(this, requestPinBinding))
            pin.addTextChangedListener(PinTextWatcher(requestPinBinding, 0))
        }

        // Confirm button listener
        requestPinBinding.confirmButton.setOnClickListener { submitPin(requestPinBinding) }
    }

    fun initPinLayout(
        requestPinBinding: RequestPinBinding,
        titleBarBinding: BaseIconLabelBinding,
        titleText: String?,
        buttonText: String?,
        iconResId: Int
    ) = setupPinScreen(requestPinBinding, titleBarBinding, titleText, buttonText, iconResId)
}
