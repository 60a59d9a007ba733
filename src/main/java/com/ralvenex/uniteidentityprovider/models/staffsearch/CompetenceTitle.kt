/*
 * Gson-mapped, Serializable competence title made of an abbreviation, a numeric level and a full
 * name.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompetenceTitle(
    @SerializedName("Abbreviation")
    val abbreviation: String,
    @SerializedName("Level")
    val level: Int,
    @SerializedName("Name")
    val name: String
) : Serializable
