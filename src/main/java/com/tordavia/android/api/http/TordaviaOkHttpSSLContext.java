/*
 * Builds TLS socket factories whose server checks pass only if the platform's default trust store
 * accepts the chain. A static block fills the shared trustManagers array with one delegating
 * X509TrustManager. createSSLSocketFactory reads that array each time it is called. The setter can
 * replace the array, which affects only factories created after the change. The nested verifier
 * passes host name checks to the platform default.
 */
package com.tordavia.android.api.http;

import com.tordavia.android.utils.LogcatStorageHelper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TordaviaOkHttpSSLContext {

    /**
     * A new TrustManagerFactory is built on each call, and initializing it with a null KeyStore
     * loads the system's default CA store. The first X509TrustManager found is returned; if there
     * is none, a KeyStoreException is thrown.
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
     * Static and mutable, so any code may swap it through setTrustManagers. The static block below
     * sets it when the class is loaded.
     */
    public static TrustManager[] trustManagers;

    public static TrustManager[] getTrustManagers() {
        return trustManagers;
    }

    public static void setTrustManagers(TrustManager[] trustManagers) {
        TordaviaOkHttpSSLContext.trustManagers = trustManagers;
    }

    /**
     * Each call creates a new TLSv1.2 context from the current trustManagers. If getInstance or
     * init throws, the stack trace is printed and null is returned, so callers must handle a null
     * factory.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;


        try {
            SSLContext sc = SSLContext.getInstance("TLSV1.2");
            sc.init(null, trustManagers, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    static {

        // A one-element array; its manager runs platformTrustManager afresh on each check.
        trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                try {
                    return platformTrustManager().getAcceptedIssuers();
                } catch (GeneralSecurityException e) {
                    // If the platform manager cannot be loaded, an empty issuer list is reported
                    // instead of throwing.
                    return new X509Certificate[0];
                }
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The do/while(false) runs once and lets each failed check break out to the single
                // report block below. For example, a null chain sets "Certificate chain is
                // invalid." and skips the platform check.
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

                // Each failure is logged, then wrapped in a new CertificateException with the
                // original as its cause, so the handshake is refused.
                if (error != null) {

                    LogcatStorageHelper.addLog("Certificate error: "+error.toString());
                    throw new CertificateException(error);
                }
            }
        }};
    }


    /**
     * Despite its name, it returns whatever the HttpsURLConnection default verifier decides for
     * this host and session.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
