/*
 * Sends a user's feedback on a recorded device video to the server, either with the clip uploaded
 * first or as fields alone. The screen calls initParams to set the record, device id and type
 * code, then calls uploadVideo, feedBack or updateServer(int, String). uploadVideo shows a loading
 * dialog and uploads the file under a namespace chosen by typeCode. On success it passes the
 * returned key to updateServer(String), which also reads the size, petAction and doubt that
 * uploadVideo stored. Each request path picks one of six model endpoints by typeCode. On a
 * "success" result it closes the view, posts D4shVideoRecordFeedbackMsg on EventBus and shows a
 * top toast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoFeedbackContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shVideoFeedbackPresenter extends BasePresenter<D4shVideoFeedbackContract.Model, D4shVideoFeedbackContract.View> {
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Set from the view in the constructor and used as the host for the loading dialog and the
     * success toast.
     */
    public Activity activity;
    /**
     * Byte length of the last file passed to uploadVideo. File.length returns 0 for a missing
     * path, and that 0 is then sent as size.
     */
    public long size;
    public D4shVideoRecord d4shVideoRecord;
    public long deviceId;
    public int typeCode;

    /**
     * petAction and doubt carry the user's choices from uploadVideo across the asynchronous upload
     * to updateServer(String), which has no parameters for them.
     */
    public int petAction = 1;

    public String doubt = new String();



    @Inject
    public D4shVideoFeedbackPresenter(D4shVideoFeedbackContract.Model model, D4shVideoFeedbackContract.View rootView) {
        super(model, rootView);
        // The view must be an Activity; otherwise this cast throws and the presenter cannot be
        // built.
        this.activity = (Activity) mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are cleared after the base teardown. A request made after this would
        // build its subscriber with a null error handler.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Must run before feedBack or either updateServer method. Those methods call
     * d4shVideoRecord.getEventId(), which fails while the record is still null.
     */
    public void initParams(long selectedDeviceId, int typeCode,D4shVideoRecord d4shVideoRecord) {
        this.d4shVideoRecord = d4shVideoRecord;
        this.deviceId = selectedDeviceId;
        this.typeCode = typeCode;
    }

    /**
     * The dialog shown here is dismissed only by the upload-failure callbacks below or by
     * updateServer(String)'s callbacks. A reply that is not "success" dismisses it without closing
     * the screen.
     */
    public void uploadVideo(String videoUrl,int action,String unreliable) {
        File file = new File(videoUrl);
        size = file.length();
        this.petAction = action;
        this.doubt = unreliable;
        LoadDialog.show(activity, mApplication.getString(R.string.Video_Is_Commit));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The uploader takes a map keyed by the local file path, with an empty value for that
        // entry.
        params.put(videoUrl, "");
        String nameSpace = UploadImagesUtils.NS_D4SH_VIDEO;
        // Only type codes 1, 2 and 3 get their own namespace. Code 0, 4, 5 or any other code
        // uploads under NS_D4SH_VIDEO, while the endpoint switch in updateServer still routes 4
        // and 5 to the T7 and W7h calls.
        switch (typeCode) {
            case 1:
                nameSpace = UploadImagesUtils.NS_D4H_VIDEO;
                break;
            case 2:
                nameSpace = UploadImagesUtils.NS_T6_VIDEO;
                break;
            case 3:
                nameSpace = UploadImagesUtils.NS_T5_VIDEO;
                break;
            default:
                nameSpace = UploadImagesUtils.NS_D4SH_VIDEO;
                break;
        }
        new UploadImagesUtils(UploadImagesUtils.TYPE_VIDEO, nameSpace, params, new UploadImagesUtils.IUploadImagesListener() {
            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> map) {
                // An empty result map is handled as a failed upload: the dialog is closed and the
                // failure toast is shown.
                if (map.isEmpty()) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(R.string.Save_fail_prompt);
                } else {
                    // Only the first entry is read, since a single path was queued. Its value is
                    // passed on as the key field of the server request.
                    Object[] keys = map.keySet().toArray();
                    final String key = map.get(keys[0]);
                    TordaviaLog.d("d4sh feedback:", keys[0].toString() + ":" + key);
                    updateServer(key);
                }
            }

            @Override
            public void onUploadImageFailed() {
                LoadDialog.dismissDialog();
                TordaviaToast.showToast(R.string.Save_fail_prompt);
            }
        }, 2).start();
    }

    /**
     * Sends feedback without a clip. Unlike updateServer(String), it includes the record's
     * startTime and mark and sends no key or size. It does not show the loading dialog itself, but
     * dismisses one when the reply arrives.
     */
    public void feedBack(int action, String unreliable) {
        this.doubt = unreliable;
        this.petAction = action;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", String.valueOf(d4shVideoRecord.getEventId()));
        params.put("startTime", String.valueOf(d4shVideoRecord.getStartTime()));
        params.put("mark", String.valueOf(d4shVideoRecord.getMark()));
        params.put("petAction", String.valueOf(action));
        params.put("doubt", unreliable);
        TordaviaLog.d("d4shVideoRecord", " d4shVideoRecord Feedback updateServer:" + d4shVideoRecord.getEventId());
        Observable<HttpResult<String>> observable;
        // Endpoint by typeCode: 1 D4h, 2 T6, 3 T5, 4 T7, 5 W7h, and anything else D4sh. For
        // example, typeCode 4 calls uploadT7UnreliableVideo. Both updateServer methods repeat this
        // mapping, so all three must be changed together.
        switch (typeCode) {
            case 1:
                observable = mModel.uploadD4hUnreliableVideo(params);
                break;
            case 2:
                observable = mModel.uploadT6UnreliableVideo(params);
                break;
            case 3:
                observable = mModel.uploadT5UnreliableVideo(params);
                break;
            case 4:
                observable = mModel.uploadT7UnreliableVideo(params);
                break;
            case 5:
                observable = mModel.uploadW7hUnreliableVideo(params);
                break;
            default:
                observable = mModel.uploadD4shUnreliableVideo(params);
                break;
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        LoadDialog.dismissDialog();
                        // Any result other than the literal "success" only dismisses the dialog
                        // and leaves the screen open with no message.
                        if ("success".equals(result)) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                            // Posted after the view is asked to close; the message carries the
                            // record that was reported.
                            EventBus.getDefault().post(new D4shVideoRecordFeedbackMsg(d4shVideoRecord));
                            TordaviaToast.showTopToast(activity, activity.getString(R.string.Submit_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }


    /**
     * Second half of uploadVideo: sends the uploaded key together with the size, petAction and
     * doubt stored by that call. If uploadVideo has not run, those fields keep their last values,
     * which on a fresh presenter are size 0 and petAction 1.
     */
    public final void updateServer(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", String.valueOf(d4shVideoRecord.getEventId()));
        params.put("key", key);
        params.put("size", String.valueOf(size));
        params.put("petAction", String.valueOf(petAction));
        params.put("doubt", doubt);
        TordaviaLog.d("d4shVideoRecord", " d4shVideoRecord Feedback updateServer:" + d4shVideoRecord.getEventId());
        Observable<HttpResult<String>> observable;
        switch (typeCode) {
            case 1:
                observable = mModel.uploadD4hUnreliableVideo(params);
                break;
            case 2:
                observable = mModel.uploadT6UnreliableVideo(params);
                break;
            case 3:
                observable = mModel.uploadT5UnreliableVideo(params);
                break;
            case 4:
                observable = mModel.uploadT7UnreliableVideo(params);
                break;
            case 5:
                observable = mModel.uploadW7hUnreliableVideo(params);
                break;
            default:
                observable = mModel.uploadD4shUnreliableVideo(params);
                break;
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        LoadDialog.dismissDialog();
                        if ("success".equals(result)) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                            EventBus.getDefault().post(new D4shVideoRecordFeedbackMsg(d4shVideoRecord));

                            TordaviaToast.showTopToast(activity, activity.getString(R.string.Submit_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Sends the same request as feedBack without startTime and mark, and also stores action and
     * doubt in the fields. It does not show the dialog.
     */
    public void updateServer(int action, String unreliable) {

        this.petAction = action;
        this.doubt = unreliable;

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", String.valueOf(d4shVideoRecord.getEventId()));
        params.put("petAction", String.valueOf(action));
        params.put("doubt", unreliable);
        Observable<HttpResult<String>> observable;
        switch (typeCode) {
            case 1:
                observable = mModel.uploadD4hUnreliableVideo(params);
                break;
            case 2:
                observable = mModel.uploadT6UnreliableVideo(params);
                break;
            case 3:
                observable = mModel.uploadT5UnreliableVideo(params);
                break;
            case 4:
                observable = mModel.uploadT7UnreliableVideo(params);
                break;
            case 5:
                observable = mModel.uploadW7hUnreliableVideo(params);
                break;
            default:
                observable = mModel.uploadD4shUnreliableVideo(params);
                break;
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        LoadDialog.dismissDialog();
                        if ("success".equals(result)) {
                            // This path posts the event before closing the view, the reverse of
                            // the order used by the other two paths.
                            EventBus.getDefault().post(new D4shVideoRecordFeedbackMsg(d4shVideoRecord));
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                            TordaviaToast.showTopToast(activity, activity.getString(R.string.Submit_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LoadDialog.dismissDialog();
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

}
