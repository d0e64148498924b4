// A small working replacement of the XHttp2 library (callback of a request, called on the main
// thread).
package callbacks;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class ResponseCallback<T> {

    /** An exception thrown here is reported to onError. */
    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);
}
