/*
 * Routes device operations to per-model helper classes using an integer device type. The
 * operations are feeding-plan storage, amount text, stored-record lookup, default names from scan
 * results, theme colours and opening the purchase page. Most methods are if/else or switch ladders
 * keyed on the same type codes. A code missing from a ladder falls to that ladder's own default,
 * which differs by method: D3 helpers, gram text, null, 0, an empty string or no action. The
 * callback form of findDeviceInfo first asks the model's helper for a stored record and contacts
 * the server only when none is found. It saves the fetched record before handing it to the
 * caller's callback.
 */
package com.tordavia.android.activities.device.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Has only static methods and no fields, so its methods share no state of their own and can be
 * called in any order.
 */
public class DeviceUtils {

    /**
     * Stores a feeding plan through the helper chosen by deviceType: 4 uses FeederUtils, 6
     * D2Utils, 11 D4Utils and 20 D4sUtils. Every other value, including types with no plans
     * elsewhere in this class, falls through to D3Utils. A plan saved here is only read back by
     * getPlanForDeviceId when the same deviceType is passed, because the type alone picks which
     * helper is asked.
     */
    public static void savePlanForDeviceId(long deviceId,FeederPlan plan,int deviceType){
        if(deviceType == 4)
            FeederUtils.saveFeederPlanForDeviceId(deviceId,plan);
        else if(deviceType == 6)
            D2Utils.saveD2PlanForDeviceId(deviceId,plan);
        else if(deviceType == 11)
            D4Utils.saveD4PlanForDeviceId(deviceId,plan);
        else if(deviceType == 20)
            D4sUtils.saveD4sPlanForDeviceId(deviceId,plan);
        else
            D3Utils.saveD3PlanForDeviceId(deviceId,plan);
    }

    /**
     * Reads a plan with the same type ladder as savePlanForDeviceId, so the two must agree on
     * deviceType. For example, saving with type 11 goes to D4Utils, while reading with type 9 goes
     * to D3Utils. What comes back when a helper holds no plan is decided by that helper.
     */
    public static FeederPlan getPlanForDeviceId(long deviceId,int deviceType){
        if(deviceType == 4)
            return FeederUtils.getFeederPlanForDeviceId(deviceId);
        else if(deviceType == 6)
            return D2Utils.getD2PlanForDeviceId(deviceId);
        else if(deviceType == 11)
            return D4Utils.getD4PlanForDeviceId(deviceId);
        else if(deviceType == 20)
            return D4sUtils.getD4sPlanForDeviceId(deviceId);
        else
            return D3Utils.getD3PlanForDeviceId(deviceId);
    }



    /**
     * Builds display text for a single amount. Types 4 and 6 join the helper's formatted number
     * with a unit string resource that the helper picks from the same amount, so the unit can
     * change with the value. All other types print the raw integer followed by the Unit_g string,
     * read from the application context rather than the context argument. For example, amount 15
     * with type 9 gives "15" followed by that unit text.
     */
    public static String getAmountFormatDesc(int amount,int deviceType, Context context){
        if(deviceType == 4)
            return FeederUtils.getAmountFormat(amount)+context.getString(FeederUtils.getFeederAmountUnit(amount));
        else if(deviceType == 6)
            return D2Utils.getAmountFormat(amount)+context.getString(D2Utils.getD2AmountUnit(amount));
        else
            return amount+CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
    }


    /**
     * Overload for amounts described by a quantity plus a secondary value. The parameters arrive
     * as (secondary, quantity) but are passed to the helpers as (quantity, secondary), so callers
     * must supply them in this method's order. Types 11 and 26 both use D4Utils and type 20 uses
     * D4sUtils. Any other type, 25 included, prints quantity followed by the Unit_g string and
     * ignores secondary.
     */
    public static String getAmountFormatDesc(int secondary,int quantity,int deviceType, Context context){
        if(deviceType == 11)
            return D4Utils.getAmountFormat(quantity,secondary)+D4Utils.getD4AmountUnit(context,quantity,secondary);
        else if(deviceType == 20) {
            // D4sUtils takes the context as its first argument and chooses the unit text from both
            // values, just like the D4Utils branches around it.
            return D4sUtils.getAmountFormat(quantity, secondary) + D4sUtils.getD4sAmountUnit(context, quantity, secondary);
        }
        else if(deviceType == 26)
            return D4Utils.getAmountFormat(quantity,secondary)+D4Utils.getD4AmountUnit(context,quantity,secondary);
        else
            return quantity+CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
    }

    /**
     * Sums two amounts, A and B, for types 20 and 25 and appends a unit chosen for the total
     * rather than for either part. Each part is formatted by the model helper and then parsed back
     * with Integer.valueOf, so the formatted text must be a plain integer string. Text such as
     * "1.5" or text with a unit attached would throw NumberFormatException here. Any other type
     * yields an empty string.
     */
    public static String getTotalAmountFormatDesc(Context context, int secondaryA, int quantityA, int secondaryB, int quantityB, int deviceType){
        if(deviceType == 20) {
            // Worked example: if the parts format as "20" and "15", the two Integer values unbox
            // and add to 35, and the unit is then picked for 35.
            int total = Integer.valueOf(D4sUtils.getAmountFormat(quantityA, secondaryA))+Integer.valueOf(D4sUtils.getAmountFormat(quantityB, secondaryB));
            return total + D4sUtils.getD4sAmountUnit(context, total);
        }else if(deviceType == 25) {
            // Same sum for type 25, with D4shUtils providing both the per-part format and the unit
            // for the total.
            int total = Integer.valueOf(D4shUtils.getAmountFormat(quantityA, secondaryA))+Integer.valueOf(D4shUtils.getAmountFormat(quantityB, secondaryB));
            return total + D4shUtils.getD4shAmountUnit(context, total);
        }
        else
            return "";
    }


