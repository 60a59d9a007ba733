package app.alarm3

/** Implemented by [ValviroSettingsStorageImpl]. */
interface ValviroSettingsStorage {
    fun clearStatuses()
}
