/*
 * Models a team ancestor with the same JSON keys and property types as Team, deserialized by Gson.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance also writes its StaffSearchOrganization, so that type must be
 * Serializable whenever Organization is non-null.
 */
data class TeamAncestor(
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
) : Serializable
