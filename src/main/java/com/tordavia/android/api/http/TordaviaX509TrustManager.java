/*
 * Standalone X509TrustManager that judges a server chain by the platform's default trust store. A
 * chain is first rejected if it is null or empty, or if the auth type is null or empty. It is then
 * passed to the system manager, and any failure is logged and rethrown as a CertificateException.
 */
package com.tordavia.android.api.http;

import com.tordavia.android.utils.LogcatStorageHelper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TordaviaX509TrustManager implements X509TrustManager {

    /**
     * The system trust manager is rebuilt on each call, so each handshake check and issuer query
     * pays the factory setup cost.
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
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Holds the first failure found. The do/while(false) block exits through break, which
        // keeps the checks in order.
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
            } catch (Exception ex) {
                error = ex;
            }
        } while (false);

        // The original exception is kept as the cause, so the log line and the thrown exception
        // describe the same failure.
        if (error != null) {
            LogcatStorageHelper.addLog("Certificate error: "+error.toString());
            throw new CertificateException(error);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // If the platform manager cannot be built, an empty array is returned rather than an
        // exception.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (GeneralSecurityException e) {
            return new X509Certificate[0];
        }
    }
}
