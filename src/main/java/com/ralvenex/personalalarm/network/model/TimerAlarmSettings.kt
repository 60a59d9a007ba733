package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as JsonKey

data class TimerAlarmSettings(
    @JsonKey("Delays")
    val delays: String,
    @JsonKey("Descriptions")
    val descriptions: String,
    @JsonKey("MaxDelay")
    val maxDelay: Int,
    @JsonKey("ReqPinToCancelWarning")
    val reqPinToCancelWarning: Boolean,
    @JsonKey("WarningPhase")
    val warningPhase: Boolean,
    @JsonKey("WarningTime")
    val warningTime: Int
)
