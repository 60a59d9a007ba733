package com.ralvenex.uniteidentityprovider

/** Thrown by the app's content provider when it cannot answer a call. */
class ContentProviderException(message: String?) : RuntimeException(message)
