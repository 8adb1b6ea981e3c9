/*
 * Drives a home screen that shows a virtual feeder device from canned data kept in shared
 * preferences. initParams must run first: it sets typeCode and the device id, swaps the stored
 * record for the canned one, trims today's canned history to the current time of day, and
 * registers a local broadcast receiver. Most request methods choose between two model endpoints by
 * typeCode, store results into shared fields such as d4shRecord, dailyFeeds, mDay and offset, and
 * push them to the view. startFeedTimer fakes a feed-end broadcast that the same receiver then
 * handles, and onDestroy unregisters the receiver and releases injected references.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaWithBleActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEventMediaInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVirtualVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shHomeContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.Md5;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Presenter in the MVP pairing of VirtualD4shHomeContract's Model and View. Nearly every request
 * is subscribed on the io scheduler and observed on the main thread. It reports success by
 * replacing or saving d4shRecord and calling setupView or a refresh method. It reports errors with
 * showMessage. Several failure paths also call setupView with the unchanged record, which puts the
 * screen back to its last saved state.
 */
@ActivityScope
public class VirtualD4shHomePresenter extends BasePresenter<VirtualD4shHomeContract.Model, VirtualD4shHomeContract.View> {
    /**
     * Handles for the two load timeouts (10 s for video, 3 s for live) and for the in-flight
     * segment request. Each is stored when the timer or request starts so the matching cancel
     * method can dispose it.
     */
    public Disposable videoLoadDisposable;
    public Disposable liveLoadDisposable;
    public Disposable fetchVideoSegmentDisposable;
    /**
     * Subscription of the repeating state poll. pollingDeviceState sets it in onSubscribe and
     * disposes the previous one first, so at most one poll runs through this field.
     */
    public Disposable disposable;
    /**
     * One-shot 500 ms timer from initParams that loads the live URL. onDestroy disposes it so the
     * view is not called after the screen closes.
     */
    public Disposable disposable1;
    /**
     * Non-null and not disposed exactly while the recording clock runs; isVideoRecording reads it
     * that way.
     */
    public Disposable recordTimerDisposable;
    /**
     * java.util.Timer for the simulated feed end. startFeedTimer cancels and replaces it, so only
     * the latest scheduled feed end is pending.
     */
    public Timer startFeedTimer;
    public H3TextureView h3TextureView;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * The record the screen shows. initParams replaces it with canned detail, initD4DeviceDetail
     * and getD4shDeviceDetail with server detail, and updateDeviceState and turnOnCamera with a
     * re-read from D4shUtils. The broadcast receiver compares its device id with incoming extras.
     */
    public D4shRecord d4shRecord;
    public long mDeviceId;
    /**
     * Parsed once in initParams from the VIRTUAL_DEVICE_DATA preference. It supplies the canned
     * record, history, highlights and the share and live URLs for the variant chosen by typeCode.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    public D4shDailyFeeds dailyFeeds;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Day string last requested for daily feeds. initD4DeviceDetail fills it as today's yyyyMMdd
     * when still null, and the plan-changed and state broadcasts reload this day.
     */
    public String mDay;
    public BaseLiveService liveService;

    /**
     * 0 selects the first variant's data and endpoints. Most request methods send any other value
     * to the second set, while initParams, getDeviceUrl and getLiveUrl act only on 0 and 1.
     */
    public int typeCode;

    /**
     * Mirrored into the D4shVirtualVolumeUtils singleton by openMute and closeMute, so both always
     * change together.
     */
    public boolean isMute;

    /**
     * Polling interval in milliseconds. pollingDeviceState takes its own period argument, which
     * shadows this field inside that method.
     */
    public int period = 30000;
    /**
     * Shared yyyyMMdd formatter used for the default mDay and for the integer day stamped on
     * canned history groups.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set from the last otaCheck response: true when its ble flag is 1.
     */
    public boolean isNeedBleOta;
    /**
     * Id of the item named in the last feed-start broadcast. While the device is feeding,
     * getD4sDailyFeeds marks today's item with this id as status 3.
     */
    public String itemId = "";
    public ChatMsgTemp msgTemp;
    /**
     * Download task ids returned by the download library's create() for the left, right and
     * background images. The paths beside them are the app image directory plus the MD5 of each
     * URL.
     */
    public long leftId;
    public long rightId;
    public long backgroundId;
    public String leftPath;
    public String rightPath;
    public String backgroundPath;
    /**
     * Last attire result handed to checkAndDownloadFile; the worker thread reads its three picture
     * URLs.
     */
    public AttireListResult result;

    /**
     * Constructed by dependency injection with the contract's model and view; the error handler,
     * app manager and application fields are injected after construction.
     */
    @Inject
    public VirtualD4shHomePresenter(VirtualD4shHomeContract.Model model, VirtualD4shHomeContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Instance field. addedFood and foodNoRemind each declare a local named type that shadows it.
     */
    public int type = 0;


    /**
     * Sets up the screen for one device. It stores typeCode and the id and parses the canned data.
     * It shows the stored record first, then replaces it with the canned detail for the variant,
     * trims and shows the canned history and highlights, and saves the result. Last it registers
     * the receiver, fetches related products and schedules the live URL load. If no stored record
     * exists, it closes the view before any of that runs.
     */
    public void initParams(long deviceId, int typeCode, VideoUiCallback eventCallback, VideoPlayerView playerView) {
        this.typeCode = typeCode;
        mDeviceId = deviceId;
        // The canned JSON must be present: getResult() is dereferenced without a null check a few
        // lines below.
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);

        //取出d4sh数据
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);

        // Early exit leaves the receiver unregistered and the timer unscheduled, which is
        // consistent with onDestroy only unregistering.
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        // The view is set up twice: first with the stored record here, then with the canned one
        // further down once it has been stamped.
        mRootView.setupView(d4shRecord);
        mRootView.setDeviceUrl();
        DeviceRegularDataResult.ResultBean resultBean = deviceRegularDataResult.getResult();
        //拿虚拟的d4sh数据
        d4shRecord = (typeCode == 0 ? resultBean.getD4sh() : resultBean.getD4h()).getDeviceDetail();
        d4shRecord.setTypeCode(typeCode);
        d4shRecord.setDeviceId(deviceId);
        d4shRecord.setLocale(TimeZone.getDefault().getID());
        // Raw offset in milliseconds converted to hours, for example 28,800,000 ms / 3600 / 1000 =
        // 8.0 and 19,800,000 ms gives 5.5. getRawOffset excludes daylight saving.
        d4shRecord.setTimezone(TimeZone.getDefault().getRawOffset() * 1.0f / 3600.0f / 1000.0f);
        if (mRootView != null) {
            // The canned day is cut to what would already have happened by now (see
            // calcDeviceRecord) before it reaches the view. Only typeCode 0 and 1 get history and
            // highlights.
            if (typeCode == 0) {
                mRootView.refreshD4DailyFeeds(calcDeviceRecord(deviceRegularDataResult.getResult().getD4sh().getGetDeviceRecord()));
                mRootView.refreshHighLight(deviceRegularDataResult.getResult().getD4sh().getGetHighlight());
            } else {
                if (typeCode == 1) {
                    mRootView.refreshD4DailyFeeds(calcDeviceRecord(deviceRegularDataResult.getResult().getD4h().getGetDeviceRecord()));
                    mRootView.refreshHighLight(deviceRegularDataResult.getResult().getD4h().getGetHighlight());
                }
            }
            // The feeding plan shown comes from the canned record's multi-feed item, not from
            // getPlan.
            mRootView.refreshFeederPlanContent(d4shRecord.getMultiFeedItem());

            mRootView.setupView(d4shRecord);
        }

