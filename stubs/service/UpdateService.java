// A small working replacement of the XUpdate library (the HTTP service it checks and downloads
// updates through; the app hands in its own).
package service;

import java.io.File;
import java.util.Map;

public interface UpdateService {

    void get(String url, Map<String, Object> params, RequestCallback callback);

    void post(String url, Map<String, Object> params, RequestCallback callback);

    /** Downloads url into the file cacheKey of the folder cacheName. */
    void download(String url, String cacheName, String cacheKey, DownloadCallback callback);

    void cancel(String url);

    interface RequestCallback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onStart();

        /** progress from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable error);
    }
}
