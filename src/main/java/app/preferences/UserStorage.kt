package app.preferences

/** Implemented by [ServerPreferences]. */
interface UserStorage
