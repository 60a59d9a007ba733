/*
 * Checks what starting the application sets up. The component reached through AppComponentProvider
 * must be the same object as UnitePersonalAlarmApp.appComponent. The default uncaught exception
 * handler must be a CrashLogHandler, and a ScreenStateReceiver must be registered for screen-off.
 */
package com.ralvenex.personalalarm

import android.content.Intent
import app.di.AppComponentProvider
import app.log.CrashLogHandler
import com.ralvenex.personalalarm.receiver.ScreenStateReceiver
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnitePersonalAlarmAppTest {

    @Test
    fun startBuildsTheGraphSetsUpLoggingAndRegistersTheScreenOffReceiver() {
        // There is no @Config application here, so Robolectric creates the manifest's application
        // class, which the cast relies on.
        val app = RuntimeEnvironment.getApplication() as UnitePersonalAlarmApp

        assertSame(AppComponentProvider.getAppComponent(), UnitePersonalAlarmApp.appComponent)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver is ScreenStateReceiver && it.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
        })
    }
}
