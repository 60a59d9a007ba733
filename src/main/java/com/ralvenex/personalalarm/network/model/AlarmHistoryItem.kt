/*
 * One history entry: a fixed title and a timestamp string that can be reassigned.
 */
package com.ralvenex.personalalarm.network.model

data class AlarmHistoryItem(val title: String, var timestamp: String)
