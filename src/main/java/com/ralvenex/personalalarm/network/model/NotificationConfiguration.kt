package com.ralvenex.personalalarm.network.model

/**
 * Note fields other than valviroSettings are not nullable, so when creating an
 * object make sure to provide a value for each field (empty string or false is fine)
 */
data class NotificationConfiguration(
    var alarmType: Int,
    var alarmText: String,
    val alarmSuccessText: String,
    val alarmFailureText: String,
    val hasLed: Boolean,
    val hasSound: Boolean,
    val hasVibrator: Boolean,
    val isVisual: Boolean,
    val callAfterAlarm: Boolean,
    val callNumberAfterAlarm: String,
    val callAction: String,
    val valviroSettings: ManDownNoMovementSettings?,
    val alsEnabled: Boolean,
    val alsIncreaseVolume: Boolean,
    val alsRequirePinToCancel: Boolean,
    var isTimerAlarm: Boolean = false
) {
    companion object {
        /**
         * Shared placeholder with every field empty, false or null. An alarmType of -1 keeps
         * isTestAlarm() false, and isTimerAlarm takes its default of false.
         */
        val NULL_OBJECT = NotificationConfiguration(
            alarmType = -1,
            alarmText = "",
            alarmSuccessText = "",
            alarmFailureText = "",
            hasLed = false,
            hasSound = false,
            hasVibrator = false,
            isVisual = false,
            callAfterAlarm = false,
            callNumberAfterAlarm = "",
            callAction = "",
            valviroSettings = null,
            alsEnabled = false,
            alsIncreaseVolume = false,
            alsRequirePinToCancel = false,
        )
    }

    fun isTestAlarm(): Boolean {
        // Only alarm type 1 counts as a test alarm. The -1 in NULL_OBJECT and every other value
        // return false.
        return alarmType == AlarmType.TEST_ALARM
    }
}
