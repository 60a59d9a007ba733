/*
 * Holds an HTTP status code with an optional content type and body as an immutable value passed
 * back to the requester. Like Request, it has two wire forms. The Parcelable form writes the body
 * as a String decoded with BYTES_CHARSET, while the ParcelHelper form writes the raw bytes.
 * storeInBundle puts both forms into one bundle. create(Bundle) reads the ParcelHelper bytes
 * first, falls back to the Parcelable extra, and returns null on any exception.
 */
package com.ralvenex.myco.dect.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * A response received from the HTTP/HTTPS server.
 */
public class Response implements ParcelHelper.ExpandableParcelable, Parcelable {

	private static final String TAG = Response.class.getSimpleName();

	/**
	 * These are the raw body bytes; getContentData and toString both decode them on demand.
	 */
	@Nullable
	private final byte[] mContentData;
	@Nullable
	private final String mContentType;
	private final int mStatusCode;

	/**
	 * Constructs an HTTP/HTTPS response.
	 * @param statusCode  status code of the response received from the server
	 * @param contentType content type of the response. May be NULL if response is empty
	 * @param contentData content data of the response. May be NULL if response is empty
	 */
	public Response(int statusCode, @Nullable String contentType, @Nullable byte[] contentData) {
		// Keeps a reference to the passed array rather than a copy.
		mStatusCode = statusCode;
		mContentType = contentType;
		mContentData = contentData;
	}

	@Nullable
	public String getContentData() {
		return mContentData != null ? new String(mContentData, ParcelHelper.BYTES_CHARSET) : null;
	}

	public byte[] getBinaryContentData() {
		return mContentData;
	}

	@Nullable
	public String getContentType() {
		return mContentType;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the private Parcel constructor: body string, then
		// content type, then status code.
		dest.writeString(getContentData());
		dest.writeString(mContentType);
		dest.writeInt(mStatusCode);
	}

	@Override
	public void writeToParcel(Parcel dest, ParcelHelper ignored) {
		// Uses the same order as the ParcelHelper constructor, with the body written as a byte
		// array so binary content is kept.
		dest.writeByteArray(mContentData);
		dest.writeString(mContentType);
		dest.writeInt(mStatusCode);
	}

	/**
	 * A null body string stays null; any other string is re-encoded with BYTES_CHARSET.
	 */
	private Response(Parcel source) {
		String contentDataString = source.readString();
		mContentData = contentDataString == null ? null : contentDataString.getBytes(ParcelHelper.BYTES_CHARSET);
		mContentType = source.readString();
		mStatusCode = source.readInt();
	}

	public Response(Parcel source, ParcelHelper ignored) {
		mContentData = source.createByteArray();
		mContentType = source.readString();
		mStatusCode = source.readInt();
	}

	public static final Creator<Response> CREATOR = new Creator<Response>() {
		public Response createFromParcel(Parcel source) {
			return new Response(source);
		}

		public Response[] newArray(int size) {
			return new Response[size];
		}
	};

	/**
	 * Constructs a response from its bundled representation.
	 * @return a constructed response or null if an error occurred
	 */
	@Nullable
	public static Response create(Bundle bundle) {
		try {
			final byte[] bundledRequest = bundle.getByteArray(MessagingIntents.RESULT_RECEIVER_EXTRA_RESPONSE_EXT);

			// This form is preferred when present because it carries the body bytes unchanged, and
			// storeInBundle always writes this key.
			if (bundledRequest != null) {
				return ParcelHelper.create(Response.class, bundledRequest);
			}

			// Reached when only the Parcelable extra was stored, and it returns null if that extra
			// is missing too.
			return bundle.getParcelable(MessagingIntents.RESULT_RECEIVER_EXTRA_RESPONSE);
		} catch (Exception exception) {
			Log.e(TAG, "Can't extract Response", exception);
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Response response = (Response) o;
		return mStatusCode == response.mStatusCode &&
			Arrays.equals(mContentData, response.mContentData) &&
			Objects.equals(mContentType, response.mContentType);
	}

	@Override
	public int hashCode() {
		// The array hash is added separately so that bodies with equal content give equal hashes,
		// matching Arrays.equals in equals.
		int result = Objects.hash(mContentType, mStatusCode);
		result = 31 * result + Arrays.hashCode(mContentData);
		return result;
	}

	/**
	 * Writes both representations, so a reader that checks either key finds the response.
	 */
	public void storeInBundle(Bundle bundle) {
		bundle.putParcelable(MessagingIntents.RESULT_RECEIVER_EXTRA_RESPONSE, this);
		bundle.putByteArray(MessagingIntents.RESULT_RECEIVER_EXTRA_RESPONSE_EXT, ParcelHelper.toBytes(this));
	}

	@NonNull
	@Override
	public String toString() {
		// The whole body is decoded into the result, so a large body produces a long string.
		return "Response{" +
			"mContentData='" + getContentData() + '\'' +
			", mContentType='" + mContentType + '\'' +
			", mStatusCode=" + mStatusCode +
			'}';
	}
}
