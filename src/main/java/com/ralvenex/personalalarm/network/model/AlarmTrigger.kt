package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both nested settings objects are non-null, so each must always be supplied.
 */
data class AlarmTrigger(
    @b_2("Data")
    val triggerData: String,
    @b_2("Interface")
    val triggerInterface: String,
    @b_2("ManDownNoMovementSettings")
    val manDownNoMovementSettings: ManDownNoMovementSettings,
    @b_2("TimerAlarmSettings")
    val timerAlarmSettings: TimerAlarmSettings
)
