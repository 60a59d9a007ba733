package com.ralvenex.uniteidentityprovider.models.staffsearch

import e0.b_2
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor Realm needs, and the
 * class stays open so Realm can subclass it.
 */
open class StaffSearchAssignmentRoles(

    @b_2("Id")
    var id: Int? = 0,

    @b_2("AllowRoleChat")
    var allowRoleChat: Boolean? = false,

    @b_2("Checksum")
    var checksum: String? = "",

    @b_2("Name")
    var name: String? = "",

    @b_2("AssignmentRoleType")
    var assignmentRoleType: String? = "0",

    @b_2("Mandatory")
    var mandatory: Boolean? = false,

    @b_2("UserRoleId")
    var userRoleId: Int? = 0,

    @b_2("VoiceNumber")
    var voiceNumber: String? = "",

    @b_2("Organization")
    var organization: StaffSearchOrganization? = null,

    @b_2("UserIds")
    var userIds: RealmList<String>? = null
) : RealmObject(), Serializable
