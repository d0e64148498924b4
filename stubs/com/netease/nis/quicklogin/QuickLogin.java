// A plain stand-in for the NetEase carrier one-tap sign-in service (a device and carrier service
// that cannot run here). There is no carrier: every request reports an error through its
// listener, unless a sign-in token is set for this run or test with the system property
// "quicklogin.token"; then the listeners get that token and a fresh carrier access code.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {

    public static final String TOKEN_PROPERTY = "quicklogin.token";
    private static final String NO_CARRIER = "no carrier";
    private static QuickLogin instance;

    private QuickLogin() {
    }

    /** The stand-in has no account at the service, so it needs nothing from the context. */
    public static synchronized QuickLogin getInstance(Context context) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    /** The look of the authorization page; the stand-in shows none. */
    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        final String token = token();
        if (token == null) {
            post(() -> listener.onGetMobileNumberError(null, NO_CARRIER));
        } else {
            // The stand-in knows no phone number to show masked.
            post(() -> listener.onGetMobileNumberSuccess(token, null));
        }
    }

    /** Stands for the authorization page: it signs in at once when a token is set. */
    public void onePass(QuickLoginTokenListener listener) {
        final String token = token();
        if (token == null) {
            post(() -> listener.onGetTokenError(null, NO_CARRIER));
        } else {
            final String accessCode = UUID.randomUUID().toString();
            post(() -> listener.onGetTokenSuccess(token, accessCode));
        }
    }

    /** Closes the authorization page; the stand-in shows none. */
    public void quitActivity() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String token() {
        String value = System.getProperty(TOKEN_PROPERTY);
        return value == null || value.isEmpty() ? null : value;
    }
}
