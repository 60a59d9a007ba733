/*
 * Bundles unrelated behaviours behind one class, with the constructor's kind choosing what c(),
 * call and call_2 do, plus SSL socket adapter lookup. The companion holds two separate pieces of
 * logic. One is a timeout queue: a singly linked list of TimeoutNode sorted by due time, hanging
 * off a shared head node and woken through TimeoutNode.condition. scheduleTimeout must run first,
 * because it creates that head and starts the watchdog thread that calls awaitNextTimeout, which
 * dereferences the head with !!. The other is findOption, a byte-level binary search over sorted,
 * newline-separated lines.
 */
package util

import platform.OpenSslSocketAdapter
import platform.SocketAdapterFactory
import platform.SslSocketAdapter

import com.google.common.base.o_2
import com.google.gson.internal.j_2

import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocket

import kotlin.text.v_2

import okio.ByteString

import plugins.PluginRegistry

import reactive.Handle
import reactive.Source

import rx.exceptions.OnErrorNotImplementedException
import rx.functions.b_2
import rx.functions.h_2

import timeout.TimeoutNode
import timeout.TimeoutWatchdog

/**
 * The kind value picks the branch: for example, 7 makes c() return an ArrayList, while any value
 * other than 6, 7 or 8 gives a LinkedHashMap.
 */
