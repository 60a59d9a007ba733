/*
 * Carries a parameter's name, type and value as three strings in a Parcelable. writeToParcel
 * writes name, type and value in that order and CREATOR reads them back in the same order.
 * Reordering one side alone would mix up the fields after a round trip.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Parameter implements Parcelable {
    public String name;
    public String type;
    public String value;

    /**
     * Leaves all three fields null until assigned.
     */
    public Parameter() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public Parameter(int i) {}

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            Parameter parameter = new Parameter(0);
            parameter.name = in.readString();
            parameter.type = in.readString();
            parameter.value = in.readString();
            return parameter;
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(value);
    }
}
