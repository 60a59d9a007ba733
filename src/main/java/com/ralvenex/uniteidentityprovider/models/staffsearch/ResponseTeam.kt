/*
 * Mutable model of a response team whose properties all have defaults, so it can be created empty
 * and filled in later.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import java.io.Serializable

open class ResponseTeam(
    var organization: StaffSearchOrganization? = null,
    var roleName: String? = "",
    var messagingGroupId: Int =0,
    var groupName: String = "",
    var parentName: String = "",
    var locationName: String = ""
)  : Serializable {
    /**
     * Runs the all-default primary constructor first, then overwrites each property;
     * disciplineName goes into roleName and userGroup into groupName.
     */
    constructor(
        disciplineName: String,
        organization: StaffSearchOrganization,locationName:String,messagingGroupId:Int,userGroup:String,parentName:String
    ) : this() {
        this.roleName = disciplineName
        this.organization = organization
        this.locationName = locationName
        this.messagingGroupId = messagingGroupId
        this.groupName = userGroup
        this.parentName = parentName
    }
}