open class MiscHelpers(val kind: Int) : SocketAdapterFactory, o_2<Constructor<*>?, Any>, j_2<Any>, b_2<Any?>, h_2<Any?, Any?> {
    override fun isConscrypt(sslSocket: SSLSocket?): Boolean = v_2.X(sslSocket!!::class.java.name, "com.google.android.gms.org.conscrypt.")
    /**
     * Yields a boxed Boolean that is true when String appears anywhere in the constructor's
     * parameter list; a null constructor throws through !!.
     */
    override fun apply(t: Constructor<*>?): Any = listOf(*t!!.parameterTypes).contains(String::class.java)
    override fun c(): Any {
        return when(kind) {
            6 -> LinkedHashSet<Any?>()
            7 -> ArrayList<Any?>()
            8 -> ConcurrentHashMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    @Throws(NoSuchMethodException::class)
    override fun newPlatformAdapter(t: SSLSocket?): SslSocketAdapter {
        // Walks up the superclass chain from the socket's runtime class, matching by simple name
        // only, so a class with that name in any package qualifies; contextOrig is kept so the
        // error can name the starting type.
        var context: Class<*> = t!!::class.java
        val contextOrig = context
        while(context.simpleName != "OpenSSLSocketImpl") {
            val parent = context.superclass
            if (parent == null) {
                throw AssertionError("No OpenSSLSocketImpl superclass of socket of type " + contextOrig)
            }
            context = parent as Class<*>
        }
        return OpenSslSocketAdapter(context)
    }

    /**
     * Both branches hand back the argument unchanged after running executionHook; a value of the
     * wrong type throws ClassCastException before the hook runs.
     */
    override fun call(t: Any?): Any? {
        when(kind) {
            18 -> {
                val handle = t as Handle
                PluginRegistry.instance.executionHook()
                return handle
            }
            else -> {
                val source = t as Source
                PluginRegistry.instance.executionHook()
                return source
            }
        }
    }

    override fun call_2(value: Any?) {
        when(kind) {
            16 -> throw OnErrorNotImplementedException(value as Throwable)
            else -> {
                // The cast only checks the type, so a non-Throwable fails here; the value itself
                // is not passed to errorHook.
                value as Throwable
                PluginRegistry.instance.errorHook()
            }
        }
    }

    companion object {
        var instance: MiscHelpers? = null

        /**
         * Has three outcomes: the head itself means the queue stayed empty for the whole idle
         * timeout, null means the caller should call again, and any other node is an expired
         * timeout already unlinked. Condition.await requires the caller to hold the lock behind
         * TimeoutNode.condition.
         */
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): TimeoutNode? {
            val head = TimeoutNode.head!!
            val timedOut = head.next
            if (timedOut == null) {
                // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
                val startNanos = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                // Both checks are repeated after the wait, because await can return early on a
                // signal or spuriously.
                return if (TimeoutNode.head!!.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
                    TimeoutNode.head
                } else {
                    null
                }
            }
            // A difference of nanoTime values stays correct even if the clock wraps around.
            val waitNanos = timedOut.timeoutAt - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                // Returns instead of looping, so the caller checks again; the head may have
                // changed while this thread waited.
                return null
            }

            // The head of the queue has timed out. Remove it.
            TimeoutNode.head!!.next = timedOut.next
            timedOut.next = null
            timedOut.state = 2
            return timedOut
        }

        /**
         * Picks the earlier of the timeout and the deadline. For example, with now=1000,
         * timeoutNanos=500 and the deadline at 1200, minOf(500, 200) gives timeoutAt 1200. Having
         * neither throws AssertionError.
         */
        fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            // Start the watchdog thread and create the head node when the first timeout is scheduled.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = TimeoutNode()
                TimeoutWatchdog("Okio Watchdog").apply { isDaemon = true }.start()
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
                // Math.min() is undefined for absolute values, but meaningful for relative ones.
                node.timeoutAt = now + minOf(timeoutNanos, node.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            var prev = TimeoutNode.head
            while (true) {
                // Uses a strict less-than, so a node whose remaining time equals an existing
                // node's goes after it, and equal timeouts keep their insertion order.
                if (prev!!.next == null || remainingNanos < prev.next!!.timeoutAt - now) {
                    node.next = prev.next
                    prev.next = node
                    if (prev === TimeoutNode.head) {
                        // Signals only when the new node becomes first, because only then does the
                        // watchdog's current wait end too late.
                        TimeoutNode.condition.signal() // Notify the watchdog to find a new timeout.
                    }
                    return
                }
                prev = prev.next
            }
        }

        /**
         * Looks for a line equal to options[optionsOffset..] joined by '.': options ["a","b"] with
         * offset 0 means "a.b". It returns that line as UTF-8 text, or null. low and high are byte
         * offsets, not line numbers.
         */
        fun findOption(name: ByteString, options: Array<ByteString>, optionsOffset: Int): String? {
            var low = 0
            var high = name.size()
            while (low < high) {
                // Search back from the middle for the '\n' that starts a line.
                var mid = (low + high) / 2
                // Stopping at -1 makes start 0 when mid is on the first line.
                while (mid > -1 && name.getByte(mid) != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1

                // Look for the '\n' that ends the line.
                var end = 1
                // Requires every line, including the last, to be followed by '\n', and assumes no
                // line is empty.
                while (name.getByte(start + end) != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = start + end
                val lineLength = lineEnd - start

                // Compare the line with the options joined by '.', starting at optionsOffset.
                var optionIndex = optionsOffset
                var expectDot = false
                var optionByteIndex = 0
                var lineByteIndex = 0
                var compareResult: Int
                while (true) {
                    val optionByte: Int
                    if (expectDot) {
                        optionByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff compares bytes as unsigned values, so bytes of 0x80
                        // and above sort after ASCII.
                        optionByte = options[optionIndex].getByte(optionByteIndex).toInt() and 0xff
                    }
                    val lineByte = name.getByte(start + lineByteIndex).toInt() and 0xff
                    compareResult = optionByte - lineByte
                    if (compareResult != 0) break

                    lineByteIndex++
                    optionByteIndex++
                    if (lineByteIndex == lineLength) break

                    if (options[optionIndex].size() == optionByteIndex) {
                        // Continue with the next option, which is preceded by a '.'.
                        if (optionIndex == options.size - 1) break
                        optionIndex++
                        expectDot = true
                        // Set to -1 so that after the dot is matched and the index is incremented,
                        // the next option is read from index 0.
                        optionByteIndex = -1
                    }
                }

                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    low = lineEnd + 1
                } else {
                    // The compared bytes are equal; compare the lengths that are left.
                    val lineBytesLeft = lineLength - lineByteIndex
                    var optionBytesLeft = options[optionIndex].size() - optionByteIndex
                    for (i in optionIndex + 1 until options.size) {
                        optionBytesLeft += options[i].size()
                    }
                    if (optionBytesLeft < lineBytesLeft) {
                        high = mid
                    } else if (optionBytesLeft > lineBytesLeft) {
                        low = lineEnd + 1
                    } else {
                        return name.substring(start, start + lineLength).string(Charsets.UTF_8)
                    }
                }
            }
            return null
        }

    }

}
