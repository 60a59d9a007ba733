package com.ralvenex.myco.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Represents a device setting a profile controls, as a key-value pair.
 * <p>
 * The list of
 * {@link com.ralvenex.myco.profile.ProfileSetting.Key known keys} specifies the
 * supported setting keys.
 *
 * @see com.ralvenex.myco.profile.Profile
 */
public final class ProfileSetting
        implements Parcelable, Serializable {
    /**
     * Declare the version of the serializable contract that this class
     * supports.
     */
    private static final long	serialVersionUID	= 1L;

    /**
     * Setting keys.
     * */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
        /**
         * The key associated with the presence setting.
         */
        String PRESENCE = "presence";

        /**
         * The key associated with the volume setting.
         */
        String VOLUME = "volume";

        /**
         * The key associated with the screensaver behavior of the device.
         */
        String SCREENSAVER = "screensaver";

        /**
         * The key associated with the device unattended setting.
         */
        String DEVICE_UNATTENDED = "device_unattended";
    }

    /**
     * Used to make ProfileSetting a Parcelable class.
     */
    public static final @NonNull Parcelable.Creator<ProfileSetting> CREATOR
            = new Parcelable.Creator<ProfileSetting>() {

        @Override
        @NonNull
        public ProfileSetting createFromParcel(@NonNull Parcel in) {
            return new ProfileSetting(in);
        }

        @Override
        @NonNull
        public ProfileSetting[] newArray(int size) {
            return new ProfileSetting[size];
        }
    };

    public static Object getKeyObject(final ProfileSetting setting) {
        return setting.readKey();
    }

    public static Object getRawValue(final ProfileSetting setting) {
        return setting.readRawValue();
    }

   // PRIVATE ****************************************************************
    private static boolean isValueValid(@NonNull final String key,
                                        @NonNull final Object value) {
        // Unknown keys are rejected, and a null key makes the switch throw NullPointerException.
        // Settings read from a Parcel bypass this check.
        switch (key) {
            case Key.PRESENCE:
                return ProfileData.isValidAsPresence(value);
            case Key.VOLUME:
                return ProfileData.isValidAsVolume(value);
            case Key.SCREENSAVER:
                return ProfileData.isValidAsScreensaver(value);
            case Key.DEVICE_UNATTENDED:
                return ProfileData.isValidAsDeviceUnattended(value);
            default:
                return false;
        }
    }

    /**
     * Object properties
     */
    private final @NonNull String   mKey;
    private final @Nullable Object  mValue;

    private Object readKey() {
        return mKey;
    }

    private Object readRawValue() {
        return mValue;
    }

    /**
     * Reads the value Object from the provided Parcel.
     *
     * @param key	Setting key to read value of.
     */
    @Nullable
    private static Object readValue(@NonNull final String key,
                                    @NonNull final Parcel in) {
        // All four known keys carry one int. An unknown key, or the empty key that replaces a null
        // one, reads nothing and leaves the value null; the record's size prefix then skips its
        // payload.
        switch (key) {
            case Key.PRESENCE:
            case Key.VOLUME:
            case Key.SCREENSAVER:
            case Key.DEVICE_UNATTENDED:
                return in.readInt();
            default:
                return null;
        }
    }

    /**
     * Writes the setting value to the specified Parcel.
     *
     * @param dest	the Parcel to write to.
     */
    private void writeValue(@NonNull final Parcel dest) {
        // A setting read from a Parcel with an unknown key has a null value. It throws
        // NullPointerException here, before the unknown-key branch is reached.
        Objects.requireNonNull(mValue);
        switch (mKey) {
            case Key.DEVICE_UNATTENDED:
            case Key.PRESENCE:
            case Key.VOLUME:
            case Key.SCREENSAVER:
                // Only an Integer value can be written; any other type throws ClassCastException.
                dest.writeInt((Integer)mValue);
                break;
            default:
                throw new IllegalArgumentException("Unknown key: " + mKey);
        }
    }

    /**
     * Builds a new ProfileSetting according to the specified key-value pair.
     *
     * @param key	the key of the profile setting.
     * @param value		the value attached to the setting
     * @exception	IllegalArgumentException	If an unexpected value is
     *                                          specified for the key.
     */
    public ProfileSetting(@NonNull final String key, @NonNull final Object value) {
        if (!isValueValid(key, value)) {
            throw new IllegalArgumentException("Unexpected type "
                    + value.getClass().getName() + " for key " + key);
        }
        mKey = key;
        mValue = value;
    }

    // PRIVATE ****************************************************************
    /**
     * Recreates ProfileSetting from a Parcel.
     */
    private ProfileSetting(@NonNull final Parcel in) {
        final Profile.ParcelSizeRecorder recorder = Profile.ParcelSizeRecorder.forReading(in);
        // The size prefix is read first, then key and value in the order writeToParcel writes
        // them.
        final String key = in.readString();

        // A null key becomes an empty string so getKey() stays non-null.
        this.mKey = key != null ? key : "";
        this.mValue = readValue(mKey, in);

        recorder.finish();
    }

    // PUBLIC *****************************************************************
    //
    /**
     * @return	ProfileSetting's key.
     * */
    public @NonNull String getKey() {
        return mKey;
    }

    /**
     * Returns the ProfileSetting's wrapped value.
     *
     * @return null if no value was set
     */
    @Nullable
    public ProfileData getValue() {
        if (mValue != null) {
            // A new wrapper is built on every call. Its suppliers read this setting's key and raw
            // value.
            return new ProfileData(() -> getKeyObject(this),
                    () -> getRawValue(this));
        } else {
            return null;
        }
    }

    @Override
    public @NonNull String toString() {
        // A null value occurs only for settings read from a Parcel with an unknown key; they print
        // as key=(unknown).
        if (mValue != null) {
            return "" + mKey + "=" + getValue();
        } else {
            final StringBuilder sb = new StringBuilder();

            sb.append(mKey)
                    .append("=(unknown)");

            return sb.toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes this ProfileSetting to the provided Parcel.
     *
     * @param dest  the Parcel to write to.
     * @param flag  additional control flags.
     */
    @Override
    public void writeToParcel(final @NonNull Parcel dest, int flag) {
        final Profile.ParcelSizeRecorder recorder = Profile.ParcelSizeRecorder.forWriting(dest);

        dest.writeString(this.mKey);
        writeValue(dest);

        recorder.finish();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal;

        if (this == obj) {
            equal = true;
        } else if (null == obj) {
            equal = false;
        } else if (ProfileSetting.class != obj.getClass()) {
            equal = false;
        } else {
            final ProfileSetting other = (ProfileSetting) obj;
            // mKey is never null here: the public constructor throws on a null key, and the Parcel
            // constructor replaces it with an empty string.
            equal = this.mKey.equals(other.mKey)
                    && Objects.equals(this.mValue, other.mValue);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mValue);
    }
}
