/* OkGo stand-in (OkGo is not served): form POST or GET on OkHttp, callbacks on the main thread. */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static class Request<T> {
        private final boolean post;
        private final HttpUrl.Builder url;
        private final FormBody.Builder form = new FormBody.Builder();

        Request(String url, boolean post) {
            this.url = HttpUrl.get(url).newBuilder();
            this.post = post;
        }

        /**
         * The tag is dropped in this stub; in OkGo it marks the request so that it can be
         * cancelled by tag.
         */
        public Request<T> tag(Object tag) {
            return this;
        }

        public Request<T> params(String key, String value) {
            if (post) form.add(key, value);
            else url.addQueryParameter(key, value);
            return this;
        }

        public void execute(final AbsCallback<T> callback) {
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url.build());
            if (post) request.post(form.build());
            final Call call = client.newCall(request.build());
            client.dispatcher().executorService().execute(() -> {
                Response<T> response;
                try (okhttp3.Response raw = call.execute()) {
                    response = new Response<>(raw.isSuccessful() ? callback.convertResponse(raw) : null, raw.code(), raw.message());
                } catch (Throwable e) {
                    response = new Response<>(null, -1, e.toString());
                }
                final Response<T> result = response;
                mainHandler.post(() -> {
                    // Only onSuccess or onError is called here; OkGo's callback also gets onStart
                    // before the request and onFinish after it.
                    if (result.body() != null) callback.onSuccess(result);
                    else callback.onError(result);
                });
            });
        }
    }
}
