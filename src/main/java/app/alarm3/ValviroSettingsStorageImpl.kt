/*
 * Reads and clears integer status entries kept in SharedPreferences; a status that was never
 * stored, or has been cleared, reads as Int.MAX_VALUE.
 */
package app.alarm3

import android.content.SharedPreferences

class ValviroSettingsStorageImpl(
    val sharedPreferences: SharedPreferences
) : ValviroSettingsStorage {

    val preferences: SharedPreferences get() = sharedPreferences

    fun getManDownSettingsState(): Int = sharedPreferences.getInt("dus.manDownStatus.key", Int.MAX_VALUE)

    fun getNoMovementSettingsState(): Int = sharedPreferences.getInt("dus.noMovementStatus.key", Int.MAX_VALUE)

    /**
     * Three separate edits, each applied in memory at once and written to disk in the background.
     */
    override fun clearStatuses() = with(sharedPreferences) {
        edit().remove("dus.manDownStatus.key").apply()
        edit().remove("dus.noMovementStatus.key").apply()
        edit().remove("dus.incorrectConfig.key").apply()
    }
}
