/*
 * Routes log calls to Timber's planted trees, either untagged or under the tag of a Tag instance.
 * stop uproots every tree, so later calls reach no tree.
 */
package logging

import timber.log.Timber

/** Untagged and tagged logging onto Timber. */
object Diagnostics {
    val defaultLogger = Tag(null)

    @JvmStatic
    fun tag(tag: String?) = Tag(tag)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    /** Stops logging: no tree is left planted. */
    @JvmStatic
    fun stop() = Timber.uprootAll()

    class Tag(private val tag: String?) {
        // A getter, not a stored value: Timber.tag applies only to the next call, so the tag is
        // set again for each message.
        private val tree: Timber.Tree get() = if (tag == null) Timber.asTree() else Timber.tag(tag)
        fun log(message: String) = tree.d(message)
        fun debug(message: String) = tree.d(message)
        fun info(message: String) = tree.i(message)
        fun warn(message: String) = tree.w(message)
        fun error(message: String) = tree.e(message)
    }
}
