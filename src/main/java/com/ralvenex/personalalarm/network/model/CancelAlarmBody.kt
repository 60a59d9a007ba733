package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * This id is an Int, unlike the String id in AlarmLocation.
 */
data class CancelAlarmBody(
    @b_2("Id")
    val id: Int
)
