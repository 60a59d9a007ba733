package com.ralvenex.myco.dect.messaging;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Sends {@link Request} via {@link MessagingIntents} for HTTP/HTTPS delivery.
 */
class Requester {

	private static final String LOG_TAG = Requester.class.getSimpleName();

	@NonNull
	private final Context mContext;
	@NonNull
	private final Handler mHandler;

	public Requester(@NonNull Context context, @NonNull Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Delivers a message request to the specified HTTP/HTTPS server.
	 * @param request  a request containing server address and request content.
	 * @param parameters request processing parameters
	 * @param callback a callback instance that allows to receive request processing result
	 */
	public void request(@NonNull Request request, @NonNull RequestParameters parameters,
						@NonNull RequestCallback callback) {
		// Each call gets its own receiver, so every result reaches its own callback. Callbacks run
		// on mHandler's thread.
		RequestResultReceiver requestResultReceiver = new RequestResultReceiver(mHandler, callback);
		MessagingIntents.sendMessageRequest(mContext, request, parameters, requestResultReceiver);
	}

	/**
	 * A result receiver of the {@link Request}. It informs caller of a successful message delivery
	 * or a delivery error by calling corresponding {@link RequestCallback} method.
	 */
	public static final class RequestResultReceiver extends ResultReceiver {
		private final RequestCallback mCallback;

		public RequestResultReceiver(Handler handler, RequestCallback callback) {
			super(handler);
			mCallback = callback;
		}

		@Override
		public void onReceiveResult(int resultCode, Bundle resultData) {
			// Every branch calls exactly one callback method, including the branch for unknown
			// result codes.
			switch (resultCode) {
				// 1: a response was received
				case MessagingIntents.ResultReceiverReturnCode.RETURN_CODE_RESPONSE: {
					// This must be set before unparcelling so the Response class can be resolved.
					resultData.setClassLoader(RequestResultReceiver.class.getClassLoader());
					final Response response = Response.create(resultData);

					// A missing or unreadable response is reported as a failure instead of being
					// dropped.
					if (response == null) {
						mCallback.onSendingFailed(RequestCallback.ResultErrorCode.INTERNAL_ERROR);
					} else {
						mCallback.onResponseReceived(response);
					}

					break;
				}
				// 0: sending failed, the error code is in the result data
				case MessagingIntents.ResultReceiverReturnCode.RETURN_CODE_ERROR:
					// When the error extra is absent, INTERNAL_ERROR is reported.
					int sendMessageError = resultData.getInt(MessagingIntents.RESULT_RECEIVER_EXTRA_ERROR_CODE,
						RequestCallback.ResultErrorCode.INTERNAL_ERROR);
					mCallback.onSendingFailed(sendMessageError);
					break;
				default:
					Log.e(LOG_TAG, "Unknown result code " + resultCode);
					mCallback.onSendingFailed(RequestCallback.ResultErrorCode.INTERNAL_ERROR);
					break;
			}
		}
	}
}
