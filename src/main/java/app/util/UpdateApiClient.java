/*
 * Performs the HTTP work for app updates: downloading the package file, and GET and POST calls
 * whose raw string replies are passed straight to the caller's callback. Each request carries the
 * tag given at construction. Downloads are registered with HttpClient under their URL, which is
 * the same key cancel uses to stop them. The POST path also parses the reply as ApiResponse2 to
 * log its message before handing on the full text.
 */
package app.util;

import android.provider.Settings;

import androidx.annotation.NonNull;

import com.privolor.game.http.NetworkApi;
import com.core.lib_base.base.BaseApp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

import service.UpdateService;
import network.HttpClient;
import network.HttpRequestFactory;
import files.FileHelper;
import callbacks.ResponseCallback;
import callbacks.SimpleCallback;
import app.session.UserStorage;
import app.util2.DeviceUtils;
import app.util2.GsonUtils;
import app.util2.AppLogger;
import app.util2.ToastUtils;
import app.http.request.RequestBuilder;
import requests.UpdateRequest;
import app.http.request.UrlParamsRequest;
import app.http.interceptor.HeaderInterceptor;

public class UpdateApiClient implements UpdateService {
    /**
     * Attached to every request built here, so requests from one client share a tag.
     */
    private String tag;
    private static final String TAG = "g";

    public UpdateApiClient(String tag) {
        this.tag = tag;
    }

    @Override
    public void download(@NonNull String url, @NonNull String cacheName, @NonNull String cacheKey, @NonNull DownloadCallback callback) {
       // Cached under the given name and key, with parameter appending turned off for this
       // request.
       UpdateRequest request =
                (UpdateRequest) HttpRequestFactory.download(url).setCacheName(cacheName).setCacheKey(cacheKey).setAppendParams(false) .setTag(tag);
       // Registering the running request by URL lets cancel(url) find and stop it later.
       HttpClient.register(url, request.execute(new SimpleCallback<String>() {



            @Override
            public void onProgress(long elapsed, long total, boolean isUpdate) {
                // Reports progress as a fraction: 5 MB of 20 MB gives 0.25. A zero total yields
                // NaN or Infinity from float division.
                callback.onProgress((float) elapsed / total, total);

            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError( ApiException e) {
                callback.onError(e);
            }

            @Override
            public void onComplete(String path) {

                // The finished download path is turned into a File before it reaches the callback.
                callback.onSuccess( FileHelper.getFile(path));
            }



        }));
    }

    @Override
    public void get(@NonNull String url, @NonNull Map<String, Object> params, @NonNull RequestCallback callback) {
        // These header values differ from post's: "app" is "200", and the device id comes from
        // HeaderInterceptor rather than ANDROID_ID.
        HttpHeaders headers = new HttpHeaders();
        headers.put("source", "200");
        headers.put("app", "200");
        headers.put("DX-Device", HeaderInterceptor.Companion.getDeviceId());
        headers.put("User-Agent", HeaderInterceptor.Companion.getUserAgent());
        headers.put("token", UserStorage.INSTANCE.getToken());

        UrlParamsRequest request=  (UrlParamsRequest) ((UrlParamsRequest) HttpRequestFactory.get(url).setTag(tag)).setParams(params).setRawResponse(true).setHeaders(headers);
        request.execute(new ResponseCallback<String>() {


            @Override
            public void onSuccess(String response) throws Throwable {
                callback.onSuccess(response);
            }

            @Override
            public void onError( ApiException error) {
                callback.onError(error);
            }

        });

    }

    @Override
    public void post(@NonNull String url, @NonNull Map<String, Object> params, @NonNull RequestCallback callback) {
        HttpHeaders headers= new HttpHeaders();
        headers.put("source","200");
        headers.put("app", "10");
        // Device id read straight from the system ANDROID_ID setting.
        String deviceId = Settings.Secure.getString(BaseApp.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        headers.put("deviceid", deviceId);
        headers.put("token", UserStorage.INSTANCE.getToken());

        // The JSON body carries these fixed fields plus the app's version code.
        HashMap<Object,Object> map = new HashMap<>();
        map.put("appId", "1");
        map.put("channelCode", "001");
        map.put("os", 0);
        map.put("ver", DeviceUtils.getVersionCode(BaseApp.application));


        final String json = GsonUtils.bean2Json(map);


        RequestBuilder request = (RequestBuilder) HttpRequestFactory.post(url).setTag(tag).setHeaders(headers).setBody( NetworkApi.INSTANCE.createRequestBody(json)).setRawResponse(true);


        request.execute(new ResponseCallback<String>() {

            @Override
            public void onError( ApiException error) {
                AppLogger.logInfo(TAG,error.toString());
                callback.onError(error);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                AppLogger.logInfo(TAG,response);
                ApiResponse2 apiResponse2 =  GsonUtils.fromJson(response, ApiResponse2.class);
                // Unboxing requires a "status" field in the reply. Without one, getCode returns
                // null and this line throws.
                int result = apiResponse2.getCode();
                if(result == 0)
                {
                    apiResponse2.getPayload();
                }

                AppLogger.logInfo(TAG, apiResponse2.getMessage() );
                // The full reply goes to the caller whatever the status code was.
                callback.onSuccess(response);
            }
        });

    }

    @Override
    public void cancel(@NonNull String url) {
        ToastUtils.showShortToast("已取消更新！");
        // Stops the request that download registered under this URL.
        HttpClient.cancel(url);
    }

}
