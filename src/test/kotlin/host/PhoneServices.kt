// What a phone provides before the app runs and Robolectric does not: WorkManager set up (the library's
// startup provider on a phone; done anew for each Robolectric application) and playable sound resources.
package host

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.shadows.ShadowMediaPlayer

fun startPhoneServices(context: Context) {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(context, Configuration.Builder().build())
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
}
