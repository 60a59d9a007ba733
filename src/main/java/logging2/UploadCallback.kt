package logging2

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File

/** Result of a log upload; the zip is removed once the server took it (guess). */
class UploadCallback(private val zipFile: File) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        Timber.i("Log upload answered ${response.code()}")
        if (response.isSuccessful) zipFile.delete()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Timber.e(t, "Log upload failed")
    }
}
