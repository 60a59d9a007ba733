package com.ralvenex.myco.dect.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * An object with information about the status of the push notifications.
 * It informs you whether the push notification subscription has been successfully opened,in the case of
 * successful opening, it will provide the corresponding information.
 */
public final class PushNotificationStatus implements Parcelable {

    /**
     * The Unite address of the push notification subscription, or {@code null} if none is open.
     */
    @Nullable
    private final String mUniteAddress;

    /**
     * The PUN of the push notification subscription, or {@code null} if none is open.
     */
    @Nullable
    private final String mPun;

    /**
     * Note the argument order: pun first, then the address, while the fields and the parcel put
     * the address first.
     */
    public PushNotificationStatus(@NonNull String pun, @NonNull String uniteAddress) {
        mUniteAddress = uniteAddress;
        mPun = pun;
    }

    /**
     * Represents the state where no subscription is open; isAvailable returns false.
     */
    public PushNotificationStatus() {
        mUniteAddress = null;
        mPun = null;
    }

    public PushNotificationStatus(Parcel in) {
        // Read order must match writeToParcel: the Unite address first, then the PUN.
        mUniteAddress = in.readString();
        mPun = in.readString();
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
        PushNotificationStatus that = (PushNotificationStatus) other;
        return Objects.equals(mUniteAddress, that.mUniteAddress) && Objects.equals(mPun,
                that.mPun);
    }

    public @Nullable
    String getPun() {
        return mPun;
    }

    public @Nullable
    String getUniteAddress() {
        return mUniteAddress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUniteAddress, mPun);
    }

    /**
     * Indicates whether a push notification subscription has been successfully opened.
     *
     * @return {@code true} if a subscription opened, {@code false} otherwise.
     */
    public boolean isAvailable() {
        // Availability depends on the PUN alone; the Unite address is not checked.
        return mPun != null;
    }

    @Override
    public @NonNull String toString() {
        return "PushNotificationStatus" + "{" + "isAvailable=" + isAvailable() + "mUniteAddress='"
                + mUniteAddress + '\'' + ", mPun='" + mPun + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mUniteAddress);
        parcel.writeString(mPun);
    }

    public static final Parcelable.Creator<PushNotificationStatus> CREATOR =
            new Parcelable.Creator<PushNotificationStatus>() {
                @Override
                public PushNotificationStatus createFromParcel(Parcel in) {
                    return new PushNotificationStatus(in);
                }

                @Override
                public PushNotificationStatus[] newArray(int size) {
                    return new PushNotificationStatus[size];
                }
            };
}
