/*
 * Describes one HTTP or HTTPS call as an immutable value that a Builder fills in and build()
 * copies into final fields. A request can travel in two wire forms. The standard Parcelable form
 * carries the body as a String. The ParcelHelper form carries the raw byte array. create(Bundle)
 * tries the ParcelHelper byte array first and falls back to the Parcelable extra, returning null
 * on any exception. Each reading constructor must read fields in exactly the order its matching
 * writeToParcel writes them.
 */
package com.ralvenex.myco.dect.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * A HTTP/HTTPS request.
 */
public final class Request implements Parcelable, ParcelHelper.ExpandableParcelable {
	private static final String TAG = Request.class.getSimpleName();

	/**
	 * Values run from 1 to 5, and a smaller number means the request is taken earlier; the setters
	 * do not check the range at run time.
	 */
	@IntDef({
		Priority.HIGHEST,
		Priority.HIGH,
		Priority.NORMAL,
		Priority.LOW,
		Priority.LOWEST
	})
	public @interface Priority {

		/** Request is processed as soon as all previous requests with the same priority are processed. */
		int HIGHEST = 1;

		/** Request is processed as soon as {@link #HIGHEST} priority requests are processed. */
		int HIGH = 2;

		/** Request is processed as soon as {@link #HIGH} priority requests are processed. */
		int NORMAL = 3;

		/** Request is processed as soon as {@link #NORMAL} priority requests are processed. */
		int LOW = 4;

		/** Request is processed as soon as {@link #LOW} priority requests are processed. */
		int LOWEST = 5;
	}

	/**
	 * These are plain int codes, and the IntDef only lets lint flag values outside 0 to 3; nothing
	 * checks them when the request is built or sent.
	 */
	@IntDef({
		MethodName.POST,
		MethodName.GET,
		MethodName.PUT,
		MethodName.DELETE,
	})
	public @interface MethodName {
		int POST = 0;
		int GET = 1;
		int PUT = 2;
		int DELETE = 3;
	}

	@IntDef({
		CommunicationType.HTTPS,
		CommunicationType.HTTP,
	})
	public @interface CommunicationType {
		int HTTPS = 0;
		int HTTP = 1;
	}

	/**
	 * A request builder.<br>
	 * Method name and priority default values can be changed later.<br>
	 * <p>Basic usage:</p>
	 * <pre><code>{@code new Request.Builder("www.example.com", "products/")
	 *     .setMethodName(MethodName.GET)
	 *     .build();}</code></pre>
	 */
	public static class Builder {
		@NonNull
		private final String mServerAddress;
		@NonNull
		private final String mUri;
		/**
		 * The defaults below apply when the matching setter is never called: HTTPS, POST and
		 * NORMAL priority.
		 */
		@CommunicationType
		private int mCommunicationType = CommunicationType.HTTPS;
		@MethodName
		private int mMethodName = MethodName.POST;
		@Nullable
		private String mSessionId;
		@Nullable
		private String mContentType;
		@Nullable
		private byte[] mContentData;
		@Priority
		private int mPriority = Priority.NORMAL;

		/**
		 * Constructs a request builder.
		 *
		 * @param serverAddress address of the server
		 * @param uri           URI of the HTTP/HTTPS request
		 */
		public Builder(@NonNull String serverAddress, @NonNull String uri) {
			mServerAddress = serverAddress;
			mUri = uri;
		}

		/**
		 * Each call makes a new Request from the builder's current values, so one builder can
		 * produce several requests, and all of them share the same content array.
		 */
		public Request build() {
			return new Request(this);
		}

		public Builder setCommunicationType(@CommunicationType int communicationType) {
			mCommunicationType = communicationType;
			return this;
		}

		/**
		 * Encodes the text with ParcelHelper.BYTES_CHARSET, the same charset getContentData uses
		 * to decode it; passing null clears any body set earlier.
		 */
		public Builder setContentData(@Nullable String contentData) {
			mContentData = contentData != null
				? contentData.getBytes(ParcelHelper.BYTES_CHARSET)
				: null;
			return this;
		}

		/**
		 * Keeps the caller's array itself rather than a copy, so later changes to that array show
		 * up in any Request built from this builder.
		 */
		public Builder setContentData(@Nullable byte[] contentData) {
			mContentData = contentData;
			return this;
		}

		public Builder setContentType(@Nullable String contentType) {
			mContentType = contentType;
			return this;
		}

		public Builder setMethodName(@MethodName int methodName) {
			mMethodName = methodName;
			return this;
		}

		public Builder setPriority(@Priority int priority) {
			mPriority = priority;
			return this;
		}

		public Builder setSessionId(@Nullable String sessionId) {
			mSessionId = sessionId;
			return this;
		}
	}

	@NonNull
	private final String mServerAddress;
	@NonNull
	private final String mUri;
	@CommunicationType
	private final int mCommunicationType;
	@MethodName
	private final int mMethodName;
	@Nullable
	private final String mSessionId;
	@Nullable
	private final String mContentType;
	@Nullable
	private final byte[] mContentData;
	@Priority
	private final int mPriority;

	@NonNull
	public String getServerAddress() {
		return mServerAddress;
	}

	@NonNull
	public String getUri() {
		return mUri;
	}

	@CommunicationType
	public int getCommunicationType() {
		return mCommunicationType;
	}

