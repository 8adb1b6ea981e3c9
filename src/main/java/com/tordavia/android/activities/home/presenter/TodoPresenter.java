package com.tordavia.android.activities.home.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.contract.TodoContract;
import com.tordavia.android.activities.home.event.ResetCompleteEvent;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.RemindDetailRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Presenter for the to-do screen. It opens reminders, ignores or refuses to-do cards, and opens
 * shared devices after saving their records locally. One instance exists per activity scope.
 */
@ActivityScope
public class TodoPresenter extends BasePresenter<TodoContract.Model, TodoContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public TodoPresenter(TodoContract.Model model, TodoContract.View rootView
            , RxErrorHandler handler, Application application ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * After this, mErrorHandler and mApplication are null. Requests started later would build
     * subscribers with a null handler, and getRelatedProductsInfor would pass a null Application
     * to UserInforUtils.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParam(){
        mRootView.setupView();
    }

    public void getTodoData(){
        mModel.getTodoCard()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HomeCardData>(mErrorHandler) {
                    @Override
                    public void onSuccess(HomeCardData result) {
                        if (mRootView != null) {
                            mRootView.refreshTodoData(result);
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
     * Loads one reminder by id from "schedule/get" and opens AddRemindActivity2_0 with it. The
     * view must be an Activity, since it is cast both for the handler and for the intent.
     */
    public void getRemindDetail(String id){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        AsyncHttpUtil.post("schedule/get", params, new AsyncHttpRespHandler((Activity) mRootView,true){
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                TordaviaToast.showToast(throwable.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RemindDetailRsp remindDetailRsp = gson.fromJson(responseResult, RemindDetailRsp.class);
                // A non-null error takes precedence over the result. When both are null, nothing
                // is shown and no screen opens.
                if (remindDetailRsp.getError()!=null){
                    TordaviaToast.showToast(remindDetailRsp.getError().getMsg());
                }else if (remindDetailRsp.getResult() != null){
                    if (mRootView != null) {
                        try {
                            Intent intent = AddRemindActivity2_0.newIntent((Activity)mRootView,remindDetailRsp.getResult(),2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mRootView.launchActivity(intent);
                        } catch (Exception e) {
                            TordaviaLog.d(e.getMessage());
                            LogcatStorageHelper.addLog("AddRemindActivity2_0:" + e.getMessage());
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Lowers the unread schedule count by one once the given time has passed, then tells listeners
     * through a local broadcast. Times later today, or on any day with a non-negative offset,
     * leave the count untouched.
     */
    public final void checkSchedule(String time) {
        int days = DateUtil.getOffsetDaysToTodayFromString(time);
        boolean finish = false;
        try {
            // A time on today's date counts as finished only if its instant is before now. For
            // example, 08:00 today checked at 10:00 is finished, while 18:00 is not.
            if (days == 0) {
                Date date = DateUtil.parseISO8601Date(time);
                if (date.getTime() < new Date().getTime()) {
                    finish = true;
                }
            }
            // Only a negative offset, or a time today that has already passed, gets past this
            // return to the count update.
            if (days >= 0 && !finish) {
                return;
            }
            int count = CommonUtils.getUnReadMsgCount("system.api.schedule");
            LogcatStorageHelper.addLog("HealthRemindActivity2_0,schedule count："+count);
            // The count is lowered only when it is above zero, so it never goes negative. A count
            // of 3 becomes 2; a count of 0 stays 0 and no broadcast is sent.
            if (count > 0) {
                CommonUtils.saveUnReadMsgCount("system.api.schedule", count -1);
                Intent intent = new Intent("com.tordavia.android.updateMsg");
                // The view is cast to an Activity here, after the lowered count is already saved.
                // If this cast throws, the count stays lowered but no broadcast goes out.
                LocalBroadcastManager.getInstance((Activity)mRootView).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignores a to-do reminder on the server. The parameters map as type=clockId,
     * deviceId=serverId, errType from the item and day=times. Loading is shown here and again on
     * subscribe, and hideLoading runs once the request completes or fails.
     */
    public void ignoreRemind(HomeCardData.ToDoCardsBean.ToDoListBean item, int clockId, long serverId, int times, String tag, int position) {
        mRootView.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(clockId));
        params.put("deviceId", String.valueOf(serverId));
        params.put("errType", item.getErrType());
        params.put("day", String.valueOf(times));

        mModel.ignoreRemind(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only a result that parses to 1 hides the mask, calls back and posts
                        // RemindUpdatedEvent(false). Any other number leaves the screen as it is.
                        if (Integer.parseInt(result) == 1) {
                            mRootView.hideMaskView();
                            mRootView.completeRemindSuccessCallback(position, tag, null);
                            EventBus.getDefault().post(new RemindUpdatedEvent(false));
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

    public void completeRemind(HomeCardData.ToDoCardsBean.ToDoListBean item, String tag, int position, List<HomeCardData.ToDoCardsBean.ToDoListBean> todoList) {
        completeRemind(item, tag, position, todoList, null);
    }

    /**
     * Completes the reminder on the server through "schedule/complete"; a repeating one is moved
     * on to nextDate. On success its row leaves the list and the reminder screens reload.
     */
    public void completeRemind(HomeCardData.ToDoCardsBean.ToDoListBean item, String tag, int position, List<HomeCardData.ToDoCardsBean.ToDoListBean> todoList, Date nextDate) {
        Map<String, String> params = new HashMap<>();
        params.put("id", item.getRemindId());
        if (nextDate != null) {
            params.put("time", DateUtil.formatISO8601DateWithMills(nextDate));
        }
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_SCHEDULE_COMPLETE, params, new AsyncHttpRespHandler((Activity) mRootView, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                } else if (mRootView != null) {
                    mRootView.hideMaskView();
                    mRootView.completeRemindSuccessCallback(position, tag, null);
                    EventBus.getDefault().post(new RemindUpdatedEvent(false));
                }
            }
        });
    }


    /**
     * The success callback runs for any returned result; only hiding the mask depends on the
     * result being exactly "success". The request is bound to the view's lifecycle through
     * RxUtils.bindToLifecycle.
     */
    public void refuseFamilyInvite(long shareId ,final String tag ,final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("shareId", String.valueOf(shareId));

        mModel.refuseFamilyInvite(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("success")) {
                            mRootView.hideMaskView();
                        }
                        // This runs even when the result is not "success", so the card at position
                        // is reported as handled either way.
                        mRootView.completeRemindSuccessCallback(position, tag, null);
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
     * Same contract as refuseFamilyInvite, but it refuses a device share instead of a family
     * invite.
     */
    public void refuseDeviceInvite(long shareId ,final String tag, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("shareId", String.valueOf(shareId));

        mModel.refuseDeviceShare(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("success")) {
                            mRootView.hideMaskView();
                        }
                        mRootView.completeRemindSuccessCallback(position, tag, null);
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
     * callBack is called only on success; on error it is never called, so callers must not wait on
     * it. The user id is read through mApplication, which is null after onDestroy.
     */
    public void getRelatedProductsInfor(String mDeviceType, MallInfoCallBack callBack){
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", mDeviceType);
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));

        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        callBack.onResult(result);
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
     * Receives ResetCompleteEvent only while this presenter is registered on EventBus, and only
     * logs it.
     */
    @Subscriber
    public void resetComplete(ResetCompleteEvent event) {
        TordaviaLog.d("TodoPresenter", "reset complete");
        LogcatStorageHelper.addLog("TodoPresenter,reset complete");
    }

    /**
     * This follows the same fetch, save and start flow as the shared-device cases, for an Aqr
     * device. Failures go to the view's message instead of a toast, and no error event is posted.
     */
    public void startAqrById(Activity activity, Class clazz, long deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.aqrDeviceData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AqrRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AqrRecord result) {
                        result.save();
                        Intent intent = new Intent(activity , clazz);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                        activity.startActivity(intent);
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
     * Fetches the shared device's record for deviceType, saves it locally, then starts clazz with
     * the device id as the only extra. The switch is case-sensitive and an unlisted type does
     * nothing. deviceType must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public void startActivityForSharedDeviceId(Activity activity, Class clazz, long deviceId, String deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        // This check runs after params are built. When mModel is null, no request is made and no
        // error event is posted.
        if (mModel == null) {
            return;
        }

        switch (deviceType) {
            case "Aq":
                mModel.aqDeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
                            @Override
                            public void onSuccess(AqRecord result) {
                                // The record is saved before the screen is started; the intent
                                // carries only the device id, not the record.
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                // On failure no screen starts. A toast shows the message, and an
                                // empty string is posted under the tag "AqShareError" so
                                // subscribers to that tag can react. Each case below posts its own
                                // tag the same way.
                                EventBus.getDefault().post("" , "AqShareError");
                            }
                        });

                break;

            case "D3":
                mModel.d3DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(D3Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "D3ShareError");
                            }
                        });
                break;

            case "D4":
                mModel.d4DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(D4Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "D4ShareError");
                            }
                        });

                break;

            case "K2":
                mModel.k2DeviceDetail(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(K2Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "K2ShareError");
                            }
                        });

                break;

            case "K3":
                mModel.k3DeviceDetail(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(K3Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "K3ShareError");
                            }
                        });

                break;

            case "P3":
                mModel.p3DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(P3Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "P3ShareError");
                            }
                        });
                break;

            case "R2":
                mModel.r2DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<R2Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(R2Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "R2ShareError");
                            }
                        });
                break;

            case "T3":
                mModel.t3DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(T3Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "T3ShareError");
                            }
                        });
                break;
            case "T4":
                mModel.t4DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(T4Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "T4ShareError");
                            }
                        });
                break;
            case "W5":
                mModel.w5DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(W5Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "W5ShareError");
                            }
                        });
                break;

            // The case label is "AqH1" while the tag posted below is "Aqh1ShareError"; subscribers
            // must listen for that exact spelling.
            case "AqH1":
                mModel.aqh1DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(Aqh1Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "Aqh1ShareError");
                            }
                        });
                break;

            // All three spellings send the same request, and all of them post "CTW3ShareError" on
            // failure.
            case "CTW3":
            case "Ctw3":
            case "ctw3":
                mModel.ctw3DeviceDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                            @Override
                            public void onSuccess(CTW3Record result) {
                                result.save();
                                Intent intent = new Intent(activity , clazz);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" , deviceId);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                                EventBus.getDefault().post("" , "CTW3ShareError");
                            }
                        });
                break;

        }
    }
    /**
     * Delivered on the main thread whenever a D4sUpdateSettingEvent is posted; it re-runs
     * getTodoData.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4sUpdateSettingEvent event) {
        getTodoData();
    }


    /**
     * Called on the main thread with the fetched products, and only when the request succeeds.
     */
    public interface MallInfoCallBack {
        void onResult(RelatedProductsInfor relatedProductsInfor);
    }
}
