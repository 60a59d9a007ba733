/*
 * Holds the messaging service readiness flag as an immutable Parcelable value. It travels in
 * status broadcasts and is compared by value, so observers can tell whether a new status differs
 * from an earlier one.
 */
package com.ralvenex.myco.dect.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Object with information about the status of the Messaging Service.
 */
public class MessagingStatus implements Parcelable {

    private final boolean mIsReady;

    public MessagingStatus(boolean isReady) {
        mIsReady = isReady;
    }

    public MessagingStatus(Parcel parcel) {
        // Reads the single byte written by writeToParcel, treating any non-zero value as ready;
        // both sides must keep this one-byte layout in step.
        mIsReady = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        MessagingStatus that = (MessagingStatus) other;
        return mIsReady == that.mIsReady;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIsReady);
    }

    public boolean isReady() {
        return mIsReady;
    }

    @Override
    public @NonNull String toString() {
        return "MessagingStatus" + "{" + "IsReady"
                + "=" + mIsReady + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes true as 1 and false as 0, the form the Parcel constructor decodes.
        parcel.writeByte((byte) (mIsReady ? 1 : 0));
    }

    /**
     * Used by Android to rebuild the status from the broadcast extra that PublisherAgent reads
     * with getParcelableExtra.
     */
    public static final Parcelable.Creator<MessagingStatus> CREATOR =
            new Parcelable.Creator<MessagingStatus>() {
                public MessagingStatus createFromParcel(Parcel source) {
                    return new MessagingStatus(source);
                }

                public MessagingStatus[] newArray(int size) {
                    return new MessagingStatus[size];
                }
            };
}
