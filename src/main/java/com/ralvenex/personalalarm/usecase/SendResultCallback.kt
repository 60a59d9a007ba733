package com.ralvenex.personalalarm.usecase

import com.ralvenex.myco.dect.messaging.MessagingManager
import app.alarm3.Logger3
import okhttp3.ResponseBody

class SendResultCallback(
    val cellularInfo: Any?,
    val usageAccuser: Int,
    val logService: Any?,
    val alarmType: Int
) : (Any?) -> Any {
    override fun invoke(result: Any?): Any {
        // alarmType 0 handles a Boolean send result; any other value handles a ResponseBody response.
        when (alarmType) {
            0 -> {
                val success = result as Boolean
                @Suppress("UNCHECKED_CAST")
                val complete = cellularInfo as (Boolean) -> Unit
                val scheduler = logService as HandleTriggerAlarmUseCaseImpl

                if (success) {
                    complete(success)
                    (scheduler.logger as Logger3).info("---> alarm sent finished succesfully",
                        "com.ralvenex.personalalarm.usecase.g")
                }

                // A failure is retried and reported only when DECT is unavailable; otherwise
                // complete is not called from here.
                if (!success && !MessagingManager.isDectAvailable(scheduler.context)) {
                    scheduler.scheduleRetry(usageAccuser)
                    complete(success)
                    (scheduler.logger as Logger3).info("---> alarm sent finished and failed",
                        "com.ralvenex.personalalarm.usecase.g")
                }
                return Unit
            }
            else -> {
                result as ResponseBody
                val scheduler = cellularInfo as AlarmDispatcher
                (scheduler.logger as Logger3).info("---> alarm triggered with success",
                    "com.ralvenex.personalalarm.usecase.k")

                // A null or zero messageLetters schedules a retry even after success; this branch
                // always returns true.
                val messageLetters = logService as Int?
                if (messageLetters == null || messageLetters == 0) {
                    scheduler.scheduleRetry(usageAccuser)
                }
                return true
            }
        }
    }
}
