/*
 * Serializes a request value to UTF-8 JSON with a Gson type adapter into an in-memory Okio buffer,
 * then wraps those bytes as an OkHttp request body tagged as JSON.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class GsonRequestBodyConverter(
    val gson: Gson,
    val typeAdapter: TypeAdapter<Any>
) : Converter<Any, RequestBody> {

    companion object {
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }

    @Throws(IOException::class)
    override fun convert(value: Any): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)

        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)

        typeAdapter.write(jsonWriter, value)

        // Closing the JSON writer flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could miss characters still held by the writer.
        jsonWriter.close()

        // Takes every byte written so far, leaving the buffer empty.
        val byteString = buffer.readByteString(buffer.size)
        return byteString.toRequestBody(MEDIA_TYPE)
    }
}
