/*
 * Shows a themed dialog built from a two-label layout and routes each label's click to a
 * PermissionClickListener made with this fragment and a mode of 1 for the first label or 0 for the
 * second. The style is set in onCreate, and the view is built in onCreateView.
 */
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
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned root to its own
        // window.
        val binding: BaseLabelPairBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_location_disclosure,
            container, false
        )
        // Accept asks for the location permission (12346), decline only closes the dialog.
        binding.firstLabel.setOnClickListener {
            PermissionClickListener(this, 1).onClick(it)
        }
        binding.secondLabel.setOnClickListener {
            PermissionClickListener(this, 0).onClick(it)
        }
        return binding.root
    }
}
