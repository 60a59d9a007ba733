/*
 * Holds one of three unrelated roles, chosen by the integer in c_2 and set by the constructor
 * used. In kind 0 it stands for a generic type variable made of a declaration, a name and
 * immutable bounds, and equals, hashCode and toString follow Guava's type-variable rules. In kind
 * 2, b() builds a Retrofit client from the stored server URL and session id, and a() turns it into
 * the API interface. Kinds 3, 4 and any other value make get() build a new helper from a context
 * holder, a provider and a delegate. The three object fields mean something different in each
 * role.
 */
package com.google.common.reflect

import android.content.Context
import android.net.ConnectivityManager

import app.alarm2.PendingIntentFactory
import com.google.gson.GsonBuilder
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure as ConnectivityRetryInterceptor
import com.ralvenex.personalalarm.network.PersonalAlarmApi
import com.google.android.gms.location.FusedLocationProviderClient as a_2
import com.google.common.collect.ImmutableList
import com.google.gson.FieldNamingPolicy
import com.google.gson.LongSerializationPolicy
import com.google.gson.ToNumberPolicy
import retrofit2.converter.gson.GsonConverterFactory
import app.alarm3.CommonUtilsImpl
import app.alarm3.DateUtilsImpl
import app.alarm3.LocationClientHolder
import app.alarm3.LoggerImpl
import app.alarm3.NetworkStateCallback as NetworkConnectivityManager
import dagger.internal.Provider
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient.Builder as HttpClientBuilder
import retrofit2.Retrofit as RestAdapter
import retrofit2.Retrofit.Builder as RetrofitBuilder
import app.context.DelegateHolder
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import di.AppContextHolder
import okhttp3.logging.HttpLoggingInterceptor
import app.preferences.ServerPreferences
import session.SessionInterceptor
import java.util.concurrent.TimeUnit
import util.Durations

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

class y_2 : Provider<Any> {
    /**
     * Selects the role: 0 for a type variable, 2 for the API factory, 3 or 4 for the matching
     * helper in get(); the no-argument constructor sets 1.
     */
    @JvmField
    val c_2: Int
    @JvmField
    var e_2: Any? = null
    @JvmField
    var d_2: Any? = null
    @JvmField
    var f_2: Any? = null

    constructor() {
        c_2 = 1
    }

    // Provider constructor; the kind selects what get() builds
    constructor(component: Any?, contextProvider: DelegateHolder, dependencyProvider: Provider<*>, valueProvider: DelegateHolder, kind: Int) {
        c_2 = kind
        this.e_2 = contextProvider
        this.d_2 = dependencyProvider
        this.f_2 = valueProvider
    }

    // Api factory constructor (Context, ServerPreferences, Logger)
    constructor(context: Context, serverPrefs: ServerPreferences, logger: LoggerImpl) {
        c_2 = 2
        this.e_2 = context
        this.d_2 = serverPrefs
        this.f_2 = logger
    }

    constructor(genericDeclaration: GenericDeclaration, variableName: String, bounds: Array<Type>) {
        c_2 = 0
        // A primitive bound such as int.class fails checkArgument with IllegalArgumentException,
        // before any field is set.
        for (bound in bounds) com.google.common.base.Preconditions.checkArgument(!(bound is Class<*> && bound.isPrimitive), "Primitive type '%s' used as %s", bound, "bound for type variable")
        this.e_2 = genericDeclaration
        this.d_2 = variableName
        // Copying the bounds means later changes to the caller's array do not change this
        // variable's bounds or its equality.
        this.f_2 = ImmutableList.copyOf(bounds)
    }

    /**
     * Any exception from building or creating the client is logged and turned into null, so
     * callers must check for null.
     */
    fun a(): PersonalAlarmApi? {
        try {
            return b().create(PersonalAlarmApi::class.java) as PersonalAlarmApi
        } catch (e: Exception) {
            val localizedMessage = e.localizedMessage
            // An exception with no localized message is logged as "---> Exception".
            val message = "---> " + (localizedMessage ?: "Exception")
            (f_2 as LoggerImpl).log(message, "com.google.common.reflect.y")
            return null
        }
    }

