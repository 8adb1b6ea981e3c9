/*
 * Each call to getSSLContext builds a new delegating trust manager, puts it in a TLSv1.2
 * SSLContext, and wraps that context in the httpclient SSLSocketFactory. Server chains are checked
 * by the platform's default trust store, and failures are logged before they are rethrown.
 */
package com.tordavia.android.api.http;

import com.tordavia.android.utils.LogcatStorageHelper;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Same delegating trust policy as TordaviaOkHttpSSLContext, but it produces the httpclient library's
 * SSLSocketFactory rather than the javax one.
 */
public class TordaviaSSLContext {

    /**
     * A new factory is initialized from the system default KeyStore on each call, which means
     * every server check reloads it. A KeyStoreException is thrown when no X509TrustManager
     * exists.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Nothing is cached; every call returns a new factory, or null if the TLSv1.2 context cannot
     * be created or initialized.
     */
    public static SSLSocketFactory getSSLContext() {
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                try {
                    return platformTrustManager().getAcceptedIssuers();
                } catch (GeneralSecurityException e) {
                    // If the platform manager fails, an empty issuer array is returned.
                    return new X509Certificate[0];
                }
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The do/while(false) lets the null-chain and empty-authType checks break out
                // early, so only one error is recorded before the shared report block.
                Exception error = null;
                do {
                    if (chain == null || chain.length == 0) {
                        error = new CertificateException("Certificate chain is invalid.");
                        break;
                    }

                    if ((authType == null) || (authType.length() == 0)) {
                        error = new CertificateException("Authentication type is invalid.");
                        break;
                    }

                    // The chain has to be trusted by the platform's trust store
                    try {
                        platformTrustManager().checkServerTrusted(chain, authType);
                    } catch (Exception e) {
                        error = e;
                    }

                } while (false);

                // Any error, whether from a check here or from the platform manager, is logged and
                // then rethrown with the original as its cause.
                if (error != null) {
                    LogcatStorageHelper.addLog("Certificate error: "+error.toString());
                    throw new CertificateException(error);
                }
            }
        }};

        try {
            SSLContext sslContext = SSLContext.getInstance("TLSV1.2");
            // Null key managers mean no client certificate is offered. A null SecureRandom makes
            // JSSE use its default randomness source.
            sslContext.init(null, trustAllCerts, null);

            return new SSLSocketFactory(sslContext);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }

}
