/*
 * Models one staff search team, with Gson mapping each PascalCase JSON key onto its camelCase
 * property.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The class has no no-argument constructor, so Gson skips Kotlin defaults, and a missing
 * AssignmentTeamId becomes null rather than 0.
 */
data class Team(
    @SerializedName("AssignmentTeamId")
    val assignmentTeamId: Int? = 0,
    @SerializedName("CallId")
    val callId: String,
    @SerializedName("EnableExternalTeamChat")
    val enableExternalTeamChat: Boolean,
    @SerializedName("EnableInternalTeamChat")
    val enableInternalTeamChat: Boolean,
    @SerializedName("MessagingGroupId")
    val messagingGroupId: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Organization")
    val staffSearchOrganization: StaffSearchOrganization?,
    @SerializedName("TeamKind")
    val teamKind: Int
):Serializable
