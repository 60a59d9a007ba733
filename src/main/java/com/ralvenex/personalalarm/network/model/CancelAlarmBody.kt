/*
 * Request body that Gson writes as a JSON object with one integer Id.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

data class CancelAlarmBody(
    @SerializedName("Id")
    val id: Int
)
