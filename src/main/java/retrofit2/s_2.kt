/*
 * Resumes a coroutine continuation when a Call finishes, shaping the result by kind. Kind 0 needs
 * a successful response with a non-null response.b. Kind 1 passes response.b on success even when
 * it is null. Any other kind resumes with the whole Response, successful or not. Unsuccessful
 * responses in kinds 0 and 1 resume with an HttpException, and failed calls resume with the thrown
 * error.
 */
package retrofit2

import kotlinx.coroutines.h_2

class s_2(
    val continuation: h_2<Any?>,
    private val kind: Int
) : Callback {

    override fun onResponse(
        call: Call,
        response: Response
    ) {
        when (kind) {
            0 -> {
                val body = response.b
                if (response.a.isSuccessful) {
                    if(body == null){
                        val invocationClass = r_2::class
                        // The tag stored under the r_2 class supplies the two names in the error
                        // message; the !! throws if the request carries no such tag.
                        val invocation = invocationClass.java.cast(call.request().tags[invocationClass])!!
                        val cause = KotlinNullPointerException(
                                "Response from "
                                        + invocation.a.name
                                        + '.'
                                        + invocation.c.name
                                        + " was null but response body type was declared as non-null")

                        continuation.resumeWith(Result.failure(cause))
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            1 -> {
                if (response.a.isSuccessful) {
                    continuation.resumeWith(Result.success(response.b))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            else -> {
                continuation.resumeWith(Result.success(response))
            }
        }
    }

    override fun onFailure(call: Call, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

}
