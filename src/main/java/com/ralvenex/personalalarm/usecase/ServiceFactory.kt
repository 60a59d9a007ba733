package com.ralvenex.personalalarm.usecase

import android.app.NotificationManager
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import bytes.ByteStrings
import com.ralvenex.personalalarm.network.model.CancelAlarmBody
import com.google.common.reflect.y_2
import common.DelegateProvider
import core.AlarmSoundManager
import app.alarm3.NotificationResourcesManager
import core.ConnectivityCallback
import core.ConnectivityMonitor
import app.alarm3.Logger3
import core.SettingsHelper
import http.MultipartContent
import provision.ModuleProvider
import provision.SingletonProvider
import reactive.AsyncSingle
import storage.SharedAlarmPreferences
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
        ByteStrings.encodeUtf8(UUID.randomUUID().toString()),
        2,
        MultipartContent.MIXED,
        ArrayList<Any?>()
    )

    /**
     * When the api held in getLatLng is null, a different single is returned and no cancel request
     * is sent.
     */
    fun cancelAlarm(alarmId: Int): AsyncSingle<*> {
        val api = (getLatLng as y_2).a() ?: return io.reactivex.internal.operators.single.b_2()
        val request = api.cancelAlarm(CancelAlarmBody(alarmId))
        val mapper = androidx.constraintlayout.core.state.a_2(CancelAlarmMapper(this, 0), 8)
        val mapped = io.reactivex.internal.operators.single.c(request, mapper, 0)
        val errorHandler = androidx.constraintlayout.core.state.a_2(this, 9)
        return io.reactivex.internal.operators.single.c(mapped, errorHandler, 1)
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
                val commonUtils = (warnUser as DelegateProvider<*>).get() as NotificationResourcesManager
                return SharedAlarmPreferences(preferences, settingsHelper, commonUtils)
            }
            5 -> {
                val notificationManager = (token as ModuleProvider<*>).get() as NotificationManager
                val audioManager = (getLatLng as ModuleProvider<*>).get() as AudioManager
                val logger = (warnUser as DelegateProvider<*>).get() as Logger3
                return AlarmSoundManager(notificationManager, audioManager, logger)
            }
            else -> {
                val connectivityManager = (token as ModuleProvider<*>).get() as ConnectivityManager
                val callback = (getLatLng as dagger.internal.Provider<*>).get() as ConnectivityCallback
                val logger = (warnUser as DelegateProvider<*>).get() as Logger3
                return ConnectivityMonitor(connectivityManager, callback, logger)
            }
        }
    }
}
