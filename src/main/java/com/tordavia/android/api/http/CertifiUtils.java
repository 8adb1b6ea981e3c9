package com.tordavia.android.api.http;

// GENERATED
public class CertifiUtils {
    // TODO OnCertificateOfVerification(SslErrorHandler,String) static
}
