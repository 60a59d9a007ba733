/*
 * Groups several unrelated adapters in one class: each constructor records an integer kind
 * together with a target object, and the later methods cast target to the one type they expect.
 * The constructors build that target: the delegate itself, a holder carrying text, or a connection
 * pool put together from timeouts and a defaults bitmask. accept, convert and construct choose
 * their branch from kind alone, and any kind not matched falls into the else branch. A method
 * therefore works only on an object built with a kind whose target fits its cast; otherwise the
 * cast throws ClassCastException before any work is done.
 */
package app.context

// Kept out of the build (listed in staging.txt): the parts of DelegateHolder that copy library
// internals no job reaches: OkHttp's connection pool and header builder, Play services binder
// calls, Guava's cache and type resolver, Gson's constructors and response converter, a BSON map
// and Hamcrest's description. They compile only against copies of those libraries' hidden
// internals; DelegateHolder keeps the callbacks and providers that the app uses.

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import binder.ParcelCodecs
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.personalalarm.activity.ALSRunningActivity
import com.ralvenex.personalalarm.network.model.AlarmConfig
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.ralvenex.personalalarm.usecase.ConfigurationRequestUseCase
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.location.LocationSettingsRequest
import com.google.common.base.Function
import com.google.common.collect.ImmutableMap
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.stream.JsonToken
import com.ncorti.slidetoact.SlideToActView
import app.di.CommonUtils
import concurrent.TaskScheduler
import connection.ConnectionObserver
import connection.ConnectionPoolImpl
import app.alarm3.LoggerImpl
import app.alarm3.BroadcastSender
import core.DataSourceProvider
import core.PreferencesStore
import app.alarm3.VibrationHelper
import describe.Describable
import describe.TextDescription
import di.AppContextHolder
import http.ConnectionSettings
import http.DecodingReader
import http.HttpHeaders
import http.HttpResponseBody
import inject.InstanceProvider
import json.JsonTokenReader
import org.bson.util.AbstractCopyOnWriteMap
import reflection.ReflectionUtils
import remote.RemoteCall
import repository.DataRepository
import source.DataSource
import tasks.CompletionSource
import telemetry.TelemetryClient
import telemetry.TelemetryServiceProxy
import util.Utils
import java.io.IOException
import java.lang.reflect.Array
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class DelegateHolderLibraryParts {
    /**
     * Kind 1 keeps the delegate itself as the target.
     */
    constructor(delegate: ContextDelegate, config: DelegateConfig) {
        this.kind = 1
        this.target = delegate
    }

    /**
     * Kind 25 stores the text in field c of a new holder object, and that holder becomes the
     * target.
     */
    constructor(text: String) {
        this.kind = 25
        val holder = com.google.android.gms.internal.common.a_2()
        holder.c = text
        this.target = holder
    }

    // Bits of [defaults] select default values for the corresponding arguments.
    constructor(
        readTimeoutMillis: Int,
        writeTimeoutMillis: Int,
        connectTimeoutMillis: Int,
        socketTimeoutMillis: Int,
        defaults: Int,
        routeDatabase: DelegateHolder?,
        taskScheduler: TaskScheduler?,
        retryEnabled: Boolean,
        fallbackEnabled: Boolean
    ) {
        this.kind = 3
        val observer = ConnectionObserver.NONE
        var timeUnit = TimeUnit.SECONDS
        // Bit 2 shortens the keep-alive from 30 to 5, and bit 4 switches its unit from seconds to
        // minutes, so defaults = 6 gives 5 minutes and defaults = 0 gives 30 seconds.
        val keepAliveDuration = if ((defaults and 2) != 0) 5L else 30L
        if ((defaults and 4) != 0) {
            timeUnit = TimeUnit.MINUTES
        }
        // Without bit 8, taskScheduler must not be null, because the !! throws
        // NullPointerException.
        val scheduler = if ((defaults and 8) != 0) TaskScheduler.INSTANCE else taskScheduler!!
        // For example, defaults = 0x60 replaces only the read and write timeouts with 10000, while
        // connectTimeoutMillis and socketTimeoutMillis pass through unchanged.
        val readTimeout = if ((defaults and 0x20) != 0) 10000 else readTimeoutMillis
        val writeTimeout = if ((defaults and 0x40) != 0) 10000 else writeTimeoutMillis
        val connectTimeout = if ((defaults and 0x80) != 0) 10000 else connectTimeoutMillis
        val socketTimeout = if ((defaults and 0x100) != 0) 10000 else socketTimeoutMillis
        // The ping interval has no argument of its own: it is 0 unless bit 0x200 is set, and then
        // 10000.
        val pingIntervalMillis = if ((defaults and 0x200) == 0) 0 else 10000
        // Bits 0x400 and 0x800 can only force retry or fallback on; when a bit is clear, the
        // caller's flag is kept, including false.
        val retry = if ((defaults and 0x400) != 0) true else retryEnabled
        val fallback = if ((defaults and 0x800) != 0) true else fallbackEnabled
        // Bit 0x1000 replaces routeDatabase with a new DelegateHolder of kind 5; without it, a
        // null routeDatabase stays null.
        val routes = if ((defaults and 0x1000) != 0) DelegateHolder(5) else routeDatabase
        // The same scheduler goes to both the pool and its settings, and the pool also receives a
        // fixed 5 alongside the keep-alive duration and unit chosen above.
        this.target = ConnectionPoolImpl(
            scheduler,
            5,
            keepAliveDuration,
            timeUnit,
            observer,
            ConnectionSettings(
                readTimeout,
                writeTimeout,
                connectTimeout,
                socketTimeout,
                pingIntervalMillis,
                routes,
                scheduler,
                retry,
                fallback
            )
        )
    }

    // DelegateHolder.ctor(kind) branch
            27 -> {
                // Both copy-on-write maps start from empty HashMaps with the STABLE view type;
                // only the first becomes the target.
                val type = AbstractCopyOnWriteMap.View.Type.STABLE
                this.target = org.bson.util.l_2<Any, Any>(HashMap<Any, Any>(), type)
                // A DelegateHolder of kind 26 built around this object is handed to k_2 together
                // with the second map.
                val computeFunction = DelegateHolder(this, 26)
                val cache = org.bson.util.l_2<Any, Any>(HashMap<Any, Any>(), type)
                org.bson.util.k_2(cache, computeFunction)
            }

        /**
         * Collects the text that describable writes into a kind-24 DelegateHolder, whose target is
         * then read as the StringBuilder that received it.
         */
        @JvmStatic
        fun describe(describable: Describable): String {
            val holder = DelegateHolder(24)
            describable.describeTo(holder)
            val sb = holder.target as StringBuilder
            return sb.toString()
        }

    override fun accept(client: Any?, completion: Any?) {
        when (kind) {
            // Kind 2 sends the telemetry data to the remote service as transaction code 1 with
            // flag 1 (Binder's one-way flag) and no reply parcel, then completes the task with
            // null.
            2 -> {
                val telemetryClient = client as TelemetryClient
                val completionSource = completion as CompletionSource
                val proxy = telemetryClient.q() as TelemetryServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                val codecsMarker = ParcelCodecs.marker
                val telemetryData = target as TelemetryData?
                if (telemetryData == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    telemetryData.writeToParcel(parcel, 0)
                }
                // The parcel is recycled even when transact throws; in that case the exception
                // propagates, setResult is never reached, and the task stays incomplete.
                try {
                    proxy.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                completionSource.task.setResult(null)
            }
            else -> {
                // Every other kind sends the location settings request as transaction 63: a
                // presence flag of 1, the request, the callback binder that wraps the completion
                // source, and a null string. This branch never sets the task's result itself.
                val completionSource = completion as CompletionSource
                val locationClient = client as com.google.android.gms.internal.location.i_2
                val request = target as LocationSettingsRequest
                val proxy = locationClient.q() as com.google.android.gms.internal.location.q_2
                val callback = com.google.android.gms.internal.location.e(completionSource)
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                val locationMarker = com.google.android.gms.internal.location.b_2.a
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback)
                parcel.writeString(null)
                proxy.transact(63, parcel)
            }
        }
    }

    /**
     * Returns input unchanged after handing it to the target's field d; the value returned by that
     * call is discarded.
     */
    override fun apply(input: Any?): Any? {
        (target as com.google.common.cache.u_2).d.l(input)
        return input
    }

    override fun convert(value: Any): Any? {
        when (kind) {
            // Kind 28 wraps the inner converter's result in Optional, so a null result becomes
            // Optional.empty() instead of null.
            28 -> {
                return Optional.ofNullable((target as retrofit2.Converter<Any, Any>).convert(value))
            }
            else -> {
                val body = value as HttpResponseBody
                // The body's reader is created once, using the charset taken from the content
                // type, and cached on the body, so a later read reuses it.
                var reader = body.reader
                if (reader == null) {
                    reader = DecodingReader(body.source(), Utils.charsetOf(body.contentType()))
                    body.reader = reader
                }
                val jsonReader = JsonTokenReader(reader)
                jsonReader.lenient = false
                val result: Any?
                try {
                    result = (target as com.google.gson.l_2).a(jsonReader)
                    // Any token left after the value other than END_DOCUMENT fails the conversion,
                    // so trailing content such as a second object is rejected; the finally closes
                    // the body whether parsing succeeds or throws.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                } finally {
                    body.close()
                }
                return result
            }
        }
    }

    override fun construct(): Any? {
        when (kind) {
            // Kind 14 allocates an instance of the class without running any constructor, so its
            // fields keep their default values; a failure is rethrown with a hint to register an
            // InstanceCreator or a TypeAdapter.
            14 -> {
                val type = target as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            else -> {
                // Every other kind invokes the stored no-arg constructor; an
                // InvocationTargetException is unwrapped, so the constructor's own exception
                // becomes the cause.
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    val recordHelper = ReflectionUtils.recordHelper
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Name and value are checked before the line is added; putValueUnchecked skips both checks, so
     * only values already known to be valid should go through it.
     */
    fun putValue(name: String, value: String) {
        CommonUtils.checkHeaderName(name)
        CommonUtils.checkHeaderValue(value, name)
        CommonUtils.addHeaderLine(this, name, value)
    }

    fun putValueUnchecked(name: String, value: String) {
        CommonUtils.addHeaderLine(this, name, value)
    }

    /**
     * The collected header lines are copied into an array, so putValue calls made after build do
     * not change headers that were already built.
     */
    fun build(): HttpHeaders {
        return HttpHeaders((target as ArrayList<String>).toTypedArray())
    }

    /**
     * A variable found in the target map is resolved through table. An unmapped variable with
     * bounds is rebuilt with its resolved bounds unless w_2.a is set and the bounds came back
     * equal; in that case, and when there are no bounds, the variable itself is returned.
     */
    fun resolveTypeVariable(variable: TypeVariable<*>, table: com.google.common.reflect.f): Type {
        val key = com.google.common.reflect.g_2(variable)
        val type = (this.target as ImmutableMap<Any?, Any?>).get(key) as Type?
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.size != 0) {
                val resolvedBounds = com.google.common.reflect.j_2(table).c(bounds)
                if (!com.google.common.reflect.w_2.a || !Arrays.equals(bounds, resolvedBounds)) {
                    return com.google.common.reflect.A_2.e(
                        variable.genericDeclaration,
                        variable.name,
                        resolvedBounds
                    )
                }
            }
            return variable
        }
        return com.google.common.reflect.j_2(table).b(type)
    }

    // DelegateHolder.get() branch
            20 -> {
                // Kind 20 asks the provider again on every get call and wraps what it returns in a
                // new DataRepository.
                val dataSource = (this.target as DataSourceProvider).get() as DataSource
                return DataRepository(dataSource)
            }
}
