// Stand-in for the device maker's platform event log (Myco handsets): it prints each entry.
package com.ralvenex.myco.eventlog

import android.content.Context

class AscomEventLog private constructor() {
    fun logEvent(message: String) = log(3, message)
    fun logInfo(message: String) = log(4, message)
    fun logWarning(message: String) = log(5, message)
    fun logError(message: String) = log(6, message)
    fun log(level: Int, message: String) = println("myco event log [$level] $message")

    companion object {
        private val instance = AscomEventLog()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
