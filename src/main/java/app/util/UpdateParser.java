/*
 * Turns the update server's JSON into an UpdateEntity for the update library, and supplies the
 * UpdateApiClient used for requests. A reply yields null when its status is non-zero, its version
 * is empty, or the installed version name is unknown. Otherwise hasUpdate is set from
 * VersionComparator.
 */
package app.util;

import com.privolor.game.widget.appUpdate.updateV2.AppUpdateInfoV2;
import com.core.lib_base.base.BaseApp;
import com.xuexiang.xupdate.entity.UpdateEntity;

import config.AppConfig;

import service.UpdateService;

import parser.BaseUpdateParser;

import app.util2.AppLogger;
import app.util2.DeviceUtils;
import app.util2.GsonUtils;

public class UpdateParser extends BaseUpdateParser {

    private static final String TAG = "XUpdateServiceParser";

    @Override
    public UpdateEntity parseJson(final String json) throws Exception {
        AppLogger.logInfo(TAG, json);

        AppUpdateInfoV2 appUpdateInfo = GsonUtils.fromJson(json, AppUpdateInfoV2.class);

        if (appUpdateInfo.getStatus() != 0)
            return null;

        String latestVersion = appUpdateInfo.getData().getVersion();
        if (latestVersion.isEmpty())
            return null;

        UpdateEntity updateEntity = new UpdateEntity();
        String currentVersion = DeviceUtils.getVersionName(BaseApp.application);
        if (currentVersion == null)
            return null;
        // Compares the server version with the installed one numerically. For example, "1.2.10"
        // against "1.2.9" counts as newer, so an update is offered.
        boolean hasUpdate = VersionComparator.isNewerVersion(latestVersion, currentVersion);
        if (!hasUpdate) {
            updateEntity.setHasUpdate(false);

        } else {
            //是否强制更新
            if (appUpdateInfo.getData().isForceUpdate() == 1)
                updateEntity.setForce(true);
            updateEntity.setHasUpdate(true)
                    .setUpdateContent(appUpdateInfo.getData().getDesc())
                    .setVersionName(appUpdateInfo.getData().getVersion())
                    .setDownloadUrl(appUpdateInfo.getData().getDownloadUrl());
        }

        return updateEntity;
    }

    public static UpdateService createUpdateService() {
        return new UpdateApiClient(AppConfig.config.getTag());
    }


}
