/*
 * Holds timer alarm settings that Gson fills from JSON, with each property read from the
 * capitalized key named in its SerializedName annotation.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * Delays and descriptions are each held as a single String, not as a list.
 */
data class TimerAlarmSettings(
    @SerializedName("Delays")
    val delays: String,
    @SerializedName("Descriptions")
    val descriptions: String,
    @SerializedName("MaxDelay")
    val maxDelay: Int,
    @SerializedName("ReqPinToCancelWarning")
    val reqPinToCancelWarning: Boolean,
    @SerializedName("WarningPhase")
    val warningPhase: Boolean,
    @SerializedName("WarningTime")
    val warningTime: Int
)
