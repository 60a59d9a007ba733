/*
 * Describes what raises an alarm, as Gson reads it from JSON. It pairs raw data and interface
 * strings with nested man-down, no-movement and timer settings objects.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

data class AlarmTrigger(
    @SerializedName("Data")
    val triggerData: String,
    @SerializedName("Interface")
    val triggerInterface: String,
    @SerializedName("ManDownNoMovementSettings")
    val manDownNoMovementSettings: ManDownNoMovementSettings,
    @SerializedName("TimerAlarmSettings")
    val timerAlarmSettings: TimerAlarmSettings
)
