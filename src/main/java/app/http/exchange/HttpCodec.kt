package app.http.exchange

import b4.a0_2
import b4.c0_2
import java.io.IOException
import okhttp3.internal.connection.RealConnection
import p4.x_2
import p4.z_2

/** Encodes HTTP requests and decodes HTTP responses.  */
 interface HttpCodec {
    /** The connection that carries this codec. */
    fun getConnection(): RealConnection?

    @Throws(IOException::class)
    fun createRequestBody(request: a0_2?, contentLength: Long): x_2

    /** Writes the headers of the given request. */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: a0_2?)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /** Returns a builder for the response header with the specified [expectContinue] flag. */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): c0_2.a_2?

    @Throws(IOException::class)
    fun reportedContentLength(response: c0_2?): Long

    /**
     * The response may be null here, as in reportedContentLength, so implementations must accept
     * that.
     */
    @Throws(IOException::class)
    fun openResponseBody(response: c0_2?): z_2

    /** Cancels this stream. */
    fun cancel()
}
