package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonKey

import java.io.Serializable

data class MessagingNumber(
    @JsonKey("MessagingCapability") val messagingCapability: String,
    @JsonKey("Number") val number: String,
    @JsonKey("Volatile") val volatile: Boolean
) : Serializable {
    /**
     * Written out by hand in the generated data-class format; add any new property here too.
     */
    override fun toString(): String {
        return "MessagingNumber(messagingCapability=$messagingCapability, number=$number, volatile=$volatile)"
    }
}
