/*
 * Reacts to the pull cord service becoming available or not. When it is available, it registers
 * the listener and logs the returned code and the current status. When it is not, it unregisters
 * the listener and releases the pull cord. Both fields are filled from the app component in the
 * constructor, so they are set before onReceivePullCord can run.
 */
package com.ralvenex.personalalarm.receiver

import com.ralvenex.myco.pullcord.PullCord
import app.di.AppComponentProvider
import logging.LogHelper
import app.preferences.ServerPreferences
import app.alarm3.LoggerImpl
import javax.inject.Inject

class PersonalAlarmPullCordReceiver : PullCord.PullCordReceiver {

    @Inject
    lateinit var userStorage: ServerPreferences

    @Inject
    lateinit var logger: LoggerImpl

    init {
        PersonalAlarmPullCordReceiver_MembersInjector.injectUserStorage(this, AppComponentProvider.getAppComponent().createUserStorage())
        PersonalAlarmPullCordReceiver_MembersInjector.injectLogger(this, AppComponentProvider.getAppComponent().loggerProvider.get())
    }

    /**
     * Only isAvailable chooses the branch. The registration result and the status are only logged,
     * so nothing here acts on a failed registration.
     */
    override fun onReceivePullCord(pullCord: PullCord) {
        if (pullCord.isAvailable) {
            LogHelper.log(logger, "onReceivePullCord -> pullCord isAvailable ")// pullCord service is available, register a new pull cord listener

            val rc = pullCord.registerListener()
            LogHelper.log(logger, "onReceivePullCord -> pullCord.isAvailable -> registering pull cord receiver is done succesfully - $rc")
            val pullCordStatus = pullCord.status
            LogHelper.log(logger, "onReceivePullCord -> pullCord.isAvailable -> pull cord status = $pullCordStatus")
        } else {
            LogHelper.log(logger, "onReceivePullCord -> pullCord is unavailable ")// pullCord service not available, unregister listener and release pull cord
            pullCord.unregisterListener()
            pullCord.release()
        }
    }
}
