/*
 * Adapts a suspending service method call. The result of callAdapter.e, cast to Call, is handed
 * with the method's continuation to t_2.c when isNullable is set, and to t_2.b otherwise.
 */
package retrofit2

import http.CallFactory
import kotlin.coroutines.Continuation

class o_2(
    requestFactory: N,
    callFactory: CallFactory,
    converter: l_2,
    private val callAdapter: f,
    private val isNullable: Boolean
) : q_2(requestFactory, callFactory, converter) {

    override fun a(request: x_2, args: Array<Any?>): Any? {
        val call = callAdapter.e(request) as Call?
        // the continuation of the suspending service method is its last argument
        @Suppress("UNCHECKED_CAST")
        val continuation = args[args.size - 1] as Continuation<Any?>?
        try {
            return if (isNullable) t_2.c(call as Call, continuation) else t_2.b(call, continuation)
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            // Any throwable other than VirtualMachineError, ThreadDeath or LinkageError, which are
            // rethrown above, is passed with the continuation to t_2.r, and its result is
            // returned.
            return t_2.r(e, continuation)
        }
    }

}
