/*
 * Builds the list of usage-instruction cards that the view shows for one device, chosen by device
 * type and sometimes by the model or type code of the stored device record. For device type 22 it
 * also runs an activation flow: BLE first, then a server update. initParams is the entry point. It
 * records deviceId and deviceType and, for type 22, loads the stored record and may register this
 * presenter as a BLE listener. It then hands the card list to the view, or tells the view to skip
 * ahead for type 31. activateDevice sends an activation payload over BLE, and a reply with command
 * 65 and first data byte 1 makes updateDevice post to "hg/update" and mark the local record
 * active. addCleanReminder opens the add-reminder screen, and onDestroy unregisters the listener
 * and drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UseInstructionData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Activity-scoped presenter that also serves as a BLE client listener for the device it is shown
 * for. Of the listener callbacks, only receiveBleResult does any work; the others have empty
 * bodies, so state changes, errors and progress events are ignored here.
 */
@ActivityScope
public class UseInstructionPresenter extends BasePresenter<UseInstructionContract.Model, UseInstructionContract.View> implements TordaviaBleClient.BleClientListener {
    /**
     * Handed to the error-handling subscriber in addCleanReminder, so request errors reach
     * _onError there. It is set to null in onDestroy, so addCleanReminder must not be called after
     * teardown.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    /**
     * Source of every string lookup and of the gif data in initParams. It is null after onDestroy,
     * so initParams cannot run again once the presenter is destroyed.
     */
    @Inject
    public Application mApplication;

    /**
     * Set by initParams. It is the key for the record lookups, the "id" value sent by updateDevice
     * and the device argument passed to the reminder screen.
     */
    public long deviceId;
    /**
     * Chooses which case in initParams builds the cards. Types with no matching case produce an
     * empty list.
     */
    public int deviceType;
    /**
     * Stays null unless initParams ran with type 22. onDestroy tests it to decide whether to
     * unregister the listener.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Filled only for type 22, from the clean entry of the gif data. It becomes the URL argument
     * of the last type-22 card, which has no drawable.
     */
    public String gifUrl;
    /**
     * Loaded in initParams for type 22. Its MAC addresses every BLE call, and updateDevice
     * replaces it with a fresh copy before marking it active.
     */
    public HgRecord hgRecord;

