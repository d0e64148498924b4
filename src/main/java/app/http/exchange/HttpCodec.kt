package app.http.exchange

import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

/** Encodes HTTP requests and decodes HTTP responses.  */
 interface HttpCodec {
    /** The connection that carries this codec. */
    fun getConnection(): RealConnection?

    @Throws(IOException::class)
    fun createRequestBody(request: Request?, contentLength: Long): Sink

    /** Writes the headers of the given request. */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request?)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /** Returns a builder for the response header with the specified [expectContinue] flag. */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: Response?): Long

    /**
     * The response may be null here, as in reportedContentLength, so implementations must accept
     * that.
     */
    @Throws(IOException::class)
    fun openResponseBody(response: Response?): Source

    /** Cancels this stream. */
    fun cancel()
}
