/*
 * Carries a selected staff member's names and optional staff id as a Parcelable. The id is written
 * behind a presence byte so that a null survives the round trip. writeToParcel and CREATOR follow
 * the same order: first name, last name, flag and id.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffDirectorySelectedUser implements Parcelable {
    public String firstName;
    public String lastName;
    public Integer staffId;

    public StaffDirectorySelectedUser() {}

    public static final Creator<StaffDirectorySelectedUser> CREATOR = new Creator<StaffDirectorySelectedUser>() {
        @Override
        public StaffDirectorySelectedUser createFromParcel(Parcel in) {
            StaffDirectorySelectedUser user = new StaffDirectorySelectedUser();
            user.firstName = in.readString();
            user.lastName = in.readString();
            // Flag 0 means no int follows. For example, staffId 42 is written as byte 1 then 42
            // and read back as 42, while null writes only byte 0.
            if (in.readByte() == 0) {
                user.staffId = null;
            } else {
                user.staffId = in.readInt();
            }
            return user;
        }

        @Override
        public StaffDirectorySelectedUser[] newArray(int size) {
            return new StaffDirectorySelectedUser[size];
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
        if (staffId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(staffId);
        }
    }
}
