// A small working replacement of the XUpdate library (one available version).
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only five fields are held and parcelled; the library's entity also has a version code, which
 * this stub lacks.
 */
public class UpdateEntity implements Parcelable {

    private boolean hasUpdate;
    private boolean force;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public UpdateEntity() {
    }

    protected UpdateEntity(Parcel in) {
        hasUpdate = in.readByte() != 0;
        force = in.readByte() != 0;
        versionName = in.readString();
        updateContent = in.readString();
        downloadUrl = in.readString();
    }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            return new UpdateEntity(in);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return force;
    }

    public UpdateEntity setForce(boolean force) {
        this.force = force;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (force ? 1 : 0));
        dest.writeString(versionName);
        dest.writeString(updateContent);
        dest.writeString(downloadUrl);
    }
}
