// Stand-in for the carrier one-click sign-in SDK's PhoneNumberAuthHelper (the SDK isn't available here): every request reports that one-click sign-in is unavailable.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** Failure code sent with every result; differs from the success codes 600000 and 600001. */
    static final String CODE_UNAVAILABLE = "600024";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /** Reports, on the main thread, to the listener set at call time, that the environment is unsupported. */
    public void checkEnvAvailable(int type) {
        failToken(authListener);
    }

    /** Reports, on the main thread, that the number pre-fetch failed. */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            String result = failureJson();
            main.post(() -> listener.onTokenFailed("", result));
        }
    }

    /** Opens no page; reports, on the main thread, that no token can be had. */
    public void getLoginToken(Context context, int timeout) {
        failToken(authListener);
    }

    /** No page is ever open; nothing to do. */
    public void quitLoginPage() {
    }

    private void failToken(TokenResultListener listener) {
        if (listener != null) {
            String result = failureJson();
            main.post(() -> listener.onTokenFailed(result));
        }
    }

    private static String failureJson() {
        try {
            return new JSONObject()
                    .put("code", CODE_UNAVAILABLE)
                    .put("msg", "one-click sign-in is not available")
                    .toString();
        } catch (JSONException e) {
            return "{\"code\":\"" + CODE_UNAVAILABLE + "\"}";
        }
    }
}
