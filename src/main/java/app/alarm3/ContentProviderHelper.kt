/*
 * Reads the login app's data through content providers: the user's session id, a server address,
 * and whether a PIN exists or matches one. Each PIN check acquires a provider client, scans every
 * row of one column and closes the client in a finally block. hasUserPin turns any failure into
 * false, while matchesUserPin rethrows it. checkPin, isPinSet and isDeviceSecure delegate to these
 * two.
 */
package app.alarm3

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.provider.UniteProviderQueries
import com.ralvenex.uniteidentityprovider.models.Servers
import dagger.internal.Provider

class ContentProviderHelper(
    val context: Context,
    val contextProvider: Provider<Context>,
) {

    /** The login app's session id, "" when it has no user. */
    fun getUserSessionId(): String = UniteProviderQueries.getUser(context)?.sessionId ?: ""

    /** The login app's server (guess: path "getServer", column "url"), null when it has none. */
    fun getServer(): Servers? {
        val uri = Uri.parse("content://com.ralvenex.unitecommonappservices.provider/getServer")
        // use closes the cursor; a null cursor or an empty result gives null, and only the first
        // row's url is read.
        context.contentResolver.query(uri, null, null, null, "")?.use {
            if (it.moveToFirst()) return Servers().apply { url = it.getString(it.getColumnIndex("url")) }
        }
        return null
    }

    fun hasUserPin(): Boolean {
        // The same text is both the last path segment of the URI and the column read from each
        // row.
        val pin = "userPin"
        val pinUri = Uri.parse("content://commonappservices.provider.example/" + pin)
        // A null client means no provider answered this URI, and the result is false without a
        // query.
        val provider = context.contentResolver.acquireContentProviderClient(pinUri)
        if (provider != null) {
            try {
                provider.query(pinUri, null, null, null, "")?.use {
                    if (it.moveToFirst()) {
                        do {
                            // One row with a non-empty value is enough; a null or empty value
                            // moves on to the next row.
                            if (!TextUtils.isEmpty(it.getString(it.getColumnIndex(pin)))) return true
                        } while (it.moveToNext())
                    }
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                provider.close()
            }
        }
        return false
    }

    fun matchesUserPin(activityPin: String): Boolean {
        val pin = "userPin"
        val pinUri = Uri.parse("content://commonappservices.provider.example/" + pin)
        val provider = context.contentResolver.acquireContentProviderClient(pinUri)
        if (provider != null) {
            try {
                provider.query(pinUri, null, null, null, "")?.use {
                    if (it.moveToFirst()) {
                        do {
                            // Exact, case-sensitive comparison; a row whose value is null never
                            // matches.
                            if (activityPin == it.getString(it.getColumnIndex(pin))) return true
                        } while (it.moveToNext())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike hasUserPin, a failing query reaches the caller after the stack trace is
                // printed; the finally block still closes the client.
                throw e
            } finally {
                provider.close()
            }
        }
        return false
    }

    fun checkPin(pin: String) = matchesUserPin(pin)

    fun isPinSet() = hasUserPin()

    /** The warning screen asks for the login app's PIN when one is set. */
    val isDeviceSecure: Boolean get() = hasUserPin()
}
