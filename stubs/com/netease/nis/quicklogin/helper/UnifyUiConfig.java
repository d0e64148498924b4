// A plain stand-in for the NetEase carrier one-tap sign-in service (look of its authorization
// page, which the stand-in does not show).
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {

    private final List<View> customViews;

    private UnifyUiConfig(List<View> customViews) {
        this.customViews = customViews;
    }

    /** The caller's own views that the page would show; the stand-in keeps them for a user's tap. */
    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {

        private final List<View> customViews = new ArrayList<>();

        public Builder addCustomView(View view) {
            customViews.add(view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(new ArrayList<>(customViews));
        }
    }
}
