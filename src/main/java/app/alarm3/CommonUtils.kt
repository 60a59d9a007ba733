package app.alarm3

import android.content.Intent

/** The app's shared helper; its one implementation is [CommonUtilsImpl]. */
interface CommonUtils {
    fun scheduleAlarm(intent: Intent, requestCode: Int, timeInMillis: Long)
}
