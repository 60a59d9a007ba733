/*
 * Inflates the widget layout under the app theme and checks that id and string constants declared
 * in other packages match the generated R values. It also checks that the title view, found by one
 * of those ids, shows the app name.
 */
package com.ralvenex.personalalarm

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToolchainTest {
    @Test
    fun widgetLayoutInflatesWithAppThemeAndPinnedIds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.widget_layout, null)
        val title = root.findViewById<TextView>(app.provider.ViewIds.title)
        // The constant must equal R.id.title itself, not merely resolve to some view.
        assertEquals(logging.ViewIds.title, R.id.title)
        assertEquals(context.getString(logging.StringIds.app_name), title.text.toString())
    }
}
