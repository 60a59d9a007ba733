package alarm

import app.alarm3.CommonUtilsImpl
import app.preferences.AlarmPreferences

object AlarmUtils {
    /** The alarms shown as cards on the main screen (the local ones). */
    fun getAlarmList(storage: AlarmPreferences) = storage.getFilteredAlarmSettings(false)

    /** The timer's broadcast intent, the same one that scheduled it (request code 1236). */
    fun createTimerAlarmIntent(commonUtils: CommonUtilsImpl, timerId: Int) =
        commonUtils.createAlarmIntent(timerId)
}
