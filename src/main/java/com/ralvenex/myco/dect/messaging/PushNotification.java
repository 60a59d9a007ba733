/*
 * Immutable push notification payload made of an application id and a string of application data.
 * It arrives as a Parcelable under EXTRA_PUBLISHER_OBJECT and is read by
 * MessagingManager.extractPushNotification for PushNotificationReceiver. It is compared by value.
 */
package com.ralvenex.myco.dect.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Message object with the information about push notification.
 */
@SuppressWarnings({"unused"})
public class PushNotification implements Parcelable {

    private final int mAppId;

    @NonNull
    private final String mApplicationData;

    public PushNotification(int appId, @NonNull String applicationData) {
        mAppId = appId;
        mApplicationData = applicationData;
    }

    // Reads the fields in the same order writeToParcel writes them, int first and then string;
    // changing either side alone would mix up the fields.
    public PushNotification(Parcel in) {
        mAppId = in.readInt();
        mApplicationData = in.readString();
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
        PushNotification that = (PushNotification) other;
        // Boxing mAppId and calling equals compares the two ints by value, the same result as ==.
        return Integer.valueOf(mAppId).equals(that.mAppId) && Objects.equals(mApplicationData,
                that.mApplicationData);
    }

    public int getAppId() {
        return mAppId;
    }

    public String getApplicationData() {
        return mApplicationData;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAppId, mApplicationData);
    }

    @Override
    public @NonNull String toString() {
        // The id is shown in quotes although it is an int.
        return "PushNotification" + "{" + "mAppId='" + mAppId + '\'' + ", mApplicationData='"
                + mApplicationData + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mAppId);
        parcel.writeString(mApplicationData);
    }

    // Used by getParcelableExtra when the notification intent is unpacked.
    public static final Parcelable.Creator<PushNotification> CREATOR =
            new Parcelable.Creator<PushNotification>() {
                @Override
                public PushNotification createFromParcel(Parcel in) {
                    return new PushNotification(in);
                }

                @Override
                public PushNotification[] newArray(int size) {
                    return new PushNotification[size];
                }
            };
}
