// A small working replacement of the XHttp2 library (a GET request whose params go into the URL's
// query).
package app.http.request;

import java.util.Map;

public class UrlParamsRequest extends RequestBuilder {

    public UrlParamsRequest(String url) {
        super(url, "GET");
    }

    public UrlParamsRequest setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }
}
