/*
 * Presenter for the AI upload screen. It sends check-detail, check-cancel, creation-upload and
 * AI-data requests through the model, and it uploads images and videos to OSS object storage. Each
 * request packs its arguments into a map of strings, subscribes on the io scheduler and observes
 * on the main thread. It reports to the view only while mRootView is not null. A media upload has
 * two stages: uploadImage or uploadVideo first fetches temporary credentials and bucket data from
 * the server, and their success handler then starts the matching startUpload method. That method's
 * OSS callback moves to the UI thread before it calls uploadImageSuccess, uploadVideoSuccess or
 * uploadFail.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.ixvalor.videocroplibrary.utils.UIThreadUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.AiUploadContract;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AliOssInfo;
import com.tordavia.android.activities.device.mode.CheckDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.OssStsInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AiUploadPresenter extends BasePresenter<AiUploadContract.Model, AiUploadContract.View> {
    /**
     * The factory sets this after construction. Every error-handling subscriber below is built
     * with it, and onDestroy clears it.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public AiUploadPresenter(AiUploadContract.Model model, AiUploadContract.View rootView) {
        super(model, rootView);
    }


    /**
     * 检测详情
     */
    public void aiCheckDetail(String taskId, long deviceId) {
        // Every value travels as a string. For example, deviceId is formatted with String.valueOf,
        // so 42L becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("deviceId",String.valueOf(deviceId));
        mModel.aiCheckDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CheckDetailInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(CheckDetailInfo response) {
                        if (mRootView != null) {
                            mRootView.getDetailInfo(response);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // The view receives null right after the message, so getDetailInfo
                            // must treat a null argument as a failed lookup.
                            mRootView.getDetailInfo(null);
                        }
                    }
                });
    }


    /**
     * 创作素材上传
     */
    public void aiCreationUpload(int id,long deviceId,int deviceType,int taskId, MaterialInfo materialInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(deviceId));
        map.put("deviceType",String.valueOf(deviceType));
        map.put("id",String.valueOf(id));
        map.put("taskId",String.valueOf(taskId));
        // A fresh Gson turns MaterialInfo into a JSON string, so the whole request stays a map of
        // strings.
        map.put("material", new Gson().toJson(materialInfo));
        mModel.aiCreationUpload(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object response) {
                        // The AI data reload is requested before the null check, so it is issued
                        // whether or not a view is attached. getAiDataInfo guards its own
                        // callbacks.
                        getAiDataInfo(deviceId,deviceType);
                        if (mRootView != null) {
                            mRootView.saveSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Unlike aiCheckDetail and aiCheckCancel, this failure reaches the
                            // view without the server message.
                            mRootView.uploadFail();
                        }
                    }
                });
    }


    /**
     * 取消检测
     */
    public void aiCheckCancel(String checkId) {
        Map<String, String> map = new HashMap<>();
        map.put("checkId",checkId);
        mModel.aiCheckCancel(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object response) {
                        if (mRootView != null) {
                            mRootView.cancelSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // On failure the view gets only the message. cancelSuccess is not
                            // called.
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取AI数据
     */
    public void getAiDataInfo(long deviceId,int deviceType) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(deviceId));
        map.put("deviceType",String.valueOf(deviceType));
        // Unlike the other requests here, this chain passes the view to RxUtils.bindToLifecycle,
        // between the io step and the main-thread step.
        mModel.getAiData(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AiInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(AiInfo response) {
                        if (mRootView != null) {
                            mRootView.getAiInfoSuccess(response);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Stage one of a video upload. The device id and type are sent to fetch the OSS settings, and
     * the local path is carried unchanged into stage two.
     */
    public void uploadVideo(long deviceId, int deviceType, String mVideoFilePath) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(deviceId));
        map.put("deviceType",String.valueOf(deviceType));
        mModel.getAliOssInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AliOssInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(AliOssInfo response) {
                        //启动视频上传流程
                        startUploadVideoFile(response.getData(), mVideoFilePath);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // A failure to get the OSS settings reports the same uploadFail as a
                            // failed transfer, so the view cannot tell the two apart.
                            mRootView.uploadFail();
                        }
                    }
                });
    }

    /**
     * Same request and error path as uploadVideo. The only difference is that the image path goes
     * to startUploadImageFile.
     */
    public void uploadImage(long deviceId, int deviceType, String imageFile) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(deviceId));
        map.put("deviceType",String.valueOf(deviceType));
        mModel.getAliOssInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AliOssInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(AliOssInfo response) {
                        //启动图片上传流程
                        startUploadImageFile(response.getData(), imageFile);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.uploadFail();
                        }
                    }
                });
    }

    /**
     * Builds a new OSSClient on every call from the given temporary credentials and uploads
     * filePath asynchronously. It returns at once and reports only through the callback.
     */
    public final void startUploadImageFile(final OssStsInfo ossInfo, String filePath) {
        String endpoint = ossInfo.getEndpoint();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒

        conf.setSocketTimeout(15 * 1000); // socket超时15秒

        conf.setMaxConcurrentRequest(5); // 最大并发请求数

        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog(); // 开启OSS日志
        // The object key is pathPrefix, then /ai_, the current time in milliseconds and .jpg. With
        // prefix p at time 12345 the key is p/ai_12345.jpg.
        final String keyImg = ossInfo.getPathPrefix()+"/ai_" + System.currentTimeMillis() + ".jpg";
        //  bucketName, objectKey, uploadFilePath
        PutObjectRequest putMediaObject = new PutObjectRequest(ossInfo.getBucketName(), keyImg, filePath);


        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getAccessKeyId(), ossInfo.getAccessKeySecret(), ossInfo.getSecurityToken());
        // The context comes from CommonUtils.getApplication(), not from the injected mApplication
        // that onDestroy clears.
        OSS oss = new OSSClient(CommonUtils.getApplication(), endpoint, credentialProvider, conf);
        oss.asyncPutObject(putMediaObject, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS calls back on its own thread, so the view is told on the main thread.
                UIThreadUtil.runOnUiThread(() -> {
                    if (mRootView != null) {
                        // 回传上传后的文件地址
                        mRootView.uploadImageSuccess(String.format("https://%s/", ossInfo.getServerDomain()) + keyImg);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                UIThreadUtil.runOnUiThread(() -> {
                    if (mRootView != null) {
                        mRootView.uploadFail();
                    }
                });
            }
        });
    }

    /**
     * Same setup as startUploadImageFile, except that the key ends in .mp4 and failures are logged
     * before the view is told.
     */
    public final void startUploadVideoFile(final OssStsInfo data, String filePath) {
        String endpoint = data.getEndpoint();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒

        conf.setSocketTimeout(15 * 1000); // socket超时15秒

        conf.setMaxConcurrentRequest(5); // 最大并发请求数

        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog(); // 开启OSS日志
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
        OSS oss = new OSSClient(CommonUtils.getApplication(), endpoint, credentialProvider, conf);
        // The key is built after the client but from the same parts as the image key. With prefix
        // p at time 12345 it is p/ai_12345.mp4.
        final String key = data.getPathPrefix()+"/ai_" + System.currentTimeMillis() + ".mp4";
        //  bucketName, objectKey, uploadFilePath
        PutObjectRequest putMediaObject = new PutObjectRequest(data.getBucketName(), key, filePath);
        oss.asyncPutObject(putMediaObject, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The success log is written on the callback thread, before control moves to the
                // UI thread.
                LogcatStorageHelper.addLog("Ai_Upload_Video_Success");
                UIThreadUtil.runOnUiThread(() -> {
                    if (mRootView != null) {
                        // 回传上传后的文件地址
                        mRootView.uploadVideoSuccess(String.format("https://%s/", data.getServerDomain()) + key);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    TordaviaLog.e("ErrorCode", serviceException.getErrorCode());
                    TordaviaLog.e("RequestId", serviceException.getRequestId());
                    TordaviaLog.e("HostId", serviceException.getHostId());
                    TordaviaLog.e("RawMessage", serviceException.getRawMessage());
                }
                // The view hears uploadFail on the UI thread after logging, whichever exception
                // was present.
                UIThreadUtil.runOnUiThread(() -> {
                    if (mRootView != null) {
                        mRootView.uploadFail();
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        // Base cleanup runs first, and then the injected references are dropped. The OSS callbacks
        // above use only mRootView and CommonUtils, not these fields.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
