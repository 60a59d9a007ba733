/*
 * Lists the log file size choices, each pairing a number with a display label.
 */
package com.ralvenex.uniteascomlogger.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogFileSize {
    EXTRA_SMALL(64, "64 KB"),
    SMALL(256, "256 KB"),
    MEDIUM(1000, "1 MB"),
    LARGE(4000, "4 MB"),
    EXTRA_LARGE(16000, "16 MB");

    /**
     * Built once from values(), keeping declaration order from EXTRA_SMALL to EXTRA_LARGE.
     */
    private static final EnumEntries<LogFileSize> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;
    private final String readableValue;

    LogFileSize(int value, String readableValue) {
        this.value = value;
        this.readableValue = readableValue;
    }

    public static EnumEntries<LogFileSize> getEntries() {
        return ENTRIES;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the label rather than the constant name, so SMALL prints as "256 KB" while getValue
     * gives 256.
     */
    @Override
    public String toString() {
        return readableValue;
    }
}
