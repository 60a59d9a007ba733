package app.context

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
import app.alarm3.Logger3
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

/**
 * Shared implementation of several callbacks, providers and converters; [kind] selects the
 * behaviour and [target] holds the object it works on.
 */
class DelegateHolder : SlideCompleteListener, RequestCallback, Function<Any?, Any?>, ObjectConstructor<Any?>,
    dagger.internal.Provider<Any?>, RemoteCall<Any?, Any?>, TextDescription, retrofit2.Converter<Any, Any> {

    val kind: Int
    var target: Any? = null

    constructor(kind: Int, unused: Any?, value: Any?) {
        this.kind = kind
        this.target = value
    }

    constructor(delegate: ContextDelegate, config: DelegateConfig) {
        this.kind = 1
        this.target = delegate
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.target = value
    }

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
        // Bit 2 gives 5 instead of 30 and bit 4 switches the unit to minutes. Both set means 5
        // minutes, neither set means 30 seconds.
        val keepAliveDuration = if ((defaults and 2) != 0) 5L else 30L
        if ((defaults and 4) != 0) {
            timeUnit = TimeUnit.MINUTES
        }
        // Without bit 8, taskScheduler must be non-null or this throws.
        val scheduler = if ((defaults and 8) != 0) TaskScheduler.INSTANCE else taskScheduler!!
        // Each of bits 0x20 to 0x100 replaces one timeout argument with 10000. For example,
        // defaults = 0x60 sets the read and write timeouts to 10000 and keeps the connect and
        // socket arguments.
        val readTimeout = if ((defaults and 0x20) != 0) 10000 else readTimeoutMillis
        val writeTimeout = if ((defaults and 0x40) != 0) 10000 else writeTimeoutMillis
        val connectTimeout = if ((defaults and 0x80) != 0) 10000 else connectTimeoutMillis
        val socketTimeout = if ((defaults and 0x100) != 0) 10000 else socketTimeoutMillis
        // The ping interval takes no argument. It is 10000 only when bit 0x200 is set and 0
        // otherwise.
        val pingIntervalMillis = if ((defaults and 0x200) == 0) 0 else 10000
        val retry = if ((defaults and 0x400) != 0) true else retryEnabled
        val fallback = if ((defaults and 0x800) != 0) true else fallbackEnabled
        // Bit 0x1000 replaces the given route holder with a fresh kind-5 holder backed by an empty
        // LinkedHashSet.
        val routes = if ((defaults and 0x1000) != 0) DelegateHolder(5) else routeDatabase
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

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                this.target = LinkedHashSet<Any>()
            }
            13 -> {
                this.target = ImmutableMap.of<Any, Any>()
            }
            16 -> { }
            18 -> {
                this.target = ConcurrentHashMap<Any, Any>()
            }
            24 -> {
                val sb = StringBuilder()
                this.target = sb
            }
            27 -> {
                val type = AbstractCopyOnWriteMap.View.Type.STABLE
                this.target = org.bson.util.l_2<Any, Any>(HashMap<Any, Any>(), type)
                val computeFunction = DelegateHolder(this, 26)
                val cache = org.bson.util.l_2<Any, Any>(HashMap<Any, Any>(), type)
                org.bson.util.k_2(cache, computeFunction)
            }
            else -> {
                // Any kind without its own branch gets a list sized for 20 entries. The header
                // methods use it as name and value pairs.
                this.target = ArrayList<Any>(20)
            }
        }
    }

    companion object {
        /**
         * Returns the string form of [value], or its class name and hex hash code when
         * toString() throws.
         */
        @JvmStatic
        fun safeToString(value: Any?): String {
            // Kotlin's toString() on a null Any? returns "null", so the catch branch only runs for
            // a non-null value whose own toString() throws.
            return try {
                value.toString()
            } catch (e: Exception) {
                value!!.javaClass.name + "@" + Integer.toHexString(value.hashCode())
            }
        }

        @JvmStatic
        fun getAppContext(holder: AppContextHolder): Context {
            // Always returns the application context, never the holder's own context, so the
            // result may outlive an activity.
            val applicationContext = holder.context.applicationContext
            return applicationContext
        }

        @JvmStatic
        fun setOnce(holder: DelegateHolder, delegate: dagger.internal.Provider<*>) {
            // The delegate can be set only once. A second call throws and keeps the first
            // delegate.
            if (holder.target != null) {
                throw IllegalStateException()
            }
            holder.target = delegate
        }

        @JvmStatic
        fun describe(describable: Describable): String {
            // Kind 24 collects the description in a StringBuilder, and toString() returns its
            // contents.
            val holder = DelegateHolder(24)
            describable.describeTo(holder)
            val sb = holder.target as StringBuilder
            return sb.toString()
        }
    }

    override fun onSlideComplete(view: SlideToActView) {
        // Completing the slide opens the PIN prompt on the activity held in target.
        val state = ALSRunningActivity.state
        (target as ALSRunningActivity).showPinPrompt()
    }

    override fun accept(client: Any?, completion: Any?) {
        when (kind) {
            2 -> {
                val telemetryClient = client as TelemetryClient
                val completionSource = completion as CompletionSource
                val proxy = telemetryClient.q() as TelemetryServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                val codecsMarker = ParcelCodecs.marker
                val telemetryData = target as TelemetryData?
                if (telemetryData == null) {
                    // Writes a presence flag of 0 for null and 1 before the parcelled data, so the
                    // receiver knows whether data follows.
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    telemetryData.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is a one-way call, so there is no reply parcel. The parcel is
                    // recycled even if transact throws.
                    proxy.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // The task completes only after transact returns without throwing.
                completionSource.task.setResult(null)
            }
            else -> {
                val completionSource = completion as CompletionSource
                val locationClient = client as com.google.android.gms.internal.location.i_2
                val request = target as LocationSettingsRequest
                val proxy = locationClient.q() as com.google.android.gms.internal.location.q_2
                val callback = com.google.android.gms.internal.location.e(completionSource)
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                val locationMarker = com.google.android.gms.internal.location.b_2.a
                // The request is always present here, so the presence flag is always 1. The
                // callback binder and a null string follow, in this order.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback)
                parcel.writeString(null)
                proxy.transact(63, parcel)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        (target as com.google.common.cache.u_2).d.l(input)
        return input
    }

    override fun convert(value: Any): Any? {
        when (kind) {
            28 -> {
                // A null result from the wrapped converter becomes an empty Optional instead of
                // null.
                return Optional.ofNullable((target as retrofit2.Converter<Any, Any>).convert(value))
            }
            else -> {
                val body = value as HttpResponseBody
                var reader = body.reader
                // The reader is cached on the body, so later reads of the same body reuse one
                // decoder.
                if (reader == null) {
                    reader = DecodingReader(body.source(), Utils.charsetOf(body.contentType()))
                    body.reader = reader
                }
                val jsonReader = JsonTokenReader(reader)
                // Strict parsing. After the value is read, any trailing content makes the peek
                // fail the call.
                jsonReader.lenient = false
                val result: Any?
                try {
                    result = (target as com.google.gson.l_2).a(jsonReader)
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                } finally {
                    // The body is closed even when parsing or the trailing-content check throws.
                    body.close()
                }
                return result
            }
        }
    }

    override fun construct(): Any? {
        when (kind) {
            14 -> {
                val type = target as Class<*>
                try {
                    // Allocates the object without running any constructor, so fields keep JVM
                    // defaults.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // Passes the constructor's own exception as the cause, not the reflection
                    // wrapper.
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

    fun putValue(name: String, value: String) {
        // The name and value are validated before the line is added. putValueUnchecked skips both
        // checks.
        CommonUtils.checkHeaderName(name)
        CommonUtils.checkHeaderValue(value, name)
        CommonUtils.addHeaderLine(this, name, value)
    }

    fun putValueUnchecked(name: String, value: String) {
        CommonUtils.addHeaderLine(this, name, value)
    }

    fun writeChar(c: Char) {
        try {
            val sb = target as StringBuilder
            sb.append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    fun writeString(s: String?) {
        try {
            val sb = target as StringBuilder
            sb.append(s)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    override fun get(): Any? {
        when (kind) {
            16 -> {
                val delegate = target as dagger.internal.Provider<Any?>?
                if (delegate == null) {
                    throw IllegalStateException()
                }
                return delegate.get()
            }
            19 -> {
                return getAppContext(target as AppContextHolder)
            }
            20 -> {
                val dataSource = (this.target as DataSourceProvider).get() as DataSource
                return DataRepository(dataSource)
            }
            21 -> {
                val preferences = (this.target as InstanceProvider<*>).get() as SharedPreferences
                return PreferencesStore(preferences)
            }
            22 -> {
                val vibrator = (this.target as InstanceProvider<*>).get() as Vibrator
                return VibrationHelper(vibrator)
            }
            else -> {
                val manager = (this.target as InstanceProvider<*>).get() as LocalBroadcastManager
                return BroadcastSender(manager)
            }
        }
    }

    /**
     * Output forms: null as null, strings and chars quoted with escapes, arrays as [a, b] with
     * each element formatted recursively, and other values in angle brackets. Short, Long and
     * Float get the suffixes s, L and F. For example, 5L gives <5L>, an Int 5 gives <5>, and
     * arrayOf("x", 2L) gives ["x", <2L>].
     */
    fun writeValue(value: Any?): DelegateHolder {
        if (value == null) {
            this.writeString("null")
        } else if (value is String) {
            this.writeChar('"')
            for (element in value) {
                this.writeEscapedChar(element)
            }
            this.writeChar('"')
        } else if (value is Char) {
            this.writeChar('"')
            this.writeEscapedChar(value)
            this.writeChar('"')
        } else if (value is Short) {
            this.writeChar('<')
            this.writeString(safeToString(value))
            this.writeString("s>")
        } else if (value is Long) {
            this.writeChar('<')
            this.writeString(safeToString(value))
            this.writeString("L>")
        } else if (value is Float) {
            this.writeChar('<')
            this.writeString(safeToString(value))
            this.writeString("F>")
        } else if (value.javaClass.isArray) {
            if (!value.javaClass.isArray) {
                throw IllegalArgumentException("not an array")
            }
            this.writeString("[")
            var separate = false
            for (index in 0 until Array.getLength(value)) {
                if (separate) {
                    writeString(", ")
                }
                this.writeValue(Array.get(value, index))
                separate = true
            }
            this.writeString("]")
        } else {
            this.writeChar('<')
            this.writeString(safeToString(value))
            this.writeChar('>')
        }
        return this
    }

    fun build(): HttpHeaders {
        // Returns a copy of the flattened name and value list as an array, so later changes to
        // this holder do not reach the built headers.
        return HttpHeaders((target as ArrayList<String>).toTypedArray())
    }

    fun removeIgnoreCase(name: String) {
        // The list stores headers flattened as name, value, name, value, so names sit at even
        // indexes. A match removes the name and then its value, which shifts into the same index.
        // Stepping back by 2 makes the next pass re-check that index. For example, [A, 1, a, 2, B,
        // 3] with "a" leaves [B, 3].
        var i = 0
        while (true) {
            val list = this.target as ArrayList<String>
            if (i >= list.size) {
                break
            }
            if (name.equals(list[i], ignoreCase = true)) {
                list.removeAt(i)
                list.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    fun resolveTypeVariable(variable: TypeVariable<*>, table: com.google.common.reflect.f): Type {
        val key = com.google.common.reflect.g_2(variable)
        // A mapped type is passed through the table again, so a mapping that leads to another
        // variable is resolved further.
        val type = (this.target as ImmutableMap<Any?, Any?>).get(key) as Type?
        if (type == null) {
            val bounds = variable.bounds
            // An unmapped variable with no bounds is returned unchanged.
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

    fun writeEscapedChar(c: Char) {
        // Only tab, newline, carriage return and double quote are escaped. Every other character
        // is written unchanged.
        when (c) {
            '\t' -> {
                this.writeString("\\t")
            }
            '\n' -> {
                this.writeString("\\n")
            }
            '\r' -> {
                this.writeString("\\r")
            }
            '"' -> {
                this.writeString("\\\"")
            }
            else -> {
                this.writeChar(c)
            }
        }
    }

    override fun onResponseReceived(response: Response) {
        when (kind) {
            6 -> {
                val statusCode = response.statusCode
                val service = target as LoadAlarmConfigurationService
                // Only 200 counts as success. The configuration is applied and the foreground
                // service then stops itself. Any other code schedules a retry and leaves the
                // service running.
                if (statusCode == 200) {
                    Utils.logInfo(service.logger, "DECT - load configuration request was successful")
                    val alarmConfig = Gson().b(AlarmConfig::class.java, response.contentData) as AlarmConfig
                    service.loadAlarmConfigurationUseCase.applyConfiguration(alarmConfig, true)
                    (service.logger as Logger3).log(
                        "---> load alarm configuration foreground service stop",
                        "com.ralvenex.personalalarm.service.LoadAlarmConfigurationService"
                    )
                    service.stopForeground(true)
                    service.stopSelf()
                } else {
                    Utils.logError(
                        service.logger,
                        "DECT -  load configurations failed with the response code: " + response.statusCode
                    )
                    service.loadAlarmConfigurationUseCase.retryLater()
                }
            }
            else -> {
                val statusCode = response.statusCode
                val useCase = target as ConfigurationRequestUseCase
                if (statusCode == 200) {
                    Utils.logInfo(useCase.logger, "DECT - load configuration request was successful")
                    val alarmConfig = Gson().b(AlarmConfig::class.java, response.contentData) as AlarmConfig
                    useCase.loadAlarmConfigurationUseCase.applyConfiguration(alarmConfig, false)
                } else {
                    Utils.logError(
                        useCase.logger,
                        "DECT -  load configurations failed with the response code: " + response.statusCode
                    )
                }
                // The broadcast is sent after both success and failure, so receivers cannot take
                // it as proof that the configuration was applied.
                val appContext: Context = useCase.context
                val intentLoad = Intent()
                intentLoad.action = "configurations_loaded"
                appContext.sendBroadcast(intentLoad)
            }
        }
    }

    override fun onSendingFailed(errorCode: Int) {
        when (kind) {
            6 -> {
                val service = target as LoadAlarmConfigurationService
                Utils.logError(
                    service.logger,
                    "DECT - loading configuration failed " + errorCode + ". Should retry in 30 seconds."
                )
                service.loadAlarmConfigurationUseCase.retryLater()
            }
            else -> {
                // Unlike kind 6, this path only logs. It schedules no retry and sends no
                // broadcast.
                Utils.logError(
                    (target as ConfigurationRequestUseCase).logger,
                    "DECT - loading configuration failed $errorCode"
                )
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            24 -> (target as StringBuilder).toString()
            else -> super.toString()
        }
    }
}
