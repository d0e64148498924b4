// A small working replacement of the XUpdate library's entry: it holds the parser and the HTTP
// service the app registers, checks an update URL through them and downloads a new version.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;
import java.util.HashMap;

import parser.BaseUpdateParser;
import service.UpdateService;

public final class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private BaseUpdateParser parser;
    private UpdateService service;
    private boolean initialized;

    /** Gets each newer version that a check finds. */
    public interface UpdatePrompter {
        void showPrompt(UpdateEntity entity);
    }

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate setIUpdateParser(BaseUpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public XUpdate setIUpdateHttpService(UpdateService service) {
        this.service = service;
        return this;
    }

    /** Checks and downloads can start once this has run. */
    public void init(Application application) {
        initialized = true;
    }

    /**
     * Gets url through the service and parses the answer; a version the parser marks as an
     * update goes to prompter. A failed request or parse shows nothing.
     */
    public static void checkUpdate(String url, UpdatePrompter prompter) {
        final BaseUpdateParser updateParser = INSTANCE.checkInit().parser;
        INSTANCE.service.get(url, new HashMap<>(), new UpdateService.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                UpdateEntity entity;
                try {
                    entity = updateParser.parseJson(result);
                } catch (Exception e) {
                    Log.e(TAG, "update answer not understood", e);
                    return;
                }
                if (entity != null && entity.isHasUpdate()) {
                    prompter.showPrompt(entity);
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "update check failed", error);
            }
        });
    }

    /** Downloads the version's file into the context's cache folder "xupdate" through the service. */
    public static void download(Context context, UpdateEntity entity,
            UpdateService.DownloadCallback callback) {
        File folder = new File(context.getCacheDir(), "xupdate");
        INSTANCE.checkInit().service.download(entity.getDownloadUrl(), folder.getAbsolutePath(),
                "update-" + entity.getVersionName() + ".apk", callback);
    }

    private XUpdate checkInit() {
        if (!initialized || parser == null || service == null) {
            throw new IllegalStateException("XUpdate is not initialized");
        }
        return this;
    }
}
