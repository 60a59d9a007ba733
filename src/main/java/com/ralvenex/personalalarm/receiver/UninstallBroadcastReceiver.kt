/*
 * Logs the user out when either of two named packages is removed, acting on both the package
 * removed and package fully removed actions. The intent's data string is compared with each name
 * in the form package:<name>. Other packages and other actions have no effect.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponentProvider
import app.alarm3.LoggerImpl
import app.alarm3.UserUtilsImpl
import javax.inject.Inject

/**
 * Clears the stored user data when the login app is removed.
 */
class UninstallBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var userUtils: UserUtilsImpl

    @Inject
    lateinit var logger: LoggerImpl

    init {
        UninstallBroadcastReceiver_MembersInjector.injectLogger(
                this,
                AppComponentProvider.getAppComponent().loggerProvider.get()
        )
        UninstallBroadcastReceiver_MembersInjector.injectUserUtils(
                this,
                AppComponentProvider.getAppComponent().userUtilsProvider.get()
        )
    }

    companion object{
        private val TAG = UninstallBroadcastReceiver::class.java.name
    }

    override fun onReceive(context: Context, intent: Intent?) {

        intent?.run{
            when (action) {
                // Either action triggers the check, so a removal that delivers both broadcasts
                // calls logout once for each.
                Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                    // The match is exact and case-sensitive, and a null data string matches
                    // neither name.
                    if (dataString.equals("package:com.ralvenex.unitecommonservicesapp", false) || dataString.equals("package:com.ralvenex.unitecommonservicesapp.private", false)) {
                        logger.log("---> BROADCAST LOGIN APP UNINSTALLED", TAG)
                        //the loginvalues should be removed here, if logininfo isn't available anymore.
                        userUtils.logout()
                    }
                }
                else -> {
                }
            }
        }
    }

}
