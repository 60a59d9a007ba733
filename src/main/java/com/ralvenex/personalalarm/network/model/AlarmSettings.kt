package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All three parts are non-null, so none can be left out.
 */
data class AlarmSettings(
    @b_2("Action")
    val alarmAction: AlarmAction,
    @b_2("Indication")
    val alarmIndication: AlarmIndication,
    @b_2("Trigger")
    val alarmTrigger: AlarmTrigger
) {
    /** The running timer's seconds shown on its card; not part of the configuration. */
    @Transient
    var timerSecond: Int = 0
}
