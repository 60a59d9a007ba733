package app.utils

import android.os.Build

/** The device maker's handsets, told apart by model name. */
fun isMyco3Device() = Build.MODEL.contains("Myco 3")

fun isMyco4Device() = Build.MODEL.contains("Myco 4")
