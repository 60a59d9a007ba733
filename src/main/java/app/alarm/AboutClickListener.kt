package app.alarm

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.AboutActivity
import com.ralvenex.personalalarm.activity.LicensesActivity

/**
 * Kind 0: the configured address opens in the browser; kind 1: the licences screen; kind 2 (the
 * toolbar's back arrow): the screen closes.
 */
class AboutClickListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.configured_url))))
            1 -> activity.startActivity(Intent(activity, LicensesActivity::class.java))
            else -> activity.finish()
        }
    }
}
