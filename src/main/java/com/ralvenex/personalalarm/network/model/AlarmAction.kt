package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * alarmType is the only var here, so reassigning it after construction changes equals and
 * hashCode.
 */
data class AlarmAction(
    @b_2("AlarmSubType")
    val alarmSubType: Int,
    @b_2("AlarmType")
    var alarmType: Int,
    @b_2("CallAfterAlarm")
    val callAfterAlarm: Boolean,
    @b_2("CallNumberAfterAlarm")
    val callNumberAfterAlarm: String?,
    @b_2("CallAction")
    val callAction: String?,
    @b_2("ALS")
    val alsEnabled: Boolean,
    @b_2("ALSIncreasingVolume")
    val alsIncreasingVolume: Boolean,
    @b_2("ALSReqPinToCancel")
    val alsReqPinToCancel: Boolean
)
