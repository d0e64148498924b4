package config

/**
 * Where the app finds its server. The base URL is the system property "api.base" (set by the
 * start and the tests to the local API server), else http://127.0.0.1:8080/; it always ends in "/".
 */
object AppConfig {

    /** Settings of the update client; tag marks its requests. */
    class Config(val tag: String)

    @JvmField
    val config = Config("AppUpdate")

    fun getBaseUrl(): String = System.getProperty("api.base", "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }

    /** Retrofit's base URL. */
    fun getApi(): String = getBaseUrl()

    /** The game page that MainActivity shows. */
    fun getHomeUrl(): String = getBaseUrl() + "game/"

    val getWebUrl: String get() = getBaseUrl()

    val getUploadFileUrl: String get() = getBaseUrl() + "api/cmscore/upload/file"

    fun getAppId(): String = "200"

    /** Environment name, system property "api.env"; pages get its tag (d1, d2, t1, t2, t3). */
    @get:JvmName("environmentName")
    val environment: String get() = System.getProperty("api.env", "d1")

    fun getEnvironment(): String = environment
}
