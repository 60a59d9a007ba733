/*
 * Holds server and session values in SharedPreferences, with the session id fetched from the
 * content provider helper when none is stored. Reading userSessionId can therefore write both the
 * session id and the server URL, so reading it before axessServerUrl can change what that returns.
 * The other members are plain getters, aliases and save methods over fixed keys.
 */
package app.preferences

import android.content.SharedPreferences
import app.alarm3.CommonUtils
import app.alarm3.ContentProviderHelper

class ServerPreferences(private val sharedPreferences: SharedPreferences,
                        private val contentProviderHelper: ContentProviderHelper,
                        private val commonUtils: CommonUtils) : UserStorage {

    val preferences: SharedPreferences get() = sharedPreferences

    /**
     * The slash is added only on read, so saveAxessServerUrl stores exactly what it is given; for
     * example "host/api" reads as "host/api/", and an empty value stays "".
     */
    val axessServerUrl: String
        get() {
            var value = sharedPreferences.getString("dus.axessServerUrl.key", "") ?: ""

            if (value.isNotEmpty() && !value.endsWith("/")) {
                value += "/"
            }

            return value
        }

    val airistaMacAddress: String
        get() = sharedPreferences.getString("dus.airistaMacAddress.key", "") ?: ""

    val userSessionId: String
        get() {
            var value = sharedPreferences.getString("dus.userSessionId.key", "") ?: ""

            // The helper is asked only when nothing is stored, and its answer is returned whether
            // or not it gets cached.
            if (value.isEmpty()) {
                value = contentProviderHelper.getUserSessionId()

                // Empty and "not_licensed" answers are not cached, so each later read asks the
                // helper again.
                if ((value.isNotEmpty()) && (value != "not_licensed")) {

                    val servers = contentProviderHelper.getServer()

                    // A missing server gives "", which is still written and replaces any stored
                    // URL.
                    val serverUrl = servers?.url ?: ""

                    // cache
                    sharedPreferences.edit().putString("dus.userSessionId.key", value).apply()

                    // cache
                    sharedPreferences.edit().putString("dus.axessServerUrl.key", serverUrl).apply()
                }
            }

            return value
        }

    /** The licence answer of the login app: the session id, "not_licensed" when there is none. */
    fun getLicenseStatus() = userSessionId

    /** The alarm data the content provider sets for test alarms ("" when none). */
    val testModeStatus: String? get() = sharedPreferences.getString("dus.testModeStatus.key", "")

    /** Whether the login app said alarms carry a GPS position (key name not in the tree). */
    fun gpsShouldBeIncluded() = sharedPreferences.getBoolean("dus.extraGpsIncluded.key", false)

    /**
     * extraGpsIncluded and isGpsIncluded read the same key as gpsShouldBeIncluded, with false when
     * it is unset.
     */
    val extraGpsIncluded get() = gpsShouldBeIncluded()

    fun getServerAddress(): String = axessServerUrl

    /** Whether alarms carry a GPS position (the login broadcast's extra_gps_included). */
    fun isGpsIncluded() = sharedPreferences.getBoolean("dus.extraGpsIncluded.key", false)

    fun getMacAddress() = airistaMacAddress

    /**
     * Each save uses apply(), so the new value can be read from these preferences at once while
     * the disk write happens later.
     */
    fun saveAxessServerUrl(url: String) = sharedPreferences.edit().putString("dus.axessServerUrl.key", url).apply()

    fun saveSessionId(sessionId: String) = sharedPreferences.edit().putString("dus.userSessionId.key", sessionId).apply()

    fun saveIsTestEnvironment(isTestEnvironment: Boolean) =
        sharedPreferences.edit().putBoolean("dus.isTestEnvironment.key", isTestEnvironment).apply()

    fun saveTimeStamp(timestamp: Long) = sharedPreferences.edit().putLong("dus.loginTimestamp.key", timestamp).apply()

    fun saveGpsIncludedFlag(included: Boolean) = sharedPreferences.edit().putBoolean("dus.extraGpsIncluded.key", included).apply()

    fun saveAirista(macAddress: String) = sharedPreferences.edit().putString("dus.airistaMacAddress.key", macAddress).apply()
}
