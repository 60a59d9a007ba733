/*
 * Puts two result handlers behind one (Any?) -> Any, with kind choosing how the untyped
 * constructor values are cast. Kind 0 reads them as a completion callback and the use case, and
 * any other kind as the dispatcher and a delay. A mismatch between kind and values throws
 * ClassCastException when invoked.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.myco.dect.messaging.MessagingManager
import okhttp3.ResponseBody

class SendResultCallback(
    val callbackOrDispatcher: Any?,
    val alarmId: Int,
    val useCaseOrDelay: Any?,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(result: Any?): Any {
        // kind 0 handles a Boolean send result; any other value handles a ResponseBody response.
        when (kind) {
            0 -> {
                val success = result as Boolean
                @Suppress("UNCHECKED_CAST")
                val complete = callbackOrDispatcher as (Boolean) -> Unit
                val scheduler = useCaseOrDelay as HandleTriggerAlarmUseCaseImpl

                // On success the completion runs before the log line, so an exception from it
                // skips the log.
                if (success) {
                    complete(success)
                    scheduler.logger.info("---> alarm sent finished succesfully",
                        "com.ralvenex.personalalarm.usecase.g")
                }

                // A failure while DECT is available does nothing here: no retry and no completion
                // call. For example, false with DECT up just returns Unit.
                if (!success && !MessagingManager.isDectAvailable(scheduler.context)) {
                    scheduler.scheduleRetry(alarmId)
                    complete(success)
                    scheduler.logger.info("---> alarm sent finished and failed",
                        "com.ralvenex.personalalarm.usecase.g")
                }
                return Unit
            }
            else -> {
                // Only the result's type is checked; the response body itself is never read.
                result as ResponseBody
                val scheduler = callbackOrDispatcher as AlarmDispatcher
                scheduler.logger.info("---> alarm triggered with success",
                    "com.ralvenex.personalalarm.usecase.k")

                // A null or zero delay schedules a retry even after success; this branch
                // always returns true.
                val delay = useCaseOrDelay as Int?
                if (delay == null || delay == 0) {
                    scheduler.scheduleRetry(alarmId)
                }
                return true
            }
        }
    }
}
