/*
 * Each test runs one real HTTP exchange. exchange binds a one-shot server socket on a loopback
 * port, serves it on a pooled thread, and drives OkHttp's retry, bridge and connect interceptors
 * with CallServerInterceptor last. The answer lambda plays the server from the request's head
 * lines, and its result completes the seen future, which the test checks next to what the client
 * received. The call is kept in a field so a test can inspect its connection afterwards.
 */
package app.http.exchange

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.connection.ConnectInterceptor
import okhttp3.internal.connection.RealCall
import okhttp3.internal.http.BridgeInterceptor
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http.RetryAndFollowUpInterceptor
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ProtocolException
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture

/** The interceptor ends OkHttp's own chain and talks HTTP/1.1 to a socket on 127.0.0.1. */
class CallServerInterceptorTest {

    private lateinit var call: RealCall

    /** Serves one request; [answer] gets its head lines and the socket, and returns what it saw. */
    private fun exchange(
        request: Request.Builder,
        answer: (List<String>, BufferedSource, BufferedSink) -> String
    ): Pair<Response, CompletableFuture<String>> {
        // Port 0 lets the system choose a free port, and a backlog of 1 covers the single
        // connection; the chosen port is read back into the request URL.
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        val seen = CompletableFuture.supplyAsync {
            server.use { s ->
                s.accept().use {
                    val source = it.source().buffer()
                    val sink = it.sink().buffer()
                    // Reads lines up to the blank line that ends the head, so head[0] is the
                    // request line and source is left at the start of the body.
                    val head = generateSequence { source.readUtf8LineStrict() }.takeWhile { l -> l.isNotEmpty() }.toList()
                    answer(head, source, sink).also { sink.flush() }
                }
            }
        }
        val client = OkHttpClient()
        val built = request.url("http://127.0.0.1:${server.localPort}/").build()
        call = RealCall(client, built, false)
        // Index 0 starts at the first interceptor with no exchange yet, and the three 5_000 values
        // are the connect, read and write timeouts in milliseconds.
        val chain = RealInterceptorChain(
            call,
            listOf(RetryAndFollowUpInterceptor(client), BridgeInterceptor(client.cookieJar),
                ConnectInterceptor, CallServerInterceptor(false)),
            0, null, built, 5_000, 5_000, 5_000
        )
        return chain.proceed(built) to seen
    }

    /**
     * Reads exactly the announced number of bytes; for example, "Content-Length: 5" reads "hello".
     * Reading to the end instead would block while the client keeps the connection open.
     */
    private fun readBody(head: List<String>, source: BufferedSource): String =
        source.readUtf8(head.first { it.startsWith("Content-Length") }.substringAfter(": ").toLong())

    @Test
    fun writesBodyAndReadsResponse() {
        val (response, seen) = exchange(Request.Builder().post("hello".toRequestBody())) { head, source, sink ->
            val body = readBody(head, source)
            sink.writeUtf8("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok")
            head[0] + "|" + body
        }
        assertEquals(200, response.code)
        assertEquals("ok", response.body!!.string())
        assertEquals("POST / HTTP/1.1|hello", seen.get())
    }

    @Test
    fun expectContinueSendsBodyOnlyAfter100() {
        val (response, seen) = exchange(
            Request.Builder().header("Expect", "100-continue").put("data".toRequestBody())
        ) { head, source, sink ->
            sink.writeUtf8("HTTP/1.1 100 Continue\r\n\r\n").flush()
            // The body is read only after the 100 Continue has been flushed, which is the point at
            // which the client sends it.
            val body = readBody(head, source)
            sink.writeUtf8("HTTP/1.1 201 Created\r\nContent-Length: 0\r\n\r\n")
            body
        }
        assertEquals(201, response.code)
        assertEquals("data", seen.get())
    }

    @Test
    fun refusedExpectationLeavesBodyUnsent() {
        val (response, seen) = exchange(
            Request.Builder().header("Expect", "100-continue").post("data".toRequestBody())
        ) { _, source, sink ->
            sink.writeUtf8("HTTP/1.1 417 Expectation Failed\r\nContent-Length: 0\r\n\r\n").flush()
            source.readUtf8() // all that arrives until the client hangs up
        }
        assertEquals(417, response.code)
        val connection = call.connection!!
        assertTrue(connection.noNewExchanges)
        // Closing the client's socket ends the server's readUtf8, which would otherwise keep
        // seen.get() waiting. Nothing was sent, so the result is an empty string.
        connection.socket().close()
        assertEquals("", seen.get())
    }

    @Test
    fun noContentWithBodyIsProtocolError() {
        // Request.Builder() with no method makes a GET, and a 204 that announces three body bytes
        // must make proceed throw.
        assertThrows(ProtocolException::class.java) {
            exchange(Request.Builder()) { _, _, sink ->
                sink.writeUtf8("HTTP/1.1 204 No Content\r\nContent-Length: 3\r\n\r\nabc")
                ""
            }
        }
    }
}
