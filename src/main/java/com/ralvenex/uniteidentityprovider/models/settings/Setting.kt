/*
 * Holds one named setting value keyed by SettingId. Gson fills it from PascalCase keys, and Realm
 * can store it.
 */
package com.ralvenex.uniteidentityprovider.models.settings

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Setting(
    @SerializedName("SettingId")
    var settingId: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("Value")
    var value: String = "",
) : RealmObject(), Serializable
