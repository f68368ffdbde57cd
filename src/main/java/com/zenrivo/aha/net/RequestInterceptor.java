/*
 * Adds the stored token to each request that passes through this OkHttp interceptor, and leaves
 * the request unchanged when no token is stored.
 */
package com.zenrivo.aha.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token (TokenManager) with every request, as the "token" header.
 */
public class RequestInterceptor implements Interceptor {

    /**
     * Kept for the interceptor's lifetime so the token is read fresh on every request.
     */
    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = TokenManager.getToken(context);
        if (token != null) {
            // header() replaces any "token" header already present, so a request carries only one.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
