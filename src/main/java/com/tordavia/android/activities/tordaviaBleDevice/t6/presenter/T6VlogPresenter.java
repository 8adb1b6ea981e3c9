/*
 * Drives a T6 vlog screen by requesting device detail, highlight records and highlight M3U8
 * playlists from the model and passing each result to the view. Every request runs the same RxJava
 * chain: it subscribes on the IO scheduler, is bound to the view's lifecycle, and is observed on
 * the main thread, so view callbacks run on the UI thread. Failures go through a subscriber built
 * on the injected error handler and reach the view as a message. The three injected fields are
 * filled after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6VlogPresenter extends BasePresenter<T6VlogContract.Model, T6VlogContract.View> {
    /**
     * Every subscriber below is built with this handler. It is set only after the constructor
     * returns, so it is null inside the constructor and again after onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6VlogPresenter(T6VlogContract.Model model, T6VlogContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The id goes into a string map, so deviceId 42 becomes {"id": "42"}. A null record in the
     * response is dropped without any view call.
     */
    public void initDeviceDetail(long deviceId, int pet_id) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(deviceId));

        // With no model, nothing is requested and the view gets no callback.
        if (mModel != null) {
            mModel.getDeviceDetail(paramsMap)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6Record t6Record) {
                            if (t6Record != null) {
                                if (mRootView != null) {
                                    mRootView.setupViews(t6Record);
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

    /**
     * Builds a query from deviceId, an owner user id and more=1, then passes the response to
     * refreshHighLight. A deviceId of 0 returns before any request is made.
     */
    public void getHighLightRecord(long deviceId, int type) {
        if (deviceId == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (deviceId != 0) {
            params.put("deviceId", String.valueOf(deviceId));
        }
        // device type 27 selects record kind 0, any other type kind 1
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, type == 27 ? 0 : 1);
        // The user id is chosen in this order: the record's shared-device owner, then the family
        // owner when FamilyUtils reports a shared device, and otherwise the logged-in user's own
        // id.
        if (t6Record.getRealDeviceShared() != null) {
            params.put("userId", t6Record.getRealDeviceShared().getOwnerId() + "");
        } else {
            // The view must be an Activity here; any other view implementation throws
            // ClassCastException at this cast.
            if (FamilyUtils.getInstance().checkIsSharedDevice((Activity) mRootView, deviceId, type)) {
                params.put("userId", String.valueOf(FamilyUtils.getInstance()
                        .getFamilyInforThroughDevice((Activity) mRootView, deviceId, type).getOwner()));

            } else {
                params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId() + "");
            }
        }
        params.put("more", String.valueOf(1));
        mModel.getHighLight(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(HighLightRecordRsp response) {
                        if (mRootView != null) {
                            mRootView.refreshHighLight(response);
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
     * Requests the segment list for highlight id, then calls setHighlightM3u8UrlList with the same
     * id and cycle. A null or empty list, or a missing view, produces no callback.
     */
    public void getHighlightM3U8(final int id, final int cacheIndex, final int cycle) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        mModel.getHighlightM3u8(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> t) {
                        if (t != null && t.size() != 0) {
                            if (mRootView != null) {
                                for (VlogM3U8Mode m : t){
                                    // Each entry's media path is rebuilt from its ts id before the
                                    // view sees the list, so tsId 7 gives "t6/getM3u8ById?id=7".
                                    m.setMediaApi("t6/getM3u8ById?id=" + m.getTsId());
                                }
                                mRootView.setHighlightM3u8UrlList(id, t, cycle);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the injected references are dropped, so none of these
        // fields can be used after destroy.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
