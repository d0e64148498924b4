/*
 * Defines callbacks for a stream's request headers, response headers, resets and data. It also
 * provides one shared listener that accepts everything and throws the data away.
 */
package app.http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

/**
 * Receives HTTP/2 stream events. [noOpListener] accepts every stream and discards its data.
 */
interface StreamListener {

    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    companion object {

        @JvmField
        val noOpListener: StreamListener = NoOpStreamListener()

        private class NoOpStreamListener : StreamListener {

            // Both header callbacks return true for every stream.
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean = true

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean = true

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) = Unit

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Consumes the payload by skipping exactly length bytes of source, then returns
                // true like the other callbacks.
                source.skip(length.toLong())
                return true
            }
        }
    }
}
