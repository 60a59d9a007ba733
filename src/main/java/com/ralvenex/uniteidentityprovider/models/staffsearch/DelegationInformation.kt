package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonKey

import java.io.Serializable

data class DelegationInformation(
    @JsonKey("AvailabilityInfo") val availabilityInfo: Int,
    @JsonKey("Time") val time: String,
    @JsonKey("ExpireTime") val expireTime: String,
    @JsonKey("ProfileId") val profileId: Int,
    @JsonKey("Delegator") val delegator: Delegator,
    @JsonKey("AlertPriorityThreshold") val alertPriorityThreshold: Int,
    @JsonKey("AllowChatEnum") val allowChatEnum: Int
) : Serializable{
    override fun toString(): String {
        return "DelegationInformation(availabilityInfo=$availabilityInfo, time=$time, expireTime=$expireTime, profileId=$profileId, delegator=$delegator, alertPriorityThreshold=$alertPriorityThreshold, allowChatEnum=$allowChatEnum)"
    }
}
