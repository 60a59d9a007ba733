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

/** A phone's SoundPool reports each sound loaded soon after load(); Robolectric's waits to be told. */
@org.robolectric.annotation.Implements(android.media.SoundPool::class)
class LoadingSoundPool : org.robolectric.shadows.ShadowSoundPool() {
    @org.robolectric.annotation.Implementation
    override fun load(context: Context, resId: Int, priority: Int): Int =
        super.load(context, resId, priority).also {  android.os.Handler(android.os.Looper.getMainLooper()).post { notifyResourceLoaded(resId, true) } }
}
