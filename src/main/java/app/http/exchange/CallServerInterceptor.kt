package app.http.exchange

import b4.c0_2
import b4.w_2
import c4.b
import app.http.exchange.f_2
import app.http.exchange.g_2
import java.io.IOException
import java.net.ProtocolException
import p4.o

class CallServerInterceptor : w_2 {

    constructor(webSocket: Boolean) {
        this.webSocket = webSocket
    }

    private val webSocket: Boolean

    @Throws(IOException::class)
    override fun intercept(chain: w_2.a_2): c0_2 {
        // Only a g_2 chain is accepted; any other chain throws ClassCastException.
        var chain = chain as g_2;

        var exchange = chain.j()!!;
        var request = chain.l();
        var bodyJoin = request.a();

        // Taken before any bytes are written, and stamped on both the first and the final
        // response.
        val sentRequestMillis = System.currentTimeMillis();

        // Keeps exchange.r() to a single call across the 100-continue, normal and
        // informational-response paths.
        var invokeStartEvent = true;
        var responseBuilder: c0_2.a_2? = null;
        exchange.t(request);

        if (f_2.b(request.h()) && bodyJoin != null) {

            // When this early read yields a builder, the body is never written and that builder
            // becomes the response.
            if("100-continue".equals(request.d("Expect"), ignoreCase = true)){
                exchange.f();
                responseBuilder = exchange.p(true);
                exchange.r();
                invokeStartEvent = false;
            }
            if (responseBuilder==null) {
                if (bodyJoin.isDuplex()) {
                    // Duplex body: flush the headers and hand the body a sink for later writes.
                    exchange.f();
                    bodyJoin.writeTo(o.c(exchange.c(request, true)));
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = o.c(exchange.c(request, false))
                    bodyJoin.writeTo(bufferedRequestBody);
                    bufferedRequestBody.close();
                }
            }else{
                exchange.n();
                if (!exchange.h().w()) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the connection
                    // from being reused.
                    exchange.m();
                }
            }

        }else{
            exchange.n();
        }


        // Duplex bodies may still be writing, so this step is skipped for them.
        if(bodyJoin==null||!bodyJoin.isDuplex()){
            exchange.e();
        }

        if (responseBuilder==null){
            // Read the response headers.
            responseBuilder = exchange.p(false)!!;

            if (invokeStartEvent) {
                exchange.r();
                invokeStartEvent = false;
            }
        }
        var response = responseBuilder
            .s(request)
            .i(exchange.h().s())
            .t(sentRequestMillis)
            .q(System.currentTimeMillis())
            .c();
        var code = response.r();

        // A 100 response is followed by the actual response, which is read here.
        if (code==100){
            responseBuilder = exchange.p(false)!!;
            if (invokeStartEvent) {
                exchange.r();
            }
            response = responseBuilder
                .s(request)
                .i(exchange.h().s())
                .t(sentRequestMillis)
                .q(System.currentTimeMillis())
                .c();
            code = response.r();
        }

        exchange.q(response);

        // Only a 101 on a web socket skips exchange.o(); every other response goes through it.
        if(webSocket&&code == 101){
            response = response
                .P()
                .b(b.c)
                .c()
        }else
        {
            response = response
                .P()
                .b(exchange.o(response))
                .c()
        }

        // "Connection: close" on either the request or the response leads to exchange.m(), as when
        // the expectation is unmet.
        if("close".equals(response.T().d("Connection"), ignoreCase = true)
            ||"close".equals(response.H("Connection"),ignoreCase = true)){
            exchange.m();
        }

        // An absent body or unknown length counts as -1 and passes; only a positive length throws.
        if ((code == 204 || code == 205) && (response.f()?.contentLength()?:-1) > 0L){
            throw ProtocolException(
            "HTTP " + code + " had non-zero Content-Length: " + (response.f()?.contentLength()))
        }
        return response


    }
}
