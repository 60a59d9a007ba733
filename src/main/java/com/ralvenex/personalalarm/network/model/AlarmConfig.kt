/*
 * Holds the alarm settings list read from the AlarmSettings key.
 */
package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName

data class AlarmConfig(@SerializedName("AlarmSettings") var alarmSettings: List<AlarmSettings>) {
    companion object {
        /**
         * Shared empty placeholder; alarmSettings is a var, so reassigning it affects every
         * holder.
         */
        val NULL_OBJECT = AlarmConfig(emptyList())
    }
}
