// Stand-in for okgo's OkGo entry point (okgo isn't available here): get(url) starts a request that OkHttp performs.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class OkGo {
    private OkGo() {
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