    /**
     * Gives the same total as getTotalAmountFormatDesc as bare text without a unit. Types other
     * than 20 and 25 give an empty string.
     */
    public static String getTotalAmountFormat(int secondaryA, int quantityA, int secondaryB, int quantityB, int deviceType){
        if(deviceType == 20) {
            // Java evaluates the + chain left to right, so the two Integer values are added as
            // numbers before the trailing "" turns the sum into text. Parts "20" and "15"
            // therefore give "35", not "2015". Moving the "" to the front would make every + a
            // string concatenation.
            return Integer.valueOf(D4sUtils.getAmountFormat(quantityA, secondaryA))+Integer.valueOf(D4sUtils.getAmountFormat(quantityB, secondaryB))+"";
        }else if(deviceType == 25) {
            return Integer.valueOf(D4shUtils.getAmountFormat(quantityA, secondaryA))+Integer.valueOf(D4shUtils.getAmountFormat(quantityB, secondaryB))+"";
        }
        else
            return "";
    }


    /**
     * Unit-less formatting of a single amount: types 4 and 6 use their own helpers, and any other
     * type uses D3Utils.calcD3AmountUnit.
     */
    public static String getAmountFormat(int amount,int deviceType){
        if(deviceType == 4)
            return FeederUtils.getAmountFormat(amount);
        else if(deviceType == 6)
            return D2Utils.getAmountFormat(amount);
        else
            return D3Utils.calcD3AmountUnit(amount);
    }

    /**
     * Unit-less formatting of quantity plus secondary. Here the parameter order is (amount,
     * deviceType, secondary), unlike the getAmountFormatDesc overload, and amount goes to the
     * helpers as their first argument. Types 11 and 26 share D4Utils, 20 uses D4sUtils and 25 uses
     * D4shUtils. Every other type drops secondary and uses D3Utils.calcD3AmountUnit.
     */
    public static String getAmountFormat(int amount,int deviceType,int secondary){
        if(deviceType == 11)
            return D4Utils.getAmountFormat(amount,secondary);
        else if(deviceType == 20)
            return D4sUtils.getAmountFormat(amount,secondary);
        else if(deviceType == 25)
            return D4shUtils.getAmountFormat(amount,secondary);
        else if(deviceType == 26)
            return D4Utils.getAmountFormat(amount,secondary);
        else
            return D3Utils.calcD3AmountUnit(amount);
    }

    /**
     * Merges the stored feeder, D2, D3 and D4 records into one list in that order. Shared devices
     * are kept and no D4s records are added; getAllSelfFeederDevice is the variant that adds D4s
     * and filters out shared devices.
     */
    public static List<DeviceInfos> getAllFeederDevice(){
        // A new ArrayList is built on every call, so adding to or removing from the result leaves
        // the lists returned by the helpers unchanged.
        List<DeviceInfos> list = new ArrayList<>();
        List<FeederRecord> allFeeder = FeederUtils.getAllFeederDevice();
        List<D2Record> allD2 = D2Utils.getAllD2Device();
        List<D3Record> allD3 = D3Utils.getAllD3Device();
        List<D4Record> allD4 = D4Utils.getAllD4Device();
        // addAll needs each helper list to be non-null; a null list would throw
        // NullPointerException here.
        list.addAll(allFeeder);
        list.addAll(allD2);
        list.addAll(allD3);
        list.addAll(allD4);
        return list;
    }

    /**
     * Same merge as getAllFeederDevice with D4s records appended last. It then keeps only records
     * whose getDeviceShared() is null, dropping every record that carries shared-device data.
     */
    public static List<DeviceInfos> getAllSelfFeederDevice(){
        List<DeviceInfos> list = new ArrayList<>();
        List<FeederRecord> allFeeder = FeederUtils.getAllFeederDevice();
        List<D2Record> allD2 = D2Utils.getAllD2Device();
        List<D3Record> allD3 = D3Utils.getAllD3Device();
        List<D4Record> allD4 = D4Utils.getAllD4Device();
        List<D4sRecord> allD4s = D4sUtils.getAllD4sDevice();

        list.addAll(allFeeder);
        list.addAll(allD2);
        list.addAll(allD3);
        list.addAll(allD4);
        list.addAll(allD4s);

        // The loop walks from the last index down to 0 so that removing index i only shifts
        // elements that have already been checked. For example, with five records where indices 3
        // and 1 are shared, removing 3 leaves indices 0 to 2 in place, and then 1 is removed. A
        // forward loop would skip the element that slides into each removed slot.
        for(int i = list.size()-1;i >= 0;i--){
            // remove is given an int, so it removes by position, not by matching an object.
            if(list.get(i).getDeviceShared() != null)
                list.remove(i);
        }

        return list;
    }

