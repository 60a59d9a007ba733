/*
 * Carries a named feature's title, description and on/off state as a Parcelable. writeToParcel
 * writes three strings followed by the flag as one byte, and CREATOR reads them in the same order.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureModel implements Parcelable {
    public String name;
    public String title;
    public String description;
    public boolean enabled;

    public FeatureModel() {}

    // Used by CREATOR to build an empty instance before its fields are read from the parcel.
    public FeatureModel(int i) {}

    public static final Creator<FeatureModel> CREATOR = new Creator<FeatureModel>() {
        @Override
        public FeatureModel createFromParcel(Parcel in) {
            FeatureModel model = new FeatureModel(0);
            model.name = in.readString();
            model.title = in.readString();
            model.description = in.readString();
            // Any nonzero byte reads as enabled; writeToParcel only ever writes 1 or 0.
            model.enabled = in.readByte() != 0;
            return model;
        }

        @Override
        public FeatureModel[] newArray(int size) {
            // Only allocates; each slot starts as null.
            return new FeatureModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
