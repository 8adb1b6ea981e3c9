package com.tordavia.android.api.http;

import android.content.Context;

import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Callback-style HTTP client beside the Retrofit one. Relative paths are joined onto the region
 * base from ApiTools (kept in step through setBaseUrl); absolute URLs (file downloads) are used as
 * they are. Every request carries the same client headers as the Retrofit requests.
 */
public class AsyncHttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static String baseUrl = ApiTools.getApiHTTPUri();
    /**
     * Set once a caller has given the session header itself (login, logout); until then the
     * session stored on the device is sent.
     */
    private static boolean sessionGiven = false;

    static {
        client.setTimeout(30 * 1000);
        SSLSocketFactory factory = TordaviaSSLContext.getSSLContext();
        if (factory != null) {
            client.setSSLSocketFactory(factory);
        }
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public static void addHttpHeader(String name, String value) {
        if ("X-Session".equals(name)) {
            sessionGiven = true;
        }
        client.addHeader(name, value);
    }

    public static void get(String url, ResponseHandlerInterface handler) {
        get(url, null, handler);
    }

    public static void get(String url, Map<String, String> params, ResponseHandlerInterface handler) {
        prepare();
        client.get(contextOf(handler), getAbsoluteUrl(url), params == null ? null : new RequestParams(params), handler);
    }

    public static void post(String url, ResponseHandlerInterface handler) {
        post(contextOf(handler), url, null, handler);
    }

    public static void post(String url, Map<String, String> params, ResponseHandlerInterface handler) {
        post(contextOf(handler), url, params, handler);
    }

    public static void post(String url, ResponseHandlerInterface handler, boolean isShowRequest) {
        post(contextOf(handler), url, null, handler, isShowRequest);
    }

    /**
     * Multipart upload: each entry of files sends the files at those paths under its name.
     *
     * @param isShowRequest true also logs the request's URL and parameters
     */
    public static void post(String url, Map<String, String> params, Map<String, List<String>> files, ResponseHandlerInterface handler, boolean isShowRequest) {
        if (isShowRequest) {
            TordaviaLog.d("AsyncHttpUtil", "post " + getAbsoluteUrl(url) + " " + params + " " + files);
        }
        prepare();
        RequestParams requestParams = params == null ? new RequestParams() : new RequestParams(params);
        if (files != null) {
            for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                File[] parts = new File[entry.getValue().size()];
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = new File(entry.getValue().get(i));
                }
                try {
                    requestParams.put(entry.getKey(), parts);
                } catch (FileNotFoundException e) {
                    TordaviaLog.e("AsyncHttpUtil", "upload file missing: " + e.getMessage());
                    handler.sendFailureMessage(0, null, null, e);
                    return;
                }
            }
        }
        client.post(contextOf(handler), getAbsoluteUrl(url), requestParams, handler);
    }

    public static void post(String url, Map<String, String> params, ResponseHandlerInterface handler, boolean isShowRequest) {
        post(contextOf(handler), url, params, handler, isShowRequest);
    }

    /**
     * The context ties the request to that screen, so cancenRequest(context, ...) stops it.
     */
    public static void post(Context context, String url, Map<String, String> params, ResponseHandlerInterface handler) {
        prepare();
        client.post(context, getAbsoluteUrl(url), params == null ? new RequestParams() : new RequestParams(params), handler);
    }

    /**
     * @param isShowRequest true also logs the request's URL and parameters
     */
    public static void post(Context context, String url, Map<String, String> params, ResponseHandlerInterface handler, boolean isShowRequest) {
        if (isShowRequest) {
            TordaviaLog.d("AsyncHttpUtil", "post " + getAbsoluteUrl(url) + " " + params);
        }
        post(context, url, params, handler);
    }

    /**
     * Cancels the requests started for this context (a finishing screen).
     */
    public static void cancenRequest(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    /**
     * Cancels the requests whose handler carries this tag (a screen's request started with it).
     */
    public static void cancelRequest(Object tag, boolean mayInterruptIfRunning) {
        client.cancelRequestsByTAG(tag, mayInterruptIfRunning);
    }

    public static void cancelAllRequest() {
        client.cancelAllRequests(true);
    }

    private static Context contextOf(ResponseHandlerInterface handler) {
        return handler instanceof AsyncHttpRespHandler ? ((AsyncHttpRespHandler) handler).context : null;
    }

    private static String getAbsoluteUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return baseUrl + url;
    }

    /**
     * Refreshes the headers that change while the app runs: time zone, locale, version and the
     * stored session.
     */
    private static void prepare() {
        Context context = CommonUtils.getAppContext();
        float offset = (float) TimeZone.getDefault().getRawOffset() / 3600000;
        client.addHeader("X-Timezone", String.valueOf(offset));
        client.addHeader("X-TimezoneId", TimeZone.getDefault().getID());
        client.addHeader("X-Img-Version", "1");
        if (context == null) {
            return;
        }
        client.addHeader("X-Api-Version", CommonUtils.getAppVersionName(context));
        client.addHeader("X-Client", CommonUtils.getHttpHeaderClientInfo());
        client.addHeader("X-Locale", UserInforUtils.getLanguageLocaleString(context));
        if (!sessionGiven) {
            String session = DataHelper.getStringSF(context, "SHARED_SESSION_ID");
            if (!CommonUtils.isEmpty(session)) {
                client.addHeader("X-Session", session);
            }
        }
    }
}
