// A small working replacement of the XHttp2 library (a request: URL, tag, headers, body), sent
// over OkHttp with its answer handed to the callback on the main thread.
package app.http.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import callbacks.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {

    protected static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String method;
    private Object tag;
    private HttpHeaders headers;
    private RequestBody body;
    protected Map<String, Object> params;
    protected boolean appendParams = true;

    public RequestBuilder(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setHeaders(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /** The body is handed to the callback as it is; that is the only form this replacement has. */
    public RequestBuilder setRawResponse(boolean rawResponse) {
        return this;
    }

    protected static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Builds the OkHttp request: params go into the query when appendParams is on. */
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (appendParams && params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        RequestBody requestBody = body;
        if (requestBody == null && "POST".equals(method)) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        return builder.method(method, requestBody).build();
    }

    /** Sends the request; an HTTP status outside 2xx or a failed call goes to onError. */
    public Call execute(final ResponseCallback<String> callback) {
        return enqueue(() -> { }, callback::onError, (response, body) -> {
            String text = body.string();
            postMain(() -> {
                try {
                    callback.onSuccess(text);
                } catch (Throwable e) {
                    callback.onError(new ApiException(e.toString(), e, response.code()));
                }
            });
        });
    }

    /** Reads a successful answer on OkHttp's thread; the body is closed after. */
    protected interface Reader {
        void read(Response response, ResponseBody body) throws IOException;
    }

    /**
     * Sends the request: onStart runs on the main thread once it is under way; a failed call or an
     * HTTP status outside 2xx goes to onError there, any other answer to reader.
     */
    protected Call enqueue(Runnable onStart, Consumer<ApiException> onError, Reader reader) {
        final Call call;
        try {
            call = CLIENT.newCall(buildRequest());
        } catch (IllegalArgumentException e) {
            postMain(() -> onError.accept(new ApiException(e.getMessage(), e, -1)));
            return null;
        }
        postMain(onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postMain(() -> onError.accept(new ApiException(e.toString(), e, -1)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        int code = response.code();
                        ApiException error = new ApiException("HTTP " + code, null, code);
                        postMain(() -> onError.accept(error));
                        return;
                    }
                    reader.read(response, body);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
        return call;
    }
}
