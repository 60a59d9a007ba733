package app.context

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.personalalarm.activity.ALSRunningActivity
import com.ralvenex.personalalarm.network.model.AlarmConfig
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl as ConfigurationRequestUseCase
import com.google.common.collect.ImmutableMap
import com.google.gson.Gson
import com.ncorti.slidetoact.SlideToActView
import app.slidetoact.SlideCompleteListener
import app.alarm3.LoggerImpl
import app.alarm3.BroadcastSender
import app.alarm3.ValviroSettingsStorageImpl as PreferencesStore
import app.alarm3.VibrationHelper
import di.AppContextHolder
import dagger.internal.Provider as InstanceProvider
import logging.LogHelper as Utils
import java.io.IOException
import java.lang.reflect.Array
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared implementation of several callbacks, providers and converters; [kind] selects the
 * behaviour and [target] holds the object it works on.
 */
class DelegateHolder : SlideCompleteListener, RequestCallback,
    dagger.internal.Provider<Any?> {

    val kind: Int
    var target: Any? = null

    constructor(kind: Int, unused: Any?, value: Any?) {
        this.kind = kind
        this.target = value
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.target = value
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

    }

    override fun onSlideComplete(view: SlideToActView) {
        // Completing the slide opens the PIN prompt on the activity held in target.
        (target as ALSRunningActivity).showPinPrompt()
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
                    val alarmConfig = Gson().fromJson(response.contentData, AlarmConfig::class.java)
                    service.loadAlarmConfigurationUseCase.applyConfiguration(alarmConfig, true)
                    (service.logger as LoggerImpl).log(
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
                    val alarmConfig = Gson().fromJson(response.contentData, AlarmConfig::class.java)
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
