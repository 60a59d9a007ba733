/*
 * Realm-stored organization nested in StaffSearchAssignmentRoles; defaults on both fields give
 * Realm a no-argument constructor.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class StaffSearchOrganization(
    @SerializedName("Id")
    var id: Int? = 0,

    @SerializedName("Name")
    var name: String? = ""
) : RealmObject(), Serializable
