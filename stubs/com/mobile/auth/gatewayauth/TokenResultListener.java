// Stand-in for the carrier one-click sign-in SDK's TokenResultListener (the SDK isn't available here): receives token results as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
