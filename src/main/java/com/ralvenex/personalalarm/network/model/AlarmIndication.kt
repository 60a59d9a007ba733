/*
 * Gson-mapped description of how an alarm is shown: success, failure and alarm texts, plus LED,
 * sound, vibrator and visual flags.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only alarmText is a var, so it alone can be replaced after parsing.
 */
data class AlarmIndication(
    @SerializedName("AlarmSuccessText")
    val alarmSuccessText: String,
    @SerializedName("AlarmFailureText")
    val alarmFailureText: String,
    @SerializedName("AlarmText")
    var alarmText: String,
    @SerializedName("Led")
    val hasLed: Boolean,
    @SerializedName("Sound")
    val hasSound: Boolean,
    @SerializedName("Vibrator")
    val hasVibrator: Boolean,
    @SerializedName("Visual")
    val isVisual: Boolean
)
