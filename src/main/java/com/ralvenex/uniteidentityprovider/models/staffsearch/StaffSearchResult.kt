/*
 * One staff search response parsed by Gson, holding device addresses, users and assignment roles,
 * each of the last two with its own batch count, index and total count.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StaffSearchResult(
    @SerializedName("DeviceAddresses")
    val deviceAddresses: List<DeviceAddresse>,

    @SerializedName("UserBatchCount")
    val userBatchCount: Int,

    @SerializedName("UserIndex")
    val userIndex: Int,

    @SerializedName("UserTotalCount")
    val userTotalCount: Int,

    @SerializedName("AssignmentRoleBatchCount")
    val assignmentRolesBatchCount: Int,

    @SerializedName("AssignmentRoleIndex")
    val assignmentRolesIndex: Int,

    @SerializedName("AssignmentRoleTotalCount")
    val assignmentRolesTotalCount: Int,

    @SerializedName("Users")
    val users: List<UserFromStaffSearchResult>,

    @SerializedName("AssignmentRoles")
    val assignmentRoles: List<AssignmentRole>,
):Serializable
