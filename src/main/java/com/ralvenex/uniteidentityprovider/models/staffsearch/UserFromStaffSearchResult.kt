/*
 * Wraps one staff search hit: the matched user plus untyped grouping and match data.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills the Any fields with generic JSON values and reads numbers as Double.
 */
data class UserFromStaffSearchResult(
    @SerializedName("GroupedByUnitId")
    val groupedByUnitId: Any?,
    @SerializedName("SearchResultMatches")
    val searchResultMatches: List<Any>,
    @SerializedName("User")
    val user: StaffSearchUser
):Serializable
