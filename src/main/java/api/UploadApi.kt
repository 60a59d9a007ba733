package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Log upload to the alarm server, the zip as a multipart part (guess: path, header, query and part names are not in the code). */
interface UploadApi {
    @Multipart
    @POST("UploadLogs")
    fun upload(@Header("SessionId") sessionId: String, @Query("fileName") fileName: String, @Part("file") file: RequestBody): Call<ResponseBody>
}
