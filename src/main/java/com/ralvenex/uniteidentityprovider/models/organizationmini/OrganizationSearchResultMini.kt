/*
 * Wraps an organization search response. Its counts and index arrive beside the Result list of
 * OrganizationMini records, but unlike those records this wrapper is not a Realm object.
 */
package com.ralvenex.uniteidentityprovider.models.organizationmini

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class OrganizationSearchResultMini(
    @SerializedName("TotalCount")
    var totalCount: Int = 0,
    @SerializedName("BatchCount")
    var batchCount: Int = 0,
    @SerializedName("Index")
    var index: Int = 0,
    @SerializedName("Result")
    var result: List<OrganizationMini>,
) : Serializable
