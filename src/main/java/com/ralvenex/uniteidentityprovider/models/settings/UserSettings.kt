/*
 * Carries the list of Setting records that Gson reads from the Settings key.
 */
package com.ralvenex.uniteidentityprovider.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserSettings(
    @SerializedName("Settings")
    val settings: List<Setting>,
) : Serializable
