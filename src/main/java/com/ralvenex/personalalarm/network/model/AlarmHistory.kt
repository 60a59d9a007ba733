/*
 * Holds a mutable list of alarm history entries.
 */
package com.ralvenex.personalalarm.network.model

data class AlarmHistory(val items: MutableList<AlarmHistoryItem>) {
    companion object {
        /**
         * Shared empty placeholder whose list is mutable, so additions reach every holder.
         */
        val NULL_OBJECT = AlarmHistory(ArrayList<AlarmHistoryItem>())
    }
}
