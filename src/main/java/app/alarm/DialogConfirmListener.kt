/*
 * Handles confirm clicks for two dialogs, chosen by kind. Kind 0 cancels the stored timer alarm
 * through the use case and routes the result to CancelAlarmCallback kinds 1 and 0. Any other kind
 * saves the hidden menu checkbox to default preferences. If the box is unchecked, it also stops
 * Diagnostics and records the logger as stopped.
 */
package app.alarm

import android.content.DialogInterface
import androidx.preference.PreferenceManager
import com.ralvenex.personalalarm.activity.MainActivity
import app.di.AppComponentProvider
import logging.Diagnostics
import app.ui.HiddenMenuDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Listener for [DialogInterface] confirm click events.
 */
class DialogConfirmListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {

                val activity = target as MainActivity

                // The work runs on the computation scheduler, and results are observed on the main
                // thread so the callbacks can show dialogs and update UI.
                activity.cancelAlarmUseCase.cancelAlarm(
                    activity.alarmStorage.timerId,
                )
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CancelAlarmCallback(activity, dialog, 1),
                        CancelAlarmCallback(activity, dialog, 0),
                    )
            }

            else -> {
                AppComponentProvider.getFileLogger()
                val dialog = target as HiddenMenuDialogFragment
                // Throws if the fragment is no longer attached to an activity.
                val context = dialog.activity!!
                val alwaysShowCheckBoxValue = dialog.binding.checkBox.isChecked
                val sp = PreferenceManager.getDefaultSharedPreferences(context)
                // The checkbox value is saved whether checked or not. apply() writes it to disk
                // asynchronously.
                sp.edit().putBoolean("show_hidden_menu", alwaysShowCheckBoxValue).apply()
                if (!dialog.binding.checkBox.isChecked) {
                    val logger = AppComponentProvider.getFileLogger()
                    Diagnostics.d("UniteAscomLogger stopped")
                    Diagnostics.stop()
                    logger.started = false
                    // is_started is persisted as false so the stored state matches the stopped
                    // logger.
                    sp.edit().putBoolean("is_started", logger.started).apply()
                }
            }
        }
    }
}
