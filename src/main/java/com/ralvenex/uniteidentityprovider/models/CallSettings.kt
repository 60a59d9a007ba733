/*
 * Holds a call API choice as a raw int and an optional URI, with equals, hashCode and toString
 * written by hand over both fields.
 */
package com.ralvenex.uniteidentityprovider.models

class CallSettings {
    enum class CallApiType(val value: Int) {
        DEFAULT(0), AVAYA(1), CUSTOM(-1);

        companion object {
            /**
             * Unknown values fall back to DEFAULT: fromValue(5) gives DEFAULT, while fromValue(-1)
             * gives CUSTOM.
             */
            fun fromValue(value: Int) = CallApiType.entries.find { it.value == value } ?: DEFAULT
        }
    }

    var callApiValue: Int = 0
    var callUri: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallSettings) return false
        if (callApiValue != other.callApiValue) return false
        if (callUri != other.callUri) return false
        return true
    }

    override fun hashCode(): Int {
        var result = callApiValue.hashCode()
        result = 31 * result + (callUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallSettings(callApiValue=$callApiValue, callUri=$callUri)"
    }
}
