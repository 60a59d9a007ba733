package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * All three parts are non-null, so none can be left out.
 */
data class AlarmSettings(
    @SerializedName("Action")
    val alarmAction: AlarmAction,
    @SerializedName("Indication")
    val alarmIndication: AlarmIndication,
    @SerializedName("Trigger")
    val alarmTrigger: AlarmTrigger
) {
    /** The running timer's seconds shown on its card; not part of the configuration. */
    @Transient
    var timerSecond: Int = 0
}
