/*
 * Gson-mapped payload for one alarm event, carrying its time, the device MAC, a list of locations
 * and a data string.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

/**
 * SubType and Delay are nullable, and Gson leaves null fields out by default when serialising.
 */
data class AlarmBody(
    @SerializedName("Id") val localAlarmId: Int,
    @SerializedName("Type") val alarmType: Int,
    @SerializedName("SubType") val alarmSubtype: Int?,
    @SerializedName("Time") val alarmTime: String,
    @SerializedName("MAC") val macAddress: String,
    @SerializedName("Locations") val locationsList: List<AlarmLocation>,
    @SerializedName("Data") val data: String,
    @SerializedName("Delay") val delay: Int?
)
