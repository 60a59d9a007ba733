/*
 * Keeps alarm data as JSON strings in SharedPreferences and parses them with Gson again on every
 * read, with no cached copy. The stored alarm configuration feeds several lookups: a filtered list
 * that depends on whether the caller is remote, the list of type 5 settings, the first Timer
 * setting, and a notification configuration built from the first matching trigger. History entries
 * are read, prepended and written back as one JSON list. The one-line methods at the end only
 * forward to the main accessors.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.ralvenex.personalalarm.network.model.AlarmConfig
import com.ralvenex.personalalarm.network.model.AlarmHistory
import com.ralvenex.personalalarm.network.model.AlarmHistoryItem
import com.ralvenex.personalalarm.network.model.AlarmSettings
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.google.gson.Gson
import com.ralvenex.personalalarm.R

class AlarmPreferences(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) : AlarmConfigurationStorage {

    val preferences: SharedPreferences get() = sharedPreferences


    /**
     * Each read parses the stored JSON again, so a caller that needs it several times should copy
     * it to a local first; a missing or empty key gives AlarmConfig.NULL_OBJECT, never null.
     */
    val alarmConfig: AlarmConfig
        get() {
            val value = sharedPreferences.getString("dus.alarmConfiguration.key", "") ?: ""

            return if (value.isEmpty())
                AlarmConfig.NULL_OBJECT
            else {
                Gson().fromJson(value, AlarmConfig::class.java)
            }
        }

    /**
     * Keeps the stored order. ValviRo settings (type 5) and PullCord and External triggers are
     * always dropped. Remote callers also lose type 1 settings.
     */
    fun getFilteredAlarmSettings(isRemote: Boolean): ArrayList<AlarmSettings> {

        val list = alarmConfig.alarmSettings

        val alarmSettingsList = ArrayList<AlarmSettings>()

        for (alarmSettings in list) {

            // Filters apply in this order, so a type 5 setting is dropped whatever its trigger
            // interface.
            if (alarmSettings.alarmAction.alarmType == 5) {
                continue
            }

            // contentEquals is an exact, case-sensitive match on the whole interface string.
            if ("PullCord".contentEquals(alarmSettings.alarmTrigger.triggerInterface)) {
                continue
            }

            if ("External".contentEquals(alarmSettings.alarmTrigger.triggerInterface)) {
                continue
            }

            // Example: for stored types [1, 2, 5] on other interfaces, a local call returns the
            // type 1 and 2 settings in that order, a remote call only the type 2 one.
            if(!isRemote) {
                alarmSettingsList.add(alarmSettings)
            } else {
                if(1 != alarmSettings.alarmAction.alarmType)
                    alarmSettingsList.add(alarmSettings)
            }
        }

        return alarmSettingsList
    }

    /**
     * Empty storage gives a new empty list here, unlike addAlarmHistoryItem, which starts from the
     * shared NULL_OBJECT; items are newest first because additions go to index 0.
     */
    val alarmHistory: AlarmHistory
        get() {

            val value = sharedPreferences.getString("dus.alarmHistory.key", "") ?: ""

            return if (value.isEmpty())
                AlarmHistory(ArrayList())
            else {
                Gson().fromJson(value, AlarmHistory::class.java)
            }
        }

    /**
     * A JSON string array; empty storage gives a zero-length array, and no method in this class
     * writes this key.
     */
    val descriptions: Array<String>
        get() {
            val value = sharedPreferences.getString("dus.descriptions.key", "") ?: ""

            return if (value.isEmpty())
                Array(0,{String()})
            else {
                Gson().fromJson(value, Array<String>::class.java)
            }
        }

    /**
     * Same parsing as descriptions, on its own key, which no method in this class writes either.
     */
    fun getTimers(): Array<String> {

        val value = sharedPreferences.getString("dus.timers.key", "") ?: ""

        return if (value.isEmpty())
            Array(0,{String()})
        else {
            Gson().fromJson(value, Array<String>::class.java)
        }
    }


    /**
     * Selects exactly the type 5 settings that getFilteredAlarmSettings drops, keeping the stored
     * order.
     */
    val valviRoAlarms: ArrayList<AlarmSettings>
        get() {
            val list = alarmConfig.alarmSettings

            val alarmSettingsList = ArrayList<AlarmSettings>()

            for (alarmSettings in list) {
                if (alarmSettings.alarmAction.alarmType == 5) {
                    alarmSettingsList.add(alarmSettings)
                }
            }

            return alarmSettingsList
        }

    fun getNotificationConfiguration(triggerInterface: String, triggerData: String): NotificationConfiguration {

        val alarmConfig = alarmConfig

        // With nothing stored, this returns early without scanning.
        if (alarmConfig == AlarmConfig.NULL_OBJECT) {
            return NotificationConfiguration.NULL_OBJECT
        }

        val list = alarmConfig.alarmSettings

        var alarmSettings: AlarmSettings? = null
        // && binds tighter than ||, so this reads (same interface and it is Movement or Timer) or
        // (same data and same interface); for ("Timer", "x") a Timer setting with data "y"
        // matches, while for any other interface the data must also be "x".
        for (settings in list) {

            // Movement and timer triggers match on the interface alone, all others also need the trigger data
            if (triggerInterface == settings.alarmTrigger.triggerInterface &&
               ((triggerInterface == "Movement") || (triggerInterface ==
                        "Timer")) ||
                settings.alarmTrigger.triggerData == triggerData && settings.alarmTrigger.triggerInterface == triggerInterface) {

                alarmSettings = settings

                // The first match in stored order wins, so later settings with the same trigger
                // are never used.
                break
            }
        }

        if (alarmSettings == null) {
            return NotificationConfiguration.NULL_OBJECT
        }

        // Missing call number or call action become "", and the last argument is true only when
        // the requested interface is Timer.
        return NotificationConfiguration(
            alarmSettings.alarmAction.alarmType,
            alarmSettings.alarmIndication.alarmText,
            alarmSettings.alarmIndication.alarmSuccessText,
            alarmSettings.alarmIndication.alarmFailureText,
            alarmSettings.alarmIndication.hasLed,
            alarmSettings.alarmIndication.hasSound,
            alarmSettings.alarmIndication.hasVibrator,
            alarmSettings.alarmIndication.isVisual,
            alarmSettings.alarmAction.callAfterAlarm,
            alarmSettings.alarmAction.callNumberAfterAlarm ?: "",
            alarmSettings.alarmAction.callAction ?: "",
            alarmSettings.alarmTrigger.manDownNoMovementSettings,
            alarmSettings.alarmAction.alsEnabled,
            alarmSettings.alarmAction.alsIncreasingVolume,
            alarmSettings.alarmAction.alsReqPinToCancel,
            "Timer" == triggerInterface)
    }

    /**
     * Matches on the Timer interface, not on alarm type 5 as valviRoAlarms does. Gives
     * null when none is found.
     */
    val timerAlarmSetting: AlarmSettings?
        get() {
            val list = alarmConfig.alarmSettings

            for (alarmSettings in list) {
                if (alarmSettings.alarmTrigger.triggerInterface == "Timer") {
                    return alarmSettings
                }
            }

            return null
        }

    /**
     * Reads 0 when no id was ever stored, the same value setTimerId treats as clearing.
     */
    val timerId: Int
        get() = sharedPreferences.getInt("dus.timer.id.key", 0)

    fun addAlarmHistoryItem(title: String, text: String) {
        val alarmRaised = context.getString(R.string.alarm_raised)

        // Titles that contain the localized alarm_raised text are never recorded.
        if (title.contains(alarmRaised)) {
            return
        }

        var value = sharedPreferences.getString("dus.alarmHistory.key", "") ?: ""

        val alarmHistory = if (value.isEmpty())
            AlarmHistory.NULL_OBJECT
        else {
            Gson().fromJson(value, AlarmHistory::class.java)
        }

        // NULL_OBJECT is one shared instance, so its items are cleared first and the new entry
        // then goes into that same list.
        if (value.isEmpty()) {
            alarmHistory.items.clear()
        }

        alarmHistory.items.add(0, AlarmHistoryItem(title, text))

        value = Gson().toJson(alarmHistory, AlarmHistory::class.java)

        sharedPreferences.edit().putString("dus.alarmHistory.key", value).apply()
    }

    /**
     * Two separate edits; an id of 0 also blanks the stored timer time.
     */
    fun setTimerId(timerId: Int) {
        sharedPreferences.edit().putInt("dus.timer.id.key", timerId).apply()

        if (timerId == 0) {
            sharedPreferences.edit().putString("dus.timer.time.key", "").apply()
        }
    }

    /**
     * getTimerAlarmId and setTimerAlarmId are aliases for timerId and setTimerId.
     */
    fun getTimerAlarmId(): Int = timerId

    fun setTimerAlarmId(timerId: Int) = setTimerId(timerId)

    /**
     * addHistoryEntry and updateStatus both pass through the alarm_raised filter in
     * addAlarmHistoryItem.
     */
    fun addHistoryEntry(title: String, text: String) = addAlarmHistoryItem(title, text)

    fun updateStatus(title: String, text: String) = addAlarmHistoryItem(title, text)
}
