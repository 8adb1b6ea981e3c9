package com.tordavia.android.activities.tordaviaBleDevice.vlog.mode;

/**
 * Temporary credentials (STS) to upload to the object storage: endpoint, bucket, the path to put
 * files under, the key and token, and the domain the uploaded files are served from.
 */
public class OssStsInfo {

    private String endpoint;
    private String bucketName;
    private String pathPrefix;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String serverDomain;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getServerDomain() {
        return serverDomain;
    }
}
