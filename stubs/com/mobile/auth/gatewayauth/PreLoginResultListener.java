// Stand-in for the carrier one-click sign-in SDK's PreLoginResultListener (the SDK isn't available here): receives the number pre-fetch result.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String vendor, String result);
}
