/*
 * Carries an application's name and description between components as a Parcelable. writeToParcel
 * writes the two strings in a fixed order and CREATOR reads them back in that same order. Any new
 * field must therefore be added at the same position on both sides.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Application implements Parcelable {
    public String name;
    public String description;

    public Application() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public Application(int i) {}


    public static final Creator<Application> CREATOR = new Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            Application application = new Application(0);
            application.name = in.readString();
            application.description = in.readString();
            return application;
        }

        @Override
        public Application[] newArray(int size) {
            // Only allocates; every slot starts as null.
            return new Application[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
    }
}
