package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

data class AlarmLocation(
    @b_2("Id")
    val locationId: String,
    @b_2("Type")
    val locationType: Int,
    @b_2("Time")
    val locationTime: Int,
    @b_2("Data")
    val locationAccuracy: String?
){
    companion object {
        /**
         * Shared sentinel instance; data-class equality matches any instance holding these same
         * field values.
         */
        val NULL_OBJECT = AlarmLocation("", -1, -1, null)
    }
}
