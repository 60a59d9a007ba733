package com.ralvenex.personalalarm.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralvenex.myco.pullcord.PullCordListener
import app.di.AppComponentProvider
import logging.LogHelper
import app.alarm3.LoggerImpl
import javax.inject.Inject

/**
 * Listens to pull cord events.
 *
 * On detach of the pull cord a broadcast is sent to the MFBBroadcastReceiver.
 */
class PersonalAlarmPullCordListener: PullCordListener() {

    @Inject
    lateinit var logger : LoggerImpl

    init{
        PersonalAlarmPullCordListener_MembersInjector.injectLogger(this, AppComponentProvider.getAppComponent().loggerProvider.get())
    }

    override fun onAttached(context: Context) {
        LogHelper.log(logger, "PersonalAlarmPullCordListener -> Myco 4 pull cord - onAttach")
    }

    override fun onDetached(context: Context) {
        LogHelper.log(logger, "PersonalAlarmPullCordListener -> Myco 4 pull cord - onDetached")
        val intent = Intent().apply {
            setData(Uri.parse("SinglePress://#"))
            // The explicit component sends this broadcast only to MFBBroadcastReceiver in
            // com.ralvenex.personalalarm. The data URI and the "PullCord" action are the only event
            // details it carries, since no extras are attached.
            component = ComponentName(
                "com.ralvenex.personalalarm",
                "com.ralvenex.personalalarm.receiver.MFBBroadcastReceiver"
            )
            action = "PullCord"
        }
        context.sendBroadcast(intent)
    }
}
