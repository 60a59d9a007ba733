/*
 * Shows the about screen: a version line, a title with a suffix for ".private" packages, two
 * underlined links and a content area, each wired to a listener that receives this activity.
 * Whenever the screen starts without a stored session id, onStart sends the user to the login
 * flow.
 */
package com.ralvenex.personalalarm.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.appcompat.app.AppCompatActivity
import com.ralvenex.personalalarm.R
import app.di.AppComponentProvider
import app.databinding.BaseToolbarBinding
import app.preferences.ServerPreferences
import app.alarm.AboutClickListener
import app.alarm.HiddenMenuClickListener
import app.alarm3.CommonUtilsImpl
import app.alarm3.LoggerImpl

class AboutActivity : AppCompatActivity() {

    private lateinit var appLogger: LoggerImpl
    private lateinit var userStorage: ServerPreferences
    private lateinit var commonUtils: CommonUtilsImpl

    private lateinit var binding: BaseToolbarBinding

    /**
     * Exposes the logger fetched in onCreate. Because appLogger is lateinit, reading this before
     * onCreate throws.
     */
    val logger: LoggerImpl get() = appLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = AppComponentProvider.component()
        appLogger = component.loggerProvider.get()
        userStorage = component.userStorage()
        commonUtils = component.commonUtilsProvider.get()

        binding = BaseToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.secondText.text = "2.7.0.4"

        // Builds whose package name ends in ".private" get " Private" appended to the title.
        if (packageName.endsWith(".private")) {
            binding.titleText.text = "${getString(R.string.primary_desc)} Private"
        }

        SpannableString(getString(R.string.configured_url)).also {
            // The underline spans the whole string, from 0 to its length.
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
            binding.firstText.text = it
        }

        SpannableString(getString(R.string.operation_conditions)).also {
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
            binding.thirdText.text = it
        }

        binding.firstText.setOnClickListener(AboutClickListener(this, 0))

        binding.thirdText.setOnClickListener(AboutClickListener(this, 1))

        binding.contentLayout.setOnClickListener(HiddenMenuClickListener(this))

        binding.toolbar.setNavigationOnClickListener(AboutClickListener(this, 2))
    }

    override fun onStart() {
        super.onStart()

        // An empty session id means there is no login. If loginIntent() returns null, nothing
        // happens. Otherwise the login activity is started for result and this activity's DI
        // subcomponent is torn down.
        if (userStorage.userSessionId.isEmpty()) {
            commonUtils.loginIntent()?.let { intent ->
                startActivityForResult(intent, RESULT_CODE)
                AppComponentProvider.destroySubcomponent(this)
            }
        }
    }

    companion object {
        private const val RESULT_CODE = 1
    }
}
