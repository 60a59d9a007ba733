package logging

import timber.log.Timber

/** Tagged logging onto Timber. */
object Diagnostics {
    val defaultLogger = Tag(null)

    @JvmStatic
    fun tag(tag: String?) = Tag(tag)

    @JvmStatic
    fun claim(message: String) = Timber.i(message)

    class Tag(private val tag: String?) {
        private val tree: Timber.Tree get() = if (tag == null) Timber.asTree() else Timber.tag(tag)
        fun log(message: String) = tree.d(message)
        fun debug(message: String) = tree.d(message)
        fun info(message: String) = tree.i(message)
        fun warn(message: String) = tree.w(message)
        fun error(message: String) = tree.e(message)
    }
}
