/*
 * Lets a GlobalHttpHandler read every response's text and replace the response. intercept forwards
 * the request unchanged, and readText copies the body's bytes out of its buffer, un-gzipping them
 * when the header says so. Whatever the handler returns is what the chain gets back.
 */
package com.jess.arms.http;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * Hands each response, with its body as text, to {@link GlobalHttpHandler#onHttpResultResponse}.
 * The body is only peeked at: the caller still reads it whole. Bodies that are not text
 * (images, videos, files) are passed on unread, with a null text.
 */
public class RequestInterceptor implements Interceptor {
    private final GlobalHttpHandler mHandler;

    @Inject
    public RequestInterceptor(@Nullable GlobalHttpHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Without a handler the body is not read ahead at all.
        if (mHandler == null) {
            return response;
        }
        return mHandler.onHttpResultResponse(readText(response), chain, response);
    }

    @Nullable
    private static String readText(Response response) throws IOException {
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (type == null || !isText(type)) {
            return null;
        }
        // A content type that names no charset falls back to UTF-8, e.g. plain application/json.
        Charset charset = type.charset(StandardCharsets.UTF_8);
        BufferedSource source = body.source();
        // Pulls the whole body into the source's buffer; cloning that buffer next leaves the bytes
        // in place for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer().clone();
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            try (BufferedSource gzip = Okio.buffer(new GzipSource(buffer))) {
                return gzip.readString(charset);
            }
        }
        return buffer.readString(charset);
    }

    private static boolean isText(MediaType type) {
        String subtype = type.subtype().toLowerCase();
        // Matches e.g. text/html, application/json, application/problem+json or
        // application/soap+xml; image/png does not match.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
