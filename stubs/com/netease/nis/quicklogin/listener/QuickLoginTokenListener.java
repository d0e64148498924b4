// A plain stand-in for the NetEase carrier one-tap sign-in service (listener of the sign-in).
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    /** The user closed the authorization page. */
    public void onCancelGetToken() {
    }
}
