package app.alarm3

import androidx.lifecycle.MutableLiveData

/**
 * Whether a warning phase is counting down (its timer and beacon scan running). A new alarm stops
 * it and sets [stopped], which the warning screen observes. Written from its callers.
 */
class TimeProvider {
    var isRunning = false
    val stopped = MutableLiveData(false)

    fun stop() {
        isRunning = false
    }

    fun stopScan() = Unit
}
