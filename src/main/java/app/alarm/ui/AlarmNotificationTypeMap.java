/*
 * Builds a lookup array indexed by AlarmNotificationType ordinal that gives NO_LICENSE 1,
 * ALARM_TRIGGER 2, ALARM_TRIGGER_SUCCESS 3 and USER_NOT_LOGGED_IN 4, while any other constant's
 * slot stays 0.
 */
package app.alarm.ui;

import com.ralvenex.personalalarm.network.AlarmNotificationType;

// Maps each notification type's ordinal to its switch case index.
public abstract class AlarmNotificationTypeMap {
    public static final int[] $SwitchMap$com$ascom$personalalarm$network$AlarmNotificationType;

    static {
        int[] map = new int[AlarmNotificationType.values().length];
        // Each assignment has its own try, so a constant missing at run time only leaves its slot
        // at 0 and the remaining entries are still filled.
        try {
            map[AlarmNotificationType.NO_LICENSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AlarmNotificationType.ALARM_TRIGGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AlarmNotificationType.ALARM_TRIGGER_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AlarmNotificationType.USER_NOT_LOGGED_IN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ascom$personalalarm$network$AlarmNotificationType = map;
    }
}
