/*
 * Gson-mapped, Serializable availability settings of a profile, with an optional delegate and
 * voice and chat permissions.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * delegate, allowVoiceCall and allowChat have no defaults, so Kotlin callers must supply them; the
 * other fields fall back to 0 or an empty string.
 */
data class AvailabilityInfoDetails(
    @SerializedName("ProfileId")
    var profileId: Int? = 0,
    @SerializedName("ExpireTime")
    var expireTime: String? = "",
    @SerializedName("ReasonText")
    var reasonText: String? = "",
    @SerializedName("Delegate")
    var delegate: Delegate?,
    @SerializedName("AlertPriorityThreshold")
    var alertPriorityThreshold: Int? = 0,
    @SerializedName("AllowVoiceCall")
    var allowVoiceCall: Boolean,
    @SerializedName("AllowChatEnum")
    var allowChatEnum: Int = 0,
    @SerializedName("AllowChat")
    var allowChat: Boolean
) : Serializable
