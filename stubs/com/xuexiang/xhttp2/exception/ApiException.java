// A small working replacement of the XHttp2 library (the error its requests report).
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {

    /** The HTTP status, or -1 when no response came. */
    private final int code;

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
