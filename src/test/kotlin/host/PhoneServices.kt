// What a phone provides before the app runs and Robolectric does not: WorkManager set up (the library's
// startup provider on a phone; done anew for each Robolectric application), playable sound resources, and
// broadcasts with a component that reach that component alone.
package host

import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowInstrumentation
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

/**
 * On a phone an intent with a component reaches that manifest receiver alone. Robolectric hands it to every
 * registered instance of the class (a screen's own instance, a filter registered for its data schemes) and to
 * other filters that match: for the send, its list holds the manifest's registration alone (made first).
 */
@Implements(className = "android.app.ContextImpl")
class ExplicitBroadcasts : ShadowContextImpl() {
    @Implementation
    override fun sendBroadcast(intent: Intent) {
        val component = intent.component ?: return super.sendBroadcast(intent)
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        @Suppress("UNCHECKED_CAST")
        val receivers = ShadowInstrumentation::class.java.getDeclaredField("registeredReceivers")
            .apply { isAccessible = true }.get(instrumentation) as MutableList<ShadowApplication.Wrapper>
        synchronized(receivers) {
            val all = ArrayList(receivers)
            receivers.retainAll(listOfNotNull(all.firstOrNull { it.broadcastReceiver.javaClass.name == component.className }))
            try { super.sendBroadcast(intent) } finally { receivers.clear(); receivers.addAll(all) }
        }
    }
}
