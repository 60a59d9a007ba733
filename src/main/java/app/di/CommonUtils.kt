/*
 * Holds stateless helpers in the companion object of an abstract class whose subclasses must
 * supply per-class table, proxy mediator and column info lookups. Subclasses may also override
 * buildClient, which createClient reaches after casting both listeners. The helpers fall into
 * groups: Rx error routing (throwIfFatal gates notifyError and notifyErrorWithValue), lenient
 * string formatting, and lossless BSON number narrowing that shares numberConversionError. There
 * are also HTTP header and body checks, TLS handshake capture, and argument and state
 * preconditions. No state is shared between helpers, so they can be called in any order from any
 * thread.
 */
package app.di

import SchedulersHolder.ReactivePlugins
import android.content.Context
import android.os.Looper
import app.context.DelegateHolder
import app.context.TimerFragment
import client.ClientSettings
import io.reactivex.exceptions.ProtocolViolationException
import io.realm.internal.Table
import java.io.Closeable
import java.io.EOFException
import java.io.IOException
import java.math.BigDecimal
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import net.CipherSuite
import net.Handshake
import netutil.isSensitiveHeader
import netutil.toImmutableList
import okhttp3.TlsVersion
import org.bson.BsonInvalidOperationException
import org.bson.BsonType
import org.bson.O
import org.bson.types.Decimal128
import reactive.ErrorObserver
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable
import stream.Buffer

abstract class CommonUtils {

    abstract fun getTable(clazz: Class<*>): Table

    /**
     * Forwards to buildClient after casting both listeners to TimerFragment; a listener of any
     * other type fails with ClassCastException before buildClient runs.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        clientSettings: ClientSettings,
        callbacks: Any?,
        onConnectionFailedListener: com.google.android.gms.common.api.f,
        onConnectionSuccessfullListener: com.google.android.gms.common.api.g_2
    ): com.google.android.gms.common.api.c {
        return buildClient(
            context,
            looper,
            clientSettings,
            callbacks,
            onConnectionFailedListener as TimerFragment,
            onConnectionSuccessfullListener as TimerFragment
        )
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        clientSettings: ClientSettings,
        callbacks: Any?,
        onConnectionFailedListener: TimerFragment,
        onConnectionSuccessfullListener: TimerFragment
    ): com.google.android.gms.common.api.c {
        // Unless a subclass overrides this, every createClient call ends here with
        // UnsupportedOperationException.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun getProxyMediator(clazz: Class<*>): io.realm.i_2
    abstract fun getColumnInfo(clazz: Class<*>): io.realm.internal.c

    companion object {
        @OptIn(InternalCoroutinesApi::class)
        fun startCoroutine(
            block: suspend (Any?) -> Any?,
            x: Any?,
            completion: Continuation<Any?>
        ) {
            try {
                // Creates the coroutine without a dispatcher, wraps it with the context's
                // interceptor, then starts it by resuming with Unit; x is handed to block as its
                // parameter.
                block.createCoroutineUnintercepted(x, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit))
            } catch (error: Throwable) {
                // If creating or starting the coroutine throws, completion is resumed with the
                // error so it still hears the outcome, and the error is also rethrown to the
                // caller.
                completion.resumeWithException(error)
                throw error
            }
        }

        fun throwErrors(exceptions: ArrayList<Throwable>?) {
            // A null or empty list means nothing failed, so the method returns without throwing.
            if (exceptions.isNullOrEmpty())
                return

            // Two or more errors are bundled into one CompositeException; a single error is thrown
            // unchanged when unchecked, otherwise wrapped in RuntimeException.
            if (1 != exceptions.size) {
                throw CompositeException(exceptions)
            } else {
                when (val error = exceptions[0]) {
                    is RuntimeException -> throw error
                    is Error -> throw error
                    else -> throw RuntimeException(error)
                }
            }
        }

        /**
         * Rethrows errors treated as unrecoverable (the three Rx callback failures, VM errors,
         * ThreadDeath and linkage errors) and returns normally for everything else, so callers can
         * go on to deliver the error.
         */
        fun throwIfFatal(error: Throwable) {
            if (error is OnErrorNotImplementedException) {
                throw error
            } else if (error is OnErrorFailedException) {
                throw error
            } else if (error is OnCompletedFailedException) {
                throw error
            } else if (error is VirtualMachineError) {
                throw error
            } else if (error is ThreadDeath) {
                throw error
            } else if (error is LinkageError) {
                throw error
            }
        }

        fun notifyError(error: Throwable, observer: ErrorObserver) {
            // Fatal errors escape here and never reach the observer.
            throwIfFatal(error)
            observer.onError(error)
        }

