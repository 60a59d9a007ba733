/*
 * Gson-mapped settings for what happens when an alarm is raised: its type and subtype, an optional
 * follow-up call, and flags read from the ALS keys.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * alarmType is the only var, so it can be changed after parsing, and the call number and call
 * action may be null.
 */
data class AlarmAction(
    @SerializedName("AlarmSubType")
    val alarmSubType: Int,
    @SerializedName("AlarmType")
    var alarmType: Int,
    @SerializedName("CallAfterAlarm")
    val callAfterAlarm: Boolean,
    @SerializedName("CallNumberAfterAlarm")
    val callNumberAfterAlarm: String?,
    @SerializedName("CallAction")
    val callAction: String?,
    @SerializedName("ALS")
    val alsEnabled: Boolean,
    @SerializedName("ALSIncreasingVolume")
    val alsIncreasingVolume: Boolean,
    @SerializedName("ALSReqPinToCancel")
    val alsReqPinToCancel: Boolean
)