	@MethodName
	public int getMethodName() {
		return mMethodName;
	}

	@Nullable
	public String getSessionId() {
		return mSessionId;
	}

	@Nullable
	public String getContentType() {
		return mContentType;
	}

	/**
	 * Decodes the stored bytes with BYTES_CHARSET on every call, creating a new String each time;
	 * it returns null when no body was set.
	 */
	@Nullable
	public String getContentData() {
		return mContentData != null ? new String(mContentData, ParcelHelper.BYTES_CHARSET) : null;
	}

	/**
	 * Returns the internal array directly, without copying it.
	 */
	@Nullable
	public byte[] getBinaryContentData() {
		return mContentData;
	}

	@Priority
	public int getPriority() {
		return mPriority;
	}

	private Request(@NonNull Builder builder) {
		mServerAddress = builder.mServerAddress;
		mUri = builder.mUri;
		mCommunicationType = builder.mCommunicationType;
		mMethodName = builder.mMethodName;
		mSessionId = builder.mSessionId;
		mContentType = builder.mContentType;
		// Only the array reference is taken over, so the request and the builder share one body
		// array.
		mContentData = builder.mContentData;
		mPriority = builder.mPriority;
	}

	/**
	 * Used by CREATOR, this reads the layout of writeToParcel(Parcel, int), where the body arrives
	 * as a String and is turned back into bytes with BYTES_CHARSET.
	 */
	private Request(Parcel source) {
		mServerAddress = source.readString();
		mUri = source.readString();
		mCommunicationType = source.readInt();
		mMethodName = source.readInt();
		mSessionId = source.readString();
		mContentType = source.readString();
		String contentDataString = source.readString();
		mContentData = contentDataString != null ? contentDataString.getBytes(ParcelHelper.BYTES_CHARSET) : null;
		mPriority = source.readInt();
	}

	/**
	 * Reads the layout of writeToParcel(Parcel, ParcelHelper), where the body is read with
	 * createByteArray, so binary content comes back byte for byte.
	 */
	public Request(Parcel source, ParcelHelper ignored) {
		mServerAddress = source.readString();
		mUri = source.readString();
		mCommunicationType = source.readInt();
		mMethodName = source.readInt();
		mSessionId = source.readString();
		mContentType = source.readString();
		mContentData = source.createByteArray();
		mPriority = source.readInt();
	}

	/**
	 * Constructs a request from its bundled representation.
	 * @return a constructed request or null if an error occurred
	 */
	@Nullable
	public static Request create(@NonNull Bundle bundle) {
		try {
			// The ParcelHelper form is tried first because it keeps the body as raw bytes; the
			// Parcelable extra is read only when this extra is absent.
			final byte[] bundledRequest = bundle.getByteArray(MessagingIntents.EXTRA_MESSAGING_REQUEST_EXT);

			if (bundledRequest != null) {
				return ParcelHelper.create(Request.class, bundledRequest);
			}

			// Returns null when neither extra is present, while a failed cast or a failure during
			// unparcelling is caught below.
			return bundle.getParcelable(MessagingIntents.EXTRA_MESSAGING_REQUEST);
		} catch (Exception exception) {
			Log.e(TAG, "Can't extract Request", exception);
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mServerAddress);
		dest.writeString(mUri);
		dest.writeInt(mCommunicationType);
		dest.writeInt(mMethodName);
		dest.writeString(mSessionId);
		dest.writeString(mContentType);
		// The body goes out as text through getContentData, so the reader receives that decoded
		// string re-encoded with the same charset rather than the original array.
		dest.writeString(getContentData());
		dest.writeInt(mPriority);
	}

	@Override
	public void writeToParcel(Parcel dest, ParcelHelper ignored) {
		dest.writeString(mServerAddress);
		dest.writeString(mUri);
		dest.writeInt(mCommunicationType);
		dest.writeInt(mMethodName);
		dest.writeString(mSessionId);
		dest.writeString(mContentType);
		// writeByteArray records the length, and it writes a null array as null, which
		// createByteArray reads back as null.
		dest.writeByteArray(mContentData);
		dest.writeInt(mPriority);
	}

	/**
	 * This is the standard Android creator, and it always uses the String-body constructor, never
	 * the ParcelHelper one.
	 */
	public static final Creator<Request> CREATOR = new Creator<Request>() {
		public Request createFromParcel(Parcel source) {
			return new Request(source);
		}

		public Request[] newArray(int size) {
			return new Request[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Request request = (Request) o;
		// The body is compared with Arrays.equals, so two requests holding equal bytes in
		// different arrays are equal.
		return mCommunicationType == request.mCommunicationType &&
			mMethodName == request.mMethodName &&
			mPriority == request.mPriority &&
			Objects.equals(mServerAddress, request.mServerAddress) &&
			Objects.equals(mUri, request.mUri) &&
			Objects.equals(mSessionId, request.mSessionId) &&
			Objects.equals(mContentType, request.mContentType) &&
			Arrays.equals(mContentData, request.mContentData);
	}

	@Override
	public int hashCode() {
		int result = Objects.hash(mServerAddress, mUri, mCommunicationType, mMethodName, mSessionId, mContentType, mPriority);
		// The array hash is folded in separately because Objects.hash would use the array's
		// identity hash and so break agreement with equals.
		result = 31 * result + Arrays.hashCode(mContentData);
		return result;
	}
}
