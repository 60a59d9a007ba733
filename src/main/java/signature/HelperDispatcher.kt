/*
 * Combines several small callback roles in one class, where the kind field chooses which
 * collection construct builds and which branch call takes. The companion adds static helpers for
 * protocol lists and package signature checks. toProtocolStrings filters protocols and turns them
 * into names, and encodeProtocols writes those names as length-prefixed bytes. isGoogleSigned
 * decides which known certificates a package may match and leaves the comparison to
 * findMatchingSignature. The remaining overrides each handle one value: reporting an error,
 * reading an AtomicLong, or returning the value unchanged.
 */
package signature

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import hooks.Hook
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.realm.OrderedCollectionChangeSet
import io.realm.internal.OsCollectionChangeSet
import java.io.EOFException
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicLong
import mapping.Mapper
import okhttp3.Protocol
import okio.Buffer
import plugins.PluginRegistry
import subscriptions.SubscriptionHandle
import util.Helpers

class HelperDispatcher : Hook, com.google.common.base.Function<Any?, Any?>, ObjectConstructor<Any>, Mapper,
    io.realm.internal.n_2, rx.functions.i_2, rx.functions.h_2 {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Ignores the change set and fixes kind at 12, which construct and call handle through their
     * default branches.
     */
    constructor(changeSet: OsCollectionChangeSet) {
        kind = 12
    }

    companion object {
        @JvmField
        var instance: HelperDispatcher? = null

        @JvmStatic
        fun toProtocolStrings(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is dropped and the remaining protocols keep their order; the second loop
            // then turns each one into its toString name.
            val result: MutableList<Protocol> = ArrayList()
            val iterator = protocols.iterator()
            while (iterator.hasNext()) {
                val protocol: Protocol = iterator.next() as Protocol
                if (protocol != Protocol.HTTP_1_0) {
                    result.add(protocol)
                }
            }
            val names: ArrayList<String> = ArrayList<String>(result.size)
            val resultIterator = result.iterator()
            while (resultIterator.hasNext()) {
                val item: Protocol = resultIterator.next() as Protocol
                val name: String = item.toString()
                names.add(name)
            }
            return names
        }

        /** Encodes each protocol name prefixed by its length. */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // Each length is written as a single byte; HTTP_1_1 followed by HTTP_2 gives 8,
            // "http/1.1", 2, "h2", twelve bytes in all.
            val buffer = Buffer()
            val names: List<String> = toProtocolStrings(protocols)
            val iterator: Iterator<*> = names.iterator()
            while (iterator.hasNext()) {
                val name = iterator.next() as String
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun findMatchingSignature(packageInfo: PackageInfo, vararg candidates: CertificateData): CertificateData? {
            val signature: Array<Signature>? = packageInfo.signatures
            if (null != signature) {
                // Only a single-signature package can match; any other count returns null after
                // the warning.
                if (signature.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                } else {
                    val byteArray: ByteArray = signature[0].toByteArray()
                    // The raw signature bytes are wrapped as CertificateBytes so they can be
                    // compared with each candidate through equals; the first equal candidate is
                    // returned, or null if none matches.
                    val certificate = CertificateBytes(byteArray)
                    var i = 0
                    while (true) {
                        val length = candidates.size
                        if (i < length) {
                            if (candidates[i] == certificate) {
                                return candidates[i]
                            }
                            i++
                            continue
                        } else {
                            break
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isGoogleSigned(packageInfo: PackageInfo?): Boolean {
            val acceptAllKeys: Boolean
            if (packageInfo != null
                && ("com.android.vending" == packageInfo.packageName || "com.google.android.gms" == packageInfo.packageName)
            ) {
                // For the two listed package names, every known certificate is allowed only when
                // the app carries a system flag: flags 0x80 give true, while flags 0 restrict
                // matching to certificates[0]. Any other package may match any known certificate.
                val applicationInfo = packageInfo.applicationInfo
                // 0x81 = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                acceptAllKeys = !(applicationInfo == null || (applicationInfo.flags and 0x81) == 0)
            } else {
                acceptAllKeys = true
            }

            // A null package, or one with no signatures, is never reported as signed.
            return if (packageInfo != null
                && (packageInfo.signatures != null)
                && (if (acceptAllKeys) {
                    findMatchingSignature(packageInfo, *AlarmRegistry.certificates)
                } else {
                    findMatchingSignature(packageInfo, AlarmRegistry.certificates[0])
                }) != null
              ) {
                true
                } else {
                false
                }
        }
    }

    override fun a(pair: io.realm.internal.o_2, observer: Any?) {
        val listener = (pair as io.realm.internal.l_2).b
        // Any listener not of the checked type is rejected with a RuntimeException that names it.
        if (listener !is io.realm.p_2) {
            throw RuntimeException("Unsupported listener type: $listener")
        }
        val state = OrderedCollectionChangeSet.State.INITIAL
        listener as io.realm.internal.m_2
        throw NullPointerException()
    }

    override fun accept(value: Any?) {
        // The value must be a Throwable; it is wrapped in OnErrorNotImplementedException before
        // being handed to Helpers.reportError.
        Helpers.reportError(OnErrorNotImplementedException(value as Throwable))
    }

    override fun apply(value: Any?): Any? {
        // Returns the counter's current value, boxed as a Long.
        return (value as AtomicLong).get()
    }

    /**
     * Each call returns a new empty collection; kinds 6 to 9 pick a sorted, deque or concurrent
     * type, and every other kind, 12 included, gets a LinkedTreeMap.
     */
    override fun construct(): Any =
        when (kind) {
            6 -> TreeSet<Any>()
            7 -> ArrayDeque<Any>()
            8 -> ConcurrentSkipListMap<Any, Any>()
            9 -> TreeMap<Any, Any>()
            else -> LinkedTreeMap<Any, Any>()
        }

    /**
     * Both branches return the argument unchanged after reading the execution hook's class; kind
     * 17 expects a subscription handle and every other kind a Throwable, so a value of another
     * type makes the cast throw.
     */
    override fun call(value: Any?): Any? =
        when (kind) {
            17 -> {
                val subscription = value as SubscriptionHandle?
                PluginRegistry.instance.executionHook().javaClass
                subscription
            }
            else -> {
                val error = value as Throwable?
                PluginRegistry.instance.executionHook().javaClass
                error
            }
        }
}
