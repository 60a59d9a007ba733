/*
 * Holds one alarm location as Gson maps it from the JSON keys Id, Type, Time and Data.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON Data value is read into locationAccuracy, and it may be null.
 */
data class AlarmLocation(
    @SerializedName("Id")
    val locationId: String,
    @SerializedName("Type")
    val locationType: Int,
    @SerializedName("Time")
    val locationTime: Int,
    @SerializedName("Data")
    val locationAccuracy: String?
){
    companion object {
        /**
         * One shared instance with type and time set to -1 and no data.
         */
        val NULL_OBJECT = AlarmLocation("", -1, -1, null)
    }
}
