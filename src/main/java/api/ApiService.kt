package api

import com.core.lib_base.data.bean.ApiResponse
import com.google.gson.JsonObject
import com.privolor.game.bean.AudioKey
import com.privolor.game.bean.AvatarData
import com.privolor.game.bean.LoginData
import com.privolor.game.bean.PersonalData
import com.privolor.game.bean.QrCodeData
import com.privolor.game.widget.appUpdate.updateV2.VersionData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's HTTP API, relative to AppConfig.getApi(). Calls under api/usercenter/user and
 * api/lgame/user need the login token, which HeaderInterceptor adds.
 */
interface ApiService {

    /** Sends an SMS code to phone once the captcha shown from common/app/captcha is right. */
    @GET("api/usercenter/common/app/sms")
    suspend fun getVerifyCode(@Query("phone") phone: String, @Query("captcha") captcha: String): ApiResponse<String>

    /** type "1" password, "2" SMS code, "3" quick-login token. */
    @POST("api/usercenter/common/app/login")
    suspend fun login(@Body body: RequestBody): ApiResponse<LoginData>

    @GET("api/usercenter/common/app/forget/sms")
    suspend fun getCode(@Query("phone") phone: String): ApiResponse<String>

    @POST("api/usercenter/common/app/forget/password")
    suspend fun forgetPwd(@Body body: RequestBody): ApiResponse<String>

    @POST("api/usercenter/user/realname")
    suspend fun idCardVerify(@Body body: RequestBody): ApiResponse<String>

    @GET("api/usercenter/user/info")
    suspend fun getPersonal(@Query("id") id: Long): ApiResponse<PersonalData>

    @POST("api/usercenter/user/update")
    suspend fun updatePersonal(@Body body: RequestBody): ApiResponse<String>

    @POST("api/usercenter/user/nickname")
    suspend fun changeNickName(@Body body: RequestBody): ApiResponse<String>

    @POST("api/usercenter/user/password")
    suspend fun studyResetPassword(@Body body: RequestBody): ApiResponse<String>

    /** Sends an SMS code to the logged-in user's phone once the captcha is right. */
    @GET("api/usercenter/user/sms")
    suspend fun getVerifyCode(@Query("captcha") captcha: String): ApiResponse<String>

    /** Checks the SMS code sent by getVerifyCode(captcha); it allows a new game lock. */
    @POST("api/usercenter/user/sms/verify")
    suspend fun changeNumber(@Body body: RequestBody): ApiResponse<String>

    @GET("api/usercenter/user/logout")
    suspend fun userLogout(@Query("cleanSession") cleanSession: String): ApiResponse<String>

    @POST
    suspend fun gameLockReset(@Url url: String, @Body body: RequestBody): ApiResponse<String>

    @GET("api/lgame/audio/key")
    suspend fun getAudioKey(): ApiResponse<AudioKey>

    @GET("api/cmscore/version")
    suspend fun getVersion(@Query("version") version: String, @Query("osType") osType: Int): ApiResponse<VersionData>

    @GET("api/cmscore/customer/qrcode")
    suspend fun getToQrCode(): ApiResponse<QrCodeData>

    @POST("api/cmscore/record/report")
    suspend fun reportRecord(@Query("appId") appId: String, @Body body: RequestBody): ApiResponse<String>

    @Multipart
    @POST
    suspend fun uploadFile(@Url url: String, @Part file: MultipartBody.Part): ApiResponse<List<AvatarData>>

    @Multipart
    @POST("api/cmscore/upload/audio")
    suspend fun uploadAudio(@Part file: MultipartBody.Part): ApiResponse<List<JsonObject>>

    /** app is the H5 page's app value; HeaderInterceptor keeps it. */
    @Multipart
    @POST("api/cmscore/upload/image")
    suspend fun uploadImage(@Header("app") app: String, @Part file: MultipartBody.Part): ApiResponse<List<JsonObject>>

    @Multipart
    @POST("api/cmscore/upload/video")
    suspend fun uploadVideo(@Header("app") app: String, @Part file: MultipartBody.Part): ApiResponse<List<JsonObject>>
}
