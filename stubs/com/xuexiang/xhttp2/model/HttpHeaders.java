// A small working replacement of the XHttp2 library (headers of one request).
package com.xuexiang.xhttp2.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, String> headers = new LinkedHashMap<>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
