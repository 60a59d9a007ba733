package com.ralvenex.myco.dect.messaging;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

public interface RequestCallback {

	@IntDef({ResultErrorCode.CANCELED, ResultErrorCode.TIMEOUT, ResultErrorCode.INTERNAL_ERROR})
	@interface ResultErrorCode {

		/** Request has been cancelled. */
		int CANCELED = 0;

		/** Request processing took longer than expected. */
		int TIMEOUT = 1;

		/** Other internal error occurred. */
		int INTERNAL_ERROR = 2;
	}

	void onResponseReceived(@NonNull Response response);

	/**
	 * errorCode is usually a ResultErrorCode, but it may be any int the sender put into the result
	 * bundle.
	 */
	void onSendingFailed(@ResultErrorCode int errorCode);
}
