package logging

import okhttp3.internal.platform.Platform

class DefaultLogger {
    // Hands the message to the platform log at level 4 without a throwable
    fun log(message: String) {
        Platform.get().log(message, Platform.INFO, null)
    }

    companion object {
        /**
         * One shared instance, exposed as a static field to Java callers.
         */
        @JvmField
        val INSTANCE = DefaultLogger()
    }
}
