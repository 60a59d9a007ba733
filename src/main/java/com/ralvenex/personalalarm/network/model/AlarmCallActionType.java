/*
 * Names call action types as string constants. Each value is repeated on a Companion singleton
 * reachable through companion, so both routes give identical strings.
 */
package com.ralvenex.personalalarm.network.model;

public interface AlarmCallActionType {
    String DISABLED = "Disabled";
    String LOUDSPEAKER = "Loudspeaker";
    String MONITORING = "Monitoring";
    String NORMAL = "Normal";

    /**
     * The private constructor keeps $$INSTANCE the only Companion object.
     */
    public static final Companion companion = Companion.$$INSTANCE;

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final String DISABLED = "Disabled";
        public static final String LOUDSPEAKER = "Loudspeaker";
        public static final String MONITORING = "Monitoring";
        public static final String NORMAL = "Normal";

        private Companion() {
        }
    }
}
