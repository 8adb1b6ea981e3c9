/*
 * Drives the home page through its view and model. refreshDeviceList posts the current family's
 * roster, stores the raw answer and shows it. getDeviceCardRank then reorders it by the saved card
 * rank and, whether the rank arrives or not, fires one getHomeCardDetail per card, each updating a
 * single card on the view. Alongside it fetches side data (cloud-service delay, guide GIFs,
 * addable device models, virtual demo data and their open entrances) and stores most of it in
 * shared preferences or CommonUtils' system map for other screens. Card actions such as delete,
 * rank save, T7 Lite clean, alert ignore and offer silencing follow, several of them re-fetching
 * the list they changed; homeCardData keeps the last top card so a reminder event can swap in
 * fresh to-do groups.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.card.mode.PurchaseReq;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.doctor.mode.PetError;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.contract.HomePageContract;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.CloudServiceDelayTimeResult;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.home.mode.TordaviaDeviceRecord;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.GifVideoData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.mode.EntranceUpdateTimeResult;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Loads the home page: the device roster of the current family, ordered by the saved card rank,
 * then each card's detail of today; and the unread status behind the message red point.
 */
@ActivityScope
public class HomePagePresenter extends BasePresenter<HomePageContract.Model, HomePageContract.View> {

    /**
     * Handed to every TordaviaErrorHandleSubscriber created here; cleared in onDestroy together
     * with mApplication.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Context for shared preferences and the current family id. Several callbacks test it for null
     * because onDestroy clears it while requests may still answer.
     */
    public Application mApplication;
    /**
     * Gives the day parameter as eight zero-padded digits, year then month then day; Locale.US
     * keeps those digits ASCII whatever the device language. SimpleDateFormat is not thread-safe,
     * so keep calls to getHomeCardDetail on one thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * The last answer of getHomeCard. onRemindUpdated replaces only its to-do groups and does
     * nothing while this is still null.
     */
    private HomeCardData homeCardData;

