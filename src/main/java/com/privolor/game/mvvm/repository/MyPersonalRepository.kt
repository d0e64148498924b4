/*
 * Wraps the profile and account endpoints of NetworkApi in suspend functions, each run through the
 * inherited apiCall, so callers get whatever apiCall builds from the service response. Calls that
 * send a body put String fields into a HashMap, turn it into JSON with GsonUtils and wrap that
 * with NetworkApi.createRequestBody. The others pass their arguments straight to the service. No
 * state is kept between calls, so they can be made in any order.
 */
package com.privolor.game.mvvm.repository

import config.AppConfig
import app.session.UserStorage
import app.util2.DeviceUtils
import app.util2.GsonUtils
import com.privolor.game.http.NetworkApi
import com.core.lib_base.base.BaseApp
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class MyPersonalRepository : BaseRepository() {

    suspend fun getPersonal(
        id:Long
    )= apiCall {
        NetworkApi.getService().getPersonal(id)
    }

    suspend fun getVerifyCode(
        phone: String
    ) = apiCall {
        NetworkApi.getService().getVerifyCode(phone)
    }

    suspend fun getVersion() = apiCall {
        // Sends the version name read through BaseApp.context, together with the fixed argument 1.
        NetworkApi.getService().getVersion(DeviceUtils.getVersionName(BaseApp.context),1)
    }

    suspend fun getToQrCode() = apiCall {
        NetworkApi.getService().getToQrCode()
    }

    suspend fun getUserLogout(
        cleanSession: String
    ) = apiCall {
        NetworkApi.getService().userLogout(cleanSession)
    }

    suspend fun getGameLockReset(
        type: String,
        gamePwd: String
    ): ApiResponse<String> = apiCall {
        // The map keys become the JSON field names, so "type" and "gameLock" must match what the
        // endpoint reads.
        val hashMap = HashMap<String, String>()
        hashMap["type"] = type
        hashMap["gameLock"] = gamePwd

        val requestBody = GsonUtils.bean2Json(hashMap)
        // Unlike the other calls, this one passes a full URL, made by appending the path directly
        // to AppConfig.getWebUrl with no separator added.
        NetworkApi.getService().gameLockReset(AppConfig.getWebUrl+"api/lgame/user/gamelock/reset",
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }


    suspend fun getChangeNumber( code:String ) = apiCall {
        val hashMap = HashMap<String, String>()
        hashMap["code"] = code
        val requestBody = GsonUtils.bean2Json(hashMap)
        NetworkApi.getService().changeNumber(
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }

    suspend fun changeBirthday(id:String,birthday: String) = apiCall {
        val hashMap = HashMap<String, String>()
        // changeBirthday, changeHeadImg and changeSex all post to updatePersonal, each sending the
        // id plus just the one field it changes.
        hashMap["id"] = id
        hashMap["birthday"] = birthday
        val requestBody = GsonUtils.bean2Json(hashMap)
        NetworkApi.getService().updatePersonal(
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }

    suspend fun changeHeadImg(id:String,headImg: String) = apiCall {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        hashMap["headImg"] = headImg
        val requestBody = GsonUtils.bean2Json(hashMap)
        NetworkApi.getService().updatePersonal(
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }

    suspend fun changeSex(id:String,sex: String) = apiCall {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = id
        hashMap["sex"] = sex
        val requestBody = GsonUtils.bean2Json(hashMap)
        NetworkApi.getService().updatePersonal(
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }

    suspend fun getAvatar(file: File) = apiCall {

        // The whole file becomes the part body, with media type multipart/form-data.
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        // The part goes under the form field "files", with a name built from the user id, the
        // current millisecond and the extension. For example, user 42 at millisecond 1000
        // uploading photo.jpg gives "42_1000.jpg". A file with no extension gives a name ending in
        // ".".
        val body = MultipartBody.Part.createFormData(
            "files",
            UserStorage.userId.toString() + "_" + System.currentTimeMillis() + "." + file.extension,
            requestFile
        )
        NetworkApi.getService().uploadFile(
            AppConfig.getUploadFileUrl,
            body
        )
    }

    suspend fun getStudyResetPassword(newPassword: String, conPassword: String)  = apiCall {

        val hashMap = HashMap<String, String>()
        // Both passwords are sent exactly as given, and this method does not check whether they
        // match.
        hashMap["newPassword"] = newPassword
        hashMap["conPassword"] = conPassword
        val requestBody = GsonUtils.bean2Json(hashMap)
        NetworkApi.getService().studyResetPassword(
            NetworkApi.createRequestBody(
                requestBody
            )
        )
    }

}
