/*
 * OkGo callback that parses the body with Gson into T, where T is read at run time from the
 * subclass's generic superclass.
 */
package com.slh.library.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        // This needs a subclass that fixes T, such as new JsonCallback<Map<String, String>>() {};
        // a raw subclass has no ParameterizedType and the cast fails.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return new Gson().fromJson(response.body().charStream(), type.getActualTypeArguments()[0]);
    }
}
