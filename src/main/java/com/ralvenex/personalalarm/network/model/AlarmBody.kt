package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only alarmSubtype and delay may be null; every other property must be supplied.
 */
data class AlarmBody(
    @b_2("Id") val localAlarmId: Int,
    @b_2("Type") val alarmType: Int,
    @b_2("SubType") val alarmSubtype: Int?,
    @b_2("Time") val alarmTime: String,
    @b_2("MAC") val macAddress: String,
    @b_2("Locations") val locationsList: List<AlarmLocation>,
    @b_2("Data") val data: String,
    @b_2("Delay") val delay: Int?
)
