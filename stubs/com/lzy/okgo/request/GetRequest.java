// Stand-in for okgo's GetRequest (okgo isn't available here): collects query params and headers, then runs the GET with OkHttp and reports on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class GetRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest<T> params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * The tag is only attached to the OkHttp request; this stub has no way to cancel requests by
     * tag, unlike okgo's cancelTag.
     */
    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Sends the request asynchronously. A 2xx answer goes to onSuccess; any other answer goes to
     * onError with its HTTP code; no answer at all goes to onError with code -1.
     */
    public void execute(StringCallback callback) {
        // Only one of onSuccess or onError is called, once per execute, whereas okgo also calls
        // onStart before and onFinish after; this stub has no caching either.
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(new Response<>(null, -1, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, -1, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    main.post(() -> callback.onError(new Response<>(null, code, e)));
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(new Response<>(body, code, null)));
                } else {
                    IOException failure = new IOException("HTTP " + code);
                    main.post(() -> callback.onError(new Response<>(body, code, failure)));
                }
            }
        });
    }
}