    /**
     * Dagger supplies all four arguments; the model and view go to BasePresenter, which this class
     * then reads as mModel and mRootView.
     */
    @Inject
    public HomePagePresenter(HomePageContract.Model model, HomePageContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Requests the devices of the current family. The raw answer is kept under SP_DEVICE_ROSTER,
     * which the device screens read.
     */
    public void refreshDeviceList() {
        Map<String, String> params = new HashMap<>();
        // The family id is read on every call, so after a family switch the next call fetches the
        // other family.
        params.put("familyId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        // Paired with stopLoad in onFinish, which the async client runs after success and after
        // failure alike.
        mRootView.startLoad();
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_DISCOVERY_DEVICE_ROSTER_NEW, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult are members of AsyncHttpRespHandler and are read only
                // after its onSuccess has run.
                HomeDeviceListRsp rsp = gson.fromJson(responseResult, HomeDeviceListRsp.class);
                // The page may be gone by the time the answer arrives; then nothing is stored and
                // no follow-up request starts.
                if (mRootView == null) {
                    return;
                }
                // A server error only shows its message; the stored roster and the list on screen
                // stay as they were.
                if (rsp.getError() != null) {
                    mRootView.showMessage(rsp.getError().getMsg());
                } else if (rsp.getResult() != null && rsp.getResult().getDevices() != null) {
                    // Kept both in CommonUtils' system map and in shared preferences, each as the
                    // raw JSON text, so readers parse it themselves.
                    CommonUtils.addSysMap("SP_DEVICE_ROSTER", responseResult);
                    DataHelper.setStringSF(mApplication, "SP_DEVICE_ROSTER", responseResult);
                    // The roster is shown at once in server order, then again after the rank step,
                    // so the list does not wait on the rank request.
                    mRootView.refreshDeviceList(rsp.getResult());
                    // Passes on this same rsp object, which the rank step reorders and then shows
                    // again.
                    getDeviceCardRank(rsp);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mRootView != null) {
                    mRootView.stopLoad();
                }
            }
        }, false);
    }

    /**
     * Orders the roster by the card rank of this family (a missing rank keeps the roster order),
     * shows it again in that order and then loads each card's detail.
     */
    private void getDeviceCardRank(final HomeDeviceListRsp rsp) {
        Map<String, String> params = new HashMap<>();
        params.put("familyId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        // bindToLifecycle ends the stream with the view's lifecycle, so answers that come after
        // the page is gone reach no callback.
        mModel.getCardRank(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CardRankResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CardRankResult cardRankResult) {
                        // A failure while ordering is only logged; the roster is still shown and
                        // every card's detail still loaded.
                        try {
                            DeviceCenterUtils.updateDeviceCardList(rsp, cardRankResult);
                        } catch (Exception e) {
                            TordaviaLog.d(e.getMessage());
                        }
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.refreshDeviceList(rsp.getResult());
                        // One detail request per card, all in flight at once; each answer updates
                        // only its own card, so their order of arrival does not matter.
                        for (HomeDeviceData data : rsp.getResult().getDevices()) {
                            getHomeCardDetail(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Without a rank the details are still loaded, but the list is not shown
                        // again, since refreshDeviceList already showed it in server order.
                        for (HomeDeviceData data : rsp.getResult().getDevices()) {
                            getHomeCardDetail(data);
                        }
                    }
                });
    }

    /**
     * Today's data of one card, asked for through the refresh endpoint of its device type with the
     * first related pet. Custom cards (id -1) have no detail.
     */
    public void getHomeCardDetail(HomeDeviceData data) {
        // Both custom cards and the virtual devices built by addVirtualDevice carry id -1, so
        // neither triggers a request.
        if (data.getId() == -1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(data.getId()));
        // Today by the phone's clock and default time zone.
        params.put("day", dateFormat.format(new Date()));
        DeviceRelation relation = data.getData() == null ? null : data.getData().getRelation();
        // Only the first related pet is sent; a device with no relation or no pets is asked for
        // without petId.
        if (relation != null && relation.getPetIds() != null && !relation.getPetIds().isEmpty()) {
            params.put("petId", relation.getPetIds().get(0));
        }
        // The numeric device type id, not the type string, picks the endpoint inside the model.
        mModel.getNewRefreshHome(params, data.getDeviceTypeId())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RefreshHomeData>(mErrorHandler) {
                    @Override
                    public void onSuccess(RefreshHomeData result) {
                        // Only the first device of the answer counts; an empty or missing list
                        // leaves the card as it was.
                        if (mRootView != null && result != null && result.getDevices() != null && !result.getDevices().isEmpty()) {
                            HomeDeviceData deviceData = result.getDevices().get(0);
                            // The stored card is updated before the view redraws it.
                            DeviceCenterUtils.updateDeviceCard(deviceData);
                            mRootView.updateDeviceData(deviceData);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getHomeCardDetail error:" + error.getMsg());
                    }
                });
    }

    /**
     * The free cloud-service delay, kept for the camera devices' pages under CLOUD_SERVICE_DELAY_TIME.
     */
    public void getCloudServiceDelayTime() {
        mModel.getCloudServiceDelayTime()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CloudServiceDelayTimeResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CloudServiceDelayTimeResult result) {
                        if (result != null) {
                            // Serialized with Gson; a null answer leaves any earlier value in
                            // place.
                            CommonUtils.addSysMap("CLOUD_SERVICE_DELAY_TIME", new Gson().toJson(result));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getCloudServiceDelayTime error:" + error.getMsg());
                    }
                });
    }

    /**
     * The guide GIFs and videos of the devices' screens, kept by DeviceGifUtils for them to read.
     */
    public void getAllDeviceGifUrl() {
        // An empty map: the request sends no parameters.
        mModel.getAllDeviceGifUrl(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<GifVideoData>(mErrorHandler) {
                    @Override
                    public void onSuccess(GifVideoData result) {
                        if (result != null && mApplication != null) {
                            DeviceGifUtils.getInstance().saveGifVideoData(mApplication, result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getAllDeviceGifUrl error:" + error.getMsg());
                    }
                });
    }

    /**
     * The demo data behind the virtual-device entrance; the raw answer is kept under
     * VIRTUAL_DEVICE_DATA, which the virtual device screens read.
     */
    public void getDeviceRegularData() {
        // Posted through the async client rather than the model, so it is not bound to the view's
        // lifecycle and can answer after destroy; hence the mApplication check below.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_VIRTUAL_GET_DEVICE_REGULAR_DATA, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // Storing first and only then asking for the entrances means getEntranceUpdateTime
                // finds this answer in preferences.
                if (rsp != null && rsp.getError() == null && mApplication != null) {
                    DataHelper.setStringSF(mApplication, "VIRTUAL_DEVICE_DATA", responseResult);
                    getEntranceUpdateTime();
                }
            }
        });
    }

    /**
     * Which virtual-device entrances are open, one flag per kind. The kinds that are open and have
     * demo data go to the view as virtual devices: id -1, the device type of their home card, the
     * kind in type.
     */
    public void getEntranceUpdateTime() {
        mModel.getEntranceUpdateTime(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<EntranceUpdateTimeResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(EntranceUpdateTimeResult open) {
                        // The demo data are read back from preferences rather than passed in, so
                        // the call from updateVirtualEntrance reuses what getDeviceRegularData
                        // stored. If nothing usable is stored, the method returns without touching
                        // the view.
                        DeviceRegularDataResult data = mApplication == null ? null
                                : JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
                        if (mRootView == null || data == null || data.getResult() == null) {
                            return;
                        }
                        DeviceRegularDataResult.ResultBean demo = data.getResult();
                        List<HomeDeviceData> virtualList = new ArrayList<>();
                        // An entrance becomes a virtual device only when its server flag is on and
                        // demo data for that kind exist. Worked case: W5 open with W5 demo data
                        // gives type 14, type code 1, kind "w5"; W5n and W4x share type 14 with
                        // codes 3 and 4, and D4h takes type 26 with code 1.
                        addVirtualDevice(virtualList, open.isD3() && demo.getD3() != null, 9, 0, "d3");
                        addVirtualDevice(virtualList, open.isT4() && demo.getT4() != null, 15, 0, "t4");
                        addVirtualDevice(virtualList, open.isW5() && demo.getW5() != null, 14, 1, "w5");
                        addVirtualDevice(virtualList, open.isW5n() && demo.getW5n() != null, 14, 3, "w5n");
                        addVirtualDevice(virtualList, open.isW4x() && demo.getW4x() != null, 14, 4, "w4x");
                        addVirtualDevice(virtualList, open.isCtw3() && demo.getCtw3() != null, 24, 0, "ctw3");
                        addVirtualDevice(virtualList, open.isHg() && demo.getHg() != null, 22, 0, "hg");
                        addVirtualDevice(virtualList, open.isD4sh() && demo.getD4sh() != null, 25, 0, "d4sh");
                        addVirtualDevice(virtualList, open.isD4h() && demo.getD4h() != null, 26, 1, "d4h");
                        addVirtualDevice(virtualList, open.isT6() && demo.getT6() != null, 27, 0, "t6");
                        // Called even when the list is empty, so the view always gets the current
                        // set.
                        mRootView.refreshVirtualDevices(virtualList);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getEntranceUpdateTime error:" + error.getMsg());
                    }
                });
    }

    /**
     * open already combines the entrance flag with the presence of demo data. The new card gets id
     * -1, which makes getHomeCardDetail skip it, and a fresh detail holding only the type code
     * that tells variants of one device type apart.
     */
    private static void addVirtualDevice(List<HomeDeviceData> virtualList, boolean open, int deviceType, int typeCode, String kind) {
        if (!open) {
            return;
        }
        HomeDeviceData device = new HomeDeviceData();
        device.setId(-1);
        device.setDeviceTypeId(deviceType);
        device.setType(kind);
        device.setData(new HomeDeviceData.HomeDeviceDetail());
        device.getData().setTypeCode(typeCode);
        virtualList.add(device);
    }

    /**
     * Closes the entrance of one virtual device, named by its kind (the flag's name in
     * EntranceUpdateTimeResult); the open entrances are asked for again once the server took it.
     */
    public void updateVirtualEntrance(HomeDeviceData data) {
        Map<String, String> params = new HashMap<>();
        // The kind string set by addVirtualDevice, for example "w5n", names the entrance to close.
        params.put("deviceType", data.getType());
        mModel.updateVirtualEntrance(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Re-reads the open entrances, which rebuilds the virtual list from the
                        // stored demo data without fetching that data again.
                        getEntranceUpdateTime();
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
     * The device models that can be added, by category; kept under "TordaviaDevices", which the
     * add-device screen builds its list from.
     */
    public void getTordaviaDevices() {
        mModel.getTordaviaDevices(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaDeviceRecord>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaDeviceRecord> records) {
                        if (records != null) {
                            // Stored only on a non-null answer; otherwise the earlier list stays.
                            DataHelper.setStringSF(mApplication, "TordaviaDevices", new Gson().toJson(records));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getTordaviaDevices error:" + error.getMsg());
                    }
                });
    }

    /**
     * Unread reminders and messages; saved for the tabs and handed to the view for its red point.
     */
    public void getUnReadStatus() {
        // Posted through the async client with a literal path and no lifecycle binding: the answer
        // is saved even when the page is gone, but the red point updates only while mRootView is
        // set.
        AsyncHttpUtil.post("user/unreadStatus", new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UnReadStatusRsp rsp = gson.fromJson(responseResult, UnReadStatusRsp.class);
                // An answer carrying an error saves nothing.
                if (rsp.getError() == null) {
                    CommonUtils.saveUnReadMsg(responseResult);
                    if (mRootView != null) {
                        mRootView.updateRemindRedPoint(rsp);
                    }
                }
            }
        });
    }

    /**
     * Unlinks a device (through the service of its type string); the view is told on success.
     */
    public void deleteDevice(HomeDeviceData data) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(data.getId()));
        // The type string, not the numeric type id, picks the unlink service.
        mModel.deleteDevice(params, data.getType())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            // No reload happens here; deleteSuccess is the only follow-up.
                            mRootView.deleteSuccess();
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
     * Saves the user's card mode (1: the small cards); the view takes it once the server has.
     */
    public void saveCardModeSetting(final int cardMode) {
        Map<String, String> params = new HashMap<>();
        params.put("cardMode", String.valueOf(cardMode));
        mModel.saveCardModeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            // The view gets the mode only after the server accepted it, so a
                            // failed save never reaches saveCardMode.
                            mRootView.saveCardMode(cardMode);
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
     * Keeps the card order under DEVICE_CARD_RANK + user id + family id and sends its cards to the
     * server as JSON under cardList, with the family id.
     */
    public void saveDeviceCardRank(CardRankResult cardRankResult) {
        long familyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
        // Saved locally before the request, so the new order is kept even if the upload fails. The
        // key joins user id and family id with no separator; user "12" in family 3 gives
        // "DEVICE_CARD_RANK123".
        DataHelper.setStringSF(mApplication, "DEVICE_CARD_RANK" + CommonUtils.getCurrentUserId() + familyId, new Gson().toJson(cardRankResult));
        Map<String, String> params = new HashMap<>();
        params.put("familyId", String.valueOf(familyId));
        // Only the card list is serialized; the userId and familyId inside the object are not
        // sent, the family going as its own parameter.
        params.put("cardList", new Gson().toJson(cardRankResult.getData()));
        mModel.saveDeviceCardRank(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Success is only logged; the view is not told.
                        TordaviaLog.d("saveDeviceCardRank success");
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
     * The T7 Lite card's clean: type "start" with kv {"start_action":0}, as the litter boxes'
     * pages send it; the card is asked for again once the command went through.
     */
    public void controlT7LiteDevice(final HomeDeviceData data) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(data.getId()));
        // The command type and its already serialized JSON payload travel as plain string
        // parameters.
        params.put("type", "start");
        params.put("kv", "{\"start_action\":0}");
        mModel.controlT7LiteDevice(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Asks again for this card's detail so its state after the clean shows;
                        // the roster is not reloaded.
                        getHomeCardDetail(data);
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
     * The cards above the device list of the current family: its to-dos and the latest pet and
     * device log entries.
     */
    public void getHomeCard() {
        Map<String, String> params = new HashMap<>();
        // This endpoint names the family groupId, while the roster and the alerts call it
        // familyId; the value is the same.
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.getHomeCard(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HomeCardData>(mErrorHandler) {
                    @Override
                    public void onSuccess(HomeCardData result) {
                        // Kept even when the view is gone, so a later reminder event can still
                        // patch it.
                        homeCardData = result;
                        if (mRootView != null) {
                            mRootView.refreshTopCard(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getHomeCard error:" + error.getMsg());
                    }
                });
    }

    /**
     * A reminder was done, ignored or changed on another screen: the top card's to-dos are asked
     * for again.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        // Fetches only the to-do groups, not the whole home card, so the pet and device log
        // entries are not requested again.
        mModel.getTodoCard()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HomeCardData>(mErrorHandler) {
                    @Override
                    public void onSuccess(HomeCardData result) {
                        // Before the first getHomeCard answer there is nothing to patch, so the
                        // fetched to-dos are dropped.
                        if (mRootView != null && homeCardData != null) {
                            homeCardData.setToDoCards(result.getToDoCards());
                            mRootView.refreshTopCard(homeCardData);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getTodoCard error:" + error.getMsg());
                    }
                });
    }

    /**
     * The pets' health alerts of the current family.
     */
    public void getPetErrorInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("familyId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.getPetErrorInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PetError>(mErrorHandler) {
                    @Override
                    public void onSuccess(PetError result) {
                        if (mRootView != null) {
                            mRootView.refreshPetError(result.getList());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getPetErrorInfo error:" + error.getMsg());
                    }
                });
    }

    /**
     * Ignores one health alert by its id; the alerts are asked for again once the server took it.
     */
    public void ignorePetError(PetErrorInfo info) {
        // With ignoreType 0, no ignoreType parameter is sent at all.
        ignorePetError(info, 0);
    }

    /**
     * Ignores one health alert by its id and, above 0, its ignoreType (2: this round), as the T5
     * and T6 homes send it.
     */
    public void ignorePetError(PetErrorInfo info, int ignoreType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(info.getId()));
        // Zero or negative values leave the parameter out, as the one-argument overload does.
        if (ignoreType > 0) {
            params.put("ignoreType", String.valueOf(ignoreType));
        }
        mModel.ignorePetError(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Reloads all alerts rather than removing this one locally, so the view
                        // follows the server's list.
                        getPetErrorInfo();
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
     * The devices whose cloud-service package the user may buy at a reduced price.
     */
    public void purchaseEligibility() {
        mModel.purchaseEligibility()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PurchaseEligibilityInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(PurchaseEligibilityInfo result) {
                        if (mRootView != null) {
                            mRootView.refreshPurchaseEligibility(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("purchaseEligibility error:" + error.getMsg());
                    }
                });
    }

    /**
     * Stops the reminder of one device's offer (its id and type as a JSON body, as the T5 and T6
     * homes send it); the offers are asked for again once the server took it.
     */
    public void purchaseEligibilityNoRemind(PurchaseEligibilityInfo.PurchaseEligibility item) {
        // Device id and type are wrapped in a PurchaseReq and sent as a JSON body with media type
        // application/json, unlike the string maps the other calls pass.
        String json = new Gson().toJson(new PurchaseReq(item.getDevice().getDeviceId(), item.getDevice().getDeviceType()));
        mModel.purchaseEligibilityNoRemind(RequestBody.create(MediaType.parse("application/json"), json))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Fetches the offers again, so the view shows the list as the server now
                        // holds it.
                        purchaseEligibility();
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
     * The home's background pictures: the default ones and each family's own.
     */
    public void getWallPager() {
        mModel.getWallPager()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WallPagerInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(WallPagerInfo result) {
                        if (mRootView != null) {
                            mRootView.getWallPager(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getWallPager error:" + error.getMsg());
                    }
                });
    }

    /**
     * The base class tears down first; then the handler and Application are dropped, which is why
     * callbacks that can outlive the page test mApplication or mRootView for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
