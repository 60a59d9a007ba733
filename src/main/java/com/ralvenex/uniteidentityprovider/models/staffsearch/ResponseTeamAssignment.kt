/*
 * Maps one response-team assignment from JSON with Gson and stores it as a Realm object; defaults
 * on every property give Kotlin the no-argument constructor Realm requires.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

import java.io.Serializable

open class ResponseTeamAssignment(
    @SerializedName("MessagingGroupId" )  var messagingGroupId: Int? =0,
    @SerializedName("DisciplineId" )      var disciplineId: Int? =0,
    @SerializedName("DisciplineName" )    var disciplineName: String? ="",
    @SerializedName("AssignmentRoleId" )  var assignmentRoleId: Int? =0,
    @SerializedName("Level " )            var level: Int? =0,
) : RealmObject(), Serializable
