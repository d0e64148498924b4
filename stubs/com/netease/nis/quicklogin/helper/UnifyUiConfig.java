// A plain stand-in for the NetEase carrier one-tap sign-in service (look of its authorization
// page, which the stand-in does not show).
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

public class UnifyUiConfig {

    public static class Builder {

        /** The caller's own view on the page; the stand-in shows no page. */
        public Builder addCustomView(View view) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
