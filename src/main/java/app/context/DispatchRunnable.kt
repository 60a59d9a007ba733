/*
 * Runs one of several unrelated actions on the stored target, chosen by kind. Kinds 0 to 4 run
 * queued API-connection work, disconnect a signed-out client, fail a connection setup with
 * ConnectionResult(4), drain a WorkRunner's ready tasks, or close a Closeable. The second
 * constructor builds a kind-5 runnable around another runnable, and the fallback branch posts such
 * a runnable to a subscription set.
 */
package app.context

import com.google.android.gms.common.ConnectionResult
import com.google.common.util.concurrent.w_2
import io.realm.internal.objectstore.OsSubscriptionSet
import java.io.Closeable
import java.io.IOException
import java.util.logging.Level
import scheduling.WorkItem
import scheduling.WorkRunner
import util.Helpers

class DispatchRunnable : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets kind 5 and keeps the source runnable as target.
     */
    constructor(source: DispatchRunnable, error: Throwable) {
        kind = 5
        target = source
    }

    override fun run() {
        when (kind) {
            0 -> {
                (target as ApiConnection).runQueued()
            }
            1 -> {
                val client = ((target as SignOutHandler).connection as ApiConnection).client
                client.c(client.javaClass.name + " disconnecting because it was signed out.")
            }
            2 -> {
                (target as ConnectionSetupTask).callback.onResult(ConnectionResult(4))
            }
            // Drains the runner's ready tasks on the current thread until nextTask returns null,
            // touching the runner's scheduling state only while holding its monitor.
            3 -> {
                val runner = target as WorkRunner
                // runCalls counts entries into this loop; if no task is ready, the method returns
                // before the thread is renamed.
                val first: WorkItem? = synchronized(runner) {
                    runner.runCalls++
                    runner.nextTask()
                }
                var task: WorkItem = first ?: return
                val thread = Thread.currentThread()
                // The original name is saved so the finally block can restore it: a thread named
                // pool-1 shows each task's name while that task runs, then pool-1 again.
                val name = thread.name
                try {
                    while (true) {
                        thread.name = task.name
                        val logger = runner.logger
                        val queue = task.queue!!
                        val loggable = logger.isLoggable(Level.FINE)
                        val startNs: Long
                        if (loggable) {
                            queue.runner.backend
                            startNs = System.nanoTime()
                            Helpers.logTask(logger, task, queue, "starting")
                        } else {
                            // A value of -1 marks that no timing was taken, since durations are
                            // measured and logged only when FINE is enabled.
                            startNs = -1L
                        }
                        val delayNs: Long
                        try {
                            // runOnce returns the delay handed to finishRun, which uses it to
                            // decide whether and when the task runs again.
                            delayNs = task.runOnce()
                        } catch (e: Throwable) {
                            if (loggable) {
                                queue.runner.backend
                                Helpers.logTask(logger, task, queue,
                                    "failed a run in " + Helpers.formatDuration(System.nanoTime() - startNs))
                            }
                            // Rethrowing reaches the outer catch, which records the task as
                            // finished with -1 and false.
                            throw e
                        }
                        if (loggable) {
                            queue.runner.backend
                            Helpers.logTask(logger, task, queue,
                                "finished run in " + Helpers.formatDuration(System.nanoTime() - startNs))
                        }
                        // Recording the finished task and choosing the next one happen in a single
                        // hold of the runner's lock.
                        val next: WorkItem? = synchronized(runner) {
                            WorkRunner.finishRun(runner, task, delayNs, true)
                            runner.nextTask()
                        }
                        task = next ?: return
                    }
                } catch (e: Throwable) {
                    // The current task failed: record it as finished without rescheduling.
                    synchronized(runner) {
                        WorkRunner.finishRun(runner, task, -1L, false)
                    }
                    throw e
                } finally {
                    thread.name = name
                }
            }
            4 -> {
                // An IOException or RuntimeException from close is logged at WARNING and not
                // rethrown; other throwables propagate.
                try {
                    (target as Closeable).close()
                } catch (e: IOException) {
                    w_2.a.log(Level.WARNING, "thrown by close()", e)
                } catch (e: RuntimeException) {
                    w_2.a.log(Level.WARNING, "thrown by close()", e)
                }
            }
            5 -> {
                target as DispatchRunnable
                throw NullPointerException()
            }
            else -> {
                // Any kind outside 0 to 5, negative included, treats target as a subscription set;
                // a throwable raised here is not propagated but wrapped in a new kind-5 runnable
                // posted through subscriptionSet.g.
                val subscriptionSet = target as OsSubscriptionSet
                try {
                    subscriptionSet.update(null)
                    throw NullPointerException()
                } catch (e: Throwable) {
                    subscriptionSet.g.post(DispatchRunnable(this, e))
                }
            }
        }
    }
}
