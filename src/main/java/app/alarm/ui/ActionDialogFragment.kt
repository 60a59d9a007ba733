package app.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.BaseLabelPairBinding
import com.ralvenex.personalalarm.R

class ActionDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: BaseLabelPairBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_location_disclosure,
            container, false
        )
        // Both labels only close the dialog. No result is passed back.
        binding.firstLabel.setOnClickListener {
            dismiss()
        }
        binding.secondLabel.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
}
