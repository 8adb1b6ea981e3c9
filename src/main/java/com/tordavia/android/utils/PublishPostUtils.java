/*
 * Publishes one post in stages (local images, then an optional video, then the post text) through
 * a single shared instance that keeps the pending post in a persisted list. doPublish starts the
 * chain and startNextUpload is the hub: each upload callback changes the current item and calls it
 * again, so it moves on to the next unfinished stage until uploadPostDetail succeeds. Failures
 * raise a shared retry counter until it reaches the limit, when the state becomes failed. Each
 * state change is saved to the system map and announced by a local broadcast so screens can
 * refresh.
 */
package com.tordavia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.MyActivityManger;
import com.orm.SugarRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.AliOsstokenRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.QiniuVideoTokenRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.PublishPostItem;
import com.tordavia.android.model.QiniuToken;
import com.tordavia.android.model.UpdateImageParam;
import com.tordavia.android.model.UpdateVideoParam;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPostUtils {

    /**
     * Cleared by stop, so the next getInstance call builds a fresh object that reloads the saved
     * list.
     */
    public static PublishPostUtils INSTANCE;
    /**
     * Pending posts; publish keeps only one item. The list is saved as JSON under the shared key
     * on every state change and on stop, and the constructor reloads it.
     */
    public List<PublishPostItem> mPublishPostItems;
    /**
     * Post returned by the server after the final upload succeeds; it is only written here.
     */
    public PostItem postItem;
    /**
     * Attempt limit checked in startNextUpload: once mRetryTimes reaches 5, the run stops as
     * failed.
     */
    public static final int RETRY_TIMES = 5;
    /**
     * True while a publish chain runs; doPublish ignores new starts while it is set.
     */
    public boolean started = false;
    /**
     * Set by success callbacks so each onFinish handler can tell whether the request it finished
     * actually produced data.
     */
    public boolean httpSucced = false;
    /**
     * Set only by stop; the old instance's pending callbacks then end their chain at the next
     * startNextUpload call.
     */
    public boolean abort = false;
    public int mRetryTimes = 0;
    /**
     * Upload tokens from the token request. Null or empty means startNextUpload has to fetch a
     * token or use the Ali path. updatePublishState always resets it.
     */
    public List<QiniuToken> mQiniuTokens;

    // 上传阿里的参数
    public OSSClient oss;
    /**
     * Built by initALiOssClient from the STS fields of aliOssTokenData.
     */
    public OSSCredentialProvider credentialProvider;
    /**
     * Token data from getOsstoken. Non-null sends the video to uploadVideoToAli, and the Ali
     * failure callback clears it again.
     */
    public AliOsstokenRsp.AliOsstokenResult.AliOssTokenData aliOssTokenData;
    /**
     * Chooses how uploadPostDetail encodes images and whether it sends videoSource. It is set from
     * outside and is independent of which token type the server returned.
     */
    public boolean isAliOss = false;

    public void setIsAliOss(boolean isAliOss) {
        this.isAliOss = isAliOss;
    }
    /**
     * Filled from the video's metadata in uploadVideoToAli and sent in the video parameter.
     */
    public int videoWidth;
    public int videoHeight;

    public static final int PUBLISH_STATE_NULL = 0;
    public static final int PUBLISH_STATE_DOING = 1;
    public static final int PUBLISH_STATE_FAILED = 2;
    public static final int PUBLISH_STATE_SUCCESS = 3;
    /**
     * One of the four PUBLISH_STATE values. A successful publish sets SUCCESS and falls back to
     * NULL 200 ms later.
     */
    public int mPublishState = PUBLISH_STATE_NULL;
    /**
     * Item being uploaded, the head of mPublishPostItems. Callbacks return early when cancel or
     * stop has set it to null.
     */
    public PublishPostItem mCurrentPostItem;

    public WeakReference<Activity> mActivityWeakReference;

    /**
     * Lazily creates the shared instance with a double null check under a class lock, so racing
     * first calls build one object.
     */
    public static PublishPostUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (PublishPostUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PublishPostUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    public PublishPostUtils() {
        // Restores a post left pending, for example by stop, from the same key updatePublishState
        // writes to.
        String jsonStr = CommonUtils.getSysMap("com.tordavia.android.SHARED_PUBLISH_POST_ITEMS");
        if (CommonUtils.isEmpty(jsonStr)) {
            mPublishPostItems = new ArrayList<>();
        } else {
            mPublishPostItems = new Gson().fromJson(jsonStr, new TypeToken<List<PublishPostItem>>() {
            }.getType());
        }
        // A saved post made by another account is dropped, so one user never retries someone
        // else's post.
        if (mPublishPostItems != null && mPublishPostItems.size() > 0 && !mPublishPostItems.get(0).getUserId().equals(CommonUtils.getCurrentUserId())) {
            mPublishPostItems.remove(0);
        }
        // Any leftover post counts as a failed publish the user can retry with doPublish.
        if (mPublishPostItems != null && mPublishPostItems.size() > 0) {
            mPublishState = PUBLISH_STATE_FAILED;
        } else {
            mPublishState = PUBLISH_STATE_NULL;
        }
    }

    /**
     * Replaces any pending post with the new one, so the queue holds one item, then starts it.
     */
    public void publish(PublishPostItem postItem) {
        mPublishPostItems.clear();
        mPublishPostItems.add(postItem);
        doPublish();
    }

    /**
     * Clears the queue and, through updatePublishState, saves the empty list and broadcasts NULL.
     * Callbacks still in flight return early because mCurrentPostItem is null.
     */
    public void cancel() {
        started = false;
        mPublishPostItems.clear();
        mCurrentPostItem = null;
        mQiniuTokens = null;
        updatePublishState(PUBLISH_STATE_NULL);
    }

    /**
     * Unlike cancel, keeps and saves the pending list so a new instance restores it as FAILED. It
     * also sets abort to halt this instance's chain.
     */
    public void stop() {
        if (INSTANCE != null) {
            abort = true;
            started = false;
            mQiniuTokens = null;
            mRetryTimes = 0;
            mCurrentPostItem = null;
            CommonUtils.addSysMap("com.tordavia.android.SHARED_PUBLISH_POST_ITEMS", new Gson().toJson(mPublishPostItems));
            INSTANCE = null;
        }
    }

    public int getPublishState() {
        return mPublishState;
    }

    /**
     * Reads the head of the queue, not mCurrentPostItem, so it still returns a saved or failed
     * post after a run has ended.
     */
    public PublishPostItem getCurrentPostItem() {
        if (mPublishPostItems == null || mPublishPostItems.size() == 0) {
            return null;
        } else {
            return mPublishPostItems.get(0);
        }
    }

    /**
     * Entry point for both fresh and retried publishes. The retry counter restarts at zero only
     * when no run is active.
     */
    public final void doPublish() {
        if (mPublishPostItems.size() == 0) {
            return;
        }
        if (!started) {
            mRetryTimes = 0;
            started = true;
            mCurrentPostItem = mPublishPostItems.get(0);
            updatePublishState(PUBLISH_STATE_DOING);
            startNextUpload();
        }
    }

    /**
     * Re-entered after every stage's callback. Each call checks the stop conditions, then runs the
     * first stage still unfinished: images with no result, then a video path not yet cleared, then
     * the post itself.
     */
    public final void startNextUpload() {
        if (mCurrentPostItem == null) {
            started = false;
            return;
        }
        if (abort) {
            started = false;
            return;
        }
        // Gives up when five attempts have failed or there is no network. For example, after five
        // failed video uploads mRetryTimes is 5 and 5 <= 5, so the state becomes FAILED without
        // another request.
        if (RETRY_TIMES <= mRetryTimes || !CommonUtils.checkNetworkAvaliable()) {
            started = false;
            updatePublishState(PUBLISH_STATE_FAILED);
            return;
        }
        if (mCurrentPostItem.getImgs() != null) {
            // Upload the images first if any local image has no uploaded result yet
            for (Map.Entry<String, String> entry : mCurrentPostItem.getImgs().entrySet()) {
                if (abort) {
                    break;
                }
                // A local path with an empty result means that image is not uploaded yet. The
                // whole map goes to UploadImagesUtils, which returns a map with results filled in,
                // and this method returns so the callback can continue the chain.
                if (!CommonUtils.isEmpty(entry.getKey()) && CommonUtils.isEmpty(entry.getValue())) {
                    new UploadImagesUtils(UploadImagesUtils.NS_POST, mCurrentPostItem.getImgs(), new
                            UploadImagesUtils.IUploadImagesListener() {
                                @Override
                                public void onUploadImageSuccess(LinkedHashMap<String, String> resultMap) {
                                    if (mCurrentPostItem == null) {
                                        return;
                                    }
                                    mCurrentPostItem.setImgs(resultMap);
                                    startNextUpload();
                                }

                                @Override
                                public void onUploadImageFailed() {
                                    started = false;
                                    updatePublishState(PUBLISH_STATE_FAILED);
                                }
                            }, 5).start();
                    return;
                }
            }
        }
        if (!CommonUtils.isEmpty(mCurrentPostItem.getVideoFilePath())) {
            // With no Qiniu token yet, an existing Ali token goes straight to upload. Otherwise
            // getOsstoken fetches one, and its onFinish comes back here to choose a path by what
            // was stored.
            if (mQiniuTokens == null || mQiniuTokens.size() <= 0) {
                if (aliOssTokenData != null) {
                    uploadVideoToAli();
                } else {
                    getOsstoken();
                }
            } else {
                uploadVideoToQiniu();
            }
        } else {
            // Reached only after all images have results and the video path is cleared, which the
            // upload callbacks do on success.
            uploadPostDetail();
        }
    }

    /**
     * Builds the form for the post request from the text fields and the upload results saved in
     * the current item. Success ends the run; failure counts an attempt and re-enters
     * startNextUpload.
     */
    public final void uploadPostDetail() {
        HashMap<String, String> param = new HashMap<>();
        if (mCurrentPostItem.getTopicNames() != null) {
            param.put("topicNames", mCurrentPostItem.getTopicNames());
        }
        param.put("detail", mCurrentPostItem.getDetail());
        param.put("visibility", mCurrentPostItem.getVisibility());
        if (!CommonUtils.isEmpty(mCurrentPostItem.getVideoQiuniuInfo())) {
            param.put("video", mCurrentPostItem.getVideoQiuniuInfo());
            if (!isAliOss) {
                param.put("videoSource", String.valueOf(mCurrentPostItem.getVideoSource()));
            }
        }
        if (!CommonUtils.isEmpty(mCurrentPostItem.getPoiString())) {
            param.put("poi", mCurrentPostItem.getPoiString());
        }
        if (null != mCurrentPostItem.getImgs() && mCurrentPostItem.getImgs().size() > 0) {
            if (isAliOss){//阿里oss交互
                // Ali path: each result is a remote name used as both arguments, with the size
                // read from the local file at the key path. List.toString joins the JSON objects
                // as "[a, b]", which forms a JSON array as text.
                List<String> imageParams = new ArrayList<>();
                for (Map.Entry<String, String> entry : mCurrentPostItem.getImgs().entrySet()) {
                    long size = new File(entry.getKey()).length();
                    UpdateImageParam updateImageParam = new UpdateImageParam(entry.getValue(),entry.getValue(), size);
                    imageParams.add(new Gson().toJson(updateImageParam));
                }
                param.put("images", imageParams.toString());
            }else {//七牛交互
                // Qiniu path: each result is the JSON response from Qiniu, parsed back so the
                // images field is one JSON array and not an array of quoted strings.
                List<JsonElement> imageParams = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                for (Map.Entry<String, String> entry : mCurrentPostItem.getImgs().entrySet()) {
                    imageParams.add(jsonParser.parse(entry.getValue()));
                }
                param.put("images", new Gson().toJson(imageParams));
            }
        }
        httpSucced = false;
        WebModelRepository.getInstance().uploadPost(MyActivityManger.getInstance().getCurrentActivity(), param, new TordaviaCallback<PostItem>() {
            @Override
            public void onSuccess(PostItem response) {
                httpSucced = true;
                postItem = response;
                started = false;
                // Emptying the queue before the state change makes the saved list empty, so the
                // constructor will not restore a published post.
                mPublishPostItems.clear();
                updatePublishState(PUBLISH_STATE_SUCCESS);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                // The retry bumps the counter first so startNextUpload can stop at the limit.
                // Finished uploads keep their results and are not sent again.
                mRetryTimes++;
                startNextUpload();
                //记录下错误信息
                LogcatStorageHelper.addLog("Post publish failed: " + error.getMsg());

            }
        });
    }

    /**
     * Saves the queue, clears tokens so a later retry fetches new ones, and tells listeners to
     * read getPublishState.
     */
    public final void updatePublishState(int state) {
        mPublishState = state;
        mQiniuTokens = null;
        CommonUtils.addSysMap("com.tordavia.android.SHARED_PUBLISH_POST_ITEMS", new Gson().toJson(mPublishPostItems));
        LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED"));
        if (PUBLISH_STATE_SUCCESS == state) {
            // Keeps the locally stored post count for the current user in step with a successful
            // publish.
            ChatCenter dataItem = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
            dataItem.setPostsCount(dataItem.getPostsCount() + 1);
            SugarRecord.save(dataItem);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The delay leaves SUCCESS readable briefly before the state returns to
            // NULL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPublishState = PUBLISH_STATE_NULL;
                }
            }, 200);
        }
    }

    /**
     * 初始化阿里OSSclient
     */
    public void initALiOssClient(AliOsstokenRsp.AliOsstokenResult.AliOssTokenData aliOssTokenData) {
        // 设置网络参数
        if (aliOssTokenData != null){
            // Builds a fresh client from the STS key, secret and token, replacing any earlier
            // client. Null data leaves oss unchanged.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            // 设置OSSLOG日志
            OSSLog.enableLog();
            // 初始化
            credentialProvider = new OSSStsTokenCredentialProvider(aliOssTokenData.getKeyId(), aliOssTokenData.getSecret(), aliOssTokenData.getToken());
            oss = new OSSClient(MyActivityManger.getInstance().getCurrentActivity(), aliOssTokenData.getEndPoint(), credentialProvider, conf);
        }
    }

    /**
     * Asks the server for one video upload token. The response's result.type chooses the provider:
     * "ali" fills aliOssTokenData and the client, and "qiniu" fills mQiniuTokens.
     */
    public void getOsstoken(){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "video");
        params.put("namespace", UploadImagesUtils.NS_POST);
        params.put("count", "1");
        httpSucced = false;
        AsyncHttpUtil.post("app/uploadOsstoken", params, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // httpSucced stays false when the request failed, the type was unknown or parsing
                // threw, so those cases count as one attempt. The chain resumes from onFinish in
                // every case.
                if (!httpSucced) {
                    mRetryTimes++;
                }
                startNextUpload();

            }

            @Override
            public void onSuccess(int code, Header[] headers, byte[] rawJsonData) {
                super.onSuccess(code, headers, rawJsonData);
                try {
                    // responseResult and gson come from AsyncHttpRespHandler; the qiniu branch
                    // parses rawJsonData instead.
                    String type = new JSONObject(responseResult).getJSONObject("result").getString("type");
                    if(type.equals("ali")){
                        AliOsstokenRsp aliOsstokenRsp = gson.fromJson(responseResult, AliOsstokenRsp.class);
                        httpSucced = true;
                        aliOssTokenData = aliOsstokenRsp.getResult().getData();
                        //初始化
                        initALiOssClient(aliOssTokenData);
                    }else if(type.equals("qiniu")){
                        try {
                            QiniuVideoTokenRsp qiniuVideoTokenRsp = gson.fromJson(new String(rawJsonData), QiniuVideoTokenRsp.class);
                            httpSucced = true;
                            mQiniuTokens = new ArrayList<>();
                            mQiniuTokens.add(qiniuVideoTokenRsp.getResult());
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },false);
    }

    /**
     * Alternative Qiniu token request keyed on the video's file size. An error code of 5 or 6 sets
     * the counter to the limit, so the next startNextUpload fails at once instead of retrying.
     */
    public final void getQiniuVideoToken() {
        HashMap<String, String> param = new HashMap<>();
        param.put("size", "" + FileUtils.getFileSize(mCurrentPostItem.getVideoFilePath()));
        param.put("rotate", "0");
        httpSucced = false;
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_POST_UPLOAD_VIDEO_TOKEN, param, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!httpSucced) {
                    mRetryTimes++;
                }
                startNextUpload();
            }

            @Override
            public void onSuccess(int code, Header[] headers, byte[] rawJsonData) {
                super.onSuccess(code, headers, rawJsonData);
                QiniuVideoTokenRsp qiniuVideoTokenRsp = gson.fromJson(responseResult, QiniuVideoTokenRsp.class);
                if (qiniuVideoTokenRsp.getError() != null) {
                    if (qiniuVideoTokenRsp.getError().getCode() == 5 || qiniuVideoTokenRsp.getError().getCode() == 6) {
                        mRetryTimes = RETRY_TIMES;
                    }
                } else {
                    httpSucced = true;
                    mQiniuTokens = new ArrayList<>();
                    mQiniuTokens.add(qiniuVideoTokenRsp.getResult());
                }
            }
        },false);
    }

    /**
     *  上传视频到阿里
     */
    public void uploadVideoToAli() {
        // Object key is the pathPrefix, then Unix seconds, then the user id. For example, prefix
        // "v/", second 1000 and user "42" give "v/100042", so two uploads in the same second by
        // one user share a key.
        long currentTime = System.currentTimeMillis() / 1000;
        String ossFileName = currentTime + CommonUtils.getCurrentUserId();
        final String currentFileName = aliOssTokenData.getPathPrefix() + ossFileName;
        PutObjectRequest put = new PutObjectRequest(aliOssTokenData.getBucketName(), currentFileName, mCurrentPostItem.getVideoFilePath());
        // Reads the size before uploading so it can be sent with the video URL. A missing metadata
        // value makes parseInt throw, and the retriever is released either way.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(mCurrentPostItem.getVideoFilePath());
            videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (mCurrentPostItem == null) {
                    return;
                }
                final String url = String.format("https://%s", aliOssTokenData.getBucketName() + "." + aliOssTokenData.getEndPoint() + "/" + currentFileName);
                TordaviaLog.d("AliOss", "UploadSuccess");
                TordaviaLog.d("AliOss", "url:" + url);
                TordaviaLog.d("AliOss", "PutObjectResult:" + result.toString());
                TordaviaLog.d("AliOss", "PutObjectRequest:" + request.toString());
                LogcatStorageHelper.addLog("Ali Oss Update Success----阿里OSS上传成功---Url：" + url);
                // Clearing the path marks the video stage done, so the next startNextUpload goes
                // to uploadPostDetail.
                mCurrentPostItem.setVideoFilePath(null);
                UpdateVideoParam updateVideoParam = new UpdateVideoParam(url,videoHeight,videoWidth,90);
                mCurrentPostItem.setVideoQiuniuInfo(new Gson().toJson(updateVideoParam));
                startNextUpload();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // aliOssTokenData is dropped, so the retry fetches a fresh token before uploading again.
                aliOssTokenData = null;
                mRetryTimes++;
                startNextUpload();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogcatStorageHelper.addLog("Ali Oss Update Fail----客户端异常 Error:" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    LogcatStorageHelper.addLog("Ali Oss Update Fail----服务端异常 Error:" + serviceException.getMessage());
                }
            }
        });

    }

    /**
     * Uploads the file over HTTPS with the first token's key and upload token.
     */
    public final void uploadVideoToQiniu() {
        QiniuToken currentToken = mQiniuTokens.get(0);
        Configuration config = new Configuration.Builder().useHttps(true).build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(mCurrentPostItem.getVideoFilePath(), currentToken.getKey(), currentToken.getToken(), new
                UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (mCurrentPostItem == null) {
                            return;
                        }
                        if (info.isOK()) {
                            if (mQiniuTokens != null) {
                                // Using up the token means a later video attempt has to fetch a
                                // new one.
                                mQiniuTokens.remove(0);
                            }
                            mCurrentPostItem.setVideoFilePath(null);
                            // Qiniu's response JSON is sent as-is in the video field of the post
                            // request.
                            mCurrentPostItem.setVideoQiuniuInfo(response.toString());
                            startNextUpload();
                        } else {
                            // Failure keeps the token and the path, so the retry uploads again
                            // with the same token until the limit.
                            mRetryTimes++;
                            startNextUpload();
                        }
                    }
                }, null);
    }
}
