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
    POSSIBLE_MAN_DOWN,
    PREALARM_ACTIVATION,
    TOO_MUCH_MOVEMENT,
    MOVEMENT_DETECTION_COUNT_VALUE_LOWER_THAN_ZERO,
    BLUETOOTH_OFF,
}
