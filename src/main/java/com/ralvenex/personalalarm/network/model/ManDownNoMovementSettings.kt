package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only the two deactivation flags have defaults; every other property must be passed. Several
 * timing values are Strings rather than Ints.
 */
data class ManDownNoMovementSettings(
    @b_2("AllowDeactivation")
    val allowDeactivation: Boolean = false,
    @b_2("AllowTempDeactivation")
    val allowTempDeactivation: Boolean = false,
    @b_2("AutomaticCancellation")
    val automaticCancellation: String,
    @b_2("EnabledDuringCall")
    val enabledDuringCall: Boolean,
    @b_2("ReqPinToCancelWarning")
    val reqPinToCancelWarning: Boolean,
    @b_2("TempDeactivationTimeValues")
    val tempDeactivationTimeValues: String,
    @b_2("WarningDelayButton")
    val warningDelayButton: String,
    @b_2("WarningDelayTime")
    val warningDelayTime: Int,
    @b_2("WarningStartVolume")
    val warningStartVolume: Int,
    @b_2("WarningTime")
    val warningTime: Int
)
