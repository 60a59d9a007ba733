/*
 * Holds one messaging number and its capability as Gson decodes them from JSON keyed by the
 * annotation names.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessagingNumber(
    @SerializedName("MessagingCapability") val messagingCapability: String,
    @SerializedName("Number") val number: String,
    @SerializedName("Volatile") val volatile: Boolean
) : Serializable {
    override fun toString(): String {
        return "MessagingNumber(messagingCapability=$messagingCapability, number=$number, volatile=$volatile)"
    }
}
