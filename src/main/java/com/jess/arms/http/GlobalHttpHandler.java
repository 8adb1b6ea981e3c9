package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hooks around every HTTP call of the network layer: one before the request goes out, one
 * when the response comes back.
 */
public interface GlobalHttpHandler {

    /**
     * 在请求服务器之前拿到 {@link Request}, 可以添加请求头或者修改请求
     *
     * @return the request to send
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * 在拿到服务器返回的结果之后, 可以先做一些操作
     *
     * @param httpResult the response body as text, or null when it is not text
     * @return the response to pass on
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
