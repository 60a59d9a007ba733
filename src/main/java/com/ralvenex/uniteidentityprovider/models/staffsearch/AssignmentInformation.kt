/*
 * Realm-persisted, Gson-mapped holder for the assignment lists of a staff search result.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import io.realm.RealmList
import io.realm.RealmObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * Because every parameter has a default, Kotlin generates the no-argument constructor Realm needs.
 * id takes the high 64 bits of a random UUID, and only teamAssignments starts non-null.
 */
open class AssignmentInformation(
    var id: Long = UUID.randomUUID().mostSignificantBits,
    @SerializedName("AssignedOrganizations")
    var assignedOrganizations: RealmList<Any>? = null,
    @SerializedName("Assignments")
    var assignments: RealmList<Any>? = null,
    @SerializedName("ResponseTeamAssignments")
    var responseTeamAssignments: RealmList<Any>? = null,
    @SerializedName("TeamAssignments")
    var teamAssignments: RealmList<Any> = RealmList()
) : RealmObject(), Serializable
