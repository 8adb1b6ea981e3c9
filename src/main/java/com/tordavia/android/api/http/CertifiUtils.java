package com.tordavia.android.api.http;

public class CertifiUtils {

}
