/*
 * Reply carrying temporary object storage credentials two levels deep: the reply's result holds a
 * data object, which in turn holds the key id, secret, token, endpoint, bucket name and path
 * prefix.
 */
package com.tordavia.android.api.http.apiResponse;

public class AliOsstokenRsp extends BaseRsp {
    private AliOsstokenRsp.AliOsstokenResult result;

    public AliOsstokenRsp.AliOsstokenResult getResult() {
        return result;
    }

    /**
     * Only a wrapper around data; callers reach the credentials through getResult().getData(), and
     * each step can be null when the reply lacks that key.
     */
    public static class AliOsstokenResult {
        private AliOssTokenData data;

        public AliOssTokenData getData() {
            return data;
        }

        /** Temporary credentials for uploading to the object storage, and where files go. */
        public static class AliOssTokenData {
            private String keyId;
            private String secret;
            private String token;
            private String endPoint;
            private String bucketName;
            private String pathPrefix;

            public String getKeyId() {
                return keyId;
            }

            public String getSecret() {
                return secret;
            }

            public String getToken() {
                return token;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public String getBucketName() {
                return bucketName;
            }

            public String getPathPrefix() {
                return pathPrefix;
            }
        }
    }
}
