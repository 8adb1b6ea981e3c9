/*
 * Drives the AI material screen. Each public method builds a string parameter map, calls the
 * matching Model request on the IO scheduler, and delivers the result or error message to the View
 * on the main thread. Some successes trigger follow-up requests: an accepted upload refreshes
 * material data, and a received award refreshes AI data with type 2. Shared state lives outside
 * the presenter, in the AiDataUtil and AuditDataUtil singletons that record privacy consent and
 * saved audit data.
 */
package com.tordavia.android.activities.fragment.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadInfo;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.fragment.contract.SubAiContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class SubAiPresenter extends BasePresenter<SubAiContract.Model, SubAiContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * BasePresenter stores the model and view as mModel and mRootView. The three annotated fields
     * are set only after construction.
     */
    @Inject
    public SubAiPresenter(SubAiContract.Model Model, SubAiContract.View rootView) {
        super(Model, rootView);
    }

    public void aiMaterialDetail(String materialId) {
        TordaviaLog.d("llf_Audit", "aiMaterialDetail：" + materialId);
        // If CommonUtil.getInt turns the id into a value below 1, the method returns with no
        // request and no view callback, so the view gets neither data nor an error.
        if (CommonUtil.getInt(materialId) < 1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("materialId", materialId);
        // The subscriber is typed on the payload, so onSuccess receives the MaterialUploadInfo
        // carried inside the HttpResult. Failures arrive as an ErrorInfor whose message is shown.
        mModel.aiMaterialDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialUploadInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialUploadInfo info) {
                        // Every view call in this class is guarded by a null check, so a result
                        // that arrives after mRootView is cleared is dropped.
                        if (mRootView != null) {
                            mRootView.getAuditDetailInfo(info);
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
     * Several arguments go under different keys: materialToken as eventId, mediaId as mark and
     * eventTime as startTime. Numbers are sent as decimal strings; for example, deviceId 1024
     * becomes "1024".
     */
    public void aiMaterialUpload(long deviceId, int deviceType, String materialToken, long mediaId, long eventTime, int id, MaterialInfo material) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("eventId", materialToken);
        params.put("mark", String.valueOf(mediaId));
        params.put("startTime", String.valueOf(eventTime));
        params.put("id", String.valueOf(id));
        // The material object is serialized to a JSON string so it fits the string-only map.
        Gson gson = new Gson();
        params.put("material", gson.toJson(material));
        mModel.aiMaterialUpload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialSubRes>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialSubRes materialSubRes) {
                        // A response counts as accepted only when it is non-null and its material
                        // value parses above 0. In that case the stored material data is reloaded
                        // for the same device and the view is told of success. A null response, or
                        // a value of 0 or below, tells the view the activity has ended instead.
                        if (null != materialSubRes && CommonUtil.getInt(materialSubRes.getMaterial()) > 0) {
                            getMaterialDataInfo(deviceId, deviceType);
                            if (mRootView != null) {
                                mRootView.updateSuccess(materialSubRes);
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.showActEnd();
                            }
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
     * Records privacy consent on the server. Only after it succeeds are both the AI and audit data
     * singletons marked as agreed, so a failed request leaves local consent unchanged.
     */
    public void acceptPrivacy() {
        mModel.privacyAccept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        AiDataUtil.getInstance().setPrivacyTrue();
                        AuditDataUtil.getInstance().setPrivacyTrue();
                        if(mRootView != null){
                            mRootView.agreePrivacy();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void awardReceive(int actId, long deviceId, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("actId", String.valueOf(actId));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        mModel.awardReceive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String str) {
                        // Only the exact string "1" counts as received; it triggers a reload of AI
                        // data with type 2 and the success callback. Any other string, including
                        // null, ends with no view call.
                        if (null != str && str.equals("1")) {
                            getAiDataInfo(deviceId, deviceType, 2);
                            if (mRootView != null) {
                                mRootView.awardAiSuccess();
                            }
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
     * Fetches material data for a device and saves it into AuditDataUtil along with deviceType and
     * deviceId. It is final and is also called from aiMaterialUpload after an accepted upload.
     */
    public final void getMaterialDataInfo(long deviceId, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        // Unlike the other four requests, this one and getAiDataInfo are composed through
        // RxUtils.bindToLifecycle with the view.
        mModel.getMaterialData(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialDetailInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialDetailInfo info) {
                        // The save happens even when the view is gone, because it has no mRootView
                        // check.
                        AuditDataUtil.getInstance().saveAuditData(info, deviceType, deviceId);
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
     * type is not sent to the server; it is only passed back to getAiInfoSuccess so the view knows
     * which caller asked.
     */
    public void getAiDataInfo(long deviceId, int deviceType, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        mModel.getAiData(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AiInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(AiInfo info) {
                        if (mRootView != null) {
                            mRootView.getAiInfoSuccess(info, type);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, then the injected fields are nulled. Subscribers already
        // created keep the error handler they were given at subscription.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
