// A small working replacement of the XHttp2 library (a download request: the body is written to
// the file cacheKey in the folder cacheName, with progress on the main thread).
package requests;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.request.RequestBuilder;
import callbacks.SimpleCallback;
import okhttp3.Call;
import okhttp3.ResponseBody;

public class UpdateRequest extends RequestBuilder {

    private String cacheName;
    private String cacheKey;

    public UpdateRequest(String url) {
        super(url, "GET");
    }

    /** The folder the file is written to. */
    public UpdateRequest setCacheName(String cacheName) {
        this.cacheName = cacheName;
        return this;
    }

    /** The file's name in that folder. */
    public UpdateRequest setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** Whether params go into the URL's query. */
    public UpdateRequest setAppendParams(boolean appendParams) {
        this.appendParams = appendParams;
        return this;
    }

    public Call execute(final SimpleCallback<String> callback) {
        return enqueue(callback::onStart, callback::onError, (response, body) -> {
            File file = new File(cacheName, cacheKey);
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            write(body, file, callback);
            postMain(() -> callback.onComplete(file.getAbsolutePath()));
        });
    }

    /** Copies the body into file, reporting progress at each whole percent. */
    private static void write(ResponseBody body, File file, SimpleCallback<String> callback)
            throws IOException {
        final long total = body.contentLength();
        long elapsed = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                elapsed += read;
                long percent = total > 0 ? elapsed * 100 / total : elapsed;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long done = elapsed;
                    postMain(() -> callback.onProgress(done, total, false));
                }
            }
        }
        final long size = elapsed;
        postMain(() -> callback.onProgress(size, total, true));
    }
}