    /**
     * The URL and session id are read on every call, so a new client picks up the current
     * preferences; Retrofit rejects a malformed base URL with an exception that a() catches.
     */
    fun b(): RestAdapter {
        val baseUrl = (d_2 as ServerPreferences).axessServerUrl
        val longPolicy = LongSerializationPolicy.DEFAULT
        val namingPolicy = FieldNamingPolicy.IDENTITY
        val objectToNumber: ToNumberPolicy = ToNumberPolicy.DOUBLE
        val numberToNumber: ToNumberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER
        // Longs are written as JSON numbers and field names are kept as-is; numbers read into
        // Object become Double, while fields typed as Number get a lazily parsed value.
        val gson = GsonBuilder().setLongSerializationPolicy(longPolicy).setFieldNamingPolicy(namingPolicy)
            .setObjectToNumberStrategy(objectToNumber).setNumberToNumberStrategy(numberToNumber).create()
        val retrofitBuilder = RetrofitBuilder()
        retrofitBuilder.baseUrl(baseUrl)
        val callAdapterFactory = RxJava2CallAdapterFactory.create()
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
        val converterFactory = GsonConverterFactory.create(gson)
        retrofitBuilder.addConverterFactory(converterFactory)
        val clientBuilder = HttpClientBuilder()
        clientBuilder.retryOnConnectionFailure(true)
        val storedSessionId = (d_2 as ServerPreferences).preferences.getString("dus.userSessionId.key", "")
        // A missing session id gives the session interceptor an empty string.
        val sessionId = storedSessionId ?: ""
        val sessionInterceptor = SessionInterceptor(sessionId)
        // Application interceptors run in the order added, so the session step comes first, then
        // the connectivity step, then logging, which at level NONE writes nothing.
        clientBuilder.addInterceptor(sessionInterceptor)
        val context = this.e_2 as Context
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val connectivityInterceptor = ConnectivityRetryInterceptor(context, connectivityManager)
        clientBuilder.addInterceptor(connectivityInterceptor)
        val loggingInterceptor = LoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(loggingInterceptor)
        // Connect, write and read timeouts all use the same default duration.
        clientBuilder.connectTimeout(Durations.defaultMillis(), TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(Durations.defaultMillis(), TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(Durations.defaultMillis(), TimeUnit.MILLISECONDS)
        retrofitBuilder.client(clientBuilder.build())
        return retrofitBuilder.build()
    }

    /**
     * Each call builds a new object from the current values of the provider and delegate; kinds 3
     * and 4 pick a specific class and every other kind falls to the last branch.
     */
    override fun get(): Any {
        return when (c_2) {
            3 -> PendingIntentFactory(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as DateUtilsImpl,
                (f_2 as DelegateHolder).get() as CommonUtilsImpl
            )
            4 -> NetworkConnectivityManager(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as ConnectivityManager,
                (f_2 as DelegateHolder).get() as LoggerImpl
            )
            else -> LocationClientHolder(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as a_2,
                (f_2 as DelegateHolder).get() as LoggerImpl
            )
        }
    }

    /**
     * Only kind 0 overrides equality; other kinds compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (c_2) {
            0 -> {
                // When Guava compares only native type variables, this is equal only to a proxy of one,
                // and then name, declaration and bounds must all match.
                if (Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY) {
                    val genericDeclaration = e_2 as GenericDeclaration
                    val variableName = d_2 as String
                    if (other != null && Proxy.isProxyClass(other.javaClass) && other is TypeVariable<*>
                    ) {
                        val that = other
                        return variableName == that.name
                        && genericDeclaration == that.genericDeclaration
                        && (f_2 as ImmutableList<*>) == ImmutableList.copyOf(that.bounds)
                    }
                    return false
                } else if (other is TypeVariable<*>) {
                    val that: TypeVariable<*> = other
                    return (d_2 as String == that.name
                        && e_2 as GenericDeclaration == that.genericDeclaration)
                } else {
                    return false
                }
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (c_2) {
            // Bounds are left out, so equal objects in either equals branch get the same hash.
            0 -> (e_2 as GenericDeclaration).hashCode() xor (d_2 as String).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (c_2) {
            // Prints only the name, so a variable declared as T prints "T".
            0 -> d_2 as String
            else -> super.toString()
        }
    }
}