    /**
     * Model and view come in through constructor injection. The injected fields above are filled
     * after construction, so they are not available inside this constructor.
     */
    @Inject
    public UseInstructionPresenter(UseInstructionContract.Model model, UseInstructionContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Stores the device and fills the instruction cards for its type. Must run before
     * activateDevice, updateDevice or onDestroy, since hgRecord and tordaviaBleDeviceManager are
     * only set here, and only for type 22.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        if (22 == deviceType) {
            // Read before any card is built, so the gif card added at the end of case 22 gets a
            // non-empty URL when the gif data has one.
            gifUrl = DeviceGifUtils.getInstance().getGifVideoData(mApplication).getHg().getClean();
            // Loaded before the BLE check below because its MAC is what the device manager checks
            // and registers.
            hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
            tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
            // The listener is added only when checkDeviceState accepts the MAC.
            // tordaviaBleDeviceManager is assigned either way, so onDestroy still calls
            // removeListener when nothing was added.
            if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
                tordaviaBleDeviceManager.addListener(hgRecord.getMac(), 22, this);
            }
        }
        // A new list is built on every call, so calling again replaces the cards rather than
        // adding to them. A type with no case yields an empty list.
        List<UseInstructionData> instructionDataList = new ArrayList<>();
        // Only the exact locale string "zh_CN" counts as Chinese. For example, "zh_TW" or "en_US"
        // gives false, and the cards that have two image variants pick the non-zh one.
        boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(mApplication));
        // Each case adds cards in display order. Arguments are title, URL string, drawable id,
        // description and a boolean flag. Cases 7, 15, 21, 22, 24, 27, 28 and 31 use isZh to pick
        // an image per card.
        switch (deviceType) {
            case 9:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d3_instruction_icon_one, mApplication.getString(R.string.d3_instruction_prompt_one),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Calibrate_surplus_rations), "", R.drawable.d3_instruction_icon_two, mApplication.getString(R.string.d3_instruction_prompt_two),false));
                break;
            case 11:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4_instruction_icon_three, mApplication.getString(R.string.d3_instruction_prompt_one),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                break;
            case 20:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4s_instruction_icon_three, mApplication.getString(R.string.d4sh_instruction_prompt_three),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4s_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                break;
            case 25:
                // A model code of 1 or 2 selects that model's drawables; any other code falls
                // through to the base drawables. The strings are the same in all three branches.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);
                if (d4shRecord.getModelCode() == 1) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4sh_2_instruction_icon_three, mApplication.getString(R.string.d4sh_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4sh_2_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                } else if (d4shRecord.getModelCode() == 2) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4sh_3_instruction_icon_three, mApplication.getString(R.string.d4sh_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4sh_3_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                } else {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4sh_instruction_icon_three, mApplication.getString(R.string.d4sh_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4sh_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                }
                break;
            case 26:
                // A missing record, or a model code other than 1 or 2, falls through to the base
                // drawables.
                D4shRecord d4hRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);
                if (d4hRecord != null && d4hRecord.getModelCode() == 1) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4h_2_instruction_icon_three, mApplication.getString(R.string.d3_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4h_2_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                } else if (d4hRecord != null && d4hRecord.getModelCode() == 2) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4h_3_bind_network, mApplication.getString(R.string.d3_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4h_3_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                } else {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Manual_dispensing), "", R.drawable.d4h_instruction_icon_three, mApplication.getString(R.string.d3_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Bucket_setup), "", R.drawable.d4h_instruction_icon_two, mApplication.getString(R.string.d4sh_instruction_prompt_one),false));
                }
                break;
            case 7:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Kitten_protection_title), "", isZh ? R.drawable.t3_instruction_icon_one : R.drawable.t3_instruction_icon_one_en, mApplication.getString(R.string.t3_instruction_prompt_one),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t3_instruction_icon_two, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", R.drawable.t3_instruction_icon_three, mApplication.getString(R.string.t3_instruction_prompt_three),false));
                break;
            case 15:
                // A type code of 2 changes only the first card's drawable. The other five cards
                // are the same in both branches.
                if (T4Utils.getT4RecordByDeviceId(deviceId).getTypeCode() == 2) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_2_instruction_icon_one, mApplication.getString(R.string.t4_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_instruction_icon_two, mApplication.getString(R.string.t4_instruction_prompt_two), false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_instruction_icon_three, mApplication.getString(R.string.t4_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Kitten_protection_title), "", isZh ? R.drawable.t3_instruction_icon_one : R.drawable.t3_instruction_icon_one_en, mApplication.getString(R.string.t3_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t3_instruction_icon_two, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", isZh ? R.drawable.t4_instruction_icon_six :R.drawable.t4_instruction_icon_six_en, mApplication.getString(R.string.t3_instruction_prompt_three),false));
                } else {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_instruction_icon_one, mApplication.getString(R.string.t4_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_instruction_icon_two, mApplication.getString(R.string.t4_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t4_instruction_icon_three, mApplication.getString(R.string.t4_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Kitten_protection_title), "", isZh ? R.drawable.t3_instruction_icon_one : R.drawable.t3_instruction_icon_one_en, mApplication.getString(R.string.t3_instruction_prompt_one),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t3_instruction_icon_two, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", isZh ? R.drawable.t4_instruction_icon_six :R.drawable.t4_instruction_icon_six_en, mApplication.getString(R.string.t3_instruction_prompt_three),false));
                }
                break;
            case 21:
                // The lookup takes 1 as a second argument. A model code of 2 swaps the drawables
                // of the second and fourth cards only; titles and descriptions match the other
                // branch.
                if (T6Utils.getT6RecordByDeviceId(deviceId, 1).getModelCode() == 2) {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t5_bind_tip1, mApplication.getString(R.string.t4_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t5_2_bind_tip2, mApplication.getString(R.string.t4_instruction_prompt_three), false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t5_bind_tip3, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", isZh ?  R.drawable.t5_2_bind_tip4_zh : R.drawable.t5_2_bind_tip4, mApplication.getString(R.string.t3_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Garbage_bags_use_guide),"", R.drawable.t5_bind_tip5,mApplication.getString(R.string.Garbage_bags_use_guide_desc),false));
                } else {
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t5_bind_tip1, mApplication.getString(R.string.t4_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t5_bind_tip2, mApplication.getString(R.string.t4_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t5_bind_tip3, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", isZh ?  R.drawable.t5_bind_tip4_zh : R.drawable.t5_bind_tip4, mApplication.getString(R.string.t3_instruction_prompt_three),false));
                    instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Garbage_bags_use_guide),"", R.drawable.t5_bind_tip5,mApplication.getString(R.string.Garbage_bags_use_guide_desc),false));
                }
                break;
            case 27:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t6_instruction_icon_two, mApplication.getString(R.string.t4_instruction_prompt_two),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Device_setup), "", R.drawable.t6_instruction_icon_three, mApplication.getString(R.string.t4_instruction_prompt_three),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Install_garbage_bags_box), "", R.drawable.t6_instruction_icon_four, mApplication.getString(R.string.T6_Using_introductiion_desc_four),false));
                // The description is formatted with three spaces as the argument, using the view
                // as the Context, so the spaces land wherever the template's placeholder sits.
                SpannableString ss = new SpannableString(((Context) mRootView).getString(R.string.T6_Using_introductiion_desc_five, "   "));
                // the warning icon replaces the middle of the three placeholder spaces
                ss.setSpan(new ImageSpan(CommonUtils.getAppContext(), R.drawable.t6_bagging_warn_black, ImageSpan.ALIGN_BOTTOM), ss.toString().indexOf("   ") + 1, ss.toString().indexOf("   ") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Only this card in case 27 carries a SpannableString with the inline image as its
                // description, and it passes true as the last argument.
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Garbage_bags), "", R.drawable.t6_instruction_icon_five, ss,true));
                // Uses the constructor form with an extra tips string between the description and
                // the flag.
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.T6_camera_turns),"", R.drawable.t6_instruction_icon_eight, mApplication.getString(R.string.T6_camera_turns_desc),mApplication.getString(R.string.T6_camera_turns_tips),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Litter_pad_clean_up), "", R.drawable.t6_instruction_icon_six, mApplication.getString(R.string.t3_instruction_prompt_two),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Adaptation), "", isZh ?  R.drawable.t6_instruction_icon_seven_zh : R.drawable.t6_instruction_icon_seven_en, mApplication.getString(R.string.t4_instruction_prompt_six),false));
                break;
            // Types 28 and 31 share the same three cards. The list for 31 is still built, but the
            // early return below means it is never handed to the view.
            case 28:
            case 31:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.t7_instruction_title_one), "", R.drawable.t7_bind_tip1, mApplication.getString(R.string.t7_instruction_prompt_one),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.t7_instruction_title_two), "", isZh ? R.drawable.t7_bind_tip2_zh : R.drawable.t7_bind_tip2, mApplication.getString(R.string.t7_instruction_prompt_two),false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.t7_instruction_title_three), "", R.drawable.t7_bind_tip3, mApplication.getString(R.string.t7_instruction_prompt_three),false));
                break;
            case 22:
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "",isZh ?  R.drawable.hg_using_introductiion_icon_one:R.drawable.hg_using_introductiion_icon_one_en, mApplication.getString(R.string.HG_using_introductiion_tip_one), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "",isZh ?  R.drawable.hg_using_introductiion_icon_two:R.drawable.hg_using_introductiion_icon_two_en, mApplication.getString(R.string.HG_using_introductiion_tip_two), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "",isZh ? R.drawable.hg_using_introductiion_icon_three : R.drawable.hg_using_introductiion_icon_three_en, mApplication.getString(R.string.HG_using_introductiion_tip_three), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "",isZh ? R.drawable.hg_using_introductiion_icon_four : R.drawable.hg_using_introductiion_icon_four_en, mApplication.getString(R.string.HG_using_introductiion_tip_four), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "", R.drawable.hg_using_introductiion_icon_five, mApplication.getString(R.string.HG_using_introductiion_tip_five), false));
                // This card has drawable id 0 and carries gifUrl as its URL instead. It is the
                // only type-22 card that passes true.
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), gifUrl, 0, mApplication.getString(R.string.HG_using_introductiion_tip_six), true));
                break;
            case 24:
                DeviceGifUtils.getInstance().getGifVideoData(mApplication).getCtw3();
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "", isZh ? R.drawable.ctw3_instruction_one : R.drawable.ctw3_instruction_one_en, mApplication.getString(R.string.Ctw3_safe_tip), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "", isZh ? R.drawable.ctw3_instruction_two : R.drawable.ctw3_instruction_two_en, mApplication.getString(R.string.Ctw3_replace_filter_tip), false));
                instructionDataList.add(new UseInstructionData(mApplication.getString(R.string.Using_introductiion), "", isZh ? R.drawable.ctw3_instruction_three : R.drawable.ctw3_instruction_three_en, mApplication.getString(R.string.Ctw3_replace_water_tip), false));
                break;
        }
        // With no view attached, nothing is delivered: neither the card list nor the type-31 skip.
        if(mRootView != null){
            // device type 31 skips the instruction page
            if(31 == deviceType){
                mRootView.skipNextStep();
                return;
            }
            mRootView.refreshInstructionData(instructionDataList);
        }
    }

    /**
     * Needs hgRecord, so initParams must have run with type 22. The device state is checked again
     * here instead of relying on the check in initParams. When the manager accepts the MAC, the
     * activation payload is posted and the result arrives later through receiveBleResult;
     * otherwise the view is asked to activate from the device home.
     */
    public void activateDevice() {
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
            TordaviaBleDeviceManager.getInstance().postCustomData(hgRecord.getMac(), 22, HgDataConvertor.activateDevice());
        } else {
            mRootView.activateDeviceInDeviceHome();
        }
    }

    /**
     * Posts the device id and a "kv" entry holding the JSON of an update parameter built with 1.
     * The handler is given the view cast to Activity, so the view must be an Activity when this
     * runs.
     */
    public void updateDevice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", new Gson().toJson(new HgUpdateParam(1)));
        AsyncHttpUtil.post("hg/update", params, new AsyncHttpRespHandler((Activity) mRootView, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // responseResult and gson, read below, are members of the handler base class, and
                // super.onSuccess runs before they are used.
                super.onSuccess(statusCode, headers, bytes);
                // The record is reloaded from storage, so the active flag is written onto the
                // latest stored copy rather than the one cached by initParams.
                hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                BaseRsp response = gson.fromJson(responseResult, BaseRsp.class);
                // A response carrying an error is only logged. The record stays inactive and the
                // view gets no callback.
                if (response.getError() != null) {
                    TordaviaLog.d("hg activate device fail " + response.getError().getMsg());
                } else {
                    // The local record is marked active only once the server has accepted it.
                    hgRecord.setIsActive(1);
                    hgRecord.save();
                    TordaviaLog.d("hg activate device success");
                    LogcatStorageHelper.addLog("hg activate device success");
                    // The request can finish after the screen is gone, so the view is null-checked
                    // before reporting success.
                    if (mRootView != null) {
                        mRootView.activateDeviceSuccess();
                    }

                }
            }
        });
    }

    /**
     * Fetches the remind types, then opens the add-reminder activity for the first type whose id
     * is "10". If no type matches, nothing visible happens after the loading indicator hides.
     */
    public void addCleanReminder() {
        mModel.getRemindTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // This sits below subscribeOn, so showLoading runs on the thread that
                    // subscribes rather than on an io thread.
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> response) {
                        for (RemindType remindType : response) {
                            if (remindType.getId().equals("10")) {
                                // The second label is "2" joined to the weeks unit string with no
                                // separator; if that string resolves to "weeks", the label is
                                // "2weeks". The screen also receives the literal "2w", 24,
                                // deviceId and true.
                                mRootView.launchActivity(AddRemindActivity2_0.newIntent((Context) mRootView, null, remindType, "2w", "2" + ((Context) mRootView).getResources().getString(R.string.Unit_weeks), 24, deviceId, true));
                                // Stops at the first type with id "10", so only one reminder
                                // screen is launched even if the list has duplicates.
                                break;
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The error can arrive after the view has gone, hence the null check
                        // before showing the message.
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }

                });

    }

    /**
     * The BLE listener is removed using hgRecord's MAC, so hgRecord must still be set whenever
     * tordaviaBleDeviceManager is. The injected references are cleared after super.onDestroy so the
     * presenter holds no application objects afterwards.
     */
    @Override
    public void onDestroy() {
        // The base teardown runs first. Listener removal follows and uses hgRecord's MAC, so
        // hgRecord must still be set at this point.
        super.onDestroy();
        if (tordaviaBleDeviceManager != null) {
            // This runs whenever initParams ran with type 22, even if the listener was never added
            // there.
            tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), 22, this);
        }
        // These are cleared last, after both teardown steps above have finished using the injected
        // objects.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    /**
     * Connection state changes are ignored, so a dropped link after activateDevice produces no
     * view callback from this presenter.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg bleMsg, DeviceInfos deviceInfos) {
        // Only command 65 is handled. Its first data byte is converted with ByteUtil.toInt, and a
        // value of 1 starts the server update. For example, data starting with 0x01 calls
        // updateDevice, while 0x00 or any other command is ignored.
        if (bleMsg.getCmd() == 65) {
            if (ByteUtil.toInt(bleMsg.getData()[0]) == 1) {
                updateDevice();
            }
        }
    }

    /**
     * BLE errors are ignored here, so a failed activation write gives the view no feedback from
     * this presenter.
     */
    @Override
    public void onError(TordaviaBleClient client, int error) {

    }

    /**
     * Network errors reported through the BLE client are likewise ignored here; server errors for
     * the update are handled only inside updateDevice.
     */
    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * OTA state and progress are not used on this screen, so these events are dropped.
     */
    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    /**
     * Stream progress is also unused here and is dropped without effect.
     */
    @Override
    public void onStreamDataProgress(float progress) {

    }

}
