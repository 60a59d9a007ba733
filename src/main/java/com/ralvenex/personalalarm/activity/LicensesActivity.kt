/*
 * Shows the bundled licenses page from the app assets in a WebView with JavaScript enabled and a
 * custom client, under a toolbar whose navigation button closes the screen.
 */
package com.ralvenex.personalalarm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ToolbarWebViewBinding
import app.alarm.LicensesWebViewClient

class LicensesActivity : AppCompatActivity() {

    internal lateinit var binding: ToolbarWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = LicensesWebViewClient(this)
        binding.webView.loadUrl("file:///android_asset/licenses.html")
    }
}
