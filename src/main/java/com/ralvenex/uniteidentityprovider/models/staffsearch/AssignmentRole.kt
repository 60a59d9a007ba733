/*
 * Wraps one StaffSearchAssignmentRoles value, which Gson reads and writes under the JSON key
 * AssignmentRole.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssignmentRole(
    @SerializedName("AssignmentRole")
    val assignmentRole: StaffSearchAssignmentRoles
) : Serializable
