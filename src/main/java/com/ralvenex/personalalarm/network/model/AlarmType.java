/*
 * Lists integer alarm type codes, each repeated on a Companion singleton reachable through
 * companion. Values are not unique: SILENT_ALARM and PERSONAL_ALARM_1 are both 3.
 */
package com.ralvenex.personalalarm.network.model;

public interface AlarmType {
    int MAN_DOWN_ALARM = 5;
    int NO_MOVEMENT_ALARM = 6;
    int PERSONAL_ALARM_1 = 3;
    int PERSONAL_ALARM_2 = 4;
    /**
     * Shares 3 with PERSONAL_ALARM_1, so an incoming 3 matches both, and a switch may use only one
     * of the two as a case label.
     */
    int SILENT_ALARM = 3;
    int TEST_ALARM = 1;
    int TIMER_ALARM = 10;

    public static final Companion companion = Companion.$$INSTANCE;

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final int MAN_DOWN_ALARM = 5;
        public static final int NO_MOVEMENT_ALARM = 6;
        public static final int PERSONAL_ALARM_1 = 3;
        public static final int PERSONAL_ALARM_2 = 4;
        public static final int SILENT_ALARM = 3;
        public static final int TEST_ALARM = 1;
        public static final int TIMER_ALARM = 10;

        private Companion() {
        }
    }
}
