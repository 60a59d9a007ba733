package com.ralvenex.personalalarm.usecase

import android.app.NotificationManager
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import okio.ByteString.Companion.encodeUtf8
import com.ralvenex.personalalarm.network.model.CancelAlarmBody
import com.google.common.reflect.y_2
import dagger.internal.Provider as DelegateProvider
import app.alarm3.SoundUtils as AlarmSoundManager
import app.alarm3.CommonUtilsImpl
import app.alarm3.NetworkStateCallback as ConnectivityCallback
import app.alarm3.NetworkUtilsImpl as ConnectivityMonitor
import app.alarm3.LoggerImpl
import app.alarm3.ContentProviderHelper as SettingsHelper
import okhttp3.MultipartBody as MultipartContent
import dagger.internal.Provider as ModuleProvider
import dagger.internal.Provider as SingletonProvider
import io.reactivex.Single as AsyncSingle
import app.preferences.ServerPreferences as SharedAlarmPreferences
import java.util.UUID

/** [kind] selects which object [get] builds from the held values. */
class ServiceFactory(
    val token: Any?,
    val kind: Int,
    var getLatLng: Any?,
    var warnUser: Any?
) : dagger.internal.Provider<Any?> {

    /**
     * The first, second and third providers become token, getLatLng and warnUser in that order, so
     * get() reads them under the same kind.
     */
    constructor(
        module: Any?,
        first: dagger.internal.Provider<*>,
        second: dagger.internal.Provider<*>,
        third: DelegateProvider<*>,
        kind: Int
    ) : this(first, kind, second, third)

    /**
     * Kind 2 holds a fresh random UUID as UTF-8 bytes, MultipartContent.MIXED and an empty list.
     */
    constructor() : this(
        UUID.randomUUID().toString().encodeUtf8(),
        2,
        MultipartContent.MIXED,
        ArrayList<Any?>()
    )

    /**
     * When the api held in getLatLng is null, a different single is returned and no cancel request
     * is sent.
     */
    fun cancelAlarm(alarmId: Int): AsyncSingle<*> {
        val api = (getLatLng as y_2).a() ?: return AsyncSingle.just(false)
        val request = api.cancelAlarm(CancelAlarmBody(alarmId))
        val mapper = io.reactivex.functions.Function<okhttp3.ResponseBody, Boolean> { true }
        val mapped = request.map(mapper)
        return mapped
    }

    /**
     * Kind 4 builds SharedAlarmPreferences, 5 builds AlarmSoundManager, and any other kind builds
     * a ConnectivityMonitor. Each held value must be the provider type cast for that branch, or a
     * ClassCastException is thrown.
     */
    override fun get(): Any {
        when (kind) {
            4 -> {
                val preferences = (token as ModuleProvider<*>).get() as SharedPreferences
                val settingsHelper = (getLatLng as SingletonProvider<*>).get() as SettingsHelper
                val commonUtils = (warnUser as DelegateProvider<*>).get() as CommonUtilsImpl
                return SharedAlarmPreferences(preferences, settingsHelper, commonUtils)
            }
            5 -> {
                val notificationManager = (token as ModuleProvider<*>).get() as NotificationManager
                val audioManager = (getLatLng as ModuleProvider<*>).get() as AudioManager
                val logger = (warnUser as DelegateProvider<*>).get() as LoggerImpl
                return AlarmSoundManager(notificationManager, audioManager, logger)
            }
            else -> {
                val connectivityManager = (token as ModuleProvider<*>).get() as ConnectivityManager
                val callback = (getLatLng as dagger.internal.Provider<*>).get() as ConnectivityCallback
                val logger = (warnUser as DelegateProvider<*>).get() as LoggerImpl
                return ConnectivityMonitor(connectivityManager, callback, logger)
            }
        }
    }

    /** The logger, held in warnUser as for kinds 5 and others (read by the cancel result, CallbackFunction kind 0). */
    val logger: LoggerImpl get() = (warnUser as DelegateProvider<*>).get() as LoggerImpl
}
