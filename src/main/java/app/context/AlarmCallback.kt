/*
 * Receives the outcome of sending one alarm over DECT and reports it both to the alarm use case
 * and to a completion callback. The caller must fill in the public fields before the request is
 * sent. The handlers cast alarmController to HandleTriggerAlarmUseCaseImpl and completion to a
 * (Boolean) -> Unit, so leaving either null or of another type makes a handler throw. A 200 status
 * marks the alarm succeeded and completes with true. Any other status, or a send that got no
 * response, marks the alarm failed with payload and data, shows a failure notification and
 * completes with false.
 */
package app.context

import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl
import logging.Diagnostics

class AlarmCallback : RequestCallback {
    @JvmField
    var alarmId: Int = 0

    @JvmField
    var payload: Any? = null

    @JvmField
    var data: String? = null

    @JvmField
    var alarmController: Any? = null

    @JvmField
    var completion: Any? = null

    override fun onResponseReceived(response: Response) {
        val status = response.getStatusCode()
        val id = alarmId

        if (status == 200) {
            val successLine = "DECT - alarm with id $id triggered with success"

            Diagnostics.defaultLogger.info(successLine)

            (alarmController as HandleTriggerAlarmUseCaseImpl).alarmTrigger.markSucceeded(id)
            (completion as (Boolean) -> Unit)(true)
        } else {
            val message = "DECT -  sending alarm failed with the response code: " + response.statusCode + " Content data2 = " + response.getContentData()
            Diagnostics.defaultLogger.error(message)

            (alarmController as HandleTriggerAlarmUseCaseImpl).alarmTrigger.markFailed(id, payload as String?, data)
            (alarmController as HandleTriggerAlarmUseCaseImpl).showTriggerFailedNotification(id)

            (completion as (Boolean) -> Unit)(false)
        }
    }

    override fun onSendingFailed(status: Int) {
        val line = "DECT - sending alarm with id $alarmId failed $status"

        Diagnostics.defaultLogger.error(line)

        (alarmController as HandleTriggerAlarmUseCaseImpl).alarmTrigger.markFailed(alarmId, payload as String?, data)
        (alarmController as HandleTriggerAlarmUseCaseImpl).showTriggerFailedNotification(alarmId)

        (completion as (Boolean) -> Unit)(false)
    }
}
