package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonKey

import java.io.Serializable

/**
 * Nested inside DelegationInformation; it must remain Serializable or serializing the parent
 * fails.
 */
data class Delegator(
    @JsonKey("UserId") val userId: Int,
    @JsonKey("FirstName") val firstName: String,
    @JsonKey("LastName") val lastName: String
) : Serializable {
    override fun toString(): String {
        return "Delegator(userId=$userId, firstName=$firstName, lastName=$lastName)"
    }
}
