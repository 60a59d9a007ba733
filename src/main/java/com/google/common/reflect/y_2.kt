package com.google.common.reflect

import android.content.Context
import android.net.ConnectivityManager

import app.alarm2.PendingIntentFactory
import binding.ClassAdapterFactory
import binding.CoreAdapters
import binding.DateType
import binding.DateTypeAdapter
import com.ralvenex.personalalarm.network.ConnectivityRetryInterceptor
import com.ralvenex.personalalarm.network.PersonalAlarmApi
import com.google.android.gms.internal.location.a_2
import com.google.common.collect.ImmutableList
import com.google.gson.FieldNamingPolicy
import com.google.gson.LongSerializationPolicy
import com.google.gson.ToNumberPolicy
import app.net.GsonConverterFactory
import app.alarm3.NotificationResourcesManager
import app.alarm3.DateUtils2
import app.alarm3.LocationClientHolder
import app.alarm3.Logger3
import core.NetworkConnectivityManager
import dagger.internal.Provider
import http.HttpClient
import http.HttpClientBuilder
import http.RestAdapter
import http.RetrofitBuilder
import app.context.DelegateHolder
import logging.LoggingInterceptor
import di.AppContextHolder
import okhttp3.logging.`HttpLoggingInterceptor$Level`
import app.preferences.ServerPreferences
import session.SessionInterceptor
import sql.SqlTypeSupport
import tasks.TaskRunner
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

/**
 * One class plays several roles picked by c_2: 0 is a type variable, 2 builds the API client, 3
 * and 4 select what get() provides, and any other value yields LocationClientHolder.
 */
class y_2 : b_2<Any> {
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
    constructor(component: Any?, contextProvider: DelegateHolder, dependencyProvider: b_2<*>, valueProvider: DelegateHolder, kind: Int) {
        c_2 = kind
        this.e_2 = contextProvider
        this.d_2 = dependencyProvider
        this.f_2 = valueProvider
    }

    // Api factory constructor (Context, ServerPreferences, Logger)
    constructor(context: Context, serverPrefs: ServerPreferences, logger: Logger3) {
        c_2 = 2
        this.e_2 = context
        this.d_2 = serverPrefs
        this.f_2 = logger
    }

    constructor(genericDeclaration: GenericDeclaration, variableName: String, bounds: Array<Type>) {
        c_2 = 0
        // The bounds are checked before anything is stored. The ImmutableList copy means later
        // writes to the array do not change this variable.
        A_2.b(bounds, "bound for type variable")
        this.e_2 = genericDeclaration
        this.d_2 = variableName
        this.f_2 = ImmutableList.copyOf(bounds)
    }

    /**
     * Any exception while building the adapter or creating the API is logged and turned into a
     * null result, so callers must handle null.
     */
    fun a(): PersonalAlarmApi? {
        try {
            return b().create(PersonalAlarmApi::class.java) as PersonalAlarmApi
        } catch (e: Exception) {
            val localizedMessage = e.localizedMessage
            // Falls back to "Exception" when the throwable carries no message.
            val message = "---> " + (localizedMessage ?: "Exception")
            (f_2 as Logger3).log(message, "com.google.common.reflect.y")
            return null
        }
    }

