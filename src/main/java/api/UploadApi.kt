package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** Log upload to the alarm server (guess: path, header and query names are not in the code). */
interface UploadApi {
    @POST("UploadLogs")
    fun upload(@Header("SessionId") sessionId: String, @Query("fileName") fileName: String, @Body file: RequestBody): Call<ResponseBody>
}
