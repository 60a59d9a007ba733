package app.alarm

import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvenex.personalalarm.activity.LicensesActivity
import android.view.View

/**
 * WebViewClient that listens for the page loading to finish.
 */
class LicensesWebViewClient(private val activity: LicensesActivity) : WebViewClient() {

    /**
     * Callback when the page has finished loading;
     * hides the progress bar.
     *
     * @param view The WebView that finished loading
     * @param url The url of the loaded page
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // The bar is only ever hidden here, so later page loads in the same view do not show it
        // again.
        activity.binding.progressBar.visibility = View.GONE
        super.onPageFinished(view, url)
    }
}
