/*
 * Gson-mapped, Serializable availability entry holding capability strings, an integer availability
 * code and a time kept as raw text.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AvailabilityInfo(
    @SerializedName("AvailabilityCapabilities")
    val availabilityCapabilities: List<String>,
    @SerializedName("AvailabilityInfo")
    val availabilityInfo: Int,
    @SerializedName("Time")
    val time: String
) : Serializable
