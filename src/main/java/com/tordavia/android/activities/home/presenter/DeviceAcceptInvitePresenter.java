package com.tordavia.android.activities.home.presenter;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;
import com.tordavia.android.activities.home.mode.DeviceInviteData;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceAcceptInvitePresenter extends BasePresenter<DeviceAcceptInviteContract.Model, DeviceAcceptInviteContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public long shareId;
    /**
     * Used to show the result toasts, so initParam must run before any accept or refuse call
     * completes.
     */
    public Context mContext;
    public String inviteId;

    @Inject
    public DeviceAcceptInvitePresenter(DeviceAcceptInviteContract.Model model, DeviceAcceptInviteContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Loads the group invite detail when an invite id is given, otherwise the device share info.
     */
    public void initParam(Context context, long shareId, String inviteId) {
        this.mContext = context;
        this.shareId = shareId;
        this.inviteId = inviteId;
        if (inviteId != null) {
            getInviteDetail(inviteId);
        } else {
            getDeviceInviteInfor(this.shareId);
        }
    }

    /**
     * Loads a group invite. If it fails, the message is shown and the screen is closed, since
     * there is nothing to show.
     */
    public void getInviteDetail(String inventId) {
        HashMap<String, String> postData = new HashMap<>();
        // The request key is "inventId", spelled that way; renaming it changes the request sent.
        postData.put("inventId", inventId);

        mModel.getInventDetail(postData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Placed after subscribeOn, so this runs on the subscribing thread, not on the
                    // io scheduler.
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OutSideInviteData>(mErrorHandler) {
                    @Override
                    public void onSuccess(OutSideInviteData deviceInviteInfor) {
                        // A null result leaves the screen showing only the loader state.
                        if (deviceInviteInfor != null) {
                            mRootView.refreshInviteView(deviceInviteInfor);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.killMyself();
                        }
                    }

                });

    }

    /**
     * Loads a device share. As with the group invite, a failure closes the screen.
     */
    public void getDeviceInviteInfor(long shareId) {


        HashMap<String, String> postData = new HashMap<>();
        postData.put("shareId", String.valueOf(shareId));


        mModel.getDeviceShareInfor(postData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<DeviceInviteData>(mErrorHandler) {
                    @Override
                    public void onSuccess(DeviceInviteData deviceInviteInfor) {
                        mRootView.refreshView(deviceInviteInfor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.killMyself();
                        }

                    }

                });

    }

    /**
     * Accepts a device share. Only the exact reply "success" counts. Any other reply hides the
     * loader and leaves the screen as it was, with no message.
     */
    public void acceptInvite(long shareId) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("shareId", String.valueOf(shareId));


        mModel.acceptDeviceShare(postData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String code) {
                        if (code.equals("success")) {
                            TordaviaToast.showTopToast(mContext, mContext
                                            .getResources().getString(R.string.Accept_success),
                                    R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            mRootView.acceptInvite();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed accept keeps the screen open so the user can try again.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }

                    }

                });


    }

    /**
     * Accepts a group invite. Here the success reply is "0", not "success" as for device shares.
     */
    public void acceptGroupInvent(String inventId) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("inventId", inventId);

        mModel.acceptDeviceInvent(postData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String code) {
                        if (code.equals("0")) {
                            TordaviaToast.showTopToast(mContext, mContext
                                            .getResources().getString(R.string.Accept_success),
                                    R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            mRootView.acceptInvite();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The error code goes to the view before the message so it can change
                            // the invite detail for that failure.
                            mRootView.refreshInviteFailDetail(error.getCode());
                            mRootView.showMessage(error.getMsg());
                        }

                    }

                });


    }

    /**
     * Refuses a device share. type 1 shows the refuse toast and any other value shows the ignore
     * toast; both close the screen on "success".
     */
    public void refuseInvite(long shareId, int type) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("shareId", String.valueOf(shareId));


        mModel.refuseDeviceShare(postData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String code) {
                        if (code.equals("success")) {
                            if (type == 1) {
                                TordaviaToast.showTopToast(mContext, mContext
                                                .getResources().getString(R.string.Refuse_success),
                                        R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            } else {
                                TordaviaToast.showTopToast(mContext, mContext
                                                .getResources().getString(R.string.Invent_ignore_success),
                                        R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            }

                            mRootView.killMyself();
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
        // The injected references are dropped after the base teardown runs. mContext is not
        // cleared here.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
