/*
 * Starts MainActivity without setting up the login app or its provider, and expects the fragment
 * tagged login_app_not_installed_fragment_tag to be shown.
 */
package com.ralvenex.personalalarm.activity

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginGateTest {
    @Test
    fun withoutTheLoginAppTheMainScreenSaysNotLoggedIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("login_app_not_installed_fragment_tag"))
    }
}
