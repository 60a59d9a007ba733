package com.ralvenex.myco.dect.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A set of parameters used for HTTP/HTTPS request processing.
 */
public class RequestParameters implements Parcelable {

	private static final String TAG = RequestParameters.class.getSimpleName();

	/**
	 * A default time to live value (15 seconds).
	 */
	public static final int DEFAULT_TTL_MS = 15_000;

	/**
	 * The value is not validated, so zero or negative values are kept and sent as given.
	 */
	private final int mTimeToLiveMs;

	public int getTimeToLiveMs() {
		return mTimeToLiveMs;
	}

	/**
	 * Constructs request parameters with the given time to live.
	 *
	 * @param timeToLiveMs request processing time to live in milliseconds
	 */
	public RequestParameters(int timeToLiveMs) {
		mTimeToLiveMs = timeToLiveMs;
	}

	/**
	 * Constructs request parameters with a default time to live value (15 seconds).
	 *
	 * @see #DEFAULT_TTL_MS
	 */
	public RequestParameters() {
		this(DEFAULT_TTL_MS);
	}

	/**
	 * This reads the single int written by writeToParcel, which is the whole parcel layout.
	 */
	public RequestParameters(Parcel source) {
		mTimeToLiveMs = source.readInt();
	}

	/**
	 * Constructs request parameters from a bundle.
	 * @return constructed request parameters or null if an error occurred
	 */
	@Nullable
	public static RequestParameters create(Bundle bundle) {
		// Null is returned both when the extra is missing and when unparcelling throws, so callers
		// cannot tell these cases apart.
		try {
			return bundle.getParcelable(MessagingIntents.EXTRA_REQUEST_PARAMETERS);
		} catch (Exception exception) {
			Log.e(TAG, "Can't extract RequestParameters", exception);
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mTimeToLiveMs);
	}

	public static final Creator<RequestParameters> CREATOR = new Creator<RequestParameters>() {
		public RequestParameters createFromParcel(Parcel source) {
			return new RequestParameters(source);
		}

		public RequestParameters[] newArray(int size) {
			return new RequestParameters[size];
		}
	};

	@NonNull
	@Override
	public String toString() {
		return "RequestParameters{" +
			"mTimeToLiveMs=" + mTimeToLiveMs +
			'}';
	}
}
