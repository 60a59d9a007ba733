/*
 * Describes one voice number from staff search JSON, with its type, default flag and optional role
 * information.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A missing RoleInformation key leaves roleInformation null, which matches its default.
 */
data class VoiceNumber(
    @SerializedName("IsDefault")
    val isDefault: Boolean,
    @SerializedName("Number")
    val number: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("UnitRoleName")
    val unitRoleName: String,
    @SerializedName("Volatile")
    val volatile: Boolean,
    @SerializedName("RoleInformation")
    val roleInformation: Assignment? = null
) : Serializable
