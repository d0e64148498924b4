// A small working replacement of the XHttp2 library (registry of running requests by URL, so
// that they can be cancelled).
package network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public final class HttpClient {

    private static final Map<String, Call> CALLS = new HashMap<>();

    private HttpClient() {
    }

    public static synchronized void register(String url, Call call) {
        CALLS.put(url, call);
    }

    /** Cancels the request registered for url; its callback then gets onError. */
    public static void cancel(String url) {
        Call call;
        synchronized (HttpClient.class) {
            call = CALLS.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }
}
