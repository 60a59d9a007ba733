/*
 * Realm-persisted assignment role from a staff search that Gson fills from the JSON keys named in
 * @SerializedName; it holds one nested StaffSearchOrganization and a RealmList of user id strings.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * The class is open and every parameter has a default, so Realm can subclass it and Kotlin
 * generates the no-argument constructor that Realm needs.
 */
open class StaffSearchAssignmentRoles(

    @SerializedName("Id")
    var id: Int? = 0,

    @SerializedName("AllowRoleChat")
    var allowRoleChat: Boolean? = false,

    @SerializedName("Checksum")
    var checksum: String? = "",

    @SerializedName("Name")
    var name: String? = "",

    @SerializedName("AssignmentRoleType")
    var assignmentRoleType: String? = "0",

    @SerializedName("Mandatory")
    var mandatory: Boolean? = false,

    @SerializedName("UserRoleId")
    var userRoleId: Int? = 0,

    @SerializedName("VoiceNumber")
    var voiceNumber: String? = "",

    @SerializedName("Organization")
    var organization: StaffSearchOrganization? = null,

    @SerializedName("UserIds")
    var userIds: RealmList<String>? = null
) : RealmObject(), Serializable
