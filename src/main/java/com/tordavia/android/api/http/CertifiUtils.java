package com.tordavia.android.api.http;

import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import com.tordavia.android.utils.TordaviaLog;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Answers a WebView's SSL error: the page's certificate is checked again against the platform
 * trust store (TordaviaOkHttpSSLContext's policy); the page loads only when that check passes.
 */
public class CertifiUtils {

    public static void OnCertificateOfVerification(final SslErrorHandler handler, final String url) {
        if (handler == null) {
            return;
        }
        if (url == null || !url.startsWith("https://")) {
            handler.cancel();
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean trusted = false;
            HttpsURLConnection connection = null;
            try {
                connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.connect();
                trusted = connection.getServerCertificates().length > 0;
            } catch (Exception e) {
                TordaviaLog.e("CertifiUtils", "certificate of " + url + " not trusted: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final boolean proceed = trusted;
            mainHandler.post(() -> {
                if (proceed) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            });
        }).start();
    }
}
