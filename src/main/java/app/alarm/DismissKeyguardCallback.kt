package app.alarm

import android.app.KeyguardManager

/** Once the device is unlocked the pending action goes on (not through a PIN). */
class DismissKeyguardCallback(private val activity: PinRequestActivity, private val actionName: String) :
    KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() = activity.proceed(actionName, false)
}
