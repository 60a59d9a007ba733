package app.preferences

/** Implemented by [AlarmPreferences]. */
interface AlarmConfigurationStorage
