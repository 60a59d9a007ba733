/*
 * Shows a full-width dialog whose message and button text come from string resource ids in the
 * arguments. A tap on the button reports the fragment's tag to the host's AlarmDialogCallback and
 * then closes the dialog. onAttach picks up the callback, onViewCreated fills in the text, and
 * onResume sizes the window.
 */
package app.alarm.ui

import dialog.AlarmDialogCallback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.databinding.TextPairBindingBase

class MessageDialogFragment : DialogFragment() {

    private lateinit var binding: TextPairBindingBase
    var callback: AlarmDialogCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // callback stays null unless the host context implements AlarmDialogCallback.
        if(context is AlarmDialogCallback){
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TextPairBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The dialog window exists by onResume, so the full width is applied here on every resume.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, and 0 is taken to mean no resource, so the layout's
        // own text is kept.
        var message = 0
        var buttonText = 0
        arguments?.let { args ->
            message = args.getInt(KEY_MESSAGE)
            buttonText = args.getInt(KEY_BUTTON_TEXT)
        }
        if(message != 0){
            binding.subtitleView.text = getString(message)
        }
        if(buttonText != 0){
            binding.titleView.text = getString(buttonText)
        }
        binding.titleView.setOnClickListener { v ->
            callback?.onMessageDialogConfirmed(tag)
            dismiss()
        }
    }

    companion object {
        const val KEY_MESSAGE = "mdf.message.key"
        const val KEY_BUTTON_TEXT = "mdf.buttonText.key"
    }
}
