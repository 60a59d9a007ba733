/*
 * Holds user capability flags, persisted through Realm and filled from JSON by Gson.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

import java.io.Serializable

/**
 * Every parameter has a default, which gives the no-argument constructor Realm needs, and Gson
 * builds through it so absent flags stay false.
 */
open class UserCapabilities(
    @SerializedName("CanUseSharedDeviceWithDeviceExtension")
    var canUseSharedDeviceWithDeviceExtension: Boolean? = false,
    @SerializedName("HasCollaborationClaim")
    var hasCollaborationClaim: Boolean? = false,
    @SerializedName("HasCollaborateByod")
    var hasCollaborateByod: Boolean? = false
)  : RealmObject(), Serializable
