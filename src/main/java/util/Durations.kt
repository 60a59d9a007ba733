package util

/**
 * The HTTP client's connect, read and write timeout (OkHttp's own default, 10 s).
 */
object Durations {
    @JvmStatic
    fun defaultMillis(): Long = 10_000L
}
