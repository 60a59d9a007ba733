/*
 * Refreshes the settings fragment's size label on every progress change, whether from the user or
 * from code.
 */
package app.ui

import android.widget.SeekBar

class LogSizeSeekBarListener(private val fragment: SettingsDialogFragment) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.updateSizeLabel(seekBar)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
