package com.ralvenex.personalalarm.network.model

import com.google.gson.annotations.SerializedName as b_2

data class AlarmConfig(@b_2("AlarmSettings") var alarmSettings: List<AlarmSettings>) {
    companion object {
        /**
         * One shared instance, so reassigning its alarmSettings var changes it for every holder.
         */
        val NULL_OBJECT = AlarmConfig(emptyList())
    }
}
