package com.ralvenex.personalalarm.network.model

import e0.b_2

/**
 * This id is an Int, unlike the String id in AlarmLocation.
 */
data class CancelAlarmBody(
    @b_2("Id")
    val id: Int
)
