/*
 * Drives the add-device screen. It turns the device catalogue cached in shared preferences into
 * tab names and per-tab menu entries for the view. For each scanned BLE device, it asks the server
 * whether that device is already linked, fetches the owner's nickname when a user id comes back,
 * and then hands the scan result to the view. searchDeviceOwner builds its request body with
 * processDeviceParam and, when a matching entry carries an owner, chains a user lookup through the
 * model before calling the view. checkBlueTooth and checkGPS are checks the screen can run before
 * scanning; checkGPS reads location state through the injected Application, which onDestroy
 * clears.
 */
package com.tordavia.android.activities.home.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.home.contract.AddDeviceContract;
import com.tordavia.android.activities.home.mode.AddDevice;
import com.tordavia.android.activities.home.mode.DeviceMenu;
import com.tordavia.android.activities.home.mode.TordaviaDeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.NotifyCopyWritingGifVideoEvent;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LinkStatusRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Activity-scoped presenter. The root view handed to the constructor must also be an Activity,
 * because the constructor casts it.
 */
@ActivityScope
public class AddDevicePresenter extends BasePresenter<AddDeviceContract.Model, AddDeviceContract.View> {
    /**
     * Passed to every user-lookup subscriber created in searchDeviceOwner; set to null in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * The only route checkGPS has to the location service; null once onDestroy has run.
     */
    public Application mApplication;

    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothManager bluetoothManager;
    /**
     * Holds the context given to the latest initParams call.
     */
    public Context context;
    /**
     * The root view seen as an Activity, set once in the constructor.
     */
    public Activity activity;

    @Inject
    public AddDevicePresenter(AddDeviceContract.Model model, AddDeviceContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // This cast throws ClassCastException unless the injected view object is an Activity.
        activity = (Activity) mRootView;
    }


