/*
 * Stand-in for xUtils 2.x HttpUtils (not served by any registry here): only send(GET, url, callBack),
 * the one call com.gallavo.AdvertConfig makes. The GET runs on its own thread; the callbacks arrive on
 * the main looper. A non-2xx reply or an I/O error ends in onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    final int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        conn.disconnect();
                        main.post(new Runnable() {
                            public void run() {
                                callBack.onFailure(new HttpException(code, "HTTP " + code), "HTTP " + code);
                            }
                        });
                        return;
                    }
                    final long total = conn.getContentLengthLong();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    conn.disconnect();
                    final long current = out.size();
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<T>((T) out.toString("UTF-8"));
                    main.post(new Runnable() {
                        public void run() {
                            // onLoading fires only once, after the whole body is read, where
                            // xUtils reports progress during the download.
                            callBack.onLoading(total, current, false);
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
