/*
 * Builds the app's single Retrofit setup. configureBuilder sets the base URL and Gson conversion.
 * configureClient adds two interceptors, a disk cache and timeouts. The ApiService is created
 * lazily on the first getService() call and reused after that. createRequestBody turns a JSON
 * string into a body for the service's calls.
 */
package com.privolor.game.http

import api.ApiService
import config.AppConfig
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import com.core.lib_base.base.BaseApp
import com.google.gson.GsonBuilder
import app.http.interceptor.HeaderInterceptor
import app.http.interceptor.LoginExpiryInterceptor
import app.network.RetrofitFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

object NetworkApi : RetrofitFactory() {

    @get:JvmName("lazyService") // a delegated property has a getter, which getService() would clash with
    private val service by lazy { createService(AppConfig.getApi(), ApiService::class.java) }

    override fun configureBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.apply {
            baseUrl(AppConfig.getApi())
            addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        }
    }

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Reads BaseApp.context, so the app context must be set before the first client is built.
        val cacheFile = File(BaseApp.context.cacheDir, "cache")
        val cache = Cache(cacheFile, (1024 * 1024 * 20).toLong())

        // interceptors, 20 MB cache and timeouts in seconds
        return builder.apply {
            // OkHttp runs application interceptors in the order they are added, so
            // HeaderInterceptor sees each request before LoginExpiryInterceptor.
            addInterceptor(HeaderInterceptor())
            addInterceptor(LoginExpiryInterceptor())
            cache(cache)
            connectTimeout(50L, TimeUnit.SECONDS)
            readTimeout(90L, TimeUnit.SECONDS)
            writeTimeout(90L, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }
    }

    fun getService() = service

    fun createRequestBody(params: String): RequestBody {
        // 根据参数params 和 mediaType 构造RequestBody对象
        val mediaType = "application/json;charset=utf-8".toMediaType()
        // Encodes the string using the utf-8 charset named in the media type.
        return params.toRequestBody(mediaType)
    }
}
