@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // okhttp's exchange and connection members are internal

package app.http.exchange

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.net.ProtocolException
import okio.buffer

class CallServerInterceptor : Interceptor {

    constructor(webSocket: Boolean) {
        this.webSocket = webSocket
    }

    private val webSocket: Boolean

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only a RealInterceptorChain is accepted; any other chain throws ClassCastException.
        val realChain = chain as RealInterceptorChain;

        var exchange = realChain.exchange!!;
        var request = realChain.request();
        var requestBody = request.body;

        // Taken before any bytes are written, and stamped on both the first and the final
        // response.
        val sentRequestMillis = System.currentTimeMillis();

        // Keeps exchange.responseHeadersStart() to a single call across the 100-continue, normal and
        // informational-response paths.
        var invokeStartEvent = true;
        var responseBuilder: Response.Builder? = null;
        exchange.writeRequestHeaders(request);

        if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {

            // When this early read yields a builder, the body is never written and that builder
            // becomes the response.
            if("100-continue".equals(request.header("Expect"), ignoreCase = true)){
                exchange.flushRequest();
                responseBuilder = exchange.readResponseHeaders(true);
                exchange.responseHeadersStart();
                invokeStartEvent = false;
            }
            if (responseBuilder==null) {
                if (requestBody.isDuplex()) {
                    // Duplex body: flush the headers and hand the body a sink for later writes.
                    exchange.flushRequest();
                    requestBody.writeTo(exchange.createRequestBody(request, true).buffer());
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody);
                    bufferedRequestBody.close();
                }
            }else{
                exchange.noRequestBody();
                if (!exchange.connection.isMultiplexed) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the connection
                    // from being reused.
                    exchange.noNewExchangesOnConnection();
                }
            }

        }else{
            exchange.noRequestBody();
        }


        // Duplex bodies may still be writing, so this step is skipped for them.
        if(requestBody==null||!requestBody.isDuplex()){
            exchange.finishRequest();
        }

        if (responseBuilder==null){
            // Read the response headers.
            responseBuilder = exchange.readResponseHeaders(false)!!;

            if (invokeStartEvent) {
                exchange.responseHeadersStart();
                invokeStartEvent = false;
            }
        }
        var response = responseBuilder
            .request(request)
            .handshake(exchange.connection.handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build();
        var code = response.code;

        // A 100 response is followed by the actual response, which is read here.
        if (code==100){
            responseBuilder = exchange.readResponseHeaders(false)!!;
            if (invokeStartEvent) {
                exchange.responseHeadersStart();
            }
            response = responseBuilder
                .request(request)
                .handshake(exchange.connection.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
            code = response.code;
        }

        exchange.responseHeadersEnd(response);

        // Only a 101 on a web socket skips exchange.openResponseBody(); every other response goes through it.
        if(webSocket&&code == 101){
            response = response
                .newBuilder()
                .body(EMPTY_RESPONSE)
                .build()
        }else
        {
            response = response
                .newBuilder()
                .body(exchange.openResponseBody(response))
                .build()
        }

        // "Connection: close" on either the request or the response leads to exchange.noNewExchangesOnConnection(), as when
        // the expectation is unmet.
        if("close".equals(response.request.header("Connection"), ignoreCase = true)
            ||"close".equals(response.header("Connection"),ignoreCase = true)){
            exchange.noNewExchangesOnConnection();
        }

        // An absent body or unknown length counts as -1 and passes; only a positive length throws.
        if ((code == 204 || code == 205) && (response.body?.contentLength()?:-1) > 0L){
            throw ProtocolException(
            "HTTP " + code + " had non-zero Content-Length: " + (response.body?.contentLength()))
        }
        return response


    }
}
