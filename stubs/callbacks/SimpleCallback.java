// A small working replacement of the XHttp2 library (callback of a download, called on the main
// thread).
package callbacks;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class SimpleCallback<T> {

    public abstract void onStart();

    /** elapsed of total bytes (total -1 when unknown); done is true on the last call. */
    public abstract void onProgress(long elapsed, long total, boolean done);

    /** path is the downloaded file. */
    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
