/*
 * Carries a user's name, status and contact fields as a Parcelable. writeToParcel writes the five
 * strings and the status int in field order, and CREATOR reads them back in the same order, so
 * both sides must change together.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AxessUser implements Parcelable {
    public String firstName;
    public String lastName;
    public Integer status;
    public String email;
    public String phone;
    public String department;

    public AxessUser() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public AxessUser(int i) {}

    public static final Creator<AxessUser> CREATOR = new Creator<AxessUser>() {
        @Override
        public AxessUser createFromParcel(Parcel in) {
            AxessUser user = new AxessUser(0);
            user.firstName = in.readString();
            user.lastName = in.readString();
            // readInt always yields a number, so a user written with a null status comes back with
            // status 0.
            user.status = in.readInt();
            user.email = in.readString();
            user.phone = in.readString();
            user.department = in.readString();
            return user;
        }

        @Override
        public AxessUser[] newArray(int size) {
            // Only allocates; every slot starts as null.
            return new AxessUser[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        // An unset status travels as 0, in the primitive form the reader expects.
        dest.writeInt(status != null ? status : 0);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(department);
    }
}