        fun notifyErrorWithValue(
            error: Throwable,
            observer: ErrorObserver,
            value: Any?
        ) {
            throwIfFatal(error)
            // The observer receives the error as decorated by
            // OnErrorThrowable.addValueAsLastCause, carrying the value that was being handled.
            observer.onError(OnErrorThrowable.addValueAsLastCause(error, value))
        }

        // Fills %s placeholders leniently; arguments left over are appended in square brackets
        fun formatTemplate(
            template: String,
            vararg args: Any?
        ): String {
            // Each slot of the args array is overwritten with its string form before formatting,
            // so later steps only append strings.
            @Suppress("UNCHECKED_CAST")
            val args = args as Array<Any?>
            val templateStart = 0
            var placeholderStart: Int
            val builder: StringBuilder = StringBuilder(template.length + 16 * args.size)
            var argIndex = 0
            var templateCursor = templateStart
            while (argIndex < args.size) {
                val arg = args[argIndex]
                // Null arguments become the text "null" rather than failing.
                if (arg == null) args[argIndex] = "null" else {
                    try {
                        args[argIndex] = arg.toString()
                    } catch (error: Exception) {
                        // Default toString() behavior - see Object.toString()
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(
                            System.identityHashCode(arg)
                        )
                        // A throwing toString is logged as a warning and replaced by a marker
                        // naming the object's identity and the exception class, so formatting
                        // itself never fails on a bad argument.
                        Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $objectToString",
                            error
                        )
                        args[argIndex] = "<$objectToString threw ${error.javaClass.name}>"
                    }
                }
                argIndex++
            }

