/*
 * Builds Retrofit service proxies whose settings come from subclasses. Each createService call
 * creates a new OkHttpClient through configureClient, then lets configureBuilder finish the
 * Retrofit builder before the service is created.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class RetrofitFactory {
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return configureClient(builder).build()
    }

    fun <T> createService(baseUrl: String, serviceClass: Class<T>): T {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createClient())
        return configureBuilder(builder).build().create(serviceClass)
    }

    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun configureBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
