package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonKey

import io.realm.RealmObject

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; new
 * parameters need defaults to keep it.
 */
open class ResponseTeamAssignment(
    @JsonKey("MessagingGroupId" )  var messagingGroupId: Int? =0,
    @JsonKey("DisciplineId" )      var disciplineId: Int? =0,
    @JsonKey("DisciplineName" )    var disciplineName: String? ="",
    @JsonKey("AssignmentRoleId" )  var assignmentRoleId: Int? =0,
    @JsonKey("Level " )            var level: Int? =0,
) : RealmObject(), Serializable