            var formattedIndex = 0
            // Consumes one argument per %s found, scanning from the end of the previous
            // placeholder; placeholders beyond the argument count stay literally in the output.
            // Example: "a %s b" with (1, 2, 3) gives "a 1 b [2, 3]".
            while (formattedIndex < args.size) {
                placeholderStart = template.indexOf("%s", templateCursor)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateCursor, placeholderStart)
                builder.append(args[formattedIndex])
                templateCursor = placeholderStart + 2
                formattedIndex++
            }
            // Copies whatever follows the last consumed placeholder, or the whole template when no
            // argument was consumed.
            builder.append(template, templateCursor, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (formattedIndex < args.size) {
                builder.append(" [")
                builder.append(args[formattedIndex++])
                while (formattedIndex < args.size) {
                    builder.append(", ").append(args[formattedIndex++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        fun checkRadix(radix: Int) {
            // Accepts radixes 2 through 36 and throws IllegalArgumentException otherwise.
            require(radix in Character.MIN_RADIX..Character.MAX_RADIX) {
                "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}"
            }
        }

        fun closeFinally(
            closeable: Closeable?,
            cause: Throwable?
        ) = when {
            // A null closeable is a no-op; with no pending cause, an exception from close
            // propagates.
            closeable == null -> Unit
            cause == null -> closeable.close()
            else ->
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    // When a cause is already in flight, a close failure is recorded as suppressed
                    // on that cause instead of replacing it, and nothing is thrown here.
                    cause.addSuppressed(closeException)
                }
        }

        fun addHeaderLine(
            holder: DelegateHolder,
            name: String,
            value: String
        ) {
            // The holder's target must be an ArrayList of strings; names and values are stored
            // flat as alternating entries, with only the value trimmed.
            val instance = holder.target as ArrayList<String>
            instance.add(name)
            instance.add(value.trim())
        }

        /**
         * Narrows the numeric types listed below to Double, throwing numberConversionError when
         * the round trip does not reproduce the original value, and BsonInvalidOperationException
         * for non-numeric types.
         */
        fun asDouble(originalBson: O): Double {
            val bson = originalBson as org.bson.c
            return when (val bsonType = bson.e) {
                BsonType.INT32 -> {
                    bson.T().toDouble()
                }

                BsonType.INT64 -> {
                    val longValue = bson.U()
                    val intValue = longValue.toDouble()
                    // Example: 9007199254740993 becomes 9007199254740992.0, whose long differs
                    // from the input, so it throws instead of silently rounding.
                    if (longValue != intValue.toLong()) {
                        throw numberConversionError(Double::class.javaObjectType, longValue)
                    }
                    intValue
                }

                BsonType.DOUBLE -> {
                    bson.Q()
                }

                BsonType.DECIMAL128 -> {
                    val value: Decimal128 = bson.P()
                    try {
                        val doubleValue = value.doubleValue()
                        // Rebuilding a Decimal128 from the exact double must reproduce the
                        // original, otherwise precision was lost.
                        if (value != Decimal128(BigDecimal(doubleValue))) {
                            throw numberConversionError(Double::class.javaObjectType, value)
                        }
                        doubleValue
                    } catch (nfe: NumberFormatException) {
                        throw numberConversionError(Double::class.javaObjectType, value)
                    }
                }

                else -> {
                    throw BsonInvalidOperationException("Invalid numeric type, found: $bsonType")
                }
            }
        }

        /**
         * Narrows to Int by converting and checking that the result converts back to the same
         * value; any mismatch throws numberConversionError.
         */
        fun asInt(originalBson: O): Int {
            val bson = originalBson as org.bson.c
            return when (val bsonType = bson.e) {
                BsonType.INT32 -> bson.T()
                BsonType.INT64 -> {
                    val longValue = bson.U()
                    val intValue = longValue.toInt()
                    if (longValue != intValue.toLong()) {
                        throw numberConversionError(Int::class.javaObjectType, longValue)
                    }
                    intValue
                }

                BsonType.DOUBLE -> {
                    val doubleValue = bson.Q()
                    val intValue = doubleValue.toInt()
                    // Example: 3.5 becomes 3, and 3.0 differs from 3.5, so it throws; 1e10
                    // saturates to Int.MAX_VALUE and NaN becomes 0, and both fail the same check.
                    if (doubleValue != intValue.toDouble()) {
                        throw numberConversionError(Int::class.javaObjectType, doubleValue)
                    }
                    intValue
                }

                BsonType.DECIMAL128 -> {
                    val value = bson.P()
                    val intValue = value.intValue()
                    // The check is done in Decimal128 so that fractional or out-of-range decimals
                    // fail.
                    if (value != Decimal128(intValue.toLong())) {
                        throw numberConversionError(Int::class.javaObjectType, value)
                    }
                    intValue
                }

                else -> {
                    throw BsonInvalidOperationException("Invalid numeric type, found: $bsonType")
                }
            }
        }

        /**
         * INT32 and INT64 always fit in a Long; DOUBLE and DECIMAL128 must survive the round trip
         * unchanged.
         */
        fun asLong(originalBson: O): Long {
            val bson = originalBson as org.bson.c
            return when (val bsonType = bson.e) {
                BsonType.INT32 -> bson.T().toLong()
                BsonType.INT64 -> bson.U()
                BsonType.DOUBLE -> {
                    val doubleValue = bson.Q()
                    val longValue = doubleValue.toLong()
                    // Example: 2.5 gives 2, and 2.0 differs from 2.5, so it throws.
                    if (doubleValue != longValue.toDouble()) {
                        throw numberConversionError(Long::class.javaObjectType, doubleValue)
                    }
                    longValue
                }

                BsonType.DECIMAL128 -> {
                    val value = bson.P()
                    val longValue = value.longValue()
                    if (value != Decimal128(longValue)) {
                        throw numberConversionError(Long::class.javaObjectType, value)
                    }
                    longValue
                }

                else -> {
                    throw BsonInvalidOperationException("Invalid numeric type, found: $bsonType")
                }
            }
        }

        /**
         * Equal chars match at once; with ignoreCase they also match if their upper-case forms
         * agree, or if the lower-case forms of those upper-case forms agree, covering letters
         * whose upper-case mapping alone does not line up.
         */
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean) =
            first == second || (ignoreCase && (Character.toUpperCase(first) == Character.toUpperCase(second) || Character.toLowerCase(
                Character.toUpperCase(
                    first
                )
            ) == Character.toLowerCase(Character.toUpperCase(second))))

        /**
         * Builds a Handshake from an established SSL session, refusing sessions with no real
         * cipher suite or protocol.
         */
        fun handshake(sslSocketSession: SSLSession): Handshake {
            val cipherSuiteString = checkNotNull(sslSocketSession.cipherSuite) { "cipherSuite == null" }
            // Null-cipher names mean no cipher was negotiated, so the handshake is rejected with
            // IOException.
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" ||
                cipherSuiteString == "SSL_NULL_WITH_NULL_NULL"
            ) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
            val tlsVersionString = checkNotNull(sslSocketSession.protocol) { "tlsVersion == null" }
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersion.Companion.forJavaName(tlsVersionString)
            // A peer that was not verified yields an empty certificate list rather than an
            // exception.
            val peerCertificates = try {
                sslSocketSession.peerCertificates.toImmutableList()
            } catch (_: SSLPeerUnverifiedException) {
                listOf()
            }
            return Handshake(
                tlsVersion,
                cipherSuite,
                sslSocketSession.localCertificates.toImmutableList()
            ) { peerCertificates }
        }

        fun toJavaClass(kClass: KClass<*>) = kClass.java

        /**
         * Maps a primitive Java class to its wrapper class. Example: Int::class has Java name
         * "int" and becomes java.lang.Integer, while non-primitive classes are returned unchanged.
         */
        fun toBoxedJavaClass(kClass: KClass<*>) = kClass
            .java
            .let {
                if (!it.isPrimitive) it else when (it.name) {
                    "boolean" -> java.lang.Boolean::class.javaObjectType
                    "int" -> Integer::class.javaObjectType
                    "long" -> java.lang.Long::class.javaObjectType
                    "double" -> java.lang.Double::class.javaObjectType
                    "short" -> java.lang.Short::class.javaObjectType
                    "byte" -> java.lang.Byte::class.javaObjectType
                    "char" -> Character::class.javaObjectType
                    "float" -> java.lang.Float::class.javaObjectType
                    "void" -> Void::class.java
                    else -> it
                }
            }

        fun checkHeaderName(name: String) {
            // Names must be non-empty and use only ASCII 0x21 to 0x7e, which rules out spaces,
            // control characters and non-ASCII letters.
            require(0 < name.length) { "name is empty" }
            for (index in name.indices) {
                val element = name[index]
                require('!' <= element && element < '\u007f') {
                    "Unexpected char 0x${element.code.toString(16).let { if (it.length < 2) "0$it" else it }} at $index in header name: $name"
                }
            }
        }

        fun checkHeaderValue(
            value: String,
            name: String
        ) {
            for (index in value.indices) {
                // Values may contain tab and ASCII 0x20 to 0x7e; unlike names, empty values and
                // spaces are allowed.
                require(value[index] == '\t' || ' ' <= value[index] && value[index] < '\u007f') {
                    "Unexpected char 0x${value[index].code.toString(16).let { if (it.length < 2) "0$it" else it }} at $index in $name value${
                        when {
                            isSensitiveHeader(name) -> ""
                            else -> ": $value"
                        }
                    }"
                }
            }
        }

        /**
         * Builds, but does not throw, the exception used by the narrowing helpers; the message
         * names the original value and the target class.
         */
        fun numberConversionError(
            targetType: Class<*>,
            originalValue: Number
        ): BsonInvalidOperationException = BsonInvalidOperationException(
            String.format(
                "Could not convert `%s` to a %s without losing precision",
                originalValue,
                targetType
            )
        )

        /**
         * Guesses whether a body is text by inspecting at most its first 64 bytes and 16 code
         * points, so large bodies cost a bounded amount.
         */
        fun isPlainText(source: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (source.size < 64) source.size else 64
                // Reads come from a separate prefix buffer, so inspecting it does not consume
                // bytes from source.
                source.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // Any control character other than whitespace (for example NUL) marks the
                    // content as binary; an empty buffer counts as text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false
            }
        }

        fun checkState(
            failureMessage: String,
            condition: Boolean
        ) {
            // Throws IllegalStateException, whereas checkArgument below throws
            // IllegalArgumentException; both messages are built only on failure.
            check(condition) {
                "state should be: $failureMessage"
            }
        }

        fun checkArgument(
            failureMessage: String,
            condition: Boolean
        ) {
            require(condition) {
                "state should be: $failureMessage"
            }
        }

        /**
         * isSpaceChar also catches no-break spaces such as U+00A0, which isWhitespace rejects.
         */
        fun isSpaceOrWhitespace(char: Char) = Character.isWhitespace(char) || Character.isSpaceChar(char)
        fun checkNotNullWithMessage(
            value: Any?,
            name: String
        ) {
            // Throws IllegalArgumentException naming the parameter when value is null.
            requireNotNull(value) {
                "$name can not be null"
            }
        }

        /**
         * Only exact upper-case GET and HEAD return false; any other string, including lower-case
         * "get", returns true.
         */
        fun requiresRequestBody(method: String) =
            method != "GET" && method != "HEAD"

        fun reportDuplicateSubscription(subscriber: Class<*>) {
            // Uses the class's full name in the message.
            val simpleName = subscriber.name
            // The violation goes to the global ReactivePlugins error handler instead of being
            // thrown to the subscriber.
            ReactivePlugins.onError(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) $simpleName multiple times. " +
                            "Please create a fresh instance of $simpleName and subscribe that to the target source instead."
                )
            )
        }

        fun nextPowerOfTwo(x: Int): Int {
            // Rounds up to a power of two as 1 shl (32 - leading zeros of x - 1). Example: x = 5
            // gives 4, with 29 leading zeros, so 1 shl 3 = 8; x = 8 gives 8 and x = 1 gives 1.
            return 1 shl 32 - Integer.numberOfLeadingZeros(x - 1)
        }
    }
}
