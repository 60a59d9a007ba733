/*
 * Holds a settable ServiceFactory cache slot, a default factory built when the object is first
 * accessed, and an empty frame check.
 */
package probe

import com.ralvenex.personalalarm.usecase.ServiceFactory
import kotlin.coroutines.Continuation

object ProbeHolder {
    @JvmField
    var cachedProbe: ServiceFactory? = null

    @JvmField
    val defaultProbe: ServiceFactory = ServiceFactory(null, 1, null, null)

    /** Intentionally does nothing with the given frame. */
    @JvmStatic
    fun checkFrame(frame: Continuation<*>) {
    }
}
