package com.ralvenex.myco.telephony.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The details of a call whose contact the platform asks the app to resolve.
 */
public final class CallDetails implements Parcelable {

    public static final Creator<CallDetails> CREATOR = new Creator<CallDetails>() {
        public CallDetails createFromParcel(Parcel source) {
            return new CallDetails();
        }

        public CallDetails[] newArray(int size) {
            return new CallDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
