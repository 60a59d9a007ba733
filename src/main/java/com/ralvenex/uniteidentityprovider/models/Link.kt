package com.ralvenex.uniteidentityprovider.models

import json.JsonKey
import java.io.Serializable

/**
 * Each field accepts either the capitalised or the lowercase JSON key.
 */
data class Link(
    @JsonKey(value = "Text", alternate = ["text"]) val text: String,
    @JsonKey(value = "Link", alternate = ["link"]) val uri: String
) : Serializable