        // Saved after id, type, locale and timezone are set, so the persisted copy carries them.
        d4shRecord.save();

        registerBroadcastReceiver();

        getRelatedProductsInfor();

        // After 500 ms the view loads getLiveUrl() on the main thread. That URL can be null when
        // the canned data has no videos entry or typeCode is neither 0 nor 1.
        disposable1 = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mRootView != null) {
                            mRootView.loadVirtualUrl(getLiveUrl());
                        }
                    }
                });
    }

    /**
     * Ensures the left, right and background images of an attire result are in the app image
     * directory, on a new plain thread. A file is named by the MD5 of its URL, so the same URL
     * always maps to the same file. If all three exist, the view gets them at once from this
     * worker thread. Otherwise any partial set is deleted and three downloads are started with a
     * session header; this method does not itself notify the view when they finish.
     */
    public void checkAndDownloadFile(AttireListResult result) {
        this.result = result;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File leftFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getLeftLivePic()));
                File rightFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getRightLivePic()));
                File backgroundFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getBackgroundPic()));
                // All-or-nothing check: if any one file is missing, all three are fetched again.
                if (leftFile.exists() && rightFile.exists() && backgroundFile.exists()) {
                    if (mRootView != null) {
                        mRootView.refreshEarState(leftFile, rightFile, backgroundFile, result);
                    }
                } else {
                    // Leftover files are removed first so the three images on disk come from the
                    // same download round.
                    if (leftFile.exists()) {
                        leftFile.delete();
                    }
                    if (rightFile.exists()) {
                        rightFile.delete();
                    }
                    if (backgroundFile.exists()) {
                        backgroundFile.delete();
                    }
                    HttpOption option = new HttpOption();
                    // Every download carries the X-Session header read from the system map under
                    // SHARED_SESSION_ID.
                    option.addHeader("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                    leftPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getLeftLivePic());
                    rightPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getRightLivePic());
                    backgroundPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getBackgroundPic());
                    // Each create() returns a task id kept in leftId, rightId or backgroundId; the
                    // paths were stored in the fields just above.
                    leftId = Aria.download(this)
                            .load(result.getLeftLivePic())     //读取下载地址
                            .setFilePath(leftPath) //设置文件保存的完整路径
                            .option(option)
                            .ignoreCheckPermissions()
                            .create();   //启动下载

                    rightId = Aria.download(this)
                            .load(result.getRightLivePic())     //读取下载地址
                            .setFilePath(rightPath) //设置文件保存的完整路径
                            .option(option)
                            .ignoreCheckPermissions()
                            .create();   //启动下载

                    backgroundId = Aria.download(this)
                            .load(result.getBackgroundPic())     //读取下载地址
                            .setFilePath(backgroundPath) //设置文件保存的完整路径
                            .option(option)
                            .ignoreCheckPermissions()
                            .create();   //启动下载
                }
            }
        }).start();

    }

    /**
     * Makes canned history look like today up to now. It compares each item's seconds-of-day with
     * the current time of day, for example 14:05:30 gives 14*3600 + 5*60 + 30 = 50730. Only the
     * first group of each list is processed. Null input is returned as is. d4shRecord must already
     * be set, because its type code and feed state are read and written here.
     */
    public final D4shDailyFeeds calcDeviceRecord(D4shDailyFeeds dailyFeeds) {
        if (dailyFeeds == null) {
            return dailyFeeds;
        }
        Calendar calendar = Calendar.getInstance();
        long seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        // Future feed items are kept but cleared: state set to null and preview and media API
        // emptied. Only past items count toward the totals. Example: items at 28800 (amount1 10)
        // and 64800 (amount1 15) at 50730 leave the 64800 item cleared and realAmountTotal1 = 10.
        if (dailyFeeds.getFeed() != null && dailyFeeds.getFeed().size() > 0 && dailyFeeds.getFeed().get(0).getItems() != null) {
            // The day is stamped as today's yyyyMMdd parsed into an int, so the canned group
            // always reads as the current day.
            dailyFeeds.getFeed().get(0).setDay(Integer.parseInt(simpleDateFormat.format(new Date())));
            int amount1Flag = 0;
            int amount2Flag = 0;
            int amountFlag = 0;
            // The loop runs from the last index down, which keeps indices stable for the remove
            // calls used by the other lists.
            for (int i = dailyFeeds.getFeed().get(0).getItems().size() - 1; i >= 0; i--) {
                TordaviaLog.d("calcDeviceRecord", "feed:" + dailyFeeds.getFeed().get(0).getItems().get(i).getTime());
                if (seconds < dailyFeeds.getFeed().get(0).getItems().get(i).getTime()) {
                    TordaviaLog.d("calcDeviceRecord", seconds + " remove feed:" + dailyFeeds.getFeed().get(0).getItems().get(i).getTime());
                    dailyFeeds.getFeed().get(0).getItems().get(i).setState(null);
                    dailyFeeds.getFeed().get(0).getItems().get(i).setPreview("");
                    dailyFeeds.getFeed().get(0).getItems().get(i).setMediaApi("");
                } else {

                    // typeCode 0 sums two amounts into totals 1 and 2; typeCode 1 sums a single
                    // amount into the plain total. Other codes leave the totals untouched.
                    if (d4shRecord.getTypeCode() == 0) {
                        amount1Flag += dailyFeeds.getFeed().get(0).getItems().get(i).getAmount1();
                        amount2Flag += dailyFeeds.getFeed().get(0).getItems().get(i).getAmount2();
                    } else {
                        if (d4shRecord.getTypeCode() == 1) {
                            amountFlag += dailyFeeds.getFeed().get(0).getItems().get(i).getAmount();
                        }
                    }
                }
            }
            if (d4shRecord.getTypeCode() == 0) {
                d4shRecord.getState().getFeedState().setRealAmountTotal1(amount1Flag);
                d4shRecord.getState().getFeedState().setRealAmountTotal2(amount2Flag);
            } else {
                if (d4shRecord.getTypeCode() == 1) {
                    d4shRecord.getState().getFeedState().setRealAmountTotal(amountFlag);
                }
            }
        }

        // Eat items that end after now are removed outright. The eat count becomes the number
        // left, for example ends at 30000, 45000 and 60000 at 50730 leave 2.
        if (dailyFeeds.getEat() != null && dailyFeeds.getEat().size() > 0 && dailyFeeds.getEat().get(0).getItems().size() > 0) {
            int flag = 0;
            for (int i = dailyFeeds.getEat().get(0).getItems().size() - 1; i >= 0; i--) {
                dailyFeeds.getEat().get(0).setDay(Integer.parseInt(simpleDateFormat.format(new Date())));
                TordaviaLog.d("calcDeviceRecord", "eat:" + dailyFeeds.getEat().get(0).getItems().get(i).getEatEndTime());
                if (seconds < dailyFeeds.getEat().get(0).getItems().get(i).getEatEndTime()) {
                    TordaviaLog.d("calcDeviceRecord", "remove eat:" + dailyFeeds.getEat().get(0).getItems().get(i).getEatEndTime());
                    dailyFeeds.getEat().get(0).getItems().remove(i);
                } else {
                    flag = flag + 1;
                }
            }
            d4shRecord.getState().getFeedState().setEatCount(flag);
        }

        // Pet and move items stamped after now are dropped; no counters depend on them.
        if (dailyFeeds.getPet() != null && dailyFeeds.getPet().size() > 0 && dailyFeeds.getPet().get(0).getItems() != null) {
            dailyFeeds.getPet().get(0).setDay(Integer.parseInt(simpleDateFormat.format(new Date())));
            for (int i = dailyFeeds.getPet().get(0).getItems().size() - 1; i >= 0; i--) {
                TordaviaLog.d("calcDeviceRecord", "pet:" + dailyFeeds.getPet().get(0).getItems().get(i).getTimestamp());
                if (seconds < dailyFeeds.getPet().get(0).getItems().get(i).getTimestamp()) {
                    dailyFeeds.getPet().get(0).getItems().remove(i);
                }
            }
        }

        if (dailyFeeds.getMove() != null && dailyFeeds.getMove().size() > 0 && dailyFeeds.getMove().get(0).getItems() != null) {
            dailyFeeds.getMove().get(0).setDay(Integer.parseInt(simpleDateFormat.format(new Date())));
            for (int i = dailyFeeds.getMove().get(0).getItems().size() - 1; i >= 0; i--) {
                TordaviaLog.d("calcDeviceRecord", "move:" + dailyFeeds.getMove().get(0).getItems().get(i).getTimestamp());
                if (seconds < dailyFeeds.getMove().get(0).getItems().get(i).getTimestamp()) {
                    dailyFeeds.getMove().get(0).getItems().remove(i);
                }
            }
        }


        return dailyFeeds;
    }

    /**
     * 临时开启摄像头
     */
    public void temporaryOpenCamera(long deviceId, int typeCode) {
        // Asks the server to open the camera temporarily. A device id of 0 returns without a
        // request. On success cameraStatus is set to 1 locally, saved and shown; a failure only
        // shows the server message.
        if (deviceId == 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        // typeCode 0 uses the first endpoint and any other value the d4h one, the same split most
        // methods here use.
        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.temporaryOpenCamera(map) : mModel.d4hTemporaryOpenCamera(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        d4shRecord.getState().setCameraStatus(1L);
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Loads highlights for the device and passes them to refreshHighLight. initD4DeviceDetail
     * calls it once per presenter through isFirst. A device id of 0 returns early.
     */
    public void getHighLightRecord(long deviceId, int typeCode) {
        if (deviceId == 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        // This uses the one-argument lookup, unlike the typed lookups elsewhere. A shared device
        // sends its owner's id as userId; otherwise the logged-in user's id is sent.
        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId);
        if (record.getRealDeviceShared() == null) {
            map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId() + "");
        } else {
            map.put("userId", record.getRealDeviceShared().getOwnerId() + "");
        }

        Observable<HttpResult<HighLightRecordRsp>> rspObservable = typeCode == 0 ? mModel.getHighLight(map) : mModel.getD4hHighLight(map);
        rspObservable.subscribeOn(Schedulers.io())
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
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Starts a repeating state refresh: interval(0, period) fires immediately and then every
     * period milliseconds, each tick calling updateDeviceState. Any earlier poll is disposed
     * first, and errors from the interval are ignored.
     */
    public final void pollingDeviceState(int period) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        Observable.interval(0, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        updateDeviceState();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the feeding plan for mDeviceId by typeCode and hands it to refreshFeederPlanContent.
     */
    public void getPlan() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        Observable<HttpResult<DifferentFeedPlan>> observable;
        if (typeCode == 0) {
            observable = mModel.getD4shDifferentPlan(params);
        } else {
            observable = mModel.getD4hDifferentPlan(params);
        }

        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan response) {
                        if (mRootView != null)
                            mRootView.refreshFeederPlanContent(response);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }


    /**
     * Fetches the device state. On success it is stored through D4shUtils and d4shRecord is
     * re-read by device id before setupView, rather than patched in memory. Error code 1005 shows
     * the message and then closes the screen. No request is made when mModel is null.
     */
    public void updateDeviceState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            Observable<HttpResult<D4shDeviceStateRsp>> rsp = typeCode == 0 ? mModel.updateDeviceState(map) : mModel.updateD4hDeviceState(map);
            rsp
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shDeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shDeviceStateRsp response) {
                            if (mRootView == null)
                                return;
                            D4shUtils.storeD4shRecordState(mDeviceId, response, typeCode);
                            d4shRecord = D4shUtils.getD4shRecordByDeviceId(d4shRecord.getDeviceId(), typeCode);
                            mRootView.setupView(d4shRecord);
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfor.getMsg());
                                if (errorInfor.getCode() == 1005) {
                                    mRootView.killMyself();
                                }
                            }
                        }
                    });
        }
    }



    /**
     * 加载所有数据
     */
    public void initD4DeviceDetail() {
        // The no-argument form passes false, so stopLoad is never called from this path.
        initD4DeviceDetail(false);
    }

    /**
     * Full reload. On success the server record, stamped with typeCode, replaces d4shRecord and is
     * saved. The view is told that detail finished and is refreshed, stopLoad runs only for the
     * visible-to-user case, then the daily feeds for mDay load. The first success also fetches
     * highlights. On failure an empty string is posted on EventBus under the feederShareError tag.
     */
    public void initD4DeviceDetail(final boolean isVisibleToUserCall) {
        Map<String, String> map = new HashMap<>();

        map.put("id", String.valueOf(mDeviceId));
        if (mModel != null) {
            Observable<HttpResult<D4shRecord>> observable = typeCode == 0 ? mModel.getD4shDeviceDetail(map) : mModel.getD4hDeviceDetail(map);
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shRecord response) {
                            response.setTypeCode(typeCode);
                            d4shRecord = response;
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.initDeviceDetailFinish();
                                mRootView.setupView(d4shRecord);
                                mRootView.updateServiceStatus();
                                if (isVisibleToUserCall) {
                                    mRootView.stopLoad();
                                }
                            }
                            // mDay defaults to today in yyyyMMdd the first time, so
                            // initD4DailyFeeds never receives null from here.
                            if (mDay == null) {
                                mDay = simpleDateFormat.format(Calendar.getInstance().getTime());
                            }
                            initD4DailyFeeds(mDay);

                            // isFirst is cleared after the first highlight request, so later
                            // reloads skip it.
                            if (isFirst) {
                                getHighLightRecord(response.getDeviceId(), typeCode);
                                isFirst = false;
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            EventBus.getDefault().post("", "feederShareError");
                            if (isVisibleToUserCall) {
                                mRootView.stopLoad();
                            }
                        }
                    });
        }
    }

    /**
     * Loads history for one day and records it in mDay. Unlike getD4sDailyFeeds it does not mark
     * the feeding item and does not check mModel for null.
     */
    public void initD4DailyFeeds(String day) {
        mDay = day;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("days", day);
        Observable<HttpResult<D4shDailyFeeds>> observable = typeCode == 0 ? mModel.getDeviceRecord(map) : mModel.getD4hDeviceRecord(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shDailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shDailyFeeds response) {
                        dailyFeeds = response;
                        if (mRootView != null) {
                            mRootView.refreshD4DailyFeeds(response);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });

    }

    /**
     * Deletes eat records between two times. The day is the value from D3Utils.getToDayTimeStamp()
     * plus (offset + 1) days. The default offset of -1 gives that day itself and -2 the day
     * before. A negative endTime leaves the parameter out. On success the view drops the record,
     * the detail reloads and a plan-changed broadcast for this device goes out.
     */
    public void removeEatRecord(int startTime, int endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // 86400 * 1000L makes the product long, for example offset -3 adds -2 * 86,400,000 ms.
        String day = formatter.format(new Date(D3Utils.getToDayTimeStamp() + ((offset + 1) * 86400 * 1000L)));
        map.put("day", day);
        map.put("startTime", String.valueOf(startTime));
        if (endTime >= 0) {
            map.put("endTime", String.valueOf(endTime));
        }

        Observable<HttpResult<String>> rspObservable = typeCode == 0 ? mModel.removeRecord(map) : mModel.removeD4hRecord(map);
        rspObservable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The plan-changed broadcast is also caught by this presenter's receiver,
                        // which reloads daily feeds for mDay.
                        mRootView.removeRecord();
                        initD4DeviceDetail();
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Same flow as removeEatRecord for one feed record, named by its time of day and the day
     * derived from offset.
     */
    public void removeFeedRecord(int feedTime) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String day = formatter.format(new Date(D3Utils.getToDayTimeStamp() + ((offset + 1) * 86400 * 1000L)));
        map.put("day", day);
        map.put("time", String.valueOf(feedTime));

        Observable<HttpResult<String>> rspObservable = typeCode == 0 ? mModel.removeFeedRecord(map) : mModel.removeD4hFeedRecord(map);
        rspObservable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        mRootView.removeRecord();
                        initD4DeviceDetail();
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {

                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Fetches related product info for the variant name chosen by typeCode and the current user.
     * Unlike most requests here, it is not composed with bindToLifecycle.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", typeCode == 0 ? "D4SH" : "D4H");
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));

        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor response) {
                        if (mRootView != null)
                            mRootView.passRelatedProductsInfor(response);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {

                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }


    /**
     * Paired with registerBroadcastReceiver in initParams; called from onDestroy.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Builds one local receiver for both variants' actions. Most branches act only when the
     * device-id extra, which defaults to 0 when absent, equals d4shRecord's id; the record-delete
     * branch reloads without that check. It must run after d4shRecord is set, because every
     * matching branch reads it.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_D4H_DELETE":
                    case "BROADCAST_D4SH_DELETE":
                        // A delete for this device closes the screen.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            if (mRootView != null) {
                                mRootView.killMyself();
                            }
                        }
                        break;
                    // A plan change reloads the day last shown, which removeEatRecord,
                    // removeFeedRecord and removeVideoEvent trigger themselves.
                    case "BROADCAST_D4SH_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4H_PLAN_CHANGED_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            getD4sDailyFeeds(mDay);
                        }
                        break;
                    // State, timezone and state-message broadcasts trigger a state reload and a
                    // day reload on the main looper after 3000 ms. stopFeeding sends one of these
                    // after a successful cancel.
                    case "BROADCAST_D4SH_STATE_CHANGED":
                    case "BROADCAST_D4H_STATE_CHANGED":
                    case "BROADCAST_D4H_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D4SH_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D4SH_STATE_MSG":
                    case "BROADCAST_D4H_STATE_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateDeviceState();
                                    getD4sDailyFeeds(mDay);
                                }
                            }, 3000);
                        }
                        break;
                    // Cancelled sharing sends the user to HomeActivity.
                    case "BROADCAST_D4SH_SHARE_CANCEL_MSG":
                    case "BROADCAST_D4H_SHARE_CANCEL_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            Intent intent1 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent1);
                        }

                        break;
                    case "BROADCAST_D4SH_DEVICE_RECORD_DELETE":
                    case "BROADCAST_D4H_DEVICE_RECORD_DELETE":
                        initD4DeviceDetail();
                        break;
                    // Feed start: the message's to field must contain the device id with no digit
                    // directly before or after it. For id 123, "dev:123" and "123,456" match, but
                    // "41234" does not.
                    case "BROADCAST_D4H_FEED_START":
                    case "BROADCAST_D4SH_FEED_START": {
                        ChatMsgTemp msgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (msgTemp != null && msgTemp.getPayload() != null && !CommonUtils.isEmpty(msgTemp.getPayload().getContent())) {
                            if (msgTemp.getTo().matches("(?s)(.*\\D)?" + d4shRecord.getDeviceId() + "(\\D.*)?")) {
                                try {
                                    JSONObject jsonObject = JSONUtils.getJSONObject(msgTemp.getPayload().getContent());

                                    // When day, deviceId and item are all present, the item's id
                                    // is kept in itemId for getD4sDailyFeeds. A JSONException is
                                    // printed and the state change below still happens.
                                    if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject.isNull("item")) {
                                        D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = new Gson().fromJson(jsonObject.getJSONObject("item").toString(), D4shDailyFeeds.D4shDailyFeed.ItemsBean.class);
                                        itemId = itemsBean.getId();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // Overall 3 and feeding 1 mark the device as feeding; the record
                                // is saved and shown at once, without a server round trip.
                                d4shRecord.getState().setOverall(3);
                                d4shRecord.getState().setFeeding(1);
                                d4shRecord.save();
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }
                            }
                        }
                    }
                    break;
                    // Feed end uses the same id matching. It moves overall 3 to 1 and feeding 1 to
                    // 0, writing other values back unchanged. It saves and shows the record, then
                    // refreshes state and re-runs getFeedStatistic with the current offset.
                    case "BROADCAST_D4H_FEED_END":
                    case "BROADCAST_D4SH_FEED_END": {
                        ChatMsgTemp msgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (msgTemp != null && msgTemp.getPayload() != null && !CommonUtils.isEmpty(msgTemp.getPayload().getContent())) {
                            if (msgTemp.getTo().matches("(?s)(.*\\D)?" + d4shRecord.getDeviceId() + "(\\D.*)?")) {
                                if (d4shRecord.getState().getOverall() == 3) {
                                    d4shRecord.getState().setOverall(1);
                                } else {
                                    d4shRecord.getState().setOverall(d4shRecord.getState().getOverall());
                                }
                                if (d4shRecord.getState().getFeeding() == 1) {
                                    d4shRecord.getState().setFeeding(0);
                                } else {
                                    d4shRecord.getState().setFeeding(d4shRecord.getState().getFeeding());
                                }
                                d4shRecord.save();
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }

                                updateDeviceState();
                                getFeedStatistic(offset);
                            }
                        }
                    }
                    break;
                    default:
                }
            }
        };

        // Registers exactly the 18 actions the switch handles. A new case needs a matching
        // addAction or it is never delivered. Only in-process broadcasts arrive through
        // LocalBroadcastManager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4H_DELETE");
        filter.addAction("BROADCAST_D4SH_DELETE");
        filter.addAction("BROADCAST_D4SH_STATE_CHANGED");
        filter.addAction("BROADCAST_D4H_STATE_CHANGED");
        filter.addAction("BROADCAST_D4SH_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4H_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4SH_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4H_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4SH_STATE_MSG");
        filter.addAction("BROADCAST_D4H_STATE_MSG");
        filter.addAction("BROADCAST_D4SH_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4H_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4SH_DEVICE_RECORD_DELETE");
        filter.addAction("BROADCAST_D4H_DEVICE_RECORD_DELETE");
        filter.addAction("BROADCAST_D4SH_FEED_START");
        filter.addAction("BROADCAST_D4H_FEED_START");
        filter.addAction("BROADCAST_D4SH_FEED_END");
        filter.addAction("BROADCAST_D4H_FEED_END");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * Loads one day's history and records it in mDay. When the device is feeding and the day
     * equals CommonUtils.getDateStringByOffset(0), the first feed group's item with itemId gets
     * status 3 before the view sees it. The feed list must then have a first group. No request is
     * made when mModel is null.
     */
    public void getD4sDailyFeeds(final String day) {
        mDay = day;


        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("days", day);
        if (mModel != null) {
            Observable<HttpResult<D4shDailyFeeds>> observable = typeCode == 0 ? mModel.getDeviceRecord(map) : mModel.getD4hDeviceRecord(map);
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shDailyFeeds>(mErrorHandler) {
                        @Override
                        public void onSuccess(D4shDailyFeeds response) {
                            dailyFeeds = response;
                            if (d4shRecord.getState().getFeeding() == 1 && day != null && day.equals(CommonUtils.getDateStringByOffset(0))) {
                                for (D4shDailyFeeds.D4shDailyFeed.ItemsBean bean : dailyFeeds.getFeed().get(0).getItems()) {
                                    if (itemId.equals(bean.getId())) {
                                        bean.setStatus(3);
                                    }
                                }
                            }
                            if (mRootView != null) {
                                mRootView.refreshD4DailyFeeds(response);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfor.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Reloads the history for the day last requested.
     */
    public void getD4DailyFeeds() {
        getD4sDailyFeeds(mDay);
    }

    /**
     * Cancels the current real-time feed for today's date string. Loading shows on subscribe and
     * hides after termination. On success it broadcasts a state change for this device, which the
     * receiver turns into a state and history reload 3 s later.
     */
    public void stopFeeding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", CommonUtils.getDateStringByOffset(0));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.cancelRealTimeFeed(params) : mModel.cancelD4hRealTimeFeed(params);

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView == null)
                            return;
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent(typeCode == 0 ? "BROADCAST_D4SH_STATE_CHANGED" : "BROADCAST_D4H_STATE_CHANGED")
                                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId));
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Day offset used as (offset + 1) days from D3Utils.getToDayTimeStamp(). -1 is that day, 0 the
     * next, -2 the previous.
     */
    public int offset = -1;
    public boolean isFirst = true;

    /**
     * Stores date as offset and shows the matching day. Date 0 gives the next day, adding
     * 86,400,000 ms, and always loads its history. Any other date gives today plus (date + 1)
     * days, for example -2 gives the previous day; it shows the day but skips the load on the very
     * first call, when isInit is true. The first day string computed is only logged; both branches
     * compute the same value again.
     */
    public void getFeedStatistic(int date) {

        this.offset = date;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String day = formatter.format(new Date(D3Utils.getToDayTimeStamp() + ((offset + 1) * 86400 * 1000L)));
        TordaviaLog.d("getFeedStatistic", "offset:" + offset + " date:" + day);
        if (date == 0) {
            // 24 * 3600 * 1000 = 86,400,000 fits in an int, so this is the same shift as (0 + 1)
            // days in the general formula.
            day = new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + 24 * 3600 * 1000));
            mRootView.refreshFeedStatistic(day);
            getD4sDailyFeeds(day);
            if (isInit) isInit = false;
        } else {
            day = new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + ((offset + 1) * 86400 * 1000L)));
            mRootView.refreshFeedStatistic(day);
            if (!isInit) {
                getD4sDailyFeeds(day);
            }
            if (isInit) isInit = false;
        }
    }

    /**
     * True until the first getFeedStatistic call; used only there to skip the first non-zero-day
     * history load.
     */
    public boolean isInit = true;

    /**
     * Light detail refresh used by FeedPlanChanged. It replaces, stamps, saves and shows the
     * record, but does not load history or highlights.
     */
    private void getD4shDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        Observable<HttpResult<D4shRecord>> observable = typeCode == 0 ? mModel.getD4shDeviceDetail(map) : mModel.getD4hDeviceDetail(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shRecord response) {
                        response.setTypeCode(typeCode);
                        d4shRecord = response;
                        response.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * EventBus handler on the main thread. It reacts only to events for mDeviceId with type 25,
     * whatever typeCode is.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        if (event.getDeviceId() == mDeviceId && event.getType() == 25) {
            getD4shDeviceDetail();
        }
    }

    /**
     * Sends one setting as kv JSON built by string concatenation, quoting the value. For example
     * key bucketName1 with value Dry gives {"bucketName1": "Dry"}. On success only bucketName1,
     * bucketName2 and conservation are copied into the local settings and saved; conservation goes
     * through Integer.valueOf, so it must be numeric. Then the view refreshes and
     * D4sUpdateSettingEvent is posted; a failure re-shows the unchanged record.
     */
    public void updateDeviceSetting(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": \"" + value + "\"}");
        params.put("id", String.valueOf(d4shRecord.getDeviceId()));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.updateSetting(params) : mModel.updateD4hSetting(params);

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            case "bucketName1":
                                d4shRecord.getSettings().setBucketName1(value);
                                d4shRecord.save();
                                break;
                            case "bucketName2":
                                d4shRecord.getSettings().setBucketName2(value);
                                d4shRecord.save();
                                break;
                            case "conservation":
                                d4shRecord.getSettings().setConservation(Integer.valueOf(value));
                                d4shRecord.save();
                                break;
                            default:
                                break;
                        }
                        mRootView.setupView(d4shRecord);
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    /**
     * Reports that food was added, with a noRemind code. For typeCode 0 each food state of 0 or 1
     * counts: both give 3, only the first 1, only the second 2, neither 0. For example food1 = 1
     * and food2 = 2 give 1. typeCode 1 always sends 3 and other codes send 0. This request is not
     * lifecycle-bound.
     */
    public void addedFood() {
        int type = 0;
        if (typeCode == 0) {
            int count1 = (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood1() == 1) ? 1 : 0;
            int count2 = (d4shRecord.getState().getFood2() == 0 || d4shRecord.getState().getFood2() == 1) ? 1 : 0;

            if (count1 != 0 && count2 != 0) {
                type = 3;
            } else if (count1 != 0) {
                type = 1;
            } else if (count2 != 0) {
                type = 2;
            }
        } else {
            if (typeCode == 1) {
                type = 3;
            }
        }


        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        params.put("noRemind", String.valueOf(type));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.addedFood(params) : mModel.addedD4hFood(params);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }


    /**
     * Sends noRemind through the settings endpoint. Only food state 0 counts here, for both
     * variants: both 0 give 3, food1 alone 1, food2 alone 2, otherwise 0. For example food1 = 1
     * and food2 = 0 give 2. Success posts D4sUpdateSettingEvent; a failure re-shows the record.
     */
    public void foodNoRemind() {
        Map<String, String> params = new HashMap<>();
        String value = null;
        int type = 0;
        if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
            type = 3;
        } else if (d4shRecord.getState().getFood1() == 0) {
            type = 1;
        } else if (d4shRecord.getState().getFood2() == 0) {
            type = 2;
        }
        value = String.valueOf(type);

        params.put("kv", "{\"noRemind\": \"" + (value) + "\"}");
        params.put("id", String.valueOf(d4shRecord.getDeviceId()));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.updateSetting(params) : mModel.updateD4hSetting(params);

        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    /**
     * Opens the date picker for the month around the current offset. T4Utils gives dates for
     * offset + 1 and DatePickerUtils gives that month's bounds. The cache key uses device code 25
     * for typeCode 0 and 26 otherwise. The picker opens at the first date once dataPicker has
     * cached the counts.
     */
    public void getCalendarData() {
        final String[] dateArray = T4Utils.getStartAndEndDateStr(0, offset + 1);
        final String[] firstAndLastDayOfMonth = DatePickerUtils.getFirstAndLastDayOfMonth(dateArray[0]);
        String dataKey = DatePickerUtils.getDataKey(typeCode == 0 ? 25 : 26, mDeviceId, firstAndLastDayOfMonth[0], firstAndLastDayOfMonth[1]);
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.showDatePickerWindow(dateArray[0]);
            }
        }, dataKey, firstAndLastDayOfMonth);

    }

    /**
     * Fetches per-day counts between dateStr[0] and dateStr[1]. userId is the owner's when the
     * device is shared, else the current user. On success every cached row with this DATA_KEY is
     * deleted before one new row is saved, so each key keeps a single entry; then the callback
     * runs. Errors only show a message, so the callback is skipped. d4shRecord must be set, since
     * its id is read first.
     */
    public void dataPicker(D4shHomePresenter.OnDataPickerResponse onDataPickerResponse, final String dataKey, String[] dateStr) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        if (d4shRecord != null && d4shRecord.getRealDeviceShared() != null) {
            params.put("userId", d4shRecord.getRealDeviceShared().getOwnerId());
        } else {
            params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }

        Observable<HttpResult<List<CountBean>>> observable = (typeCode == 0) ? mModel.datePicker(dateStr[0], dateStr[1], params) : mModel.d4shDatePicker(dateStr[0], dateStr[1], params);

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> response) {
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                        CountBeanForDb countBeanDb = new CountBeanForDb();
                        countBeanDb.setDataKey(dataKey);
                        countBeanDb.setCountBeans(response);
                        countBeanDb.save();
                        onDataPickerResponse.onResponse();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Caches the counts for the month monthOffset months from now, for example -1 for the previous
     * month. The key always uses code 25. The view refreshes the picker when the request succeeds.
     */
    public void getDataPicker(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        final String[] date = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        final String dataKey = DatePickerUtils.getDataKey(25, d4shRecord.getDeviceId(), date[0], date[1]);
        DatePickerUtils.getCountBeanFromIndex(dataKey);
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, dataKey, date);
    }

    /**
     * Turns the camera setting on with kv {"camera": 1}. On success the record is re-read from
     * D4shUtils, camera is set to 1, and when the firmware parsed as a double is at least 200,
     * cameraStatus is recomputed from the work-time rules. For example "210" recomputes and "150"
     * does not. The firmware string must parse as a number.
     */
    public void turnOnCamera() {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"camera\": 1}");
        params.put("id", String.valueOf(mDeviceId));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params);

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
                        d4shRecord.getSettings().setCamera(1);
                        if (Double.parseDouble(d4shRecord.getFirmware()) >= 200) {
                            d4shRecord.getState().setCameraStatus(D4shUtils.calcWorkTimeCameraStatus(mDeviceId, typeCode));
                        }
                        d4shRecord.save();

                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    /**
     * The live-view methods through finishPlayerDaemonThread forward to liveService; of these,
     * only stopP2PService checks it for null.
     */
    public void startP2PService() {
        liveService.startP2PService();
    }

    public void stopP2PService() {
        if (liveService != null) {
            liveService.stopP2PService();
        }
    }

    public void startVoiceIntercom() {
        liveService.startVoiceIntercom();
    }

    public void stopVoiceIntercom() {
        liveService.stopVoiceIntercom();
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Unmuting and muting update the field and the volume singleton together.
     */
    public void openMute() {
        isMute = false;
        D4shVirtualVolumeUtils.getInstance().setMuteFlag(false);
    }

    public void closeMute() {
        isMute = true;
        D4shVirtualVolumeUtils.getInstance().setMuteFlag(true);
    }

    public void moveCamera(boolean isVertical, int flag) {
        liveService.moveCamera(isVertical, flag);
    }

    public void switchLiveQuality(int quality) {
        liveService.switchLiveQuality(quality);
    }

    public void screenshot() {
        liveService.screenshot();
    }

    public void startPlayerDaemonThread() {
        liveService.startPlayerDaemonThread();
    }

    public void finishPlayerDaemonThread() {
        liveService.finishPlayerDaemonThread();
    }


    /**
     * Stores getOffset(day) - 1 so that the (offset + 1) day formulas elsewhere reproduce the
     * picked day, then loads its history.
     */
    public void setDeviceRecordDay(String day) {
        offset = DatePickerUtils.getOffset(day) - 1;
        getD4sDailyFeeds(day);
    }

    /**
     * Deletes one video event, sending the owner's id as userId for a shared device and the
     * current user's otherwise. On success it follows the same removeRecord, reload and
     * plan-changed broadcast sequence as the other removals.
     */
    public void removeVideoEvent(String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        if (d4shRecord.getRealDeviceShared() != null) {
            map.put("userId", String.valueOf(d4shRecord.getRealDeviceShared().getOwnerId()));
        } else {
            map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }

        map.put("eventId", eventId);

        Observable<HttpResult<String>> rspObservable = typeCode == 0 ? mModel.removeVideoEvent(map) : mModel.removeD4hVideoEvent(map);
        rspObservable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        mRootView.removeRecord();
                        initD4DeviceDetail();
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Recording clock: interval emits 0, 1, 2 and so on each second, starting at once, formatted
     * as hh:mm:ss. For example tick 3725 gives h = 1, m = 125 / 60 = 2, s = 5, so "01:02:05". The
     * handle is kept in recordTimerDisposable for stopRecordingTimer and isVideoRecording.
     */
    public void startRecordingTimer() {
        Observable
                .interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        recordTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        int h = (int) (value / 3600);
                        int m = (int) (value % 3600 / 60);
                        int s = (int) (value % 60);
                        if (mRootView != null) {
                            mRootView.refreshRecordTime((h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disposes and clears the clock, which makes isVideoRecording return false.
     */
    public void stopRecordingTimer() {
        if (recordTimerDisposable != null && !recordTimerDisposable.isDisposed()) {
            recordTimerDisposable.dispose();
            recordTimerDisposable = null;
        }
    }

    public boolean isVideoRecording() {
        return recordTimerDisposable != null && !recordTimerDisposable.isDisposed();
    }

    /**
     * Saves the bitmap under code 25 or 26 by the record's type, then copies it into the local
     * photo path. A top toast opens the local album on tap when write permission is granted, or a
     * permission dialog for it. The view must be an Activity for the casts. Any exception shows
     * the failure text and logs the message.
     */
    public void saveScreenshot(Bitmap bitmap) {

        String fileName = FileUtils.saveBitmap(bitmap, d4shRecord.getTypeCode() == 0 ? 25 : 26);
        try {
            FileUtil.saveFileToExternalStorage(mApplication, new File(fileName), VideoDownloadManager.getLocalPhotoPath());
            TordaviaToast.showTopToast(((Activity) mRootView), ((Activity) mRootView).getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, v -> {
                IView view = mRootView;
                if (CommonUtils.checkPermission(((Activity) view), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ((VirtualD4shHomeContract.View) mRootView).launchActivity(LocalAlbumActivity.getDeviceJumpIntent(((Activity) view), 0));
                } else {
                    ((VirtualD4shHomeContract.View) mRootView).launchActivity(PermissionDialogActivity.newIntent(((Activity) view), getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }

            });
        } catch (Exception e) {
            mRootView.showMessage(mApplication.getString(R.string.Failure));
            LogcatStorageHelper.addLog("saveScreenshot error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * After 10 s without cancellation the view is told the video load timed out.
     */
    public void startVideoLoadTimeoutMonitoring() {
        videoLoadDisposable = Observable.timer(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mRootView != null) {
                            mRootView.loadVideoTimeout();
                        }
                    }
                });
    }

    /**
     * Disposes the pending timeout but leaves the field set; isDisposed guards repeat calls.
     */
    public void cancelVideoLoadTimeoutMonitoring() {
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
        }
    }

    /**
     * Same pattern as the video timeout, with 3 s and loadLiveTimeout.
     */
    public void startLiveLoadTimeoutMonitoring() {
        liveLoadDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRootView != null) {
                            mRootView.loadLiveTimeout();
                        }
                    }
                });
    }

    public void cancelLiveLoadTimeoutMonitoring() {
        if (liveLoadDisposable != null && !liveLoadDisposable.isDisposed()) {
            liveLoadDisposable.dispose();
        }
    }

    /**
     * Requests video segments from startTime. endTime is sent only when above 0. userId follows
     * the shared-owner rule. The subscription is captured in doOnSubscribe so
     * cancelFetchVideoSegmentDisposable can abort it while in flight.
     */
    public void getVideoSegmentList(long deviceId, long mark, long startTime, Long endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (record.getRealDeviceShared() != null) {
            map.put("userId", record.getRealDeviceShared().getOwnerId());
        } else {
            map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }

        map.put("mark", mark + "");
        map.put("startTime", startTime + "");
        if (endTime > 0) {
            map.put("endTime", String.valueOf(endTime));
        }

        Observable<HttpResult<List<TordaviaVideoSegment>>> rspObservable = typeCode == 0 ? mModel.getVideoSegmentList(map) : mModel.getD4hVideoSegmentList(map);
        rspObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> fetchVideoSegmentDisposable = disposable)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> response) {
                        if (mRootView != null) {
                            mRootView.setVideoSegmentList(response);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Resolves an event into a playable video record and opens it. Event type 0 or an empty media
     * API does nothing. Types 3 and 4 use the feed prompt text with kind 2, 5 and 6 the pet-ate
     * text with kind 1 and the event's end time, 8 kind 3, and 7 kind 4. Other types are ignored.
     * The endpoint follows the record's own type code, not the typeCode field.
     */
    public void getEventMediaInfo(long deviceId, String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", eventId);

        Observable<HttpResult<D4shEventMediaInfo>> observable = d4shRecord.getTypeCode() == 0 ? mModel.getEventMediaInfo(params) : mModel.getD4hEventMediaInfo(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shEventMediaInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shEventMediaInfo response) {
                        if (response.getEventType() == 0 || TextUtils.isEmpty(response.getMediaApi())) {
                            return;
                        }
                        D4shVideoRecord record;

                        if (response.getEventType() == 3 || response.getEventType() == 4) {
                            // Resource text and time formatting use the view cast to Activity and
                            // Context, so the view must be one.
                            String value = ((Activity) mRootView).getResources().getString(R.string.D3_record_feed_prompt, "");

                            record = D4shVideoRecord.createByEatRecord(deviceId, response.getPreview(), response.getAesKey(), response.getMediaApi(), 0, 0,
                                    response.getStartTime(), response.getEventId(), 0, value, TimeUtils.getInstance().secondsToTimeStringWithUnit(((Context) mRootView), TimeUtils.getInstance().timeStampToSeconds(response.getStartTime(), null)), 2, response.getExpire(), response.getDuration(), response.getStorageSpace(), -1L, response.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(record);
                            }
                        } else if (response.getEventType() == 5 || response.getEventType() == 6) {
                            String value = ((Activity) mRootView).getResources().getString(R.string.D4sh_device_record_pet_ate);
                            record = D4shVideoRecord.createByEatRecord(deviceId, response.getPreview(), response.getAesKey(), response.getMediaApi(), 0, 0,
                                    response.getStartTime(), response.getEventId(), 0, value, TimeUtils.getInstance().secondsToTimeStringWithUnit(((Context) mRootView), TimeUtils.getInstance()
                                            .timeStampToSeconds(response.getStartTime(), null)), 1, response.getExpire(), response.getDuration(), response.getStorageSpace(), response.getEndTime(), response.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(record);
                            }
                        } else if (response.getEventType() == 8) {
                            String value = ((Activity) mRootView).getResources().getString(R.string.Cat_appeared);
                            record = D4shVideoRecord.createByEatRecord(deviceId, response.getPreview(), response.getAesKey(), response.getMediaApi(), 0, 0,
                                    response.getStartTime(), response.getEventId(), 0, value, TimeUtils.getInstance().secondsToTimeStringWithUnit(((Context) mRootView), TimeUtils.getInstance().timeStampToSeconds(response.getStartTime(), null)), 3, response.getExpire(), response.getDuration(), response.getStorageSpace(), -1L, response.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(record);
                            }
                        } else if (response.getEventType() == 7) {
                            String value = ((Activity) mRootView).getResources().getString(R.string.Movement_detected);
                            record = D4shVideoRecord.createByEatRecord(deviceId, response.getPreview(), response.getAesKey(), response.getMediaApi(), 0, 0,
                                    response.getStartTime(), response.getEventId(), 0, value, TimeUtils.getInstance().secondsToTimeStringWithUnit(((Context) mRootView), TimeUtils.getInstance().timeStampToSeconds(response.getStartTime(), null)), 4, response.getExpire(), response.getDuration(), response.getStorageSpace(), -1L, response.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Aborts the captured segment request if it is still active.
     */
    public void cancelFetchVideoSegmentDisposable() {
        if (fetchVideoSegmentDisposable != null && !fetchVideoSegmentDisposable.isDisposed()) {
            fetchVideoSegmentDisposable.dispose();
        }
    }

    /**
     * Checks for firmware updates. A shared device or missing view gets noUpgrade without a
     * request. A success records the BLE flag, saves and shows a changed current version, and sets
     * or clears the OTA flag when the device is not already updating. It then chooses between
     * forced upgrade, recommended upgrade and noUpgrade, in that order.
     */
    public void otaCheck() {
        if (mRootView == null || d4shRecord.getDeviceShared() != null) {
            if (mRootView != null) {
                mRootView.noUpgrade();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        Observable<HttpResult<OtaResult>> rspObservable = typeCode == 0 ? mModel.otaCheck(params) : mModel.d4hOtaCheck(params);
        rspObservable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult response) {
                        isNeedBleOta = (response.getBle() == 1);
                        // The local firmware is replaced only when the server reports a non-empty
                        // version that differs.
                        if (!CommonUtils.isEmpty(response.getCurrentVersion()) && !response.getCurrentVersion().equals(d4shRecord.getFirmware())) {
                            d4shRecord.setFirmware(response.getCurrentVersion());
                            d4shRecord.save();

                            if (mRootView != null) {
                                mRootView.setupView(d4shRecord);
                            }
                        }

                        //判断是否需要主动更新
                        if (d4shRecord.getState().getOta() != 1) {
                            //判断是否是需要ota的设备
                            if (response.getNet() == 1 || response.getBle() == 1) {
                                DeviceCenterUtils.addD4shOtaDevice(mDeviceId);
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }
                            } else {
                                DeviceCenterUtils.deleteD4shOtaDevicesFlag(mDeviceId);
                            }
                        }

                        // A missing state or pim of 0 ends here with no view callback.
                        if (d4shRecord.getState() == null || d4shRecord.getState().getPim() == 0) {
                            return;
                        }

                        // Versions compare as doubles, for example firmware "205" against minimum
                        // "210" forces an upgrade. An owned device already in OTA state opens the
                        // BLE or network OTA screen by the ble flag and closes this one; any other
                        // case shows the force window.
                        if (!TextUtils.isEmpty(d4shRecord.getFirmware()) && !TextUtils.isEmpty(response.getMiniVersion()) && Double.parseDouble(d4shRecord.getFirmware()) < Double.parseDouble(response.getMiniVersion())) {
                            //强制升级
                            if (d4shRecord.getDeviceShared() == null && d4shRecord.getState().getOta() == 1) {
                                if (mRootView != null) {
                                    if (response.getBle() == 1) {
                                        mRootView.launchActivity(D4shOtaWithBleActivity.newIntent(mApplication, mDeviceId, typeCode));
                                    } else {
                                        mRootView.launchActivity(D4shOtaActivity.newIntent(mApplication, mDeviceId, typeCode));
                                    }
                                    mRootView.killMyself();
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.showForceUpgradeWindow(response);
                                }
                            }

                        } else if (!TextUtils.isEmpty(response.getVersion())) {
                            //建议升级
                            if (d4shRecord.getState().getOta() != 1 && d4shRecord.getAutoUpgrade() != 1) {
                                if (mRootView != null) {
                                    mRootView.showRecommendUpgradeWindow(response);
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.noUpgrade();
                                }
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    public boolean getNeedBleOta() {
        return isNeedBleOta;
    }

    /**
     * 获取绑定的服务
     */
    public void checkBindService(int type) {
        // Counts the user's cloud services usable for this device type and passes the count to
        // bindServicePrompt. The list is filtered in place. For types 25 and 26 it keeps entries
        // of that type with deviceId 0 and a non-zero id, for example type 25, deviceId 0, id 7.
        // Any other type leaves nothing, so the count is 0.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());

        mModel.serviceManage(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CloudService> response) {

                        Iterator<CloudService> iterator = response.iterator();
                        while (iterator.hasNext()) {
                            CloudService cloudService = iterator.next();
                            if (cloudService.getDeviceType() == type) {
                                if (type == 25 || type == 26) {
                                    if (cloudService.getDeviceId() != 0 || cloudService.getId() == 0) {
                                        iterator.remove();
                                    }
                                } else {
                                    iterator.remove();
                                }
                            } else {
                                iterator.remove();
                            }
                        }
                        if (mRootView != null) {
                            mRootView.bindServicePrompt(response.size());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 根据id获取完整的m3u8地址
     */
    public void getHighlightM3U8(final int fid, final int type) {
        // The type argument, not typeCode, picks the endpoint and the path prefix. Each entry's
        // media API becomes a relative path, for example type 0 with tsId 42 gives
        // "d4sh/getM3u8ById?id=42". A null or empty list reaches no view; fid is passed back with
        // the list.
        Map<String, String> params = new HashMap<>();
        params.put("id", fid + "");

        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> observable = type == 0 ? mModel.getHighlightM3u8(params) : mModel.getD4hHighlightM3u8(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> response) {
                        if (response != null && response.size() != 0) {
                            if (mRootView != null) {
                                for (VlogM3U8Mode mode : response) {
                                    mode.setMediaApi((type == 0 ? "d4sh" : "d4h") + "/getM3u8ById?id=" + mode.getTsId());
                                }
                                mRootView.setHighlightM3u8UrlList(fid, response);
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Both URL getters read the canned data for typeCode 0 or 1 and return null when it was not
     * parsed, the entry lacks the URL object, or typeCode is anything else.
     */
    public String getDeviceUrl() {
        if (typeCode == 0) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4sh().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4sh().getShareUrl().getUrl();
            }
        } else if (typeCode == 1) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4h().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl();
            }
        }
        return null;
    }

    public String getLiveUrl() {
        if (typeCode == 0) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4sh().getGetVideos() != null) {
                return deviceRegularDataResult.getResult().getD4sh().getGetVideos().getLiveStreameUrl();
            }
        } else if (typeCode == 1) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4h().getGetVideos() != null) {
                return deviceRegularDataResult.getResult().getD4h().getGetVideos().getLiveStreameUrl();
            }
        }
        return null;
    }

    /**
     * Fakes the end of a manual feed 20 s after it starts, on the Timer's thread. It rewrites the
     * given message in place: timestamp in epoch seconds, and a payload whose real amounts echo
     * the requested ones. It then sends the variant's FEED_END broadcast, which the receiver
     * handles like a real one. A new call cancels the previous pending end. A typeCode other than
     * 0 or 1 creates the timer but schedules nothing.
     */
    public void startFeedTimer(ChatMsgTemp msgTemp) {
        this.msgTemp = msgTemp;
        if (startFeedTimer != null) {
            startFeedTimer.cancel();
            startFeedTimer = null;
        }

        startFeedTimer = new Timer();

        if (typeCode == 0) {
            startFeedTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long timestamp = System.currentTimeMillis() / 1000;
                    msgTemp.setTimestamp(String.valueOf(timestamp));
                    PayloadTemp payloadTemp = msgTemp.getPayload();
                    try {
                        // The payload must hold an item with amounts, time and day. A
                        // JSONException prints and skips the broadcast.
                        JSONObject item = (JSONObject) JSONUtils.getJSONObject(payloadTemp.getContent()).get("item");
                        // GMT time zone so the literal Z suffix in completedAt matches UTC.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        df.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // For example item time 30600 with amount1 10 and amount2 5 gives id
                        // "r30600-1", realAmount1 10 and realAmount2 5, with day copied from the
                        // item.
                        String value = "{\"type\":\"d4sh.immediate.endfeed\",\"content\":{\"item\":{\"amount1\":" + item.getString("amount1")
                                + ",\"amount2\":" + item.getString("amount2") + ",\"id\":\"r" + item.getString("time")
                                + "-1\",\"isExecuted\":0,\"src\":3,\"state\":{\"completedAt\":\"" + df.format(new Date())
                                + "\",\"errCode\":0,\"media\":1,\"realAmount1\":" + item.getString("amount1")
                                + ",\"realAmount2\":" + item.getString("amount2")
                                + ",\"result\":0},\"status\":0,\"time\":" + item.getString("time") + "},\"deviceId\":"
                                + mDeviceId + ",\"day\":" + item.getString("day") + "}}";
                        payloadTemp.setContent(value);
                        payloadTemp.setType("d4sh.immediate.endfeed");
                        Intent intent = new Intent("BROADCAST_D4SH_FEED_END");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        intent.putExtra("REALM_CHAT_MSG", msgTemp);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 20000);
        } else if (typeCode == 1) {
            startFeedTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long timestamp = System.currentTimeMillis() / 1000;
                    msgTemp.setTimestamp(String.valueOf(timestamp));
                    PayloadTemp payloadTemp = msgTemp.getPayload();
                    try {
                        JSONObject item = (JSONObject) JSONUtils.getJSONObject(payloadTemp.getContent()).get("item");
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        df.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // Single-amount form of the same message, with amount echoed as realAmount
                        // and the d4h end-feed type.
                        String value = "{\"type\":\"d4h.immediate.endfeed\",\"content\":{\"item\":{\"amount\":" + item.getString("amount")
                                + ",\"id\":\"r" + item.getString("time")
                                + "-1\",\"isExecuted\":0,\"src\":3,\"state\":{\"completedAt\":\"" + df.format(new Date())
                                + "\",\"errCode\":0,\"media\":1,\"realAmount\":" + item.getString("amount")
                                + ",\"result\":0},\"status\":0,\"time\":" + item.getString("time") + "},\"deviceId\":"
                                + mDeviceId + ",\"day\":" + item.getString("day") + "}}";
                        payloadTemp.setContent(value);
                        payloadTemp.setType("d4h.immediate.endfeed");
                        Intent intent = new Intent("BROADCAST_D4H_FEED_END");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        intent.putExtra("REALM_CHAT_MSG", msgTemp);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 20000);
        }
    }


    /**
     * Runs the base teardown, unregisters the receiver, cancels the delayed live URL load and
     * clears the injected error handler, app manager and application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();

        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
            disposable1 = null;
        }

        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Single-callback interface with the same shape as the D4shHomePresenter one that dataPicker
     * accepts.
     */
    public interface OnDataPickerResponse {
        void onResponse();
    }

}
