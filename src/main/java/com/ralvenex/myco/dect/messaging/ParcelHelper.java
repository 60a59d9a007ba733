package com.ralvenex.myco.dect.messaging;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A helper class that provides easy access to the methods that should be used to read and write data
 * from/to the MessagingService.
 */
@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused"})
class ParcelHelper {

    /**
     * An interface that an object should implement to be written into a parcel as a size-prefixed
     * block, so that readers can skip data they do not know.
     */
    public interface ExpandableParcelable {
        void writeToParcel(Parcel aDestParcel, ParcelHelper aParcelHelper);
    }

    /**
     * The charset used to convert a String to byte[] or a byte[] to String.
     */
    public static final Charset BYTES_CHARSET = StandardCharsets.UTF_8;

    /**
     * The source or destination {@link Parcel} object with which the object is being serialized or
     * deserialized.
     */
    private final Parcel mParcel;

    /**
     * The end position in the source parcel indicated by the data size written into it.
     */
    private int mEndPosition;

    /**
     * Initializes a newly created {@link ParcelHelper} object.
     */
    public ParcelHelper(Parcel aParcel) {
        mParcel = aParcel;
    }

    /**
     * Creates a new ExpandableParcelable object of the given class from aBytes.
     *
     * @param aClass  the class from which to create an ExpandableParcelable object.
     * @param aBytes  the bytes containing the data of the ExpandableParcelable object to be created.
     * @param <T>     the class type from which an ExpandableParcelable object should be created.
     * @return the new ExpandableParcelable object.
     */
    public static <T> T create(Class<T> aClass, byte[] aBytes) {
        // unmarshall leaves the position at the end, so it is reset to 0 before reading. The
        // parcel is recycled even on failure, so the object must read everything it needs inside
        // its constructor.
        Parcel source = Parcel.obtain();
        try {
            source.unmarshall(aBytes, 0, aBytes.length);
            source.setDataPosition(0);
            return new ParcelHelper(source).createExpandableParcelable(aClass);
        } finally {
            source.recycle();
        }
    }

    /**
     * Converts the content of the given ExpandableParcelable object to a byte array.
     *
     * @param aExpandableParcelable the ExpandableParcelable object whose content should be used for
     *                              creating the byte array.
     * @return the byte array.
     */
    public static @NonNull byte[] toBytes(@NonNull ExpandableParcelable aExpandableParcelable) {
        // The parcel is recycled even if writing throws.
        Parcel destination = Parcel.obtain();
        try {
            new ParcelHelper(destination).writeExpandableParcelable(aExpandableParcelable);
            return destination.marshall();
        } finally {
            destination.recycle();
        }
    }

    /**
     * Reads an expandable parcelable object from the source parcel.
     *
     * @param aExpandableParcelableClass the class from which the expandable parcelable object should be
     *                                   created.
     * @return the expandable parcelable object.
     */
    public <T> T createExpandableParcelable(Class<T> aExpandableParcelableClass) {
        // Skips the leading int, then reads the content length. The end is that length plus the
        // position just after the length field. Example: the block starts at 0, the length reads
        // 12 and the position is then 8, so the end is 20.
        try {
            mParcel.readInt();
            mEndPosition = mParcel.readInt() + mParcel.dataPosition();
            // getConstructor only finds a public constructor; a missing or inaccessible one
            // becomes IllegalArgumentException.
            return aExpandableParcelableClass.getConstructor(Parcel.class,
                    ParcelHelper.class).newInstance(mParcel, this);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException exc) {
            throw new IllegalArgumentException("Check constructor " + aExpandableParcelableClass.getSimpleName()
                    + "(Parcel aSrcParcel, ParcelHelper aParcelHelper)", exc);

        } catch (InvocationTargetException exc) {
            // An exception thrown by the constructor itself is rethrown wrapped in an Error.
            throw new Error(exc.getTargetException());
        } finally {
            // Move to the next object if available.
            mParcel.setDataPosition(mEndPosition);
        }
    }

    /**
     * Indicates whether there are more objects to be read from the source parcel.
     */
    public boolean hasMoreData() {
        // True while the constructor has not yet reached the end of the current block, so newer
        // writers may append fields that older readers skip.
        return mParcel.dataPosition() < mEndPosition;
    }

    /**
     * Writes the given expandable parcelable object to the destination parcel.
     *
     * @param aExpandableParcelable the expandable parcelable object to be written into
     *                              the destination parcel.
     */
    public void writeExpandableParcelable(ExpandableParcelable aExpandableParcelable) {
        // Writes the leading int, then a placeholder for the length that is filled in once the
        // content size is known.
        mParcel.writeInt(0);
        int firstDataPosition = mParcel.dataPosition();
        mParcel.writeInt(0);
        aExpandableParcelable.writeToParcel(mParcel, this);
        int afterLastDataPosition = mParcel.dataPosition();
        mParcel.setDataPosition(firstDataPosition);
        // The length excludes the 4-byte length field itself. Example: the field is at 4 and the
        // content ends at 20, so the length is 20 - 4 - 4 = 12.
        mParcel.writeInt(afterLastDataPosition - firstDataPosition - 4);
        // Restores the position to the end so later writes append after this block.
        mParcel.setDataPosition(afterLastDataPosition);
    }
}