    /**
     * Builds the add-device menu from the device records cached in shared preferences under
     * "TordaviaDevices". Each record supplies one tab name (its category) and one list of menu
     * entries.
     */
    public void initParams(Context context) {
        // Kept so the last context passed in stays on the presenter after the method returns.
        this.context = context;
        // The event carrying 0 is posted before anything is parsed, so it goes out even when no
        // records are cached or the parse gives null.
        EventBus.getDefault().post(new NotifyCopyWritingGifVideoEvent(0));
        Gson gson = new Gson();
        // The stored value is parsed as a JSON array of category records; when the parse gives
        // null, the method ends without calling the view at all.
        String deviceString = DataHelper.getStringSF(context, "TordaviaDevices");
        List<TordaviaDeviceRecord> tordaviaDeviceRecords = gson.fromJson(deviceString, new TypeToken<List<TordaviaDeviceRecord>>() {
        }.getType());
        // menuList and tabs are filled in the same loop: tabs gets the category of every record,
        // while menuList gets a list only for records whose device list is non-null.
        List<List<DeviceMenu>> menuList = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        if (tordaviaDeviceRecords != null) {
            // Records are visited in stored order, so tab order on screen follows the order of the
            // cached JSON array.
            for (int j = 0; j < tordaviaDeviceRecords.size(); j++) {
                tabs.add(tordaviaDeviceRecords.get(j).getCategory());
                List<DeviceMenu> firstDeviceMenu = new ArrayList<>();
                if (tordaviaDeviceRecords.get(j).getDevices() != null) {
                    for (int i = 0; i < tordaviaDeviceRecords.get(j).getDevices().size(); i++) {
                        // Each device becomes at most one DeviceMenu, picked by its deviceTypeId
                        // and, for some types, its typeCode. A device whose type id matches none
                        // of the branches below adds nothing to the menu.
                        AddDevice device = tordaviaDeviceRecords.get(j).getDevices().get(i);
                        // Type 24 keeps only type codes 1 to 4, each copied into the entry. A type
                        // 24 device with code 5, for example, gives no entry.
                        if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 24) {
                            if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 1) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 24, 1);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 2) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 24, 2);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 3) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 24, 3);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 4) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 24, 4);
                                firstDeviceMenu.add(deviceMenu);
                            }
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 18) {
                            // Entries built with the three-argument constructor carry no type
                            // code. Types 18, 17, 22, 19, 16, 27, 28, 12, 9, 7, 8, 6, 5, 4, 3, 2
                            // and 1 all take this form.
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 18);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 26) {
                            // Types 26, 25, 15, 21, 11 and 20 pass the record's type code through
                            // whatever its value, so even an unexpected code still yields an
                            // entry.
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 26, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 25) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 25, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 17) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 17);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 22) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 22);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 19) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 19);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 16) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 16);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 15) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 15, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 27) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 27);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 21) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 21, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 28) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 28);
                            firstDeviceMenu.add(deviceMenu);
                        }else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 14) {
                            // Type 14 builds an entry only for codes 2 through 6. Any other code,
                            // such as 1, leaves the device out.
                            if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 2) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 14, 2);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 3) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 14, 3);
                                firstDeviceMenu.add(deviceMenu);
                            } else if ((tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 4 || tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 6)) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 14, 4);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 5) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 14, 5);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 6) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 14, 6);
                                firstDeviceMenu.add(deviceMenu);
                            }
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 12) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 12);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 11) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 11, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 20) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 20, device.getTypeCode());
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 9) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 9);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 10) {
                            // Type 10 is split by code. Code 1 stays menu type 10, code 2 becomes
                            // menu type 101, and code 3 becomes menu type 102. Any other code
                            // gives no entry.
                            if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 1) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 10, 1);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 2) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 101, 2);
                                firstDeviceMenu.add(deviceMenu);
                            } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getTypeCode() == 3) {
                                DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 102, 3);
                                firstDeviceMenu.add(deviceMenu);
                            }
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 7) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 7);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 8) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 8);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 6) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 6);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 5) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 5);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 4) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 4);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 3) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 3);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 2) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 2);
                            firstDeviceMenu.add(deviceMenu);
                        } else if (tordaviaDeviceRecords.get(j).getDevices().get(i).getDeviceTypeId() == 1) {
                            DeviceMenu deviceMenu = new DeviceMenu(device.getLabelUrl(), device.getLabelName(), 1);
                            firstDeviceMenu.add(deviceMenu);
                        }
                    }
                    // Added even when empty. For example, a record whose devices are all of
                    // unlisted types still contributes an empty list here.
                    menuList.add(firstDeviceMenu);
                }
            }
            // Skips the update if the view has already been detached; the lists built above are
            // then dropped.
            if (mRootView != null) {
                ((AddDeviceContract.View) mRootView).initMenuList(menuList, tabs);
            }
        }

    }

    /**
     * Posts the link-status query for one scanned device and decides whether and how it reaches
     * the view. The view gets the device on a request failure, on a matching entry with no user
     * id, or on a matching entry with a user id once the user lookup succeeds or fails. A response
     * with an error, no matching entry, or a null model adds nothing.
     */
    public void searchDeviceOwner(DeviceScanResult bleDevices) {
        HashMap<String, String> params = new HashMap<>();
        // The kv field carries the per-type MAC JSON built by processDeviceParam, holding only
        // this one device.
        params.put("kv", processDeviceParam(bleDevices));
        AsyncHttpUtil.post("device/linkStatus", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // super.onSuccess is called before responseResult and gson are used to parse the
                // reply.
                super.onSuccess(statusCode, headers, response);
                LinkStatusRsp rsp = gson.fromJson(responseResult, LinkStatusRsp.class);
                // An error in the reply ends handling here, so the scanned device is not passed to
                // the view on this path.
                if (rsp.getError() != null) {
                    return;
                }
                DeviceScanResult scanResult = bleDevices;
                // Every result entry is tested against the single scanned device. Type must be
                // equal and the MAC is compared ignoring case, so "aa:bb" matches "AA:BB". Each
                // matching entry calls the view once.
                for (LinkStatusRsp.ResultBean resultBean : rsp.getResult()) {
                    if (resultBean.getType() == scanResult.getDeviceType() && resultBean.getMac().equalsIgnoreCase(scanResult.getDeviceInfo().getMac())) {
                        // A non-empty userId marks the device as linked to an account, so the
                        // owner's nickname is fetched before the device is shown.
                        if (!TextUtils.isEmpty(resultBean.getUserId())) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userId", String.valueOf(resultBean.getUserId()));
                            if (mModel != null) {
                                // The lookup is subscribed on the io scheduler and observed on the
                                // Android main thread, so both callbacks below touch the view on
                                // the main thread.
                                mModel.getUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<User>(mErrorHandler) {
                                    @Override
                                    public void onSuccess(User u) {
                                        if (mRootView != null) {
                                            // The nickname is written onto the same scan result
                                            // object the caller passed in before it goes to the
                                            // view.
                                            bleDevices.getDeviceInfo().setOwner(u.getNick());
                                            ((AddDeviceContract.View) mRootView).addScanResult(bleDevices);
                                        }
                                    }

                                    @Override
                                    public void _onError(ErrorInfor error) {
                                        // A failed user lookup still shows the device, just
                                        // without an owner name.
                                        if (mRootView != null) {
                                            ((AddDeviceContract.View) mRootView).addScanResult(bleDevices);
                                        }
                                    }
                                });
                            }
                        } else {
                            // No user id came back, so the device is shown as scanned with its
                            // owner left unset.
                            if (mRootView != null) {
                                ((AddDeviceContract.View) mRootView).addScanResult(scanResult);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // When the request itself fails, the device is still shown, with no owner set.
                if (mRootView != null) {
                    ((AddDeviceContract.View) mRootView).addScanResult(bleDevices);
                }
            }
        }, false);
    }

    // Builds a JSON object mapping each device type to the list of scanned MACs of that type.
    private String processDeviceParam(DeviceScanResult bleDevices) {
        // There is one builder per type key written into the JSON. Since only one scan result is
        // handled, at most one builder receives text.
        StringBuilder deviceList7 = new StringBuilder();
        StringBuilder deviceList8 = new StringBuilder();
        StringBuilder deviceList9 = new StringBuilder();
        StringBuilder deviceList10 = new StringBuilder();
        StringBuilder deviceList11 = new StringBuilder();
        StringBuilder deviceList12 = new StringBuilder();
        StringBuilder deviceList14 = new StringBuilder();
        StringBuilder deviceList15 = new StringBuilder();
        StringBuilder deviceList16 = new StringBuilder();
        StringBuilder deviceList17 = new StringBuilder();
        StringBuilder deviceList18 = new StringBuilder();
        StringBuilder deviceList19 = new StringBuilder();
        StringBuilder deviceList20 = new StringBuilder();
        StringBuilder deviceList21 = new StringBuilder();
        StringBuilder deviceList22 = new StringBuilder();
        StringBuilder deviceList24 = new StringBuilder();
        StringBuilder deviceList25 = new StringBuilder();
        StringBuilder deviceList26 = new StringBuilder();
        StringBuilder deviceList27 = new StringBuilder();
        StringBuilder deviceList28 = new StringBuilder();
        StringBuilder deviceList29 = new StringBuilder();
        // Device types missing from this switch, such as 1 to 6 or 13, fill no builder, and the
        // server then receives every array empty.
        switch (bleDevices.getDeviceType()) {
            case 7:
                // Each entry is the quoted MAC followed by a comma. The trailing comma is removed
                // when the final string is assembled below.
                deviceList7.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 8:
                deviceList8.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 9:
                deviceList9.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 10:
                deviceList10.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 11:
                deviceList11.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 12:
                deviceList12.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 14:
                deviceList14.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 15:
                deviceList15.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 16:
                deviceList16.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 17:
                deviceList17.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 18:
                deviceList18.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 19:
                deviceList19.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 20:
                deviceList20.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 21:
                deviceList21.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 22:
                deviceList22.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 24:
                deviceList24.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 25:
                deviceList25.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 26:
                deviceList26.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 27:
                deviceList27.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 28:
                deviceList28.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
            case 29:
                deviceList29.append("\"" + bleDevices.getDeviceInfo().getMac() + "\",");
                break;
        }

        // For a type 14 device with MAC M, deviceList14 holds "M", with the comma. deleteCharAt
        // drops that final comma, giving {"7":[],…,"14":["M"],…,"29":[]}. Keys come out in the
        // fixed order written here, with 22 before 19 and 21 after 27, and all other arrays stay
        // empty.
        return "{\"7\":[" + (deviceList7.length() > 0 ? deviceList7.deleteCharAt(deviceList7.length() - 1).toString() : "") + "]," +
                "\"8\":[" + (deviceList8.length() > 0 ? deviceList8.deleteCharAt(deviceList8.length() - 1).toString() : "") + "]," +
                "\"9\":[" + (deviceList9.length() > 0 ? deviceList9.deleteCharAt(deviceList9.length() - 1).toString() : "") + "]," +
                "\"10\":[" + (deviceList10.length() > 0 ? deviceList10.deleteCharAt(deviceList10.length() - 1).toString() : "") + "]," +
                "\"11\":[" + (deviceList11.length() > 0 ? deviceList11.deleteCharAt(deviceList11.length() - 1).toString() : "") + "]," +
                "\"12\":[" + (deviceList12.length() > 0 ? deviceList12.deleteCharAt(deviceList12.length() - 1).toString() : "") + "]," +
                "\"14\":[" + (deviceList14.length() > 0 ? deviceList14.deleteCharAt(deviceList14.length() - 1).toString() : "") + "]," +
                "\"15\":[" + (deviceList15.length() > 0 ? deviceList15.deleteCharAt(deviceList15.length() - 1).toString() : "") + "]," +
                "\"16\":[" + (deviceList16.length() > 0 ? deviceList16.deleteCharAt(deviceList16.length() - 1).toString() : "") + "]," +
                "\"17\":[" + (deviceList17.length() > 0 ? deviceList17.deleteCharAt(deviceList17.length() - 1).toString() : "") + "]," +
                "\"18\":[" + (deviceList18.length() > 0 ? deviceList18.deleteCharAt(deviceList18.length() - 1).toString() : "") + "]," +
                "\"22\":[" + (deviceList22.length() > 0 ? deviceList22.deleteCharAt(deviceList22.length() - 1).toString() : "") + "]," +
                "\"19\":[" + (deviceList19.length() > 0 ? deviceList19.deleteCharAt(deviceList19.length() - 1).toString() : "") + "]," +
                "\"20\":[" + (deviceList20.length() > 0 ? deviceList20.deleteCharAt(deviceList20.length() - 1).toString() : "") + "]," +
                "\"24\":[" + (deviceList24.length() > 0 ? deviceList24.deleteCharAt(deviceList24.length() - 1).toString() : "") + "]," +
                "\"25\":[" + (deviceList25.length() > 0 ? deviceList25.deleteCharAt(deviceList25.length() - 1).toString() : "") + "]," +
                "\"26\":[" + (deviceList26.length() > 0 ? deviceList26.deleteCharAt(deviceList26.length() - 1).toString() : "") + "]," +
                "\"27\":[" + (deviceList27.length() > 0 ? deviceList27.deleteCharAt(deviceList27.length() - 1).toString() : "") + "]," +
                "\"21\":[" + (deviceList21.length() > 0 ? deviceList21.deleteCharAt(deviceList21.length() - 1).toString() : "") + "]," +
                "\"28\":[" + (deviceList28.length() > 0 ? deviceList28.deleteCharAt(deviceList28.length() - 1).toString() : "") + "]," +
                "\"29\":[" + (deviceList29.length() > 0 ? deviceList29.deleteCharAt(deviceList29.length() - 1).toString() : "") + "]" +
                '}';
    }

    /**
     * The NewApi lint check is suppressed for this method only.
     */
    @SuppressLint("NewApi")
    public boolean checkBlueTooth(Activity mActivity) {
        // Delegates entirely to CommonUtils with the caller's activity and returns its answer
        // unchanged. Nothing on the presenter is read or changed.
        return CommonUtils.checkBlueTooth(mActivity);
    }

    /**
     * Checks only whether the GPS provider is enabled. When it is off, the state is logged and the
     * view is asked to show its GPS dialog. When it is on, the state is only logged. It reads
     * mApplication, so it must be called before onDestroy.
     */
    public void checkGPS() {
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnable) {
            LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS CLOSE");
            // mRootView is called directly here, so this path needs the view to still be attached.
            mRootView.showGpsPermissionDialog();

        } else {
            LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS OPEN");
        }
    }


    /**
     * The base teardown runs first, then the error handler and Application references are cleared.
     * checkGPS reads mApplication, so it cannot run after this, and any user lookup started
     * afterwards gets a null error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;

    }
}
