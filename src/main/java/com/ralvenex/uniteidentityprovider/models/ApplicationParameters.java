/*
 * Carries one key/value pair of strings as a Parcelable. writeToParcel writes key then value, and
 * CREATOR reads them in that order. Swapping the order on one side alone would swap the two fields
 * after a round trip.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationParameters implements Parcelable {
    public String key;
    public String value;

    /**
     * Leaves both fields null until assigned.
     */
    public ApplicationParameters() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public ApplicationParameters(int i) {}

    public static final Creator<ApplicationParameters> CREATOR = new Creator<ApplicationParameters>() {
        @Override
        public ApplicationParameters createFromParcel(Parcel in) {
            ApplicationParameters parameters = new ApplicationParameters(0);
            parameters.key = in.readString();
            parameters.value = in.readString();
            return parameters;
        }

        @Override
        public ApplicationParameters[] newArray(int size) {
            return new ApplicationParameters[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
