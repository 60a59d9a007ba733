/*
 * A serializable text-and-URI pair that Gson maps from either capitalised or lowercase JSON keys.
 */
package com.ralvenex.uniteidentityprovider.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Link(
    @SerializedName(value = "Text", alternate = ["text"]) val text: String,
    @SerializedName(value = "Link", alternate = ["link"]) val uri: String
) : Serializable
