/*
 * Gson-mapped user reference that AvailabilityInfoDetails uses as its delegate; each field is
 * nullable and defaults to 0 or an empty string.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Delegate(
    @SerializedName("UserId")
    var userId: Int? = 0,
    @SerializedName("FirstName")
    var firstName: String? = "",
    @SerializedName("LastName")
    var lastName: String? = ""
) : Serializable
