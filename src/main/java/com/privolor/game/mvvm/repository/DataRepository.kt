/*
 * Wraps network service calls for an audio key, a per-user record report, and audio, image and
 * video uploads, each run inside BaseRepository's apiCall. Every upload sends one multipart part
 * named files. Image and video file names are built from UserStorage.userId, the current time in
 * milliseconds and the file extension.
 */
package com.privolor.game.mvvm.repository

import app.session.UserStorage
import app.util2.GsonUtils
import com.privolor.game.bean.AudioKey
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository
import com.google.gson.JsonObject
import config.AppConfig
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DataRepository : BaseRepository() {
    suspend fun audioKey(): ApiResponse<AudioKey> {
        return apiCall {
            NetworkApi.getService().getAudioKey()
        }
    }

    suspend fun reportRecord(context: Any): ApiResponse<String> {
        return apiCall {
            // The map is typed Any so that context can be any value Gson serialises, and uid is
            // read from UserStorage at call time.
            val map = HashMap<String, Any>()
            map["context"] = context
            map["uid"] = UserStorage.userId

            NetworkApi.getService().reportRecord(AppConfig.getAppId(), NetworkApi.createRequestBody(GsonUtils.bean2Json(map)))
        }
    }

    suspend fun uploadAudio(audioBytes: ByteArray, fileName: String): ApiResponse<List<JsonObject>> {
        return apiCall {
            // The MIME type is fixed as audio/mp3 whatever the bytes hold, and the caller's
            // fileName is sent unchanged.
            val requestFile = audioBytes.toRequestBody("audio/mp3".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData("files", fileName, requestFile)

            NetworkApi.getService().uploadAudio(filePart)
        }
    }

    suspend fun uploadImage(token: String, file: File, mediaType: String, index: Int = 0): ApiResponse<List<JsonObject>> {
        return apiCall {
            val requestFile = file.asRequestBody(mediaType.toMediaTypeOrNull())
            // For example, userId 42, time 1000, index 2 and a.png give 42_1000_2.png. The index
            // keeps apart the names of files uploaded in the same millisecond.
            val filePart = MultipartBody.Part.createFormData("files", "${UserStorage.userId}_${System.currentTimeMillis()}_$index.${file.extension}", requestFile)

            NetworkApi.getService().uploadImage(token, filePart)
        }
    }

    suspend fun uploadVideo(token: String, file: File, mediaType: String): ApiResponse<List<JsonObject>> {
        return apiCall {
            val requestFile = file.asRequestBody(mediaType.toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData("files", "${UserStorage.userId}_${System.currentTimeMillis()}.${file.extension}", requestFile)

            NetworkApi.getService().uploadVideo(token, filePart)
        }
    }
}