    /**
     * Delivers the record for deviceId to pekitCallback. It reads the record from local storage
     * when one exists and otherwise fetches it from the server. A local hit calls onSuccess
     * synchronously, before this method returns; a fetch calls back later from the HTTP layer.
     * Types with no case here, such as 13, 23 or 30, do nothing, so the callback never fires for
     * them.
     */
    public static void findDeviceInfo(final Activity activity, final long deviceId, int deviceType, final TordaviaCallback pekitCallback){
        // params holds only the id and is handed to every repository-backed case; the type 4 case
        // builds its own map with the same single entry.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        switch (deviceType){
            case 4:
                // In each case the stored-record getter is called twice: once for the null test
                // and again for the value passed to onSuccess.
                if(FeederUtils.getFeederRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(FeederUtils.getFeederRecordByDeviceId(deviceId));
                }else {
                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put("id", String.valueOf(deviceId));
                    // Type 4 calls the feeder detail endpoint directly through AsyncHttpUtil
                    // rather than WebModelRepository, so its response is parsed here. A BaseRsp
                    // carrying an error becomes onFailure plus a failure toast. Otherwise the
                    // result object is stored through FeederUtils and the stored record is passed
                    // on.
                    AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_DETAIL, params1, new AsyncHttpRespHandler(activity) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // gson and responseResult are members inherited from
                            // AsyncHttpRespHandler, and they are read only after super.onSuccess
                            // has run.
                            super.onSuccess(statusCode, headers, responseBody);
                            BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                            // An error object in the body counts as failure even though the HTTP
                            // request itself succeeded; the callback receives that error before
                            // the toast is shown.
                            if (baseRsp.getError() != null) {
                                pekitCallback.onFailure(baseRsp.getError());
                                TordaviaToast.showShortToast(activity, baseRsp.getError().getMsg(), R.drawable.toast_failed);
                            } else {
                                JSONObject json = null;
                                try {
                                    // If the body has no "result" object, org.json throws
                                    // JSONException. Like any other JSONException here, it is
                                    // printed and pekitCallback then receives onFailure.
                                    json = JSONUtils.getJSONObject(responseResult);
                                    JSONObject res = json.getJSONObject("result");
                                    if (res != null) {
                                        // storeFeederRecordFromJson both stores the record and
                                        // returns it, so a later call for this deviceId is
                                        // answered from storage by the branch above. The updated
                                        // flag is raised only after the callback has returned.
                                        pekitCallback.onSuccess(FeederUtils.storeFeederRecordFromJson(res));
                                        DeviceCenterUtils.setFeederRecordUpdated(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A parse failure reports an empty ErrorInfor and shows no
                                    // toast, unlike the server-error branch.
                                    pekitCallback.onFailure(new ErrorInfor());
                                }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            // Transport failures also report an empty ErrorInfor and show no toast
                            // in this case; super.onFailure runs first.
                            pekitCallback.onFailure(new ErrorInfor());
                        }
                    });
                }
                break;
            case 5:
                // From type 5 on, each case asks WebModelRepository for the detail. The fetched
                // record is saved before the callback runs, so the next call for the same id is
                // served locally.
                if(CozyUtils.getCozyRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(CozyUtils.getCozyRecordByDeviceId(deviceId));
                }else {
                    // The cast means activity must be a BaseActivity for this case and for the
                    // other cases that cast it; any other Activity throws ClassCastException
                    // before a request is sent.
                    WebModelRepository.getInstance().cozyDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<CozyRecord>() {
                        @Override
                        public void onSuccess(CozyRecord object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            // Each repository-backed failure first shows error.getMsg() as a toast
                            // and then forwards the same ErrorInfor, so the repository must pass a
                            // non-null error.
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 6:
                // Type 6 follows the same order, lookup then fetch then save then callback, using
                // D2Utils and d2DeviceDetail.
                if(D2Utils.getD2RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(D2Utils.getD2RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().d2DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D2Record>() {
                        @Override
                        public void onSuccess(D2Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 7:
                // Types 7 and 8 are both looked up through BleDeviceUtils but fetched by separate
                // repository calls, returning T3Record and K2Record respectively.
                if(BleDeviceUtils.getT3RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(BleDeviceUtils.getT3RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().t3DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<T3Record>() {
                        @Override
                        public void onSuccess(T3Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 8:
                if(BleDeviceUtils.getK2RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(BleDeviceUtils.getK2RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().k2DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<K2Record>() {
                        @Override
                        public void onSuccess(K2Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 9:
                // Type 9 records are found through D3Utils and fetched with d3DeviceDetail.
                if(D3Utils.getD3RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(D3Utils.getD3RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().d3DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D3Record>() {
                        @Override
                        public void onSuccess(D3Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 10:
                // Type 10 uses AqUtils for the lookup and aqDeviceDetail for the fetch.
                if(AqUtils.getAqRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(AqUtils.getAqRecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().aqDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<AqRecord>() {
                        @Override
                        public void onSuccess(AqRecord object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 11:
                // Type 11 uses D4Utils and d4DeviceDetail; this is the same helper the amount
                // methods use for types 11 and 26.
                if(D4Utils.getD4RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(D4Utils.getD4RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().d4DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D4Record>() {
                        @Override
                        public void onSuccess(D4Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 12:
                // Types 12 and 14 each have their own helper and repository call (P3Utils,
                // W5Utils), with the same save-then-callback order.
                if(P3Utils.getP3RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(P3Utils.getP3RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().p3DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<P3Record>() {
                        @Override
                        public void onSuccess(P3Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 14:
                if(W5Utils.getW5RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(W5Utils.getW5RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().w5DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<W5Record>() {
                        @Override
                        public void onSuccess(W5Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 15:
                // Types 15 and 16 follow the standard pattern with T4Utils and K3Utils.
                if(T4Utils.getT4RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(T4Utils.getT4RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().t4DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<T4Record>() {
                        @Override
                        public void onSuccess(T4Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 16:
                if(K3Utils.getK3RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(K3Utils.getK3RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().k3DeviceDetail((BaseActivity) activity, params, new TordaviaCallback<K3Record>() {
                        @Override
                        public void onSuccess(K3Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 17:
                // Types 17, 18 and 19 follow the standard pattern with AqrUtils, R2Utils and
                // Aqh1Utils.
                if(AqrUtils.getAqrRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(AqrUtils.getAqrRecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().aqrDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<AqrRecord>() {
                        @Override
                        public void onSuccess(AqrRecord object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 18:
                if(R2Utils.getR2RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(R2Utils.getR2RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().r2DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<R2Record>() {
                        @Override
                        public void onSuccess(R2Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 19:
                if(Aqh1Utils.getAqh1RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(Aqh1Utils.getAqh1RecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().aqh1DeviceDetail((BaseActivity) activity, params, new TordaviaCallback<Aqh1Record>() {
                        @Override
                        public void onSuccess(Aqh1Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 20:
                // Type 20 uses D4sUtils, the same helper the plan and amount methods use for type
                // 20.
                if(D4sUtils.getD4sRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(D4sUtils.getD4sRecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().d4sDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D4sRecord>() {
                        @Override
                        public void onSuccess(D4sRecord object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 21:
                // Types 21 and 27 both use T6Utils and the same t6DeviceDetail request. They
                // differ only in the integer given to the lookup and to saveData: 1 for type 21
                // and 0 for type 27. Each case passes the same value to both calls, so a record
                // fetched here is stored under the value this case looks up.
                if(T6Utils.getT6RecordByDeviceId(deviceId,1) != null){
                    pekitCallback.onSuccess(T6Utils.getT6RecordByDeviceId(deviceId,1));
                }else {
                    WebModelRepository.getInstance().t6DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<T6Record>() {
                        @Override
                        public void onSuccess(T6Record object) {
                            // saveData(1) takes the place of the plain save() used by most other
                            // cases, with the value matching the lookup at the top of this case.
                            object.saveData(1);
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            // Besides calling the callback, this failure path posts an empty
                            // string on the EventBus under the tag "T5ShareError", so subscribers
                            // registered for that tag are notified. Cases 24, 25, 27, 28, 29 and
                            // 31 post under their own tags, and the remaining cases post nothing.
                            EventBus.getDefault().post("", "T5ShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 22:
                // Type 22 uses HgUtils and hgDeviceDetail with the standard save-then-callback
                // order.
                if(HgUtils.getHgRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(HgUtils.getHgRecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().hgDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<HgRecord>() {
                        @Override
                        public void onSuccess(HgRecord object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 24:
                if(CTW3Utils.getCTW3RecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(CTW3Utils.getCTW3RecordByDeviceId(deviceId));
                }else {
                    // Type 24 calls ctw3Detail without an activity, so it needs no BaseActivity
                    // cast; here activity is only used for the failure toast.
                    WebModelRepository.getInstance().ctw3Detail(params, new TordaviaCallback<CTW3Record>() {

                        @Override
                        public void onSuccess(CTW3Record object) {
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "CTW3Error");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 25:
                // Types 25 and 26 share D4shUtils and D4shRecord and are told apart by the second
                // lookup argument, 0 for type 25 and 1 for type 26. The server calls differ:
                // d4shDeviceDetail for 25 and d4hDeviceDetail for 26.
                if(D4shUtils.getD4shRecordByDeviceId(deviceId,0) != null){
                    pekitCallback.onSuccess(D4shUtils.getD4shRecordByDeviceId(deviceId,0));
                }else {
                    WebModelRepository.getInstance().d4shDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D4shRecord>() {

                        @Override
                        public void onSuccess(D4shRecord object) {
                            // setTypeCode(0) runs before save() so the stored record carries the
                            // code this case passes to getD4shRecordByDeviceId. Saving first would
                            // store the object before its code is set.
                            object.setTypeCode(0);
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "D4shShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 26:
                if(D4shUtils.getD4shRecordByDeviceId(deviceId,1) != null){
                    pekitCallback.onSuccess(D4shUtils.getD4shRecordByDeviceId(deviceId,1));
                }else {
                    WebModelRepository.getInstance().d4hDeviceDetail((BaseActivity)activity,params, new TordaviaCallback<D4shRecord>() {

                        @Override
                        public void onSuccess(D4shRecord object) {
                            // Same order for type 26 with code 1; unlike type 25, this case posts
                            // nothing to the EventBus on failure.
                            object.setTypeCode(1);
                            object.save();
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 27:
                // Type 27 reads and saves with 0, which is the counterpart of type 21's 1 above.
                if(T6Utils.getT6RecordByDeviceId(deviceId,0) != null){
                    pekitCallback.onSuccess(T6Utils.getT6RecordByDeviceId(deviceId,0));
                }else {
                    WebModelRepository.getInstance().t6DeviceDetail((BaseActivity)activity,params, new TordaviaCallback<T6Record>() {
                        @Override
                        public void onSuccess(T6Record object) {
                            object.saveData(0);
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "T6ShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 28:
                // Types 28, 29 and 31 reach their data helpers through getInstance() and store
                // fetched records through those helpers rather than calling save() on the record.
                if(T7DataUtils.getInstance().getT7RecordById(deviceId) != null){
                    pekitCallback.onSuccess(T7DataUtils.getInstance().getT7RecordById(deviceId));
                }else {
                    WebModelRepository.getInstance().t7DeviceDetail((BaseActivity)activity, params, new TordaviaCallback<T7Record>() {
                        @Override
                        public void onSuccess(T7Record object) {
                            T7DataUtils.getInstance().saveT7Record(object);
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "T7ShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 31:
                if(T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId) != null){
                    pekitCallback.onSuccess(T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId));
                }else {
                    // Types 31 and 29 pass activity without the BaseActivity cast, so any Activity
                    // works for them. Type 31 receives a T7Record and stores it through
                    // T7LiteDataUtils, next to the lookup this case begins with.
                    WebModelRepository.getInstance().t7LiteDeviceDetail(activity, params, new TordaviaCallback<T7Record>() {
                        @Override
                        public void onSuccess(T7Record object) {
                            T7LiteDataUtils.getInstance().saveT7LiteRecord(object);
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "T7LiteShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            case 29:
                if(W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId) != null){
                    pekitCallback.onSuccess(W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId));
                }else {
                    WebModelRepository.getInstance().w7hDeviceDetail(activity, params, new TordaviaCallback<W7hRecord>() {
                        @Override
                        public void onSuccess(W7hRecord object) {
                            // updateRecord is keyed by the deviceId this method was given, not by
                            // an id read from the fetched object.
                            W7hDataUtils.getInstance().updateRecord(deviceId, object);
                            pekitCallback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                            EventBus.getDefault().post("", "W7hShareError");
                            pekitCallback.onFailure(error);
                        }
                    });
                }
                break;
            // Unlisted types end up here and return without calling pekitCallback.
            default:
                break;
        }
    }

    /**
     * Synchronous, storage-only counterpart of the callback version: it never contacts the server
     * and returns what the helper holds, which may be null. Types 1 and 5 both return a Cozy
     * record. Types 25/26 use codes 0 and 1, and types 27/21 use codes 0 and 1, matching the async
     * method. Any type without a branch, such as 3, 13, 23 or 30, returns null.
     */
    public static DeviceInfos findDeviceInfo(long deviceId,int deviceType){
        if(deviceType == 5)
            return CozyUtils.getCozyRecordByDeviceId(deviceId);
        else if(deviceType == 1)
            return CozyUtils.getCozyRecordByDeviceId(deviceId);
        else if(deviceType == 4)
            return FeederUtils.getFeederRecordByDeviceId(deviceId);
        else if(deviceType == 6)
            return D2Utils.getD2RecordByDeviceId(deviceId);
        else if(deviceType == 9)
            return D3Utils.getD3RecordByDeviceId(deviceId);
        else if(deviceType == 8)
            return BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        else if(deviceType == 7)
            return BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        else if(deviceType == 11)
            return D4Utils.getD4RecordByDeviceId(deviceId);
        else if(deviceType == 10)
            return AqUtils.getAqRecordByDeviceId(deviceId);
        else if(deviceType == 12)
            return P3Utils.getP3RecordByDeviceId(deviceId);
        else if(deviceType == 14)
            return W5Utils.getW5RecordByDeviceId(deviceId);
        else if(deviceType == 15)
            return T4Utils.getT4RecordByDeviceId(deviceId);
        else if(deviceType == 16)
            return K3Utils.getK3RecordByDeviceId(deviceId);
        else if(deviceType == 17)
            return AqrUtils.getAqrRecordByDeviceId(deviceId);
        else if(deviceType == 18)
            return R2Utils.getR2RecordByDeviceId(deviceId);
        else if(deviceType == 19)
            return Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        else if(deviceType == 20)
            return D4sUtils.getD4sRecordByDeviceId(deviceId);
        else if(deviceType == 22)
            return HgUtils.getHgRecordByDeviceId(deviceId);
        else if(deviceType == 25)
            return D4shUtils.getD4shRecordByDeviceId(deviceId,0);
        else if(deviceType == 26)
            return D4shUtils.getD4shRecordByDeviceId(deviceId,1);
        else if(deviceType == 24)
            return CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        else if(deviceType == 27)
            return T6Utils.getT6RecordByDeviceId(deviceId,0);
        else if(deviceType == 21)
            return T6Utils.getT6RecordByDeviceId(deviceId,1);
        else if(deviceType == 28)
            return T7DataUtils.getInstance().getT7RecordById(deviceId);
        else if(deviceType == 31)
            return T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId);
        else if(deviceType == 29)
            return W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId);
        else
            return null;
    }

    //判断wifiname是否包含这些开头
    public static boolean checkWifiStartsWith(String wifiName){
        // Matching is case-sensitive and by prefix only, so "TORDAVIA_AP_1" matches and
        // "tordavia_ap_1" does not. wifiName must be non-null, because a null argument throws
        // NullPointerException at the first startsWith.
        return wifiName.startsWith("TORDAVIA_COZY_HW1_")
                || wifiName.startsWith("TORDAVIA_AP_")
                || wifiName.startsWith("TORDAVIA_FEEDER_HW2_")
                || wifiName.startsWith("TORDAVIA_TOILET_");
    }

    /**
     * Collects one family's records from six helper calls and returns them in this order: T3, T4,
     * T5, T6, T7, T7 lite. T5 and T6 records both come from T6Utils as T6Record, and T7 lite
     * records arrive as T7Record. The element class alone therefore does not tell those pairs
     * apart.
     */
    public static List<DeviceInfos> getAllToiletDeviceInFamily(Context context,FamilyInfor familyInfor){
        List<DeviceInfos> list = new ArrayList<>();
        List<T3Record> t3Records = BleDeviceUtils.getAllT3DeviceInFamily(context, familyInfor);
        List<T4Record> t4Records = T4Utils.getAllT4DeviceInFamily(context, familyInfor);
        List<T6Record> t5Records = T6Utils.getAllT5DeviceInFamily(context, familyInfor);
        List<T6Record> t6Records = T6Utils.getAllT6DeviceInFamily(context, familyInfor);
        List<T7Record> t7Records = T7DataUtils.getInstance().getAllT7DeviceInFamily(context, familyInfor);
        List<T7Record> t7LiteRecords = T7LiteDataUtils.getInstance().getAllT7LiteDeviceInFamily(context, familyInfor);
        list.addAll(t3Records);
        list.addAll(t4Records);
        list.addAll(t5Records);
        list.addAll(t6Records);
        list.addAll(t7Records);
        list.addAll(t7LiteRecords);
        return list;
    }

    /**
     * CTW3Utils is the only source. The returned list is a new copy, so adding to or removing from
     * it leaves the helper's list unchanged.
     */
    public static List<DeviceInfos> getAllDrinkDevice(){
        List<DeviceInfos> list = new ArrayList<>();

        List<CTW3Record> ctw3Records = CTW3Utils.getAllCTW3Device();
        list.addAll(ctw3Records);
        return list;
    }

    /**
     * Maps a record object back to a type code by testing instanceof from top to bottom and
     * returning the first match. Seventeen classes are checked, GoRecord (3) among them. A record
     * of any class not in the list gives 0, as does null, because instanceof is false for null.
     */
    public static int getDeviceByDeviceInfo(DeviceInfos deviceInfos){
        if(deviceInfos instanceof GoRecord)
            return 3;
        else if(deviceInfos instanceof CozyRecord)
            return 5;
        else if(deviceInfos instanceof FeederRecord)
            return 4;
        else if(deviceInfos instanceof D2Record)
            return 6;
        else if(deviceInfos instanceof D3Record)
            return 9;
        else if(deviceInfos instanceof D4Record)
            return 11;
        else if(deviceInfos instanceof T3Record)
            return 7;
        else if(deviceInfos instanceof T4Record)
            return 15;
        else if(deviceInfos instanceof K2Record)
            return 8;
        else if(deviceInfos instanceof AqRecord)
            return 10;
        else if(deviceInfos instanceof P3Record)
            return 12;
        else if(deviceInfos instanceof W5Record)
            return 14;
        else if(deviceInfos instanceof AqrRecord)
            return 17;
        else if(deviceInfos instanceof K3Record)
            return 16;
        else if(deviceInfos instanceof R2Record)
            return 18;
        else if(deviceInfos instanceof Aqh1Record)
            return 19;
        else if(deviceInfos instanceof D4sRecord)
            return 20;
        else
            return 0;
    }

    /**
     * Picks the accent colour for feeder screens from the passed context's resources. Types 25 and
     * 26 get the D4sh orange and type 9 gets the D3 green. Every other value, including 11, 20 and
     * 21 which are listed explicitly but share the default, gets the D4 yellow.
     */
    public static int getFeederMainColor(Context context,int deviceType){
        switch (deviceType){
            case 25:
            case 26:
                return context.getResources().getColor(R.color.d4sh_main_orange);
            case 9:
                return context.getResources().getColor(R.color.d3_main_green);
            case 11:
            case 20:
            case 21:
            default:
                return context.getResources().getColor(R.color.d4_main_yellow);
        }
    }

    /**
     * Solid button background using the same grouping as getFeederMainColor: 25 and 26 orange, 9
     * green, everything else yellow.
     */
    public static int getFeederMainBackgroundResource(int deviceType){
        switch (deviceType){
            case 25:
            case 26:
                return R.drawable.solid_d4sh_orange_btn_with_radius;
            case 9:
                return R.drawable.solid_d3_green_btn_with_radius;
            case 11:
            case 20:
            case 21:
            default:
                return R.drawable.solid_d4_yellow_btn_with_radius;
        }
    }

    /**
     * Stroke background: types 25 and 26 and the default branch all return the same orange
     * drawable, so only type 9 gets a different one. Types 11, 20 and 21 therefore get the orange
     * stroke here, while getFeederMainColor gives them yellow.
     */
    public static int getFeederMainStrokeBackgroundResource(int deviceType){
        switch (deviceType){
            case 25:
            case 26:
                return R.drawable.shape_new_stroke_1_corner_26_orange;
            case 9:
                return R.drawable.shape_new_stroke_1_corner_26_d3_main_green;
            case 11:
            case 20:
            case 21:
            default:
                return R.drawable.shape_new_stroke_1_corner_26_orange;
        }
    }

    /**
     * Returns true only when the advertised name exactly equals one of four names. A null
     * scanResult, device info or name returns false before the switch, which matters because a
     * switch on a null String throws NullPointerException.
     */
    public static boolean isD4shDeviceSupport5g(DeviceScanResult scanResult){
        if(scanResult == null || scanResult.getDeviceInfo() == null || scanResult.getDeviceInfo().getName() == null){
            return false;
        }
        // A switch on a String compares with equals, so matching is exact and case-sensitive; a
        // name with any extra suffix does not match.
        switch (scanResult.getDeviceInfo().getName()){
            case "Tordavia_D4SH3":
            case "Tordavia_A_D4SH3":
            case "Tordavia_D4H3":
            case "Tordavia_A_D4H3":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Opens the purchase web page for one device when a logged-in user exists; with no current
     * login result, or no user on it, nothing happens and nothing is reported. The token is the
     * stored SHARED_SESSION_ID value, and the device type is sent as the text from
     * CommonUtils.getDeviceTypeStringByInt.
     */
    public static void createPurchasePageUrlAndRedirectToH5(Context context,int deviceType,long deviceId) {
        String shareToken = CommonUtils.getSysMap(context, "SHARED_SESSION_ID");
        LoginRsp.LoginResult currentLoginResult = UserInforUtils.getCurrentLoginResult();
        if (currentLoginResult != null) {
            User user = currentLoginResult.getUser();
            if (user != null) {
                String userId = user.getId();
                String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank language
                // setting becomes "zh_CN".
                if (TextUtils.isEmpty(language)) {
                    language = "zh_CN";
                }
                String h5BelongsGroup = CommonUtils.getH5Server(context);
                // Locale.ROOT keeps %d as plain ASCII digits whatever the phone's locale is, so
                // deviceId 42 becomes deviceId=42. The %s fields are inserted as they are, and a
                // null value, such as a missing token or user id, prints as the word null.
                String urlStr = String.format(Locale.ROOT, "%s?token=%s&deviceId=%d&deviceType=%s&userId=%s&language=%s", h5BelongsGroup, shareToken, deviceId, CommonUtils.getDeviceTypeStringByInt(deviceType), userId, language);
                redirectToPurchasePage(urlStr,context);
            }
        }
    }

    /**
     * Starts CloudServiceWebViewActivity with urlStr in the extra
     * com.tordavia.android.EXTRA_LOAD_PATH; a null or empty urlStr does nothing. No
     * FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity. Android can
     * refuse to start an activity from another kind of context without that flag.
     */
    public static void redirectToPurchasePage(String urlStr,Context context) {
        if(!TextUtils.isEmpty(urlStr)){
            Bundle b = new Bundle();
            b.putString("com.tordavia.android.EXTRA_LOAD_PATH", urlStr);
            Intent intent = new Intent(context, CloudServiceWebViewActivity.class);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the default display name for a scanned device, chosen by the scan's type code and,
     * for some types, by its exact advertised name. Types with no case, such as 4, return an empty
     * string. Branches that compare names call getDeviceInfo() without a null check, so for those
     * types the scan must carry device info. The name itself may be null, because each comparison
     * calls equals on the literal.
     */
    public static String getDeviceName(Context mContext, DeviceScanResult foundPeripheral){
        String deviceName = "";
        switch (foundPeripheral.getDeviceType()){
            case 7:
                deviceName = mContext.getResources().getString(R.string.T3_name_default);
                break;
            case 8:
                deviceName = mContext.getResources().getString(R.string.K2_name_default);
                break;
            case 5:
                deviceName = mContext.getResources().getString(R.string.Device_z1_name);
                break;
            case 6:
                deviceName = mContext.getResources().getString(R.string.Device_mini_name);
                break;
            case 9:
                deviceName = mContext.getResources().getString(R.string.D3_name_default);
                break;
            case 10:
                // "Tordavia_AQ" and "Tordavia_AQ_2" get their own names; any other name, including
                // null, gets the AQ1S default.
                if ("Tordavia_AQ".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Aq_name_default);
                }else if("Tordavia_AQ_2".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.AQ2_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.AQ1S_name_default);
                }
                break;
            case 11:
                // Only "Tordavia_D4-1" gets a separate name; "Tordavia_D4-2" and every other name
                // share the D4 default.
                if("Tordavia_D4-1".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.D4_1_name_default);
                }else if("Tordavia_D4-2".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.D4_name_default);
                }else{
                    deviceName = mContext.getResources().getString(R.string.D4_name_default);
                }
                break;
            case 22:
                // Only the exact names "Tordavia_HG" and "Tordavia_HG_P" get HG texts.
                if ("Tordavia_HG".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.HG_name_default);
                }else if("Tordavia_HG_P".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.HG_p_name_default);
                } else {
                    // unknown HG names get the Aqh1 default name
                    deviceName = mContext.getResources().getString(R.string.Aqh1_name_default);
                }
                break;
            case 17:
                deviceName = mContext.getResources().getString(R.string.Aqr_name_default);
                break;
            case 16:
                deviceName = mContext.getResources().getString(R.string.K3_name_default);
                break;
            case 15:
                // Only "Tordavia_T4_2" gets the T4_2 name; every other type 15 scan, including one
                // with a null name, gets the plain T4 default.
                if ("Tordavia_T4_2".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.T4_2_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.T4_name_default);
                }
                break;
            case 14:
                // Type 14 checks several advertised names in order, and the first exact match
                // decides. Each name maps to its own string resource up to CTW2.
                if ("Tordavia_W4X".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.W4X_name_default);
                } else if("Tordavia_W4XUVC".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.W4X_UVC_name_default);
                }else if ("Tordavia_W5".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.W5_name_default);
                }else if("Tordavia_W5C".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.W5c_name_default);
                }else if("Tordavia_W5N".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.W5N_name_default);
                }else if("Tordavia_CTW2".equals(foundPeripheral.getDeviceInfo().getName())){
                    deviceName = mContext.getResources().getString(R.string.CTW2_name_default);
                }else if ("Tordavia_P3D".equals(foundPeripheral.getDeviceInfo().getName())) {
                    // unknown fountain names fall back to the P3 names
                    deviceName = mContext.getResources().getString(R.string.P3D_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.P3C_name_default);
                }
                break;
            case 12:
                // Type 12 uses the same P3D/P3C split as the last two branches of type 14.
                if ("Tordavia_P3D".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.P3D_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.P3C_name_default);
                }
                break;
            case 18:
                deviceName = mContext.getResources().getString(R.string.R2_name_default);
                break;
            case 19:
                deviceName = mContext.getResources().getString(R.string.Aqh1_name_default);
                break;
            case 20:
                deviceName = mContext.getResources().getString(R.string.D4S_name_default);
                break;
            case 21:
                // Type 21 scans get T5 names; the T6 name belongs to type 27.
                if ("Tordavia_T5_2".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.T5_2_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.T5_name_default);
                }
                break;
            case 24:
                // Both _100 names map to Ctw3_100_name_default. Every other type 24 name, listed
                // or not, maps to Ctw3_name_default, so the three middle branches give the same
                // result as the final else.
                if ("Tordavia_CTW3_100".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Ctw3_100_name_default);
                }else if ("Tordavia_CTW3UV_100".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Ctw3_100_name_default);
                }else if ("Tordavia_CTW3UV".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Ctw3_name_default);
                } else if ("Tordavia_CTW3_2".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Ctw3_name_default);
                } else if ("Tordavia_CTW3".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.Ctw3_name_default);
                }else{
                    deviceName = mContext.getResources().getString(R.string.Ctw3_name_default);
                }
                break;
            case 25:
                // The two names that get the D4SH3 text are the type 25 names that
                // isD4shDeviceSupport5g accepts; every other type 25 name gets the D4SH default.
                if ("Tordavia_A_D4SH".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4SH_name_default);
                } else if ("Tordavia_A_D4SH2".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4SH_name_default);
                } else if ("Tordavia_D4SH3".equals(foundPeripheral.getDeviceInfo().getName())||
                            "Tordavia_A_D4SH3".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4SH3_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.D4SH_name_default);
                }
                break;
            case 26:
                // Same pattern for type 26: the two D4H3 names, also accepted by
                // isD4shDeviceSupport5g, get the D4H3 text, and all others get the D4H default.
                if ("Tordavia_A_D4H".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4H_name_default);
                } else if ("Tordavia_A_D4H2".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4H_name_default);
                } else if ("Tordavia_D4H3".equals(foundPeripheral.getDeviceInfo().getName())||
                            "Tordavia_A_D4H3".equals(foundPeripheral.getDeviceInfo().getName())) {
                    deviceName = mContext.getResources().getString(R.string.D4H3_name_default);
                } else {
                    deviceName = mContext.getResources().getString(R.string.D4H_name_default);
                }
                break;
            case 27:
                deviceName = mContext.getResources().getString(R.string.T6_name_default);
                break;
            case 28:
                deviceName = mContext.getResources().getString(R.string.T7_name_default);
                break;
            case 29:
                deviceName = mContext.getResources().getString(R.string.W7h_name_default);
                break;
            case 31:
                deviceName = mContext.getResources().getString(R.string.T7_lite_name_default);
                break;
            // The default branch leaves deviceName as the empty string it started with.
            default:
        }
        return deviceName;
    }

    /**
     * Returns true for exactly seven type codes (21, 25, 26, 27, 28, 29 and 31) and false for
     * every other value, including 24 and 30. The order of the || checks does not affect the
     * result.
     */
    public static boolean specialWifiBleDevice(int deviceType) {
        return deviceType == 31 || deviceType == 29 || deviceType == 25 || deviceType == 26
                || deviceType == 27 || deviceType == 21
                || deviceType == 28;
    }
}
