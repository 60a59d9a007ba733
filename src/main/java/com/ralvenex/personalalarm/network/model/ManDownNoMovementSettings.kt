/*
 * Holds man-down and no-movement warning settings as Gson maps them from PascalCase JSON keys.
 * These cover deactivation, cancellation, in-call use, the PIN requirement and warning delay, time
 * and volume.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields without running this constructor, so the false defaults apply only when
 * Kotlin code builds an instance.
 */
data class ManDownNoMovementSettings(
    @SerializedName("AllowDeactivation")
    val allowDeactivation: Boolean = false,
    @SerializedName("AllowTempDeactivation")
    val allowTempDeactivation: Boolean = false,
    @SerializedName("AutomaticCancellation")
    val automaticCancellation: String,
    @SerializedName("EnabledDuringCall")
    val enabledDuringCall: Boolean,
    @SerializedName("ReqPinToCancelWarning")
    val reqPinToCancelWarning: Boolean,
    @SerializedName("TempDeactivationTimeValues")
    val tempDeactivationTimeValues: String,
    @SerializedName("WarningDelayButton")
    val warningDelayButton: String,
    @SerializedName("WarningDelayTime")
    val warningDelayTime: Int,
    @SerializedName("WarningStartVolume")
    val warningStartVolume: Int,
    @SerializedName("WarningTime")
    val warningTime: Int
)
