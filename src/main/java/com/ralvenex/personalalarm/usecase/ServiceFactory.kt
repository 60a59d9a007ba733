package com.ralvenex.personalalarm.usecase

import android.app.NotificationManager
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import okio.ByteString.Companion.encodeUtf8
import com.ralvenex.personalalarm.network.model.CancelAlarmBody
import com.google.common.reflect.y_2
import dagger.internal.Provider
import app.alarm3.SoundUtils
import app.alarm3.CommonUtilsImpl
import app.alarm3.NetworkStateCallback
import app.alarm3.NetworkUtilsImpl
import app.alarm3.LoggerImpl
import app.alarm3.ContentProviderHelper
import okhttp3.MultipartBody
import io.reactivex.Single
import app.preferences.ServerPreferences
import java.util.UUID

/** [kind] selects which object [get] builds from the held values. */
class ServiceFactory(
    val first: Any?,
    val kind: Int,
    var second: Any?,
    var third: Any?
) : dagger.internal.Provider<Any?> {

    /**
     * The three providers are held in first, second and third, in that order, so
     * get() reads them under the same kind.
     */
    constructor(
        module: Any?,
        first: dagger.internal.Provider<*>,
        second: dagger.internal.Provider<*>,
        third: Provider<*>,
        kind: Int
    ) : this(first, kind, second, third)

    /**
     * Kind 2 holds a fresh random UUID as UTF-8 bytes, MultipartBody.MIXED and an empty list.
     */
    constructor() : this(
        UUID.randomUUID().toString().encodeUtf8(),
        2,
        MultipartBody.MIXED,
        ArrayList<Any?>()
    )

    /**
     * When the api held in second is null, a different single is returned and no cancel request
     * is sent.
     */
    fun cancelAlarm(alarmId: Int): Single<*> {
        val api = (second as y_2).a() ?: return Single.just(false)
        val request = api.cancelAlarm(CancelAlarmBody(alarmId))
        val mapper = io.reactivex.functions.Function<okhttp3.ResponseBody, Boolean> { true }
        return request.map(mapper)
    }

    /**
     * Kind 4 builds ServerPreferences, 5 builds SoundUtils, and any other kind builds
     * a NetworkUtilsImpl. Each held value must be the provider type cast for that branch, or a
     * ClassCastException is thrown.
     */
    override fun get(): Any {
        when (kind) {
            4 -> {
                val preferences = (first as Provider<*>).get() as SharedPreferences
                val settingsHelper = (second as Provider<*>).get() as ContentProviderHelper
                val commonUtils = (third as Provider<*>).get() as CommonUtilsImpl
                return ServerPreferences(preferences, settingsHelper, commonUtils)
            }
            5 -> {
                val notificationManager = (first as Provider<*>).get() as NotificationManager
                val audioManager = (second as Provider<*>).get() as AudioManager
                val logger = (third as Provider<*>).get() as LoggerImpl
                return SoundUtils(notificationManager, audioManager, logger)
            }
            else -> {
                val connectivityManager = (first as Provider<*>).get() as ConnectivityManager
                val callback = (second as dagger.internal.Provider<*>).get() as NetworkStateCallback
                val logger = (third as Provider<*>).get() as LoggerImpl
                return NetworkUtilsImpl(connectivityManager, callback, logger)
            }
        }
    }

    /** The logger, held in third as for kinds 5 and others (read by the cancel result, CallbackFunction kind 0). */
    val logger: LoggerImpl get() = (third as Provider<*>).get() as LoggerImpl
}
