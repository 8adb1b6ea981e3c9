/*
 * Serves a device's vlog screen by fetching device detail, highlight records and per-highlight
 * M3U8 segment lists from the model, then handing the results to the view on the main thread.
 * typeCode 0 picks the first endpoint family of each pair, and any other value picks the "d4h"
 * one. Each request subscribes on the io scheduler and is composed with RxUtils.bindToLifecycle on
 * the view. Failures reach a TordaviaErrorHandleSubscriber built on the injected mErrorHandler.
 * The three injected fields are set after the constructor returns and cleared in onDestroy, so
 * requests belong between those two points.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shVlogPresenter extends BasePresenter<D4shVlogContract.Model, D4shVlogContract.View> {
    /**
     * Assigned by D4shVlogPresenter_MembersInjector after construction, and every subscriber below
     * is built with it, so it is null before injection and again after onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public D4shVlogPresenter(D4shVlogContract.Model model, D4shVlogContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped after the base teardown, so no request method should
        // be started after onDestroy.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Loads one device's detail, keyed by the id as a decimal string under "id". typeCode 0 calls
     * getD4sDeviceDetail and any other value calls getD4hDeviceDetail. Nothing is sent when mModel
     * is null.
     */
    public void initD4DeviceDetail(long deviceId, int typeCode) {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            Observable<HttpResult<D4shRecord>> observable;
            if (typeCode == 0) {
                observable = ((D4shVlogContract.Model) mModel).getD4sDeviceDetail(map);
            } else {
                observable = ((D4shVlogContract.Model) mModel).getD4hDeviceDetail(map);
            }
            // subscribeOn places the request on the io thread, and observeOn before subscribe
            // moves onSuccess and _onError to the main thread, where the view may be touched.
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shRecord d4shRecord) {
                            if (d4shRecord != null) {
                                // The caller's typeCode is stamped onto the record so the view
                                // knows which endpoint family produced it. A null body is ignored
                                // and the view is not set up.
                                d4shRecord.setTypeCode(typeCode);
                                if (mRootView != null) {
                                    mRootView.setupViews(d4shRecord);
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // No message is shown here. Instead an event tagged "feederShareError"
                            // goes out on the default EventBus for any subscriber registered to
                            // that tag.
                            EventBus.getDefault().post("", "feederShareError");
                        }
                    });
        }
    }

    /**
     * Fetches highlight records for a device, returning at once without a request when deviceId is
     * 0. "more" is sent as "1" on every call.
     */
    public void getHighLightRecord(long deviceId, int typeCode) {
        if (deviceId == 0) {
            return;
        }
        Map map = new HashMap();
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);
        // The userId is the owner's id when the cached record has a real share entry, and
        // otherwise the logged-in user's id. For example, a device shared by owner 42 sends userId
        // "42".
        if (d4shRecord.getRealDeviceShared() == null) {
            map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId() + "");
        } else {
            map.put("userId", d4shRecord.getRealDeviceShared().getOwnerId() + "");
        }
        map.put("more", String.valueOf(1));

        Observable<HttpResult<HighLightRecordRsp>> observable;
        // typeCode 0 uses getHighLight and any other value uses getD4hHighLight, with the same
        // parameter map.
        if (typeCode == 0) {
            observable = mModel.getHighLight(map);
        } else {
            observable = mModel.getD4hHighLight(map);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(HighLightRecordRsp highLightRecordRsp) {
                        if (mRootView != null) {
                            // The response reaches the view unchecked. Errors are shown as a
                            // message rather than broadcast as in initD4DeviceDetail.
                            mRootView.refreshHighLight(highLightRecordRsp);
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
     * Fetches the segment list for highlight id tsId. action is not read here; it is only passed
     * back to the view with the list.
     */
    public void getHighlightM3U8(int tsId, int typeCode, int action) {
        Map map = new HashMap();
        map.put("id", tsId + "");

        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> observable;
        if (typeCode == 0) {
            observable = mModel.getHighlightM3u8(map);
        } else {
            observable = mModel.getD4hHighlightM3u8(map);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> vlogM3U8Modes) {
                        // A null or empty list produces no view call at all, so the view gets
                        // neither a list nor a message in that case.
                        if (vlogM3U8Modes != null && vlogM3U8Modes.size() != 0) {
                            if (mRootView != null) {
                                for (VlogM3U8Mode vlogM3U8Mode : vlogM3U8Modes) {
                                    // Each entry gets a relative media path from the type and its
                                    // own tsId. For example, typeCode 0 with tsId 57 gives
                                    // "d4sh/getM3u8ById?id=57", and any other typeCode gives
                                    // "d4h/getM3u8ById?id=57".
                                    vlogM3U8Mode.setMediaApi(((typeCode == 0 ? "d4sh" : "d4h") + "/getM3u8ById?id=" + vlogM3U8Mode.getTsId()));
                                }
                                // The requested tsId is passed alongside the list so the view can
                                // match it to the highlight it asked for.
                                mRootView.setHighlightM3u8UrlList(tsId, vlogM3U8Modes, action);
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
}
