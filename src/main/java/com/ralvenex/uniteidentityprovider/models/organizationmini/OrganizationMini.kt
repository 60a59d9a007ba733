/*
 * Holds a short organization record that Gson fills from PascalCase JSON keys, that Realm can
 * store, and that can be passed along as Serializable.
 */
package com.ralvenex.uniteidentityprovider.models.organizationmini

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. childrenName and
 * parentName carry no JSON key annotation.
 */
open class OrganizationMini(
    @SerializedName("ParentId")
    var parentId: Int? = 0,
    @SerializedName("Kind")
    var kind: String? = "",
    @SerializedName("Id")
    var id: Int? = 0,
    @SerializedName("Timestamp")
    var timestamp: String? = "",
    @SerializedName("Name")
    var name: String? = "",
    @SerializedName("Comment")
    var comment: String? = "",
    @SerializedName("CustomKind")
    var customKind: String? = "",
    @SerializedName("ExternalIdentifier")
    var externalIdentifier: String? = "",
    var childrenName: String? = "",
    var parentName: String? = "",
) : RealmObject(), Serializable
