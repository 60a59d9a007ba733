package com.ralvenex.personalalarm.network;

/**
 * Declaration order fixes ordinal(). Add new constants at the end to keep existing ordinals.
 */
public enum AlarmNotificationType {
    NO_LICENSE,
    NO_CONFIGURATIONS,
    NO_NETWORK,
    NO_GPS,
    USER_NOT_LOGGED_IN,
    ALARM_TRIGGER,
    ALARM_TRIGGER_SUCCESS,
    ALARM_TRIGGER_FAILED,
    MAN_DOWN_CANCELLED,
    NO_MOVEMENT_CANCELLED,
    MAN_DOWN_DELAYED,
    NO_MOVEMENT_DELAYED,
    ALS_PLAYING,
    ALS_MUTED,
    WARNING_PHASE,
    PING_ALARM_NOTIFICATION,
    ALARM_CONFIRMED,
    ALARM_IN_PROGRESS,
    SEARCH_INITIATED_NOTIFICATION,
}
