/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * new empty instance.
 */
package com.ralvenex.myco.telephony.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact resolved by the app for the platform telephony.
 */
public final class Contact implements Parcelable {

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        public Contact createFromParcel(Parcel source) {
            // Reads nothing from the source, so the parcel's read position stays where it was.
            return new Contact();
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
