/*
 * Carries a logged-in user's session data, including a nested AxessUser, as a Parcelable.
 * writeToParcel writes seven values in field order and CREATOR reads them back in that exact
 * order, so the two sequences must stay aligned. The boxed loggedIn and expiryTime travel as a
 * primitive byte and long. The nested user is written with writeParcelable and read with
 * AxessUser's class loader.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AxessDataForLoggedInUser implements Parcelable {
    public String sessionId;
    public String userName;
    public Boolean loggedIn;
    public String loginTime;
    public Long expiryTime;
    public AxessUser user;
    public String serverUrl;

    public AxessDataForLoggedInUser() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public AxessDataForLoggedInUser(int i) {}

    public static final Creator<AxessDataForLoggedInUser> CREATOR = new Creator<>() {
        @Override
        public AxessDataForLoggedInUser createFromParcel(Parcel in) {
            AxessDataForLoggedInUser data = new AxessDataForLoggedInUser(0);
            data.sessionId = in.readString();
            data.userName = in.readString();
            // A null loggedIn, written as false, comes back as Boolean false, so null is not
            // preserved across a round trip.
            data.loggedIn = in.readByte() != 0;
            data.loginTime = in.readString();
            // Likewise a null expiryTime returns as 0L.
            data.expiryTime = in.readLong();
            data.user = in.readParcelable(AxessUser.class.getClassLoader());
            data.serverUrl = in.readString();
            return data;
        }

        @Override
        public AxessDataForLoggedInUser[] newArray(int size) {
            return new AxessDataForLoggedInUser[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(userName);
        // Unset values travel as false and 0, in the primitive form the reader expects.
        dest.writeByte((byte) (loggedIn != null && loggedIn ? 1 : 0));
        dest.writeString(loginTime);
        dest.writeLong(expiryTime != null ? expiryTime : 0L);
        dest.writeParcelable(user, flags);
        dest.writeString(serverUrl);
    }
}
