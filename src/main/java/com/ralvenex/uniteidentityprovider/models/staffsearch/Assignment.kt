/*
 * Describes one staff assignment. Gson fills the annotated fields from PascalCase JSON keys, Realm
 * can store the record, and a secondary constructor builds one in code from a discipline,
 * organization, location and group.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * The JSON key AllowPatientChatMute is stored in hasMutingCapabilities. The fields from
 * messagingGroupId onward have no key annotation, so code fills them, for example the constructor
 * below.
 */
open class Assignment(
    @SerializedName("AllowPatientChatMute")
    var hasMutingCapabilities: Boolean = false,
    @SerializedName("AssignmentRoleId")
    var assignmentRoleId: Int? = 0,
    @SerializedName("Organization")
    var staffSearchOrganization: StaffSearchOrganization? = null,
    @SerializedName("LocationIds")
    var staffSearchAssignmentLocationIds: RealmList<Int>? = null,
    @SerializedName("RoleName")
    var roleName: String? = "",
    @SerializedName("RoleType")
    var roleType: Int? = 0,
    @SerializedName("UserRoleId")
    var userRoleId: Int? = 0,
    @SerializedName("VoiceNumber")
    var voiceNumber: String? = "",
    @SerializedName("AllowRoleChat")
    var allowRoleChat: Boolean = false,
    @SerializedName("AssignmentTeamId")
    var assignmentTeamId: Int = 0,
    var messagingGroupId: Int = 0,
    var groupName: String = "",
    var parentName: String = "",
    var locationName: String = "",
    var responseTeamList: List<ResponseTeam>? = null,
    var isAffiliatedOrganization: Boolean? = true,
    var teamName: String? = null,
) : RealmObject(), Serializable {
    /**
     * Runs the all-defaults primary constructor first and then overwrites nine fields. The rest
     * keep their defaults, such as assignmentTeamId 0 and null location ids. JvmOverloads adds a
     * Java overload that omits teamName, which leaves it null.
     */
    @JvmOverloads
    constructor(
        disciplineName: String,
        organization: StaffSearchOrganization,
        locationName: String,
        messagingGroupId: Int,
        userGroup: String,
        parentName: String,
        isAffiliatedOrganization: Boolean,
        roleType: Int?,
        teamName: String? = null,
    ) : this() {
        this.roleName = disciplineName
        this.staffSearchOrganization = organization
        this.locationName = locationName
        this.messagingGroupId = messagingGroupId
        this.groupName = userGroup
        this.parentName = parentName
        this.isAffiliatedOrganization = isAffiliatedOrganization
        this.roleType = roleType
        this.teamName = teamName
    }
}
