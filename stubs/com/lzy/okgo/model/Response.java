/* OkGo stand-in (OkGo is not served). */
package com.lzy.okgo.model;

public class Response<T> {

    /**
     * No exception is kept here; OkGo's Response also gives the failure through getException.
     */
    private final T body;
    private final int code;
    private final String message;

    public Response(T body, int code, String message) {
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
