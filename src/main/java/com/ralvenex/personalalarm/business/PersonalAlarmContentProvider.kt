package com.ralvenex.personalalarm.business

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.content.edit
import com.ralvenex.personalalarm.R
import com.ralvenex.uniteidentityprovider.ContentProviderException
import app.di.AppComponentProvider
import app.preferences.ServerPreferences
import app.alarm3.CommonUtilsImpl

/**
 * ContentProvider class for Personal Alarm application.
 *
 * This class is responsible for providing access to data across the application.
 */
class PersonalAlarmContentProvider : ContentProvider() {
    /** UriMatcher to match the incoming URIs */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /** User storage to store user data */
    private lateinit var userStorage: ServerPreferences

    /** Common utilities for the application */
    private lateinit var commonUtils: CommonUtilsImpl

    /**
     * Initialize the ContentProvider and add the URIs to be matched.
     */
    init {
        // The match codes 20, 21 and 26 split the work. Query answers only 20 and 26, and update
        // handles only 21. Reading through the update path or writing through a get path fails as
        // no such operation.
        uriMatcher.addURI(
            "com.ralvenex.personalalarm.provider",
            "getTestModeStatus",
            20
        )
        uriMatcher.addURI(
            "com.ralvenex.personalalarm.provider",
            "updateTestModeStatus",
            21
        )
        uriMatcher.addURI(
            "com.ralvenex.personalalarm.provider",
            "getTimerAlarmStatus",
            26
        )
    }

    /**
     * Method to delete data from the ContentProvider.
     * This method is not implemented and will throw an error if called.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Method to get the MIME type of the data at the given URI.
     * This method is not implemented and will throw an error if called.
     */
    override fun getType(uri: Uri): String? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Method to insert data into the ContentProvider.
     * This method is not implemented and will throw an error if called.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Initializes the ContentProvider.
     * Sets up the user storage and common utilities.
     * @return always true
     */
    override fun onCreate(): Boolean {
        // Without a context the lateinit fields stay unset, and the first query or update throws.
        // The provider still reports true.
        context?.let {
            AppComponentProvider.initialize(it)
            with(AppComponentProvider.getComponent()) {
                userStorage = createUserStorage()
                commonUtils = commonUtilsProvider.get()
            }
        }
        return true
    }

    /**
     * Queries the ContentProvider and returns the result as a Cursor.
     * @param uri The URI to query
     * @param projection Columns to return
     * @param selection Selection clause
     * @param selectionArgs Selection arguments
     * @param sortOrder Sort order
     * @return Cursor containing the results of the query
     * @throws ContentProviderException if there is no user session or the URI does not match
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val cursor: MatrixCursor

        // Every query needs a logged-in session. An empty session id rejects the call before the
        // URI is matched.
        if (userStorage.userSessionId.isEmpty()) {
            throw ContentProviderException(context?.getString(R.string.error_message_no_context))
        }

        when (uriMatcher.match(uri)) {
            26 -> {
                // Creates a cursor with timer alarm status information to be shared with external applications.
                cursor = MatrixCursor(arrayOf("upaTimerAlarmStatus"))
                // A stored timer id of 0 is reported as 0 and any other id as 1.
                cursor.addRow(
                    arrayOf<Any>(
                        if (commonUtils.alarmStorage.timerId != 0) 1 else 0
                    )
                )
            }
            20 -> {
                // Creates a cursor with test mode status information to be shared with external applications.
                cursor = MatrixCursor(arrayOf("testModeStatus"))
                // A status that was never stored is returned as an empty string, not null.
                cursor.addRow(
                    arrayOf<Any?>(
                        userStorage.preferences.getString(
                            "dus.testModeStatus.key",
                            ""
                        )
                    )
                )
            }
            else -> {
                throw ContentProviderException(context?.getString(R.string.error_message_no_such_operation_result))
            }
        }
        // Lets observers of this URI hear about the notifyChange that update sends for it.
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    /**
     * Method to update data in the ContentProvider.
     * Stores the test mode status passed in the given values.
     * @return 1 if the status was stored, 0 if no values were given
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        val count: Int
        if (userStorage.userSessionId.isEmpty()) {
            throw ContentProviderException(context?.getString(R.string.error_message_no_context))
        }
        when (uriMatcher.match(uri)) {
            21 -> {
                if (values != null) {
                    // The values must carry "testModeStatus". A missing key yields null, which the
                    // non-null String declaration rejects with an exception.
                    val testModeStatus: String = values.getAsString("testModeStatus")
                    userStorage.preferences.edit {
                        putString(
                            "dus.testModeStatus.key",
                            testModeStatus
                        )
                    }
                    // One row is reported whether or not the stored value actually changed.
                    count = 1
                } else {
                    count = 0
                }
            }
            else -> {
                throw ContentProviderException(context?.getString(R.string.error_message_no_such_operation_result))
            }
        }
        // Observers are notified only after a write. A call with null values changes nothing and
        // notifies no one.
        if (count != 0) {
            context?.contentResolver?.notifyChange(uri, null)
        }
        return count
    }

}
