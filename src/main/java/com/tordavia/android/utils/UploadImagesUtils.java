/*
 * Uploads local files listed in a map to cloud object storage, one file at a time, and hands the
 * filled map to a listener. Each map key is a local file path, and an empty value marks that file
 * as pending. startNextStep picks the first pending entry and does one of three things: uploads it
 * with a held Qiniu token, uploads it through an Alibaba OSS client, or first requests tokens from
 * the app server, whose reply decides which store is used. Every upload or token callback ends by
 * calling startNextStep again, so the run advances as a chain of asynchronous callbacks. One
 * failure counter, shared by all steps, stops the run once it reaches the retry limit.
 */
package com.tordavia.android.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jess.arms.utils.MyActivityManger;
import com.tordavia.android.activities.walkdog.utils.WalkUploadInstance;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.AliOsstokenRsp;
import com.tordavia.android.api.http.apiResponse.QiniuImgTokenRsp;
import com.tordavia.android.api.http.apiResponse.QiniuImgsTokenRsp;
import com.tordavia.android.api.http.apiResponse.QiniuOsstokenRsp;
import com.tordavia.android.model.QiniuToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImagesUtils {

    /**
     * Namespace values sent to the token endpoints. Post and go-route also change what is stored
     * after an upload and which publishing singleton records the chosen store.
     */
    public static String NS_POST = "post";
    public static String NS_CHATIMG = "chatimg";
    public static String NS_COMMENT = "comment";
    public static String NS_PAVATAR = "pavatar";
    public static String NS_UAVATAR = "uavatar";
    public static String NS_APPLOG = "applog";
    public static String NS_T5_VIDEO = "t5-video";
    public static String NS_T6_VIDEO = "t6-video";
    public static String NS_T7_VIDEO = "t7-video";
    public static String NS_PADDFOOD = "pfood";
    public static String NS_MEDICALRECORD = "medicalrecord";
    public static String NS_GO_ROUTE = "go-route";
    public static String NS_D3_SOUND = "d3-sound";
    public static String NS_D4H_SOUND = "d4h-sound";
    public static String NS_D4H_VIDEO = "d4h-video";
    public static String NS_D4SH_SOUND = "d4sh-sound";
    public static String NS_D4SH_VIDEO = "d4sh-video";
    public static String NS_MATECOVER = "matecover";
    public static String NS_PET_ROUTE = "pet-video";

    /**
     * Upload type sent with token requests; the constructor that takes only a namespace defaults
     * it to image.
     */
    public static String TYPE_IMAGE = "image";
    public static String TYPE_VIDEO = "video";
    public static String TYPE_OTHER = "other";

    /**
     * When non-empty, getQiniuImageTokens asks the IM endpoint for a single token for this
     * recipient instead of a counted batch.
     */
    public String imImageSendTo;

    public String type;
    public String namespace;
    /**
     * Maps each local file path to its upload result. An empty value means the file is still
     * pending, and results are written back into this same map.
     */
    public LinkedHashMap<String, String> imgs;
    /**
     * Qiniu tokens waiting to be used; one is taken from the front for each successful upload.
     */
    public List<QiniuToken> mQiniuTokens;
    public IUploadImagesListener mUploadImagesListener;
    /**
     * Set only inside a token response handler when a token was actually stored; onFinish reads it
     * to decide whether the request counts as a failure.
     */
    public boolean httpSucced = false;
    /**
     * Only startNextStep checks this, so an upload already in flight still finishes before the run
     * reports failure; start does not clear it.
     */
    public boolean abort = false;
    public int mMaxRetryTimes;
    /**
     * Failure count shared by every token request and upload in the run, not kept per file, and
     * never lowered on success; reaching mMaxRetryTimes ends the run.
     */
    public int mRetryTimes = 0;
    public OSSCredentialProvider credentialProvider;
    public OSSClient oss;
    /**
     * Once set, startNextStep sends every remaining file to Alibaba OSS with this same token data,
     * unless Qiniu tokens are also held.
     */
    public AliOsstokenRsp.AliOsstokenResult.AliOssTokenData aliOssTokenData;


    public UploadImagesUtils(String type, String namespace, LinkedHashMap<String, String> imgs,
                             IUploadImagesListener listener, int retryTimes) {
        this.type = type;
        this.namespace = namespace;
        this.imgs = imgs;
        mUploadImagesListener = listener;
        mMaxRetryTimes = retryTimes;
    }

    public UploadImagesUtils(String namespace, LinkedHashMap<String, String> imgs,
                             IUploadImagesListener listener, int retryTimes) {
        this(TYPE_IMAGE, namespace, imgs, listener, retryTimes);
    }

    /**
     * IM image constructor: type and namespace stay null and the retry limit is fixed at 5.
     */
    public UploadImagesUtils(LinkedHashMap<String, String> imgs,
                             IUploadImagesListener listener, String imToSendTo) {
        this.imgs = imgs;
        this.mUploadImagesListener = listener;
        this.mMaxRetryTimes = 5;
        this.imImageSendTo = imToSendTo;
    }


    /**
     * Asks the server for storage credentials sized to the number of pending entries. The reply's
     * result.type selects Alibaba OSS or Qiniu and fills the matching token field, then onFinish
     * resumes the run.
     */
    public void getOsstoken() {
        int count = 0;
        if (imgs != null) {
            for (Map.Entry<String, String> entry : imgs.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!CommonUtils.isEmpty(key)) {
                    if (CommonUtils.isEmpty(value)) {
                        count++;
                    }
                }
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        // With nothing pending, the listener gets a failure at once and no request is made, so
        // startNextStep is not called again from here.
        if (count == 0) {
            LogcatStorageHelper.addLog("Send post failed, want to get image tokens, but count is 0");
            if (mUploadImagesListener != null) {
                mUploadImagesListener.onUploadImageFailed();
            }
            return;
        } else {
            params.put("count", count + "");
            params.put("type", type);
            params.put("namespace", namespace);
        }

        // Cleared before each request so that an earlier success cannot hide a failure of this
        // one.
        httpSucced = false;
        AsyncHttpUtil.post("app/uploadOsstoken", params, new AsyncHttpRespHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Any reply that stored no token, such as an error, an unknown type or unparsable
                // JSON, costs one retry; startNextStep then either uploads with the new token or
                // asks again.
                if (!httpSucced) {
                    mRetryTimes++;
                }
                startNextStep();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    String type = jsonObjectResult.getString("type");

                    // Only the post and go-route namespaces record the chosen store in their
                    // publishing singletons.
                    if (type.equals("ali")) {
                        if (NS_POST.equals(namespace)) {
                            PublishPostUtils.getInstance().setIsAliOss(true);
                        } else if (NS_GO_ROUTE.equals(namespace)) {
                            WalkUploadInstance.getInstance().setIsAliOss(true);
                        }
                        AliOsstokenRsp aliOsstokenRsp = gson.fromJson(responseResult,
                                AliOsstokenRsp.class);
                        if(aliOsstokenRsp.getError() != null) {
                            // Error codes 5 and 6 force the counter to the limit so the following
                            // onFinish ends the run instead of retrying. For example, with limit 3
                            // the counter is set to 3, bumped to 4 in onFinish, and startNextStep
                            // reports failure.
                            if (aliOsstokenRsp.getError().getCode() == 5
                                    || aliOsstokenRsp.getError().getCode() == 6) {
                                mRetryTimes = mMaxRetryTimes;
                            }
                        } else {
                            httpSucced = true;
                            // The token data is kept for the rest of the run, and the OSS client
                            // is built from it right away.
                            aliOssTokenData = aliOsstokenRsp.getResult().getData();
                            initALiOssClient(aliOssTokenData);
                        }
                    } else if (type.equals("qiniu")) {
                        if (NS_POST.equals(namespace)) {
                            PublishPostUtils.getInstance().setIsAliOss(false);
                        }
                        // The Qiniu reply carries its tokens as a list under result.data, consumed
                        // one per uploaded file.
                        QiniuOsstokenRsp qiniuImgsTokenRsp = gson.fromJson(responseResult,
                                QiniuOsstokenRsp.class);
                        if (qiniuImgsTokenRsp.getError() != null) {
                            if (qiniuImgsTokenRsp.getError().getCode() == 5
                                    || qiniuImgsTokenRsp.getError().getCode() == 6) {
                                mRetryTimes = mMaxRetryTimes;
                            }
                        } else {

                            httpSucced = true;
                            mQiniuTokens = new ArrayList<>();
                            mQiniuTokens.addAll(qiniuImgsTokenRsp.getResult().getData());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Builds the OSS client from temporary STS credentials (key id, secret, session token) and the
     * endpoint in the token data, using the current activity as context. With null data the
     * previous client is kept.
     */
    public void initALiOssClient(AliOsstokenRsp.AliOsstokenResult.AliOssTokenData osStokenData) {
        if(osStokenData != null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15*1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            OSSLog.enableLog();
            credentialProvider = new OSSStsTokenCredentialProvider(osStokenData.getKeyId(),
                    osStokenData.getSecret(), osStokenData.getToken());

            oss = new OSSClient(MyActivityManger.getInstance().getCurrentActivity(),
                    osStokenData.getEndPoint(), credentialProvider,
                    conf);
        }

    }

    /**
     * Resets only the failure counter. Tokens already held and filled map values are reused, so a
     * restart continues where the last run stopped.
     */
    public void start() {
        mRetryTimes = 0;
        startNextStep();
    }

    /**
     * Each call starts at most one asynchronous step for the first pending entry, and every step's
     * callback calls back here until nothing is pending, the run is stopped, or the retry limit is
     * reached.
     */
    public final void startNextStep() {
        if (mRetryTimes >= mMaxRetryTimes) {
            if (mUploadImagesListener != null) {
                mUploadImagesListener.onUploadImageFailed();
            }
            return;
        }
        boolean isUploading = false;
        // imgs is iterated here without a null check, so it must be set before the run starts.
        for (Map.Entry<String, String> entry : imgs.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (abort) {
                isUploading = false;
                break;
            }
            if (!CommonUtils.isEmpty(key)) {
                if (CommonUtils.isEmpty(value)) {
                    isUploading = true;
                    // Held Qiniu tokens take precedence over Alibaba token data. When neither is
                    // held, a token request is made and its onFinish calls back here.
                    if (mQiniuTokens != null && mQiniuTokens.size() > 0) {
                        uploadImageToQiniu(key);
                    } else if(aliOssTokenData != null ) {
                        uploadFileToAli(key);
                    }else {
                        getOsstoken();
                    }
                    // Only the first pending entry is handled per call; later entries wait for the
                    // next callback.
                    break;
                }
            }
        }
        // Reached when no entry is pending or the run was stopped. Unless stopped, the listener
        // then receives the filled map.
        if (!isUploading) {
            if (mUploadImagesListener != null) {
                if (abort) {
                    mUploadImagesListener.onUploadImageFailed();
                } else {
                    mUploadImagesListener.onUploadImageSuccess(imgs);
                }
            }
        }
    }

    /**
     * Only raises a flag. Requests in flight are not cancelled, and the next startNextStep reports
     * failure.
     */
    public void stop() {
        abort = true;
    }

    /**
     * Requests Qiniu tokens from one of two endpoints: the counted upload-token endpoint when no
     * IM recipient is set, or the IM endpoint with only the recipient, which returns one token.
     * The type and namespace arguments, not the fields, are sent. As in getOsstoken, onFinish
     * counts a failed reply and resumes startNextStep.
     */
    public final void getQiniuImageTokens(String type, String namespace) {
        int count = 0;
        if (imgs != null) {
            for (Map.Entry<String, String> entry : imgs.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!CommonUtils.isEmpty(key)) {
                    if (CommonUtils.isEmpty(value)) {
                        count++;
                    }
                }
            }
        }

        String apiName;
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(imImageSendTo)) {
            if (count == 0) {
                LogcatStorageHelper.addLog("Send post failed, want to get image tokens, but count is 0");
                if (mUploadImagesListener != null) {
                    mUploadImagesListener.onUploadImageFailed();
                }
                return;
            } else {
                params.put("count", count + "");
                params.put("type", type);
                params.put("namespace", namespace);
            }
            apiName = "app/uploadtoken";
        } else {
            // The IM branch skips the pending-count check and sends no count.
            params.put("to", imImageSendTo + "");
            apiName = ApiTools.SAMPLE_API_IM_UPLOAD_IMAGE_TOKEN;

        }

        httpSucced = false;
        AsyncHttpUtil.post(apiName, params, new AsyncHttpRespHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (!httpSucced) {
                    mRetryTimes++;
                }
                startNextStep();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The response is parsed in the same mode as the request: a list of tokens in
                // batch mode, a single token object in IM mode.
                if (TextUtils.isEmpty(imImageSendTo)) {
                    QiniuImgsTokenRsp qiniuImgsTokenRsp = gson.fromJson(responseResult,
                            QiniuImgsTokenRsp.class);
                    if (qiniuImgsTokenRsp.getError() != null) {
                        if (qiniuImgsTokenRsp.getError().getCode() == 5
                                || qiniuImgsTokenRsp.getError().getCode() == 6) {
                            mRetryTimes = mMaxRetryTimes;
                        }
                    } else {
                        httpSucced = true;
                        mQiniuTokens = new ArrayList<>();
                        mQiniuTokens.addAll(qiniuImgsTokenRsp.getResult());
                    }
                } else {
                    QiniuImgTokenRsp qiniuImgsTokenRsp = gson.fromJson(responseResult,
                            QiniuImgTokenRsp.class);
                    if (qiniuImgsTokenRsp.getError() != null) {
                        if (qiniuImgsTokenRsp.getError().getCode() == 5
                                || qiniuImgsTokenRsp.getError().getCode() == 6) {
                            mRetryTimes = mMaxRetryTimes;
                        }
                    } else {
                        httpSucced = true;
                        mQiniuTokens = new ArrayList<>();
                        mQiniuTokens.add(qiniuImgsTokenRsp.getResult());
                    }
                }
            }
        }, false);
    }

    public final void uploadImageToQiniu(final String fileKey) {
        // Uses the token at the front of the list. It is removed only after a successful upload,
        // so a failed upload retries with the same token.
        final QiniuToken qiniuToken = mQiniuTokens.get(0);
        Configuration config = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(config);

        // Uploads the local file at fileKey under the object key the server paired with the token.
        uploadManager.put(fileKey, qiniuToken.getKey(), qiniuToken.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            TordaviaLog.d("key: " + key);
                            TordaviaLog.d("response: " + response.toString());
                            mQiniuTokens.remove(0);
                            try {
                                // Post and go-route store the whole JSON response; other
                                // namespaces store only its url field.
                                imgs.put(fileKey,
                                        NS_POST.equals(namespace) || NS_GO_ROUTE.equals(namespace)
                                                ? response.toString() : response.getString("url"));
                            } catch (JSONException e) {
                                // The token has already been removed, so this entry stays pending
                                // and is retried with the next token or a fresh token request.
                                mRetryTimes++;
                            }
                        } else {
                            mRetryTimes++;
                            LogcatStorageHelper
                                    .addLog("update image failed, reason: " + info.error);
                        }
                        // Called on both outcomes, so the chain either continues with the next
                        // pending entry or ends at the retry limit.
                        startNextStep();
                    }
                }, null);
    }

    /**
     * Uploads one file with the client built by initALiOssClient, which must have run first
     * because oss is used without a check. The object name is the token's path prefix followed by
     * the current time in milliseconds and the current user id appended as text.
     */
    public void uploadFileToAli(final String fileKey) {

        String timestamp =  "";
        if(NS_D3_SOUND.equals(namespace) || NS_D4H_SOUND.equals(namespace) || NS_D4SH_SOUND.equals(namespace)){
            // Example: a 13-digit millisecond count followed by a 5-digit user id gives 18
            // characters, so 15 zeros are prepended. A name of 33 or more characters gets no
            // padding.
            timestamp =  System.currentTimeMillis() + CommonUtils.getCurrentUserId();
            // sound files get a name left-padded with zeros to 33 characters
            String zero = "";
            for(int i=0; i < 33 - timestamp.length(); i++){
                zero += "0";
            }
            timestamp = zero + timestamp;
        } else {
            timestamp = System.currentTimeMillis() + CommonUtils.getCurrentUserId();
        }

        final String fileName = aliOssTokenData.getPathPrefix() + timestamp;

        PutObjectRequest put = new PutObjectRequest(aliOssTokenData.getBucketName(),
                fileName, fileKey);


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });


        oss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The stored address is https, then the bucket name, a dot, the endpoint,
                        // a slash and the object name, all taken from the same token data the
                        // request used.
                        String url = String.format("https://%s",aliOssTokenData.getBucketName() + "." + aliOssTokenData.getEndPoint() + "/" + fileName);
                        TordaviaLog.d("AliOss", "UploadSuccess");
                        TordaviaLog.d("AliOss", "url:" + url);
                        TordaviaLog.d("AliOss", "PutObjectResult:" + result.toString());
                        TordaviaLog.d("AliOss", "PutObjectRequest:" + request.toString());
                        LogcatStorageHelper.addLog("Ali Oss Update Success----阿里OSS上传成功");
                        // Success leaves the failure counter unchanged.
                        imgs.put(fileKey,url);
                        startNextStep();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // Either exception may be null. Each failure costs one retry, and the next
                        // step tries the same file again with the same token data.
                        mRetryTimes++;
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            TordaviaLog.d("AliOss", "Ali Oss Update Fail----客户端异常 Error:" + clientExcepion.getMessage());
                            LogcatStorageHelper.addLog("Ali Oss Update Fail----客户端异常 Error:" + clientExcepion.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            TordaviaLog.d("AliOss", "Ali Oss Update Fail----服务端异常 Error:" + serviceException.getMessage());
                            LogcatStorageHelper.addLog("Ali Oss Update Fail----服务端异常 Error:" + serviceException.getMessage());
                        }
                        startNextStep();
                    }

                });

    }



    /**
     * Receives the run's outcome, either from startNextStep or from a token method that finds
     * nothing pending.
     */
    public interface IUploadImagesListener {
        /**
         * Receives the same map passed to the constructor, with every entry that has a non-empty
         * key filled in.
         */
        void onUploadImageSuccess(LinkedHashMap<String, String> imgs);

        void onUploadImageFailed();
    }

}
