package com.ralvenex.personalalarm.network.model

import e0.b_2

data class AlarmConfig(@b_2("AlarmSettings") var alarmSettings: List<AlarmSettings>) {
    companion object {
        /**
         * One shared instance, so reassigning its alarmSettings var changes it for every holder.
         */
        val NULL_OBJECT = AlarmConfig(emptyList())
    }
}
