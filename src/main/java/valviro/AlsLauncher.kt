package valviro

import android.content.Context

/** Starts the siren screen (ALS) of a sent alarm; holds whether its volume must rise. */
class AlsLauncher(val context: Context) {
    var requireVolumeIncrease = false
}
