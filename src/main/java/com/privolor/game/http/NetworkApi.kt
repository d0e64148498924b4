package com.privolor.game.http

import api.ApiService
import api.AppConfig
import b4.b0_2
import b4.c
import b4.x_2
import b4.z_2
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

    /**
     * Built on first getService() call, so AppConfig.getApi() is read once then.
     */
    private val service by lazy { createService(AppConfig.getApi(), ApiService::class.java) }

    override fun configureBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.apply {
            // Same base as the lazy service above; Retrofit rejects a base whose path lacks a
            // trailing '/'.
            baseUrl(AppConfig.getApi())
            // Default Gson, so bean property names must match the JSON keys exactly.
            addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        }
    }

    override fun configureClient(builder: z_2.a_2): z_2.a_2 {
        val cacheFile = File(BaseApp.viewModelFactory.cacheDir, "cache")
        // 1024 * 1024 * 20 = 20,971,520 bytes, computed as Int and then widened to Long.
        val cache = c(cacheFile, (1024 * 1024 * 20).toLong())

        // interceptors, 20 MB cache and timeouts in seconds
        return builder.apply {
            a(HeaderInterceptor())
            a(LoginExpiryInterceptor())
            d(cache)
            e(50L, TimeUnit.SECONDS)
            N(90L, TimeUnit.SECONDS)
            P(90L, TimeUnit.SECONDS)
            O(true)
        }
    }

    fun getService() = service

    /**
     * params must already be a JSON string; it is labelled UTF-8 JSON.
     */
    fun createRequestBody(params: String): b0_2 {
        // 根据参数params 和 mediaType 构造RequestBody对象
        val mediaType = x_2.g.b("application/json;charset=utf-8")
        return b0_2.Companion.f(params, mediaType)
    }
}
