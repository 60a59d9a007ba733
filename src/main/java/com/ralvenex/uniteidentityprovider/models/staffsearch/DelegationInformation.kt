/*
 * Holds one delegation record that Gson decodes from JSON keyed by the annotation names, with the
 * delegating user nested as a Delegator.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of this object also needs the nested Delegator to be Serializable, which it
 * is.
 */
data class DelegationInformation(
    @SerializedName("AvailabilityInfo") val availabilityInfo: Int,
    @SerializedName("Time") val time: String,
    @SerializedName("ExpireTime") val expireTime: String,
    @SerializedName("ProfileId") val profileId: Int,
    @SerializedName("Delegator") val delegator: Delegator,
    @SerializedName("AlertPriorityThreshold") val alertPriorityThreshold: Int,
    @SerializedName("AllowChatEnum") val allowChatEnum: Int
) : Serializable{
    /**
     * Prints every property in declaration order, showing the nested Delegator through its own
     * toString.
     */
    override fun toString(): String {
        return "DelegationInformation(availabilityInfo=$availabilityInfo, time=$time, expireTime=$expireTime, profileId=$profileId, delegator=$delegator, alertPriorityThreshold=$alertPriorityThreshold, allowChatEnum=$allowChatEnum)"
    }
}
