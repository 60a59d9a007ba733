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
 * Represents a single action to be executed when activating or deactivating
 * a Profile.
 *
 * @see com.ralvenex.myco.profile.Profile
 */

public final class ProfileAction
        implements Parcelable, Serializable {
    /**
     * Declare the version of the serializable contract that this class
     * supports.
     */
    private static final long	serialVersionUID	= 1L;

    /**
     * Action codes. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        /**
         * Logs out. Takes no data.
         * */
        int LOGOUT = 0;

        /**
         * Sets the volume. The data is an Integer.
         * */
        int SET_VOLUME = 1;

        /**
         * Sets the presence. The data is an Integer.
         * */
        int SET_PRESENCE = 2;
    }

    /**
     * Used to make ProfileAction a Parcelable class.
     */
    public static final @NonNull Parcelable.Creator<ProfileAction> CREATOR
            = new Parcelable.Creator<ProfileAction>() {

        @Override
        @NonNull
        public ProfileAction createFromParcel(@NonNull Parcel in) {
            return new ProfileAction(in);
        }

        @Override
        @NonNull
        public ProfileAction[] newArray(int size) {
            return new ProfileAction[size];
        }
    };

    public static Object getDataObject(final ProfileAction action) {
        return action.readDataObject();
    }

    public static Object getActionObject(final ProfileAction action) {
        return action.readActionObject();
    }

    // PRIVATE ****************************************************************
    private static boolean isDataValid(final int action, @Nullable final Object value) {
        // Unknown codes are rejected at construction, and LOGOUT accepts only null data. Instances
        // read from a Parcel bypass this check.
        switch (action) {
            case Action.SET_PRESENCE:
                return ProfileData.isValidAsPresence(value);
            case Action.SET_VOLUME:
                return ProfileData.isValidAsVolume(value);
            case Action.LOGOUT:
                return value == null;
            default:
                return false;
        }
    }

    /**
     * Object properties
     */
    private final int   mAction;
    private final @Nullable Object  mData;

    private Object readActionObject() {
        return mAction;
    }

    private Object readDataObject() {
        return mData;
    }

    /**
     * Reads the action's data from a Parcel.
     *
     * @param action	action to read data of.
     */
    @Nullable
    private static Object readData(final int action, @NonNull final Parcel in) {
        // Only codes that carry an int read one. Any other code, unknown ones included, gets null
        // data, and this action's size record skips whatever payload it had.
        switch (action) {
            case Action.SET_PRESENCE:
            case Action.SET_VOLUME:
                return in.readInt();
            default:
                return null;
        }
    }

    private void writeData(@NonNull final Parcel dest) {
        switch (mAction) {
            case Action.SET_PRESENCE:
            case Action.SET_VOLUME:
                // Data for these codes is written as a raw int, so it must be a non-null Integer.
                // Otherwise this throws NullPointerException or ClassCastException.
                Objects.requireNonNull(mData);
                dest.writeInt((Integer)mData);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new ProfileAction.
     *
     * @param action	the action code.
     * @param data		the action's data, may be null.
     * @throws IllegalArgumentException	if the data is not valid for the
     *                                  action.
     */
    public ProfileAction(final int action, @Nullable final Object data) {
        if (!isDataValid(action, data)) {
            throw new IllegalArgumentException("Data is not valid for action " + action);
        }
        mAction = action;
        mData = data;
    }

    // PRIVATE ****************************************************************
    /**
     * Recreates ProfileAction from a Parcel.
     */
    private ProfileAction(@NonNull final Parcel in) {
        final Profile.ParcelSizeRecorder recorder = Profile.ParcelSizeRecorder.forReading(in);

        // The code comes first and decides how many data bytes are read, matching writeToParcel.
        this.mAction = in.readInt();
        this.mData = readData(mAction, in);

        recorder.finish();
    }

    /**
     * @return	action's code.
     * */
    public int getAction() {
        return mAction;
    }

    /**
     * @return action's data, or null if the action has none.
     * */
    @Nullable
    public ProfileData getData() {
        if (mData != null) {
            // A new wrapper is built on every call. Its suppliers read this action's code and raw
            // data.
            return new ProfileData(() -> getActionObject(this),
                    () -> getDataObject(this));
        } else {
            return null;
        }
    }

    @Override
    public @NonNull String toString() {
        final StringBuilder sb = new StringBuilder();

        switch (mAction) {
            case Action.LOGOUT:
                sb.append("LOGOUT");
                break;
            case Action.SET_PRESENCE:
                sb.append("SET_PRESENCE to ")
                        .append(getData());
                break;
            case Action.SET_VOLUME:
                sb.append("SET_VOLUME to ")
                        .append(getData());
                break;
            default:
                // Reached only by instances read from a Parcel, since the public constructor
                // rejects unknown codes.
                sb.append(mAction).append(" (unknown)");
                break;
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes this ProfileAction to the provided Parcel.
     *
     * @param dest  the Parcel to write to.
     * @param flag  additional control flags.
     */
    @Override
    public void writeToParcel(final @NonNull Parcel dest, int flag) {
        final Profile.ParcelSizeRecorder recorder = Profile.ParcelSizeRecorder.forWriting(
                dest);

        dest.writeInt(this.mAction);
        writeData(dest);

        recorder.finish();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal;

        if (this == obj) {
            equal = true;
        } else if (null == obj) {
            equal = false;
        } else if (ProfileAction.class != obj.getClass()) {
            equal = false;
        } else {
            final ProfileAction other = (ProfileAction) obj;
            // Objects.equals covers the null data that LOGOUT always has.
            equal = mAction == other.mAction
                    && Objects.equals(mData, other.mData);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAction, mData);
    }
}
