// A plain stand-in for the NetEase carrier one-tap sign-in service (listener of the number
// prefetch).
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginPreMobileListener {

    public abstract void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String YDToken, String msg);
}