    fun b(): RestAdapter {
        val baseUrl = (d_2 as ServerPreferences).axessServerUrl
        val excluder = com.google.gson.internal.d.e
        val longPolicy = LongSerializationPolicy.DEFAULT
        val namingPolicy = FieldNamingPolicy.IDENTITY
        val instanceCreators = HashMap<Any?, Any?>()
        val factories = ArrayList<Any?>()
        val hierarchyFactories = ArrayList<Any?>()
        val objectToNumber: ToNumberPolicy = com.google.gson.e.l
        val numberToNumber: ToNumberPolicy = com.google.gson.e.m
        val reflectionFilters = LinkedList<Any?>()
        val size = factories.size
        // Both lists are empty here, so the capacity is 0 + 0 + 3 = 3, which is room for the date,
        // timestamp and SQL date factories.
        val capacity = hierarchyFactories.size + size + 3
        val allFactories = ArrayList<Any?>(capacity)
        allFactories.addAll(factories)
        // Reversed so the most recently added factory is consulted first.
        Collections.reverse(allFactories)
        val reversedHierarchyFactories = ArrayList<Any?>(hierarchyFactories)
        Collections.reverse(reversedHierarchyFactories)
        allFactories.addAll(reversedHierarchyFactories)
        val sqlSupported = SqlTypeSupport.SUPPORTED
        val dateType = DateType.DATE
        val dateAdapter = DateTypeAdapter(dateType)
        val defaultFactory = CoreAdapters.DEFAULT_FACTORY
        val dateFactory = ClassAdapterFactory(Date::class.java, dateAdapter, 0)
        val timestampFactory: ClassAdapterFactory?
        val sqlDateFactory: ClassAdapterFactory?
        if (sqlSupported) {
            val timestampType = SqlTypeSupport.TIMESTAMP_TYPE
            val timestampAdapter = DateTypeAdapter(timestampType)
            timestampFactory = ClassAdapterFactory(timestampType.dateClass, timestampAdapter, 0)
            val sqlDateType = SqlTypeSupport.SQL_DATE_TYPE
            val sqlDateAdapter = DateTypeAdapter(sqlDateType)
            sqlDateFactory = ClassAdapterFactory(sqlDateType.dateClass, sqlDateAdapter, 0)
        } else {
            timestampFactory = null
            sqlDateFactory = null
        }
        allFactories.add(dateFactory)
        if (sqlSupported) {
            allFactories.add(timestampFactory)
            allFactories.add(sqlDateFactory)
        }
        // Copies are passed, so the Gson instance does not share its input lists or map with this
        // method.
        val gson = com.google.gson.e(
            excluder,
            namingPolicy,
            HashMap(instanceCreators),
            longPolicy,
            ArrayList(factories),
            ArrayList(hierarchyFactories),
            allFactories,
            objectToNumber,
            numberToNumber,
            ArrayList(reflectionFilters)
        )
        val retrofitBuilder = RetrofitBuilder(3)
        retrofitBuilder.baseUrl(baseUrl)
        val callAdapterFactory = retrofit2.j_2(1)
        (retrofitBuilder.callAdapterFactories as ArrayList<Any?>).add(callAdapterFactory)
        val converterFactory = GsonConverterFactory(gson)
        (retrofitBuilder.converterFactories as ArrayList<Any?>).add(converterFactory)
        val clientBuilder = HttpClientBuilder()
        val taskRunner = TaskRunner.INSTANCE
        clientBuilder.connectionPool = DelegateHolder(0, 0, 0, 0, 8160, null, taskRunner, false, false)
        clientBuilder.retryOnConnectionFailure = true
        // The session id is read on every build. A changed id takes effect only on the next call,
        // and a missing or null value becomes an empty string.
        val storedSessionId = (d_2 as ServerPreferences).preferences.getString("dus.userSessionId.key", "")
        val sessionId = storedSessionId ?: ""
        val sessionInterceptor = SessionInterceptor(sessionId)
        // Interceptors run in the order added: session, then connectivity retry, then logging.
        clientBuilder.interceptors.add(sessionInterceptor)
        val context = this.e_2 as Context
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val connectivityInterceptor = ConnectivityRetryInterceptor(context, connectivityManager)
        clientBuilder.interceptors.add(connectivityInterceptor)
        val loggingInterceptor = LoggingInterceptor()
        // At level NONE the logging interceptor writes nothing.
        loggingInterceptor.level = `HttpLoggingInterceptor$Level`.NONE
        clientBuilder.interceptors.add(loggingInterceptor)
        // All three timeouts share one default value.
        clientBuilder.connectTimeoutMillis = Durations.defaultMillis()
        clientBuilder.writeTimeoutMillis = Durations.defaultMillis()
        clientBuilder.readTimeoutMillis = Durations.defaultMillis()
        retrofitBuilder.callFactory = HttpClient(clientBuilder)
        return retrofitBuilder.build()
    }

    /**
     * Every call builds a new instance and pulls fresh dependencies from the stored providers.
     */
    override fun get(): Any {
        return when (c_2) {
            3 -> PendingIntentFactory(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as DateUtils2,
                (f_2 as DelegateHolder).get() as NotificationResourcesManager
            )
            4 -> NetworkConnectivityManager(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as ConnectivityManager,
                (f_2 as DelegateHolder).get() as Logger3
            )
            else -> LocationClientHolder(
                DelegateHolder.getAppContext((e_2 as DelegateHolder).target as AppContextHolder),
                (d_2 as Provider<*>).get() as a_2,
                (f_2 as DelegateHolder).get() as Logger3
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (c_2) {
            // Only kind 0 compares by value. Every other kind keeps identity equality.
            0 -> {
                // When w_2.a is set, this is equal only to a proxy whose handler is z, and then
                // name, declaration and bounds must all match.
                if (w_2.a) {
                    val genericDeclaration = e_2 as GenericDeclaration
                    val variableName = d_2 as String
                    if (other != null && Proxy.isProxyClass(other.javaClass) && Proxy.getInvocationHandler(other) is z
                    ) {
                        val that = (Proxy.getInvocationHandler(other) as z).a
                        return variableName == that.d_2 as String
                        && genericDeclaration == that.e_2 as GenericDeclaration
                        && (f_2 as ImmutableList<*>) == that.f_2 as ImmutableList<*>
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
            // Uses the declaration and name hashes combined with xor. Both fields take part in
            // every equals branch, so equal objects hash alike.
            0 -> (e_2 as GenericDeclaration).hashCode() xor (d_2 as String).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (c_2) {
            // A type variable prints as its bare name, such as "T".
            0 -> d_2 as String
            else -> super.toString()
        }
    }
}
