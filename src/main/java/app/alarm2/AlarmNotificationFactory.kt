/*
 * Sets up three silent notification channels when constructed, then builds the notifications that
 * the rest of the alarm code posts. Alarm notifications go on the high-importance main channel.
 * They come back as an unbuilt builder, so callers can still add a content intent. Delayed-resume
 * and enabled-state notifications go on the persistent channel, which bypasses Do Not Disturb, and
 * share one group so they stack together. Titles and large icons come from NotificationResources,
 * and tap or action intents come from PendingIntentFactory. Drawables are rasterised through the
 * companion's bitmap helper.
 */
package app.alarm2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.alarm3.DateUtilsImpl
import app.preferences.AlarmPreferences
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Creates the notification channels and builds the alarm notifications
class AlarmNotificationFactory(
    val context: Context,
    notificationManager: NotificationManager,
    private val resourcesManager: NotificationResources,
    private val actionsFactory: PendingIntentFactory,
    private val dateUtils: DateUtilsImpl,
    private val alarmStorage: AlarmPreferences
) :
    NotificationProvider {

    /**
     * Runs on every construction. Creating a channel whose id already exists only updates its
     * name, so changes to lights, sound, vibration or importance here don't reach installs that
     * already have the channel.
     */
    init {
        // Create main notification channel
        val mainChannel = NotificationChannel(
            "no.visual.notification.channel.id",
            "no.visual.notification.channel.id",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Lights, vibration and sound are all off, so an alarm on this channel alerts by heads-up
        // display only, not by noise.
        mainChannel.enableLights(false)
        mainChannel.enableVibration(false)
        mainChannel.setSound(null, null)
        notificationManager.createNotificationChannel(mainChannel)
        
        // Create foreground service channel (minimum importance)
        val foregroundChannel = NotificationChannel(
            "upa.foreground.notification.channel.id",
            "upa.foreground.notification.channel.id",
            NotificationManager.IMPORTANCE_MIN
        )
        // IMPORTANCE_MIN keeps the foreground-service notification out of the status bar.
        foregroundChannel.enableLights(false)
        foregroundChannel.enableVibration(false)
        foregroundChannel.setSound(null, null)
        notificationManager.createNotificationChannel(foregroundChannel)
        
        // Create persistent notification channel (bypasses Do Not Disturb)
        val persistentChannel = NotificationChannel(
            "upa.persistent.notification.channel.id",
            "upa.persistent.notification.channel.id",
            NotificationManager.IMPORTANCE_HIGH
        )
        persistentChannel.enableLights(false)
        persistentChannel.enableVibration(false)
        persistentChannel.setSound(null, null)
        // Bypassing Do Not Disturb still depends on the user granting that policy access.
        persistentChannel.setBypassDnd(true)
        notificationManager.createNotificationChannel(persistentChannel)
    }

    /**
     * The companion exposes the bitmap conversion so other classes can use it without an instance.
     */
    companion object {
    fun toBitmap(drawable: Drawable) = drawableToBitmap(drawable)

    // Utility function to convert Drawable to Bitmap
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable already holds a bitmap, so that bitmap object is handed back as is.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else {
            // Any other drawable, such as a vector, is drawn at its intrinsic size onto a new
            // ARGB_8888 bitmap.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Setting the bounds to the whole canvas makes the drawable fill the bitmap rather
            // than keep earlier bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
    }

    fun createAlarmNotification(
        notificationType: AlarmNotificationType,
        nc: NotificationConfiguration
    ): NotificationCompat.Builder {
        // Every alarm type uses the main channel, so it is high importance but silent.
        val notificationBuilder =
            NotificationCompat.Builder(context, "no.visual.notification.channel.id")
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
        // Use the notification color
        notificationBuilder.color = context.resources.getColor(R.color.notification_color, null)
        notificationBuilder.setSmallIcon(R.drawable.statusbar_notification_icon)
        // Passing null as the string type makes the title come from the notification type and its
        // configuration.
        val title: String = resourcesManager.getTitle(notificationType, nc, null)
        notificationBuilder.setContentTitle(title)
        var text = ""
        // Types not listed here keep an empty content text.
        when (notificationType) {
            AlarmNotificationType.POSSIBLE_MAN_DOWN -> text = context.getString(R.string.possible_man_down_msg_content)
            AlarmNotificationType.PREALARM_ACTIVATION -> text = context.getString(R.string.prealarm_activation_msg_content)
            AlarmNotificationType.TOO_MUCH_MOVEMENT -> text = context.getString(R.string.too_much_movement_msg_content)
            AlarmNotificationType.MOVEMENT_DETECTION_COUNT_VALUE_LOWER_THAN_ZERO -> text =
                context.getString(R.string.man_down_movement_detection_count_value_lower_than_zero_msge)

            AlarmNotificationType.BLUETOOTH_OFF -> text = context.getString(R.string.turn_bluetooth_on_msg)
            else -> {}
        }
        notificationBuilder.setContentText(text)
        // Convert drawable resource to bitmap
        val drawable = ResourcesCompat.getDrawable(
            context.getResources(),
            resourcesManager.getIconResId(notificationType, nc, null),
            null
        )
        // A missing drawable gives a null bitmap, which leaves the notification without a large
        // icon.
        val bitmap = drawable?.let { drawableToBitmap(it) }
        notificationBuilder.setLargeIcon(bitmap)

        // Add an action for notification types that have one
        if (actionsFactory.createPendingIntent(notificationType) != null) {
            var actionTitle = ""
            when (notificationType) {
                AlarmNotificationType.BLUETOOTH_OFF -> actionTitle = context.getString(R.string.menu_settings)
                AlarmNotificationType.POSSIBLE_MAN_DOWN -> actionTitle = context.getString(R.string.turn_on_msg)
                else -> {}
            }
            notificationBuilder.addAction(
                R.drawable.ic_notifications_black_24dp,
                actionTitle,
                actionsFactory.createPendingIntent(notificationType)
            )
        }

        // The builder is returned before build() so buildNotification can attach the tap intent
        // first.
        return notificationBuilder
    }

    fun createForegroundNotification(): Notification {
        // Minimal notification on the minimum-importance foreground channel
        return NotificationCompat.Builder(context, "upa.foreground.notification.channel.id")
            .build()
    }

    /**
     * delay is in minutes. A type of "man_down" selects MAN_DOWN_DELAYED, and any other value,
     * null included, selects NO_MOVEMENT_DELAYED.
     */
    fun createPersistentNotification(delay: Long, type: String?): Notification {
        val notificationBuilder = NotificationCompat.Builder(context, "upa.persistent.notification.channel.id")
        
        val notificationType = if (type == "man_down")
            AlarmNotificationType.MAN_DOWN_DELAYED else AlarmNotificationType.NO_MOVEMENT_DELAYED
        
        // Open MainActivity when tapped
        notificationBuilder.setContentIntent(actionsFactory.createMainIntent())
        
        // Set content text with delay info
        val resumeTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(delay)
        // The resume time is shown as 24-hour HH:mm. For example, delay 15 at 09:50 gives 10:05.
        notificationBuilder.setContentText(
            String.format(
                context.getString(R.string.resumes_notification_subtext),
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(resumeTime))
            )
        )
        
        // Use the notification color
        notificationBuilder.color = context.resources.getColor(R.color.notification_color, null)
        notificationBuilder.setSmallIcon(R.drawable.statusbar_notification_icon)
        
        // Set title from resources manager
        val title: String = resourcesManager.getTitle(notificationType, null, type)
        notificationBuilder.setContentTitle(title)
        
        // Convert drawable resource to bitmap
        val drawable = ResourcesCompat.getDrawable(
            context.getResources(),
            resourcesManager.getIconResId(notificationType, null, type), null
        )
        val bitmap = drawable?.let { drawableToBitmap(it) }
        notificationBuilder.setLargeIcon(bitmap)
        
        // Use BigTextStyle
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
        
        // Make it persistent
        notificationBuilder.setOngoing(true)
        // With ongoing set and auto-cancel off, the notification can't be swiped away or cleared
        // by a tap, so it stays until cancelled in code.
        notificationBuilder.setAutoCancel(false)
        // PRIORITY_MAX matters only before channels exist; on newer Android the channel importance
        // governs.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        
        notificationBuilder.setChannelId("upa.persistent.notification.channel.id")
        // Shares a group key with createStateNotification, so the two persistent notifications are
        // grouped together.
        notificationBuilder.setGroup("upa.persistent.notification.channel.id")
        return notificationBuilder.build()
    }

    /**
     * Each call first broadcasts "configurations_loaded". Only "man_down" and "no_movement" set a
     * title and icons; other values give an empty title, the default small icon and no large icon.
     */
    fun createStateNotification(type: String?): Notification {
        Intent().apply {
            action = "configurations_loaded"
            context.sendBroadcast(this)
        }
        val b = NotificationCompat.Builder(context, "upa.persistent.notification.channel.id")
        var title = ""
        var smallIconId: Int? = null
        var actionsIconId: Int? = null
        if (type == "man_down") {
            title = context.resources.getString(R.string.man_down)
            smallIconId = R.drawable.statusbar_man_down_icon
            actionsIconId = R.drawable.stop_man_down_icon
        } else if (type == "no_movement") {
            title = context.resources.getString(R.string.no_movement)
            smallIconId = R.drawable.statusbar_no_movement_icon
            actionsIconId = R.drawable.stop_no_movement_icon
        }
        // Use night mode compatible colors for persistent notifications
        val nightModeFlags: Int = context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> b.color = context.resources.getColor(R.color.persistent_notification_color, null)
            else -> b.color = context.resources.getColor(R.color.notification_color, null)
        }
        if (smallIconId != null) {
            b.setSmallIcon(smallIconId)
        } else {
            b.setSmallIcon(R.drawable.statusbar_notification_icon)
        }

        // Convert drawable resource to bitmap
        var bitmap: Bitmap? = null
        // The large icon is the stop icon for the active mode.
        if (actionsIconId != null) {
            val drawable = ResourcesCompat.getDrawable(
                context.getResources(),
                actionsIconId, null
            )
            if (drawable != null) {
                bitmap = drawableToBitmap(drawable)
            }
        }
        b.setLargeIcon(bitmap)
        // The mode title is inserted into the summary pattern.
        b.setContentTitle(String.format(context.getString(R.string.notifications_summary_title), title))
        b.setOngoing(true)
        b.setAutoCancel(false)
        b.setGroup("upa.persistent.notification.channel.id")
        b.setChannelId("upa.persistent.notification.channel.id")
        // Default vibration only takes effect where channel settings don't govern; on newer
        // Android this channel has vibration disabled.
        b.setDefaults(Notification.DEFAULT_VIBRATE)
        b.priority = NotificationCompat.PRIORITY_MAX
        // Hides the timestamp, since the notification shows a state rather than an event time.
        b.setShowWhen(false)
        return b.build()
    }

    /**
     * Same result as createAlarmNotification; kept as a second entry point.
     */
    fun createNotificationBuilder(type: AlarmNotificationType, nc: NotificationConfiguration) = createAlarmNotification(type, nc)

    /**
     * Also the same result as createAlarmNotification.
     */
    fun createBuilder(type: AlarmNotificationType, nc: NotificationConfiguration) = createAlarmNotification(type, nc)

    /**
     * Builds the same notification as createStateNotification, including its broadcast.
     */
    fun buildPersistentNotification(type: String?) = createStateNotification(type)

    /** The notification of one alarm: opens the main screen when tapped. */
    fun buildNotification(type: AlarmNotificationType, alarmId: Int, details: String?, nc: NotificationConfiguration): Notification =
        createAlarmNotification(type, nc).setContentIntent(actionsFactory.createMainIntent()).build()

    /**
     * Exposes the collaborators to callers that hold only this factory.
     */
    val notificationIntents get() = actionsFactory
    val notificationText get() = resourcesManager

    /**
     * Also delegates to createStateNotification, so it sends the same broadcast.
     */
    fun createEnabledNotification(type: String?) = createStateNotification(type)
}
