/*
 * Holds an organization's Id and Name. Gson binds them to those JSON keys, and Realm can store the
 * record.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class AssignedOrganization(
    @SerializedName("Id")
    var id: Int? = 0,
    @SerializedName("Name")
    var name: String? = ""
) : RealmObject(), Serializable
