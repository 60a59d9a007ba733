package app.alarm2

import app.preferences.AlarmPreferences
import com.ralvenex.personalalarm.network.model.NotificationConfiguration

/** The data of each alarm in progress, by alarm id; its one implementation is [AlarmConfigStore]. */
interface NotificationConfigurationManager {
    val alarmConfigurationStorage: AlarmPreferences
    fun saveAlarmData(alarmId: Int, mfbInterface: String, mfbData: String, configuration: NotificationConfiguration, details: String?)
    fun getNotificationConfiguration(alarmId: Int): NotificationConfiguration
    fun loadConfiguration(alarmId: Int): NotificationConfiguration
    fun getAlarmDetails(alarmId: Int): String
}

/**
 * Keeps, per alarm id, the configuration it was sent with, its interface and data (for a retry)
 * and its details (man_down / no_movement). Read and written under its own lock.
 */
class AlarmConfigStore(val preferences: AlarmPreferences) : NotificationConfigurationManager {
    val notificationConfigurations = HashMap<Int, NotificationConfiguration>()
    val extrasById = HashMap<Int, Pair<String, String>>()
    private val details = HashMap<Int, String>()

    val pairs get() = extrasById
    val alarmPreferences get() = preferences
    val alarmHistory get() = preferences
    override val alarmConfigurationStorage get() = preferences

    @Synchronized
    override fun saveAlarmData(alarmId: Int, mfbInterface: String, mfbData: String, configuration: NotificationConfiguration, details: String?) {
        notificationConfigurations[alarmId] = configuration
        extrasById[alarmId] = Pair(mfbInterface, mfbData)
        if (details != null) this.details[alarmId] = details else this.details.remove(alarmId)
    }

    /** NotificationConfiguration.NULL_OBJECT when the alarm is unknown. */
    @Synchronized
    fun getConfiguration(alarmId: Int) = notificationConfigurations[alarmId] ?: NotificationConfiguration.NULL_OBJECT

    override fun getNotificationConfiguration(alarmId: Int) = getConfiguration(alarmId)
    override fun loadConfiguration(alarmId: Int) = getConfiguration(alarmId)

    /** "" when the alarm has no details. */
    @Synchronized
    fun getAlarmTypeName(alarmId: Int) = details[alarmId] ?: ""

    override fun getAlarmDetails(alarmId: Int) = getAlarmTypeName(alarmId)
    fun getAlarmReason(alarmId: Int) = getAlarmTypeName(alarmId)
    fun valviroOption(alarmId: Int) = getAlarmTypeName(alarmId)
}
