// A small working replacement of the XHttp2 library (its entry: one builder per request).
package network;

import app.http.request.RequestBuilder;
import app.http.request.UrlParamsRequest;
import requests.UpdateRequest;

public final class HttpRequestFactory {

    private HttpRequestFactory() {
    }

    public static UrlParamsRequest get(String url) {
        return new UrlParamsRequest(url);
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder(url, "POST");
    }

    public static UpdateRequest download(String url) {
        return new UpdateRequest(url);
    }
}
