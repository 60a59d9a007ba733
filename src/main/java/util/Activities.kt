package util

import android.app.Activity

/** Leaves the screen. */
fun exitActivity(activity: Activity) = activity.finish()
