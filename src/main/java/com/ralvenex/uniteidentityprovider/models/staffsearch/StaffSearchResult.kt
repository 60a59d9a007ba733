package com.ralvenex.uniteidentityprovider.models.staffsearch

import e0.b_2
import java.io.Serializable

/**
 * Not a RealmObject, so it needs no defaults. Users and assignment roles each carry their own
 * batch count, index and total count.
 */
data class StaffSearchResult(
    @b_2("DeviceAddresses")
    val deviceAddresses: List<DeviceAddresse>,

    @b_2("UserBatchCount")
    val userBatchCount: Int,

    @b_2("UserIndex")
    val userIndex: Int,

    @b_2("UserTotalCount")
    val userTotalCount: Int,

    @b_2("AssignmentRoleBatchCount")
    val assignmentRolesBatchCount: Int,

    @b_2("AssignmentRoleIndex")
    val assignmentRolesIndex: Int,

    @b_2("AssignmentRoleTotalCount")
    val assignmentRolesTotalCount: Int,

    @b_2("Users")
    val users: List<UserFromStaffSearchResult>,

    @b_2("AssignmentRoles")
    val assignmentRoles: List<AssignmentRole>,
):Serializable
