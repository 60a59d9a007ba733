/*
 * Carries the ID and name of a delegating user, decoded by Gson from the keys UserId, FirstName
 * and LastName.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Delegator(
    @SerializedName("UserId") val userId: Int,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String
) : Serializable {
    override fun toString(): String {
        return "Delegator(userId=$userId, firstName=$firstName, lastName=$lastName)"
    }
}
