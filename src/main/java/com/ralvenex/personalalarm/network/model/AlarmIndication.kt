package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only alarmText is mutable; the success and failure texts and the four flags stay fixed.
 */
data class AlarmIndication(
    @b_2("AlarmSuccessText")
    val alarmSuccessText: String,
    @b_2("AlarmFailureText")
    val alarmFailureText: String,
    @b_2("AlarmText")
    var alarmText: String,
    @b_2("Led")
    val hasLed: Boolean,
    @b_2("Sound")
    val hasSound: Boolean,
    @b_2("Vibrator")
    val hasVibrator: Boolean,
    @b_2("Visual")
    val isVisual: Boolean
)
