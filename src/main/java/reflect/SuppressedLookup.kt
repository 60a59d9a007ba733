/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the object is first used,
 * and exposes it, or null if the runtime's Throwable has no such public method.
 */
package reflect

import java.lang.reflect.Method

object SuppressedLookup {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val throwableMethods: Array<out Method> =
            Throwable::class.java.methods
        var addSuppressedMethod: Method? = null
        var length: Int = throwableMethods.size
        var i: Int = 0
        while (i < length) {
            val m = throwableMethods[i]
            val parameterTypes = m.parameterTypes
            // A match needs the exact name and a single parameter of type Throwable; the first
            // match ends the scan.
            if (m.name == "addSuppressed" && parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                addSuppressedMethod = m
                break
            }
            ++i
        }

        length = throwableMethods.size
        i = 0
        while (i < length) {
            val method = throwableMethods[i]
            if (method.name == "getSuppressed") {
                break
            }
            ++i
        }

        this.addSuppressedMethod = addSuppressedMethod
    }
}
