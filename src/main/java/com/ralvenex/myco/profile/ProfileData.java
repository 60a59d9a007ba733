package com.ralvenex.myco.profile;

import androidx.annotation.NonNull;

import java.util.function.Supplier;

/**
 * The value of a ProfileAction or ProfileSetting, with the key or action code it belongs to.
 * The values are written into parcels as ints, so only Integer values are valid.
 */
public final class ProfileData {

    private final Supplier<Object> mKey;
    private final Supplier<Object> mValue;

    public ProfileData(Supplier<Object> key, Supplier<Object> value) {
        mKey = key;
        mValue = value;
    }

    static boolean isValidAsPresence(Object value) {
        return value instanceof Integer;
    }

    static boolean isValidAsVolume(Object value) {
        return value instanceof Integer;
    }

    static boolean isValidAsScreensaver(Object value) {
        return value instanceof Integer;
    }

    static boolean isValidAsDeviceUnattended(Object value) {
        return value instanceof Integer;
    }

    @Override
    public @NonNull String toString() {
        return String.valueOf(mValue.get());
    }
}
