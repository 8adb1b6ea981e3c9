/*
 * Turns a pushed or in-app message payload into navigation by choosing the screen the message is
 * about and starting it from the given Activity. jumpDeviceNotification is the entry point and
 * tries three routers in a fixed order: jumpNotification, then jumpLog, then jumpCircleMessage,
 * stopping at the first one that returns true. A true result means the message was handled,
 * whether by starting a screen, showing a toast or scheduling a broadcast. Each router keys on the
 * payload's type string, first by prefix families and then by exact values, and many device
 * branches check for a local device record before choosing between the device screen and a
 * "deleted" toast. The go* helpers build the cloud-service, order, card, web and AI intents and
 * return the boolean that the routers pass straight back.
 */
package com.tordavia.android.activities.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.MyCardHomeActivity;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.cloudservice.ServiceManagementActivity;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.TopicDetailListActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.CozySettingOtaActivity;
import com.tordavia.android.activities.cozy.CozySettingShareActivity;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.D2SettingActivity;
import com.tordavia.android.activities.d2.D2SettingOtaActivity;
import com.tordavia.android.activities.d2.D2SettingShareActivity;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.family.FamilyDetailActivity;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.FeederNewSettingShareActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.setting.FeederOtaActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingActivity;
import com.tordavia.android.activities.fit.TordaviaDeviceUpdateActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.setting.GoOTAActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.DeviceAcceptInviteActivity;
import com.tordavia.android.activities.home.FamilyAcceptInviteActivity;
import com.tordavia.android.activities.home.HistoryMsgActivity;
import com.tordavia.android.activities.home.MessageActivity;
import com.tordavia.android.activities.mate.MateDownloadActivity;
import com.tordavia.android.activities.mate.setting.MateOTAActivity;
import com.tordavia.android.activities.mate.setting.MateShareActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.SafetyInspectionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3ScaleCalibrationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7ShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hDeviceShareSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.RemindDetailRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.model.PayloadContent;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.Topic;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no fields, so the one instance can be shared by every caller. Each routing method works
 * only on its arguments and on lookups in app-wide utility classes. Each one takes an Activity,
 * because that Activity is both the context for the intents it builds and the component that
 * starts them.
 */
public class MessageJumpUtils {

    /**
     * Returns the one shared instance. Nothing in it depends on which caller asks or in what order
     * callers ask.
     */
    public static MessageJumpUtils getInstance() {
        return MessageJumpUtilsInstance.instance;
    }

    /**
     * Private, so the holder's static field is the only place an instance is made; callers go
     * through getInstance.
     */
    private MessageJumpUtils() {
    }

    /**
     * Entry point for one message. payload must be non-null, because jumpNotification reads it
     * before any check. isFromClick is consulted only by jumpNotification, for the AI award and
     * reward cases, and by the tap fallback below. pushMsg is the raw message text that a few
     * branches parse themselves. Nothing is returned, so callers cannot tell whether a screen was
     * opened.
     */
    public void jumpDeviceNotification(final Activity activity, Payload payload, String pushMsg, boolean isFromClick) {
        // jumpNotification runs first, so any type it claims never reaches jumpLog. A type listed
        // in both routers, such as the feedermini start-feed type, is handled here unless this
        // router returns false for it.
        boolean jump = jumpNotification(activity, payload, pushMsg, isFromClick);
        if (!jump) {
            // Reached only when jumpNotification returned false, for example on an unknown type or
            // an empty device ID. jumpLog copes with missing content by keeping its device ID at
            // "0".
            jump = jumpLog(activity, payload, pushMsg);
        }
        if (!jump) {
            // Last router. It ignores payload content and reads the post and comment from pushMsg
            // instead.
            jump = jumpCircleMessage(activity, payload, pushMsg);
        }
        // The message-list fallback applies only to a tap, so a message that merely arrived and
        // matched no router opens nothing. msgType values outside 1 to 6 start no screen even on a
        // tap; for example, msgType 7 with an unknown type does nothing at all.
        if (!jump && isFromClick) {
            //设备提示消息和服务提示消息
            if (payload.getMsgType() == 1 || payload.getMsgType() == 2 || payload.getMsgType() == 3 || payload.getMsgType() == 5) {//设备提示消息
                activity.startActivity(MessageActivity.newIntent(activity, false));
            } else if (payload.getMsgType() == 4 || payload.getMsgType() == 6) {//服务提示消息

                activity.startActivity(HistoryMsgActivity.newIntent(activity));
            }
        }
    }


    /**
     * 跳转到消息提醒
     * @param activity
     * @param payload
     * @param pushMsg
     * @param isFromClick 推送是否为点击
     */
    public boolean jumpNotification(final Activity activity, Payload payload, String pushMsg, boolean isFromClick) {
        // Routes by payload type and returns true when it has dealt with the message, or false to
        // let jumpDeviceNotification try the next router. Missing content returns false at once,
        // because nearly every branch below reads fields from it. Other false returns come from
        // branches that need a device ID, pet or user and find it empty or absent. A true return
        // does not guarantee that a screen opened, since many branches show a toast, or open
        // nothing, when the local record is gone.
        if (payload.getContent() == null) {
            return false;
        }

        // The device ID is kept as text and converted branch by branch. Some branches use
        // Long.parseLong or Long.valueOf, which throw NumberFormatException on text that is not a
        // whole number; others use CommonUtil.getLong.
        String deviceId = String.valueOf(payload.getContent().getDeviceId());
        // Only the AI award and AI check cases read this local, handing it to goDeviceHomeActivity
        // or goAiServiceDetailPage. The share-completion switch below reads the same content field
        // again directly.
        int deviceType = payload.getContent().getDeviceType();
        // serviceId and serviceType drive the cloud-service cases. A positive serviceType sends
        // the user to the service list; otherwise a positive serviceId is added to the detail
        // page.
        int serviceId = payload.getContent().getServiceId();
        int serviceType = payload.getContent().getServiceType();
        // Defaults to the empty string, so home screens that accept EXTRA_EVENT_ID always receive
        // a non-null value. It is filled only when the content carries a non-empty event ID.
        String eventId = "";
        if (!TextUtils.isEmpty(payload.getContent().getEventId())) {
            eventId = String.valueOf(payload.getContent().getEventId());
        }
        // userId and userNick are used only by the follow case, which builds an Author for
        // PersonalActivity from them.
        String userId = payload.getContent().getUserId();
        String userNick = payload.getContent().getUserNick();

        Map<String, String> map = new HashMap<>();
        map.put("type", payload.getType());
        // Logs the type and raw device ID before dispatch, giving one trace line for every message
        // that reaches this router with content.
        TordaviaLog.d("jumpDeviceNotification:" + payload.getType() + "   " + payload.getContent().getDeviceId());
        // Prefix families are tested before the exact-type switch further down, and every branch
        // of this chain returns, so the switch is reached only when no prefix matched. Each prefix
        // ends at a dot, which keeps similar model names apart. For example,
        // "api.d4sh.notification.ota" does not start with "api.d4s.notification", and
        // "api.t7lite.notification.share" does not start with "api.t7.notification".
        if (payload.getType().startsWith("api.family.accept.notification")) {
            //家庭邀请
            if (FamilyUtils.getInstance().getFamilyInfor(activity, payload.getContent().getGroupId()) != null) {
                // The family is looked up by group ID. When none is found, nothing opens, yet the
                // branch still returns true, so neither jumpLog nor the tap fallback runs for this
                // type.
                activity.startActivity(FamilyDetailActivity.newIntent(activity, FamilyUtils.getInstance().getFamilyInfor(activity, payload.getContent().getGroupId()), false));
            }
            return true;
        } else if (payload.getType().startsWith("api.device.notification")) {
            //设备共享完成
            switch (payload.getContent().getDeviceType()) {
                // Picks the share settings screen from the numeric device type. Several screens
                // serve more than one type and receive a value that tells them apart:
                // D4shSettingShareActivity gets 0 for type 25 and 1 for type 26,
                // T6SettingShareActivity gets 21 or 27, and T7ShareActivity gets 31 or 28. A type
                // with no case starts nothing.
                case 4: {
                    activity.startActivity(FeederNewSettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 5: {
                    activity.startActivity(CozySettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 6: {
                    activity.startActivity(D2SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 7: {
                    activity.startActivity(T3SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 8: {
                    activity.startActivity(K2SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 9: {
                    activity.startActivity(D3SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 15: {
                    activity.startActivity(T4SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }

                case 19: {
                    activity.startActivity(Aqh1SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 20: {
                    activity.startActivity(D4sSettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }
                case 21: {
                    activity.startActivity(T6SettingShareActivity.newIntent(activity, Long.parseLong(deviceId), 21));
                    break;
                }
                case 31: {
                    activity.startActivity(T7ShareActivity.newIntent(activity, Long.parseLong(deviceId), 31));
                    break;
                }
                case 11: {
                    activity.startActivity(D4SettingShareActivity.newIntent(activity, Long.parseLong(deviceId)));
                    break;
                }

                case 25: {
                    activity.startActivity(D4shSettingShareActivity.newIntent(activity, Long.parseLong(deviceId), 0));
                    break;
                }
                case 26: {
                    activity.startActivity(D4shSettingShareActivity.newIntent(activity, Long.parseLong(deviceId), 1));
                    break;
                }
                case 27: {
                    activity.startActivity(T6SettingShareActivity.newIntent(activity, Long.parseLong(deviceId), 27));
                    break;
                }
                case 28: {
                    activity.startActivity(T7ShareActivity.newIntent(activity, Long.parseLong(deviceId), 28));
                    break;
                }
                case 29: {
                    activity.startActivity(W7hDeviceShareSettingActivity.newIntent(activity, Long.parseLong(deviceId), 29));
                    break;
                }
            }
            // Every api.device.notification message counts as handled here, including device types
            // the switch above does not list.
            return true;
        } else if (payload.getType().startsWith("api.device.share.notification")) {
            //接受分享邀请
            activity.startActivity(DeviceAcceptInviteActivity.newIntent(activity, payload.getContent().getShareId()
                    , payload.getContent().getDeviceName()));
            return true;
        } else if (payload.getType().startsWith("api.family.notification")) {
            //接受家庭分享邀请
            activity.startActivity(FamilyAcceptInviteActivity.newIntent(activity, payload.getContent().getGroupId(), payload.getContent().getGroupId()));
            return true;
        } else if (payload.getType().startsWith("api.pet.notification")) {
            // Exact types inside the pet family. The pH and toilet-volume types change the shown
            // family by broadcast; any other pet notification opens that pet's detail screen.
            switch (payload.getType()) {
                case "api.pet.notification.ph.error":
                case "api.pet.notification.toilet.insufficient":
                case "api.pet.notification.toilet.insufficient.sustain":
                case "api.pet.notification.toilet.redundancy":
                case "api.pet.notification.toilet.redundancy.sustain": {
                    // The runnable reads the group ID only when it runs, one second later, and
                    // sends it as the family ID of a local broadcast. Only receivers registered
                    // for that action inside this app process get it. No screen is started, so the
                    // effect depends entirely on the receivers of that action.
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            long familyId = payload.getContent().getGroupId();
                            Log.d("UMENG_EXTRA", "familyId: " + familyId);


                            // The action string and the EXTRA_FAMILY_ID key must match what the
                            // receiver registers for and reads; changing either side alone means
                            // the receiver no longer sees the family ID.
                            Intent broadcast = new Intent("com.tordavia.android.BROADCAST_MSG_PET_ERROR_CHANGE_FAMILY");
                            broadcast.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
                        }
                    };
                    // new Handler() with no arguments binds to the calling thread's Looper, so
                    // this must be called on a thread that has one, normally the main thread. The
                    // method returns true immediately, before the broadcast is sent.
                    new Handler().postDelayed(mRunnable, 1000);
                    return true;
                }
                default: {
                    // If UserInforUtils.getPetById does not find the pet ID, nothing opens but
                    // true is still returned, which ends the chain without a fallback.
                    String petId = payload.getContent().getPetId();
                    Intent intent = new Intent(activity, PetDetailModifyActivity.class);
                    if (UserInforUtils.getPetById(petId) != null) {
                        intent.putExtra("com.tordavia.android.EXTRA_DOG", UserInforUtils.getPetById(petId));
                        activity.startActivity(intent);
                    }
                    return true;
                }
            }
        } else if (payload.getType().startsWith("api.k2.notification")) {
            // K2 messages split three ways. For the share types, a missing local record hands the
            // target class and ID to BleDeviceUtils.startActivityForK2SharedDeviceId instead of
            // showing a toast. The OTA type needs the record and opens K2SettingOtaActivity; every
            // other K2 type needs the record and opens K2HomeActivity. The t3, t4, t5, t6, t7,
            // t7lite, w7h, aqh1, d3, d4, d4s, d4sh and d4h families below use the same split, some
            // with an extra fault case.
            if ("api.k2.notification.share".equals(payload.getType())
                    || "api.k2.notification.shareUserAction".equals(payload.getType())) {

                // An empty ID returns false rather than true, which gives jumpLog,
                // jumpCircleMessage and the tap fallback a turn.
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (BleDeviceUtils.getK2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    BleDeviceUtils.startActivityForK2SharedDeviceId(activity, K2HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, K2HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.k2.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                // When no K2 record exists for the ID, the Mate_device_deleted_unable toast
                // replaces the screen and true is returned, so no fallback list appears.
                if (BleDeviceUtils.getK2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(K2SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (BleDeviceUtils.getK2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, K2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t3.pet.excessive.toilet")
                || payload.getType().startsWith("api.t3.pet.insufficient.toilet.multiple")
                || payload.getType().startsWith("api.t3.pet.insufficient.toilet.single")) {

            if (CommonUtils.isEmpty(deviceId))
                return false;

            // T3 records are looked up through BleDeviceUtils, the same helper the K2 branch uses.
            if (BleDeviceUtils.getT3RecordByDeviceId(Long.valueOf(deviceId)) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            Intent intent = new Intent(activity, T3HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
            activity.startActivity(intent);
            return true;
        } else if (payload.getType().startsWith("api.t7.pet.excessive.toilet")
                || payload.getType().startsWith("api.t7.pet.insufficient.toilet.multiple")
                || payload.getType().startsWith("api.t7.pet.insufficient.toilet.single")) {

            if (CommonUtils.isEmpty(deviceId))
                return false;

            // T7 records live behind T7DataUtils.getInstance() rather than a static helper, and
            // the ID is converted with CommonUtil.getLong. The home screen gets 28 as its type
            // argument, the same value the share-completion switch pairs with T7ShareActivity.
            if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            activity.startActivity(T7HomeActivity.newIntent(activity, CommonUtil.getLong(deviceId), 28));
            return true;
        } else if (payload.getType().startsWith("api.t5.pet.excessive.toilet")
                || payload.getType().startsWith("api.t5.pet.insufficient.toilet.multiple")
                || payload.getType().startsWith("api.t5.pet.insufficient.toilet.single")) {

            if (CommonUtils.isEmpty(deviceId))
                return false;

            // T5 devices are looked up through T6Utils with a second argument of 1 and open
            // T5HomeActivity with 21. The t6 branch below uses the same lookup with 0 and opens
            // T6HomeActivity with 27.
            if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            activity.startActivity(T5HomeActivity.newIntent(activity, CommonUtil.getLong(deviceId), 21));

            return true;
        } else if (payload.getType().startsWith("api.t6.pet.excessive.toilet")
                || payload.getType().startsWith("api.t6.pet.insufficient.toilet.multiple")
                || payload.getType().startsWith("api.t6.pet.insufficient.toilet.single")) {

            if (CommonUtils.isEmpty(deviceId))
                return false;

            if (T6Utils.getT6RecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            activity.startActivity(T6HomeActivity.newIntent(activity, Long.parseLong(deviceId), 27));

            return true;
        } else if (payload.getType().startsWith("api.t4.pet.excessive.toilet")
                || payload.getType().startsWith("api.t4.pet.insufficient.toilet.multiple")
                || payload.getType().startsWith("api.t4.pet.insufficient.toilet.single")) {

            if (CommonUtils.isEmpty(deviceId))
                return false;

            // T4 toilet alerts open the home screen with a plain intent extra rather than a
            // newIntent factory; the com.tordavia.android.EXTRA_DEVICE_ID key carries a Long.
            if (T4Utils.getT4RecordByDeviceId(Long.valueOf(deviceId)) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }
            Intent intent = new Intent(activity, T4HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
            activity.startActivity(intent);

            return true;
        } else if (payload.getType().startsWith("api.t3.notification")) {
            // T3 share types use the shared-device starter when no record exists, and the OTA type
            // opens the T3 OTA screen. Faults are routed by their fault message to a specific
            // screen; any other T3 type opens the home screen.
            if ("api.t3.notification.share".equals(payload.getType())
                    || "api.t3.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    BleDeviceUtils.startActivityForT3SharedDeviceId(activity, T3HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, T3HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.t3.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T3SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.t3.notification.fault".equals(payload.getType())) {
                // The literal is on the left of equals, so a null fault message falls through to
                // the general fault handling instead of throwing. Door, atpL and atpR faults open
                // SafetyInspectionActivity, scaleD opens T3ScaleCalibrationActivity, and any other
                // fault message opens T3HomeActivity. Each of these paths shows the deleted toast
                // when the T3 record is gone.
                if ("notification.t3.fault.door".equals(payload.getContent().getFaultMsg())
                        || "notification.t3.fault.atpL".equals(payload.getContent().getFaultMsg())
                        || "notification.t3.fault.atpR".equals(payload.getContent().getFaultMsg())) {
                    if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    activity.startActivity(SafetyInspectionActivity.newIntent(activity, Long.parseLong(deviceId)));
                    return true;
                } else if ("notification.t3.fault.scaleD".equals(payload.getContent().getFaultMsg())) {
                    if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    activity.startActivity(T3ScaleCalibrationActivity.newIntent(activity, Long.parseLong(deviceId)));
                    return true;
                }
                // Reached for a fault message other than the four above, including a fault with no
                // message at all.
                if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;

            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t4.notification")) {
            // The t4 family mirrors the t3 one, except that faults have no sub-cases and the share
            // starter comes from T4Utils.
            if ("api.t4.notification.share".equals(payload.getType())
                    || "api.t4.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T4Utils.getT4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    T4Utils.startActivityForT4SharedDeviceId(activity, T4HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, T4HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.t4.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T4Utils.getT4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T4SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.t4.notification.fault".equals(payload.getType())) {
                if (T4Utils.getT4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T4Utils.getT4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t7.notification")) {
            // Share and OTA are exact matches, but faults match by prefix, so every type that
            // begins with api.t7.notification.fault opens the home screen. Any other
            // api.t7.notification type falls to the last branch.
            if ("api.t7.notification.share".equals(payload.getType())
                    || "api.t7.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                    T7Utils.startActivityForT7SharedDeviceId(activity, CommonUtil.getLong(deviceId));
                } else {
                    // Only this path passes type 28 and the event ID to T7HomeActivity; the fault
                    // and catch-all paths below set just the device ID extra.
                    activity.startActivity(T7HomeActivity.newIntent(activity, CommonUtil.getLong(deviceId), 28, eventId));
                }

                return true;
            } else if ("api.t7.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T7SettingOtaActivity.newIntent(activity, CommonUtil.getLong(deviceId)));
                return true;
            } else if (payload.getType().startsWith("api.t7.notification.fault")) {
                // Fault types open T7HomeActivity with the device ID as the only extra, with no
                // type or event.
                if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T7HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T7HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t7lite.notification")) {
            // T7lite reuses T7SettingOtaActivity, passing 31 as the extra argument, and its home
            // screen receives 31 as EXTRA_DEVICE_TYPE.
            if ("api.t7lite.notification.share".equals(payload.getType())
                    || "api.t7lite.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7LiteDataUtils.getInstance().getT7LiteRecordById(CommonUtil.getLong(deviceId)) == null) {
                    T7LiteUtils.startActivityForT7LiteSharedDeviceId(activity, CommonUtil.getLong(deviceId));
                } else {
                    activity.startActivity(T7LiteHomeActivity.newIntent(activity, CommonUtil.getLong(deviceId), 31));
                }

                return true;
            } else if ("api.t7lite.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7LiteDataUtils.getInstance().getT7LiteRecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T7SettingOtaActivity.newIntent(activity, CommonUtil.getLong(deviceId), 31));
                return true;
            } else if (payload.getType().startsWith("api.t7lite.notification.fault")) {
                if (T7LiteDataUtils.getInstance().getT7LiteRecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                // The fault and catch-all paths set EXTRA_DEVICE_TYPE 31 by hand, while the share
                // path gets the same value through T7LiteHomeActivity.newIntent.
                Intent intent = new Intent(activity, T7LiteHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 31);
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T7LiteDataUtils.getInstance().getT7LiteRecordById(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T7LiteHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 31);
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.w7h.notification")) {
            // W7h OTA messages open T6SettingOtaActivity with 29, the value the share-completion
            // switch pairs with W7hDeviceShareSettingActivity.
            if ("api.w7h.notification.share".equals(payload.getType())
                    || "api.w7h.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                // The shared-device starter is reached through W7hUtils.getInstance(), unlike the
                // static starters of the other models, and gets W7hHomeActivity as the target.
                if (W7hDataUtils.getInstance().getW7hRecordByDeviceId(CommonUtil.getLong(deviceId)) == null) {
                    W7hUtils.getInstance().startActivityForW7hSharedDeviceId(activity, W7hHomeActivity.class, CommonUtil.getLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, W7hHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.w7h.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (W7hDataUtils.getInstance().getW7hRecordByDeviceId(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T6SettingOtaActivity.newIntent(activity, CommonUtil.getLong(deviceId), 29));
                return true;
            } else if (payload.getType().startsWith("api.w7h.notification.fault")) {
                if (W7hDataUtils.getInstance().getW7hRecordByDeviceId(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, W7hHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (W7hDataUtils.getInstance().getW7hRecordByDeviceId(CommonUtil.getLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, W7hHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t5.notification")) {
            // T5 messages use T6Utils lookups with 1 throughout. Shares go to
            // T6Utils.startActivityForT6SharedDeviceId with T5HomeActivity as the target, and OTA
            // goes to T6SettingOtaActivity with 21.
            if ("api.t5.notification.share".equals(payload.getType())
                    || "api.t5.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    T6Utils.startActivityForT6SharedDeviceId(activity, T5HomeActivity.class, CommonUtil.getLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, T5HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.t5.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T6SettingOtaActivity.newIntent(activity, CommonUtil.getLong(deviceId), 21));
                return true;
            } else if (payload.getType().startsWith("api.t5.notification.fault")) {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T5HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T5HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.t6.notification")) {
            // Unlike the t5 branch, the t6 home intents carry EXTRA_DEVICE_TYPE 27 and the event
            // ID, and the fault case uses T6HomeActivity.newIntent with the event ID.
            if ("api.t6.notification.share".equals(payload.getType())
                    || "api.t6.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 0) == null) {
                    T6Utils.startActivityForT6SharedDeviceId(activity, T6HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, T6HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
                    intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.t6.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T6SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId), 27));
                return true;
            } else if (payload.getType().startsWith("api.t6.notification.fault")) {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(T6HomeActivity.newIntent(activity, CommonUtil.getLong(deviceId), 27, eventId));
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (T6Utils.getT6RecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, T6HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.aqh1.notification")) {
            // Standard split for aqh1: the shared-device starter when the record is missing, the
            // OTA screen, and the home screen for faults and all other types.
            if ("api.aqh1.notification.share".equals(payload.getType())
                    || "api.aqh1.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (Aqh1Utils.getAqh1RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    Aqh1Utils.startActivityForAqh1SharedDeviceId(activity, Aqh1HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, Aqh1HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.aqh1.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (Aqh1Utils.getAqh1RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(Aqh1OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.aqh1.notification.fault".equals(payload.getType())) {
                if (Aqh1Utils.getAqh1RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, Aqh1HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (Aqh1Utils.getAqh1RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, Aqh1HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.d3.notification")) {
            // Same split as the aqh1 branch, backed by D3Utils and the D3 screens.
            if ("api.d3.notification.share".equals(payload.getType())
                    || "api.d3.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D3Utils.getD3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    D3Utils.startActivityForD3SharedDeviceId(activity, D3HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, D3HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.d3.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D3Utils.getD3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(D3SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.d3.notification.fault".equals(payload.getType())) {
                if (D3Utils.getD3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D3Utils.getD3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D3HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.d4.notification")) {
            // Same split again, backed by D4Utils and the D4 screens.
            if ("api.d4.notification.share".equals(payload.getType())
                    || "api.d4.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4Utils.getD4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    D4Utils.startActivityForD4SharedDeviceId(activity, D4HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, D4HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.d4.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4Utils.getD4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(D4SettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.d4.notification.fault".equals(payload.getType())) {
                if (D4Utils.getD4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4Utils.getD4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.w5.notification")) {
            // All W5 notifications open W5HomeActivity after the emptiness and record checks; this
            // family has no share or OTA sub-case.
            if (CommonUtils.isEmpty(deviceId))
                return false;

            if (W5Utils.getW5RecordByDeviceId(Long.valueOf(deviceId)) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            Intent intent = new Intent(activity, W5HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
            activity.startActivity(intent);
            return true;
        } else if (payload.getType().startsWith("api.ctw3.notification")) {
            // All CTW3 notifications go to CTW3HomeActivity once the record check passes.
            if (CommonUtils.isEmpty(deviceId))
                return false;


            if (CTW3Utils.getCTW3RecordByDeviceId(Long.valueOf(deviceId)) == null) {
                TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                return true;
            }

            Intent intent = new Intent(activity, CTW3HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
            activity.startActivity(intent);
            return true;
        } else if (payload.getType().startsWith("api.d4s.notification")) {
            // Same split, backed by D4sUtils and the D4s screens. Because of the trailing dot,
            // this prefix does not match d4sh types.
            if ("api.d4s.notification.share".equals(payload.getType())
                    || "api.d4s.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4sUtils.getD4sRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    D4sUtils.startActivityForD4sSharedDeviceId(activity, D4sHomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, D4sHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.d4s.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4sUtils.getD4sRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(D4sSettingOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            } else if ("api.d4s.notification.fault".equals(payload.getType())) {
                if (D4sUtils.getD4sRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4sHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4sUtils.getD4sRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4sHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.d4sh.notification")) {
            // d4sh devices are looked up through D4shUtils with a second argument of 0. The home
            // intents carry EXTRA_DEVICE_TYPE_CODE 0 and the event ID, while the shared-device
            // starter and D4shOtaActivity take the 0 as an argument.
            if ("api.d4sh.notification.share".equals(payload.getType())
                    || "api.d4sh.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                    D4shUtils.startActivityForD4shSharedDeviceId(activity, D4shHomeActivity.class, Long.parseLong(deviceId), 0);
                } else {
                    Intent intent = new Intent(activity, D4shHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                    intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.d4sh.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(D4shOtaActivity.newIntent(activity, Long.parseLong(deviceId), 0));
                return true;
            } else if ("api.d4sh.notification.fault".equals(payload.getType())) {
                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
        } else if (payload.getType().startsWith("api.d4h.notification")) {
            // d4h uses the d4sh utilities and screens. The only difference is the code 1 passed to
            // the lookup, the starter, the OTA screen and the home intent.
            if ("api.d4h.notification.share".equals(payload.getType())
                    || "api.d4h.notification.shareUserAction".equals(payload.getType())) {

                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 1) == null) {
                    D4shUtils.startActivityForD4shSharedDeviceId(activity, D4shHomeActivity.class, Long.parseLong(deviceId), 1);
                } else {
                    Intent intent = new Intent(activity, D4shHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                    intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                    activity.startActivity(intent);
                }

                return true;
            } else if ("api.d4h.notification.ota".equals(payload.getType())) {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                activity.startActivity(D4shOtaActivity.newIntent(activity, Long.parseLong(deviceId), 1));
                return true;
            } else if ("api.d4h.notification.fault".equals(payload.getType())) {
                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            } else {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
        }

        // Exact types that no prefix family claimed. Java's switch on a String compares with
        // equals, so a type must match a label character for character; any unlisted type reaches
        // default and returns false.
        switch (payload.getType()) {
            //云服务
            case "api.t7.service.transfer.recipient":
            case "api.t7.service.expiration.3":
            case "api.t7.subscription.renewal.paid":
            case "api.t7.subscription.payment.paid":
            case "bs.t7.cloud.renewal.final.failed":
            case "api.t7.service.expiration":
            case "api.t7.service.transfer":
            case "api.t7.upgrade.payment.paid":
            case "api.t7.service.date.change":
            case "api.t7.cloud.payment.paid":
            case "bs.t7.cloud.renewal.cancel":
            case "api.t7.subscription.upgrade.renewal.paid":
                // Cloud-service messages for type 28 pick a page in this order: a positive
                // serviceType opens the service list, otherwise a positive serviceId opens that
                // service's detail, otherwise the detail is opened by device alone. For example,
                // serviceType 0, serviceId 5 and device "123" reach ServiceDetailActivity with
                // device 123, type 28 and service 5.
                if (serviceType > 0) {
                    return goCloudListPage(activity, 28);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 28, serviceId);
                } else {
                    // With no service ID, goServiceDetailPage falls back to the service list when
                    // the device ID is not positive, for example "0".
                    return goServiceDetailPage(activity, deviceId, 28);
                }
            // An empty device ID returns false before Long.parseLong can see it.
            case "api.notification.aqr.firmwareupdate":
                if (CommonUtils.isEmpty(deviceId)) {
                    return false;
                }
                activity.startActivity(AqrOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            case "api.go.firmwareupdate": {
                // The GoRecord is found by the parsed ID, and the OTA screen receives the record's
                // own device ID under EXTRA_GO_ID. A missing record shows the deleted toast and
                // still counts as handled.
                GoRecord record = GoDataUtils.getGoRecordById(Long.parseLong(deviceId));
                if (record != null) {
                    Intent intent = new Intent(activity, GoOTAActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_GO_ID", record.getDeviceId());
                    activity.startActivity(intent);
                } else {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                }
                return true;
            }
            case "bs.d4sh.cloud.renewal.cancel":
            case "api.d4sh.service.expiration":
            case "api.d4sh.service.transfer.recipient":
            case "api.d4sh.subscription.renewal.paid":
            case "api.d4sh.service.expiration.3":
            case "bs.d4sh.cloud.renewal.final.failed":
            case "api.d4sh.subscription.payment.paid":
            case "api.d4sh.cloud.payment.paid":
            case "api.d4sh.service.transfer":
            case "api.d4sh.service.date.change":
            case "api.d4sh.upgrade.payment.paid":
            case "api.d4sh.subscription.upgrade.renewal.paid":
                // Same choice of page as the t7 cloud group, with 25 as the type.
                if (serviceType > 0) {
                    return goCloudListPage(activity, 25);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 25, serviceId);
                } else {
                    return goServiceDetailPage(activity, deviceId, 25);
                }
            // Unlink messages skip the detail page and go straight to the service list.
            case "api.t6.service.unlink":
                return goCloudListPage(activity, 27);
            // Same cloud-service choice, with 26 as the type.
            case "api.d4h.upgrade.payment.paid":
            case "api.d4h.subscription.upgrade.renewal.paid":
            case "api.d4h.service.date.change":
            case "api.d4h.service.expiration":
            case "api.d4h.service.expiration.3":
            case "api.d4h.subscription.renewal.paid":
            case "bs.d4h.cloud.renewal.cancel":
            case "api.d4h.subscription.payment.paid":
            case "api.d4h.cloud.payment.paid":
            case "bs.d4h.cloud.renewal.final.failed":
            case "api.d4h.service.transfer":
            case "api.d4h.service.transfer.recipient":
                if (serviceType > 0) {
                    return goCloudListPage(activity, 26);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 26, serviceId);
                } else {
                    return goServiceDetailPage(activity, deviceId, 26);
                }
            // Finds the pet by scanning the logged-in user's pet list for the content's pet ID. A
            // match opens the pet editor with that pet; no match returns false, so the later
            // routers and the tap fallback get a turn. The current login result and its user are
            // read here without a null check, so both must be present.
            case "api.pet.update.pregnant":
            case "api.pet.update.lactation":
            case "api.pet.updateweight": {
                Intent intent = new Intent(activity, PetDetailModifyActivity.class);
                List<Pet> dogs = UserInforUtils.getCurrentLoginResult().getUser().getDogs();
                Pet currentPet = null;
                for (int i = 0; i < dogs.size(); i++) {
                    if (dogs.get(i).getId().equals(payload.getContent().getPetId())) {
                        currentPet = dogs.get(i);
                        break;
                    }
                }
                if (currentPet != null) {
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", currentPet);
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }
            // Same cloud-service choice, with 21 as the type.
            case "api.t5.service.expiration.3":
            case "api.t5.subscription.upgrade.renewal.paid":
            case "api.t5.service.transfer.recipient":
            case "bs.t5.cloud.renewal.final.failed":
            case "api.t5.service.date.change":
            case "api.t5.upgrade.payment.paid":
            case "api.t5.service.expiration":
            case "api.t5.subscription.renewal.paid":
            case "bs.t5.cloud.renewal.cancel":
            case "api.t5.subscription.payment.paid":
            case "api.t5.cloud.payment.paid":
            case "api.t5.service.transfer":
                if (serviceType > 0) {
                    return goCloudListPage(activity, 21);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 21, serviceId);
                } else {
                    return goServiceDetailPage(activity, deviceId, 21);
                }
            // Pending or failed d4sh payments open the H5 order list; the device ID only has to be
            // non-empty.
            case "bs.d4sh.cloud.renewal.failed":
            case "bs.d4sh.cloud.signup.failed":
            case "bs.d4sh.cloud.payment.pending":
                return goOrderListPage(activity, deviceId, 25);
            // Opens T6HomeActivity with only the device ID and event ID. Unlike the t6
            // notification branch, it sets no EXTRA_DEVICE_TYPE and does no record check.
            case "api.t6.sku.discount.remind": {
                Intent intent = new Intent(activity, T6HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
            // The device ID must be numeric here, because Long.parseLong throws
            // NumberFormatException otherwise; the OTA screen gets the parsed ID.
            case "api.notification.k3.firmwareupdate":
                activity.startActivity(K3OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            // Same cloud-service choice, with 27 as the type.
            case "api.t6.upgrade.payment.paid":
            case "api.t6.service.transfer.recipient":
            case "api.t6.subscription.payment.paid":
            case "bs.t6.cloud.renewal.cancel":
            case "bs.t6.cloud.renewal.final.failed":
            case "api.t6.service.expiration":
            case "api.t6.subscription.upgrade.renewal.paid":
            case "api.t6.service.expiration.3":
            case "api.t6.service.date.change":
            case "api.t6.service.transfer":
            case "api.t6.cloud.payment.paid":
            case "api.t6.subscription.renewal.paid":
                if (serviceType > 0) {
                    return goCloudListPage(activity, 27);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 27, serviceId);
                } else {
                    return goServiceDetailPage(activity, deviceId, 27);
                }
            // Coupon reminders open the card list through goCardListPage, which always returns
            // true.
            case "bs.coupon.due_today_notice":
            case "bs.coupon.due_in_3_days_notice":
                return goCardListPage(activity);
            // Matches the device by text: each pet's device ID is turned into a string by
            // appending "" and compared with deviceId, so "42" matches a device whose ID is 42.
            // The first pet with a matching device wins, and no match returns false.
            case "api.firmware.update": {
                Pet currentPet = null;

                // The pet list is fetched again from UserInforUtils on each step of the loop, and
                // pets without a device are skipped before the ID comparison.
                for (int i = 0; i < UserInforUtils.getCurrentLoginResult().getUser().getDogs().size(); i++) {
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs().get(i).getDevice() != null
                            && deviceId.equals(UserInforUtils.getCurrentLoginResult().getUser().getDogs().get(i).getDevice().getId() + "")) {
                        currentPet = UserInforUtils.getCurrentLoginResult().getUser().getDogs().get(i);
                        break;
                    }
                }

                if (currentPet != null) {
                    Intent intent = new Intent(activity, TordaviaDeviceUpdateActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", currentPet);
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }
            // Same as the t6 discount case, but for T7HomeActivity.
            case "api.t7.sku.discount.remind": {
                Intent intent = new Intent(activity, T7HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
            // Both types open the d4sh home with type code 0 and the event ID, without a record
            // check.
            case "api.d4sh.sku.discount.remind":
            case "bs.d4sh.cloud.signup.pending": {
                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
            // Feeder screens take the ID under the unprefixed key EXTRA_FEEDER_ID, unlike the
            // com.tordavia.android.EXTRA_DEVICE_ID key that many other device screens here use.
            case "api.feeder.contract": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, FeederHomeActivity.class);
                intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);

                return true;
            }
            // Cozy state messages open the Cozy home screen without checking for a local record.
            case "api.cozy.offline":
            case "api.cozy.faultRestore":
            case "api.cozy.stateupdate":
            case "api.cozy.fault": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, CozyHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            // goWebH5Page needs a numeric device ID and a logged-in user, and returns false when
            // the ID is empty or the login or user is missing.
            case "bs.d4sh.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 25);
            // Reward-plan messages go through goAiServiceDetailPage. For a tap on a device with no
            // local record, it returns false instead of showing a toast.
            case "api.d4sh.reward.plan.active":
                return goAiServiceDetailPage(activity, deviceId, 25, isFromClick);
            case "api.t5.service.unlink":
                return goCloudListPage(activity, 21);
            case "api.feedermini.startfeed":
            case "api.feedermini.faultRestore":
            case "api.feedermini.fault":
            case "api.feedermini.insufficientfood":
            // Feedermini messages are backed by D2 records and open D2HomeActivity.
            case "api.feedermini.offline": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D2Utils.getD2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            // Opens the device home in AI mode with isAiFail false, using the numeric type from
            // the content.
            case "api.aicreation.check.notification":
                return goDeviceHomeActivity(activity, deviceId, deviceType, false);
            // This w7h group includes the unlink type, so w7h unlink follows the serviceType,
            // serviceId and device choice. The other models' unlink types go straight to the
            // service list.
            case "bs.w7h.cloud.renewal.cancel":
            case "api.w7h.service.date.change":
            case "api.w7hupgrade.payment.paid":
            case "bs.w7h.cloud.renewal.final.failed":
            case "api.w7h.subscription.renewal.paid":
            case "api.w7h.service.transfer.recipient":
            case "api.w7h.service.transfer":
            case "api.w7h.service.expiration":
            case "api.w7h.subscription.payment.paid":
            case "api.w7h.service.expiation.3":
            case "api.w7h.service.unlink":
            case "api.w7h.subscription.upgrade.renewal.paid":
            case "api.w7h.cloud.payment.paid":
                if (serviceType > 0) {
                    return goCloudListPage(activity, 29);
                }
                if (serviceId > 0) {
                    return goServiceDetailPage(activity, deviceId, 29, serviceId);
                } else {
                    return goServiceDetailPage(activity, deviceId, 29);
                }
            // Reminder messages need pushMsg to hold the reminder JSON, which Gson maps to a
            // RemindDetail to get its ID. The method returns true as soon as the request is
            // queued. The editor opens later from the callback, with the server's copy on success
            // or the locally parsed copy on failure.
            case "api.schedule.upcoming":
            case "api.schedule.expired": {
                RemindDetail remind = new Gson().fromJson(pushMsg, RemindDetail.class);
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", remind.getId());
                // Posts the reminder ID to schedule/get. The callbacks start the editor from this
                // same Activity once the response comes back.
                AsyncHttpUtil.post("schedule/get", params, new AsyncHttpRespHandler(activity, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // On failure, the editor still opens, with the reminder parsed from
                        // pushMsg and the same 2 argument the success path uses.
                        super.onFailure(statusCode, headers, responseBody, error);
                        Intent intent = AddRemindActivity2_0.newIntent(activity, remind, 2);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        // gson and responseResult are members of AsyncHttpRespHandler, read after
                        // super.onSuccess has run. A server error shows its message as a toast; a
                        // response with neither an error nor a result opens nothing.
                        RemindDetailRsp respObj = gson.fromJson(
                                responseResult, RemindDetailRsp.class);
                        if (respObj.getError() != null) {
                            TordaviaToast.showToast(respObj.getError()
                                    .getMsg());
                        } else if (respObj.getResult() != null) {
                            Intent intent = AddRemindActivity2_0.newIntent(activity, respObj.getResult(), 2);
                            activity.startActivity(intent);
                        }
                    }
                }, false);
                // Counts as handled as soon as the request is sent; the chain does not wait for
                // the response.
                return true;
            }
            // Award success passes the content's device type, so goAiServiceDetailPage checks
            // records only for types 21, 25, 26 and 27 and opens the detail page directly for any
            // other type.
            case "api.aicreation.award.success.notification":
                return goAiServiceDetailPage(activity, deviceId, deviceType, isFromClick);
            case "bs.t6.cloud.signup.pending":
                return goCloudListPage(activity, 27);
            case "bs.w7h.cloud.renewal.failed":
            case "bs.w7h.cloud.payment.pending":
                return goOrderListPage(activity, deviceId, 29);
            case "api.notification.aq1s.firmwareupdate":
                if (CommonUtils.isEmpty(deviceId)) {
                    return false;
                }
                activity.startActivity(Aq1sOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            case "bs.t7.cloud.payment.pending":
            case "bs.t7.cloud.renewal.failed":
                return goOrderListPage(activity, deviceId, 28);
            // A tapped award failure returns false, which sends jumpDeviceNotification on to
            // jumpLog, then jumpCircleMessage, then the message list chosen by msgType. An award
            // failure that arrives without a tap opens the device home in AI mode with isAiFail
            // true.
            case "api.aicreation.award.fail.notification":
                if (isFromClick) {
                    return false;
                }
                return goDeviceHomeActivity(activity, deviceId, deviceType, true);
            case "bs.w7h.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 29);
            // The post object from the content is handed to the detail screen unchanged.
            case "push.post":
            case "api.post.deblock": {
                PostItem content = payload.getContent().getPost();
                Intent intent = new Intent(activity, PostDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", content);
                activity.startActivity(intent);
                return true;
            }
            case "api.feedermini.ota": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, D2SettingOtaActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);

                return true;
            }
            case "bs.t6.cloud.renewal.failed":
            case "bs.t6.cloud.payment.pending":
                return goOrderListPage(activity, deviceId, 27);
            // Builds an Author from the content's user ID and nickname. An empty user ID returns
            // false, so the later routers get a turn.
            case "api.user.follow": {
                Log.d("jumpDeviceNotification", "userid:" + userId + "---content:" + pushMsg.toString());
                if (CommonUtils.isEmpty(userId)) {
                    return false;
                }
                Author author = new Author();
                author.setId(userId);
                author.setNick(userNick);
                Intent intent = new Intent();
                intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
                intent.setClass(activity, PersonalActivity.class);
                activity.startActivity(intent);
                return true;
            }
            case "api.cozy.ota": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, CozySettingOtaActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            case "api.d4h.service.unlink":
                return goCloudListPage(activity, 26);
            // Opens the Mate share screen with the owner device found for this ID, or shows the
            // deleted toast when there is none.
            case "api.mate.call": {
                MateDevice device = HsConsts.getOwnerDeviceByID(activity, deviceId);
                if (device != null) {
                    Intent intent = new Intent(activity, MateShareActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE", device);
                    activity.startActivity(intent);
                } else {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                }
                return true;
            }
            case "api.notification.r2.firmwareupdate":
                activity.startActivity(R2OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            // Opens feeder settings under EXTRA_FEEDER_ID; the ID must parse as a number.
            case "api.feeder.replacedesiccant": {
                Intent intent = new Intent(activity, FeederSettingActivity.class);
                intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            case "bs.t6.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 27);
            // Five firmware types, from different model names, share W5OtaActivity.
            case "api.notification.w5n.firmwareupdate":
            case "api.notification.w5.firmwareupdate":
            case "api.notification.w5c.firmwareupdate":
            case "api.notification.ctw2.firmwareupdate":
            case "api.notification.w4x.firmwareupdate":
                activity.startActivity(W5OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            case "api.d4h.reward.plan.active":
                return goAiServiceDetailPage(activity, deviceId, 26, isFromClick);
            // Returns true without opening anything, which also suppresses the tap fallback for
            // this type.
            case "api.cs.push":
                return true;
            // Opens the feeder OTA screen, again keyed by the unprefixed EXTRA_FEEDER_ID.
            case "api.feeder.ota": {
                Intent intent = new Intent(activity, FeederOtaActivity.class);
                intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            // As in the aqr and aq1s firmware cases, an empty ID returns false before parsing.
            case "api.notification.aq.firmwareupdate":
                if (CommonUtils.isEmpty(deviceId)) {
                    return false;
                }
                activity.startActivity(AqOtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            // The d4h counterpart of the d4sh discount case, with type code 1.
            case "bs.d4h.cloud.signup.pending":
            case "api.d4h.sku.discount.remind": {
                Intent intent = new Intent(activity, D4shHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
            case "api.t6.reward.plan.active":
                return goAiServiceDetailPage(activity, deviceId, 27, isFromClick);
            // The battery page URL comes from ApiTools.getWebUrlByKey("battery"), and
            // WebviewActivity gets an empty string as its first text argument.
            case "api.lowbattery.losedata":
            case "api.lowbattery":
                //电池电量不足弹出H5
                activity.startActivity(WebviewActivity.newIntent(activity, "", ApiTools.getWebUrlByKey("battery")));
                return true;
            case "api.p3.firmware.update":
                activity.startActivity(P3OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            case "bs.coupon.send.success.notice":
                activity.startActivity(MyCardHomeActivity.newIntent(activity));
                return true;
            // The topic screen receives only the topic ID, under EXTRA_STRING_ID.
            case "push.topic": {
                Topic content = payload.getContent().getTopic();
                Intent intent = new Intent(activity, TopicDetailListActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", content.getTopicId());
                activity.startActivity(intent);
                return true;
            }
            // Failed or pending d4h payments open the H5 order list.
            case "bs.d4h.cloud.renewal.failed":
            case "bs.d4h.cloud.signup.failed":
            case "bs.d4h.cloud.payment.pending":
                return goOrderListPage(activity, deviceId, 26);
            case "api.t5.reward.plan.active":
                return goAiServiceDetailPage(activity, deviceId, 21, isFromClick);
            case "bs.t5.cloud.signup.pending":
                return goCloudListPage(activity, 21);
            case "bs.t5.cloud.payment.pending":
            case "bs.t5.cloud.renewal.failed":
                return goOrderListPage(activity, deviceId, 21);
            // Opens D2 settings without a record check.
            case "api.feedermini.replacedesiccant": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, D2SettingActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            case "bs.d4h.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 26);
            // Pending signup and unlink for type 28 go straight to the service list.
            case "bs.t7.cloud.signup.pending":
            case "api.t7.service.unlink":
                return goCloudListPage(activity, 28);
            // The feeder home gets EXTRA_BOOLEAN false when the record has a contract whose active
            // flag is -1 or whose linkedMini is 0. Otherwise, including when there is no record or
            // no contract, it opens without that extra. For example, active 1 with linkedMini 0
            // sets the extra, while active 1 with linkedMini 2 does not.
            case "api.feeder.fault":
            case "api.feeder.offline":
            case "api.feeder.faultRestore": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(Long.parseLong(deviceId));
                if (feederRecord != null && feederRecord.getContract() != null &&
                        (feederRecord.getContract().getActive() == -1 || feederRecord.getContract().getLinkedMini() == 0)) {
                    Intent intent = new Intent(activity, FeederHomeActivity.class);
                    intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FeederHomeActivity.class);
                    intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }

                return true;
            }
            // A feeder with no local record goes through
            // FeederUtils.startActivityForFeederSharedDeviceid; a feeder with a record gets the
            // same contract test as the fault case.
            case "api.feeder.share": {
                Log.d("JumpUtils", "jumpNotification: deviceId = " + deviceId + "  content:" + payload.getContent().toString());
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(Long.parseLong(deviceId));
                if (feederRecord == null) {
                    FeederUtils.startActivityForFeederSharedDeviceid(activity, FeederHomeActivity.class, Long.parseLong(deviceId));
                } else {
                    if (feederRecord.getContract() != null &&
                            (feederRecord.getContract().getActive() == -1 || feederRecord.getContract().getLinkedMini() == 0)) {
                        Intent intent = new Intent(activity, FeederHomeActivity.class);
                        intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, FeederHomeActivity.class);
                        intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                        activity.startActivity(intent);
                    }
                }
                return true;
            }
            // Trade messages open the feeder home without the contract test.
            case "api.feeder.trade": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                Intent intent = new Intent(activity, FeederHomeActivity.class);
                intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);

                return true;
            }
            // Same shared-device handling as the feeder share case, backed by D2 records.
            case "api.feedermini.share": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D2Utils.getD2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    D2Utils.startActivityForD2SharedDeviceid(activity, D2HomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, D2HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }
                return true;
            }
            case "api.notification.ctw3.firmwareupdate":
                activity.startActivity(CTW3OtaActivity.newIntent(activity, Long.parseLong(deviceId)));
                return true;
            // Mate sharing depends on the separate com.tordavia.mate package. If it is installed
            // and an owner device is known for this ID, that app is launched with the device as
            // JSON plus the gateway, session, user ID, login result and language. If it is
            // installed but no owner device is found, HsConsts starts it for the ID. If it is not
            // installed, MateDownloadActivity opens.
            case "api.mate.share": {
                if (CommonUtils.isEmpty(deviceId)) {
                    return false;
                }

                if (DeviceUtils.isPackageExist(activity, "com.tordavia.mate")) {
                    MateDevice appHsDeviceOwner = HsConsts.getOwnerDeviceByID(activity, deviceId);
                    if (appHsDeviceOwner != null) {
                        PackageManager packageManager = activity.getPackageManager();
                        // The launcher intent of the other package carries the extras below into
                        // that app.
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tordavia.mate");
                        LogcatStorageHelper.addLog("[MATE] enter mate ");
                        intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", new Gson().toJson(appHsDeviceOwner));

                        // The gateway and session are added only when non-empty, so the other app
                        // sees absent extras rather than empty ones.
                        if (!CommonUtils.isEmpty(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"))) {
                            intent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                        }
                        String sessionId = CommonUtils.getSysMap("SHARED_SESSION_ID");
                        if (!CommonUtils.isEmpty(sessionId)) {
                            intent.putExtra("X-Session", sessionId);
                        }
                        intent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());

                        // The login result is serialized with Gson before it is added, so it
                        // travels as a single string extra.
                        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                        intent.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(loginResult));
                        intent.putExtra("SHARED_SETTING_LANGUAGE", UserInforUtils.getLanguageLocaleString(activity));

                        activity.startActivity(intent);
                    } else {
                        HsConsts.startMateAppInCallActivityForDeviceid(activity, deviceId);
                    }
                } else {
                    // The download screen receives the raw ID text under EXTRA_HS_DEVICE_DEATILS,
                    // the same key the launch path uses for the device JSON.
                    Intent browse = new Intent(activity, MateDownloadActivity.class);
                    browse.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", deviceId);
                    activity.startActivity(browse);
                }
                return true;
            }
            // The OTA screen gets the raw string ID and a chatNotification flag; the owner lookup
            // only decides whether it opens.
            case "api.mate.firmware.update": {
                MateDevice appHsDeviceOwner = HsConsts.getOwnerDeviceByID(activity, deviceId);
                if (appHsDeviceOwner != null) {
                    Intent intent = new Intent(activity, MateOTAActivity.class);
                    intent.putExtra("chatNotification", true);
                    intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                } else {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                }
                return true;
            }
            // Same H5 path as the other payment-failed cases, with 21 as the type.
            case "bs.t5.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 21);
            // Push links open the URL from the content in WebviewActivity.
            case "push.web":
                //推送链接
                activity.startActivity(WebviewActivity.newIntent(activity, "", payload.getContent().getUrl()));
                return true;
            // HgOtaActivity gets false as its extra argument; the ID must be numeric.
            case "api.notification.hg.firmwareupdate":
                activity.startActivity(HgOtaActivity.newIntent(activity, Long.parseLong(deviceId), false));
                return true;
            // Same shared-device handling as the other share cases, backed by Cozy records.
            case "api.cozy.share": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (CozyUtils.getCozyRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    CozyUtils.startActivityForCozySharedDeviceid(activity, CozyHomeActivity.class, Long.parseLong(deviceId));
                } else {
                    Intent intent = new Intent(activity, CozyHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }
                return true;
            }
            case "bs.t7.cloud.payment.failed":
                //跳H5并携带token
                return goWebH5Page(activity, deviceId, 28);
            case "api.d4sh.service.unlink":
                return goCloudListPage(activity, 25);
            case "api.t5.sku.discount.remind": {
                Intent intent = new Intent(activity, T5HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                activity.startActivity(intent);
                return true;
            }
            // Unknown types return false, so jumpLog and the later routers can try them.
            default:
                return false;
        }
    }

    /**
     * Opens a device home screen in AI mode for the four types it knows: 27 and 21 go to
     * T6HomeActivity and T5HomeActivity, while 25 and 26 go to D4shHomeActivity with type code 0
     * or 1. A known type with no local record shows No_device_is_bound and returns true; any other
     * type returns false without a toast. For example, type 26 with a record starts
     * D4shHomeActivity with DEVICE_TYPE 26, TYPE_CODE 1, DEVICE_AI true and the given isAiFail.
     */
    public final boolean goDeviceHomeActivity(Activity activity, String deviceId, int deviceType, boolean isAiFail) {

        // The record checks run first, so a missing device is reported before any intent is built.
        // Types outside these four pass through this switch untouched.
        switch (deviceType) {
            case 27: {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 21: {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 25: {
                if (D4shUtils.getD4shRecordByDeviceId(CommonUtil.getLong(deviceId), 0) == null) {
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 26: {
                if (D4shUtils.getD4shRecordByDeviceId(CommonUtil.getLong(deviceId), 1) == null) {
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
        }
        // The intent is created without a target class. The switch below either sets the class or
        // returns before the intent is used.
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", CommonUtil.getLong(deviceId));
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_AI", true);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_AI_AWARD_FAIL", isAiFail);
        // This switch both picks the class and adds the type code for the two D4sh types. Its
        // default returns false, so an unknown type never starts the classless intent.
        switch (deviceType) {
            case 27: {
                intent.setClass(activity, T6HomeActivity.class);
            }
            break;
            case 21: {
                intent.setClass(activity, T5HomeActivity.class);
            }
            break;
            case 25: {
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                intent.setClass(activity, D4shHomeActivity.class);
            }
            break;
            case 26: {
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                intent.setClass(activity, D4shHomeActivity.class);
            }
            break;
            default:
                return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the H5 order list in CloudServiceWebViewActivity and returns false only for an empty
     * device ID. The URL is the H5 server, then the token from SHARED_SESSION_ID, the order-list
     * page type and the saved language. For example, server S, session abc and language en give
     * S?token=abc&pageType=order-list&language=en.
     */
    public final boolean goOrderListPage(Activity activity, String deviceId, int serviceType) {
        if (CommonUtils.isEmpty(deviceId)) {
            return false;
        }
        // Session and language are read from stored settings at call time, so a changed login or
        // language shows up in the next URL built.
        String sessionId = CommonUtils.getSysMap(activity, "SHARED_SESSION_ID");
        String language = DataHelper.getStringSF(activity, "SHARED_SETTING_LANGUAGE");
        String loadPath = CommonUtils.getH5Server(activity)
                + "?token=" + sessionId
                + "&pageType=order-list"
                + "&language=" + language;
        Intent intent = new Intent(activity, CloudServiceWebViewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens an H5 page carrying the session token, device, device type string and user ID. It
     * returns false for an empty device ID, a missing login result or a missing user, and a
     * non-numeric ID throws NumberFormatException from Long.parseLong. With server S, session abc,
     * device "123", type string t and user u, the URL is
     * S?token=abc&deviceId=123&deviceType=t&userId=u. Locale.ROOT keeps %d in plain ASCII digits
     * whatever the device language.
     */
    @SuppressLint("DefaultLocale")
    public final boolean goWebH5Page(Activity activity, String deviceId, int serviceType) {
        if (CommonUtils.isEmpty(deviceId)) {
            return false;
        }
        //跳H5并携带token
        String sessionId = CommonUtils.getSysMap(activity, "SHARED_SESSION_ID");
        // Both the login result and its user must exist, because the URL needs the user ID; if
        // either is missing, false is returned before the URL is formatted.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult == null) {
            return false;
        }
        User user = loginResult.getUser();
        if (user == null) {
            return false;
        }
        String userId = user.getId();
        // CommonUtils.getDeviceTypeStringByInt turns the numeric type, such as 25, into the text
        // placed in the deviceType parameter.
        String type = CommonUtils.getDeviceTypeStringByInt(serviceType);
        String url = String.format(Locale.ROOT, "%s?token=%s&deviceId=%d&deviceType=%s&userId=%s",
                CommonUtils.getH5Server(activity),
                sessionId,
                Long.parseLong(deviceId),
                type,
                userId
        );
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(activity, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Always opens ServiceManagementActivity and returns true, so callers that return its result
     * end the router chain.
     */
    public final boolean goCloudListPage(Activity activity, int... serviceTypes) {
        Intent intent = new Intent(activity, ServiceManagementActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the detail page for one service, passing the device, type and service ID as extras
     * together with EXTRA_CLOUD_SERVICE_FROM true. An empty device ID returns false. Unlike the
     * three-argument overload, a non-positive ID still opens the detail page.
     */
    public final boolean goServiceDetailPage(Activity activity, String deviceId, int serviceType, int serviceId) {
        if (CommonUtils.isEmpty(deviceId)) {
            return false;
        }
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", serviceType);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        activity.startActivity(intent);

        return true;
    }

    /**
     * Opens the service detail page for an AI reward or award. The ID is first read with
     * CommonUtil.getInt, and a negative result returns false. For types 21, 25, 26 and 27 the
     * matching local record must exist: if it is missing, a tap returns false so the tap fallback
     * can run, and a non-tap shows No_device_is_bound and returns true. Other types skip the
     * check.
     */
    public final boolean goAiServiceDetailPage(Activity activity, String deviceIdStr, int serviceType, boolean isFromClick) {
        // The int value is used only for the sign test; the extras below use the long value parsed
        // from the same text with Long.parseLong.
        int deviceId = CommonUtil.getInt(deviceIdStr);
        if (deviceId < 0) {
            return false;
        }
        switch (serviceType) {
            case 27: {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceIdStr), 0) == null) {
                    if (isFromClick) {
                        return false;
                    }
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 21: {
                if (T6Utils.getT6RecordByDeviceId(CommonUtil.getLong(deviceIdStr), 1) == null) {
                    if (isFromClick) {
                        return false;
                    }
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 25: {
                if (D4shUtils.getD4shRecordByDeviceId(CommonUtil.getLong(deviceIdStr), 0) == null) {
                    if (isFromClick) {
                        return false;
                    }
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
            case 26: {
                if (D4shUtils.getD4shRecordByDeviceId(CommonUtil.getLong(deviceIdStr), 1) == null) {
                    if (isFromClick) {
                        return false;
                    }
                    TordaviaToast.showShortToast(activity, R.string.No_device_is_bound);
                    return true;
                }
            }
            break;
        }
        // The AI detail page gets no service ID, only the cloud-service flag, the device and the
        // type.
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceIdStr));
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", serviceType);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the detail page only for a positive device ID; "0" or a negative ID falls back to the
     * service list through goCloudListPage. An empty ID returns false, and non-numeric text throws
     * NumberFormatException from Long.parseLong.
     */
    public final boolean goServiceDetailPage(Activity activity, String deviceIdStr, int serviceType) {
        if (CommonUtils.isEmpty(deviceIdStr)) {
            return false;
        }

        if (!TextUtils.isEmpty(deviceIdStr) && Long.parseLong(deviceIdStr) > 0) {
            Intent intent = new Intent(activity, ServiceDetailActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceIdStr));
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", serviceType);
            activity.startActivity(intent);
            return true;
        } else {
            return goCloudListPage(activity, serviceType);
        }

    }

    /**
     * Opens the card list and always returns true.
     */
    public final boolean goCardListPage(final Activity activity) {
        activity.startActivity(new Intent(activity, MyCardHomeActivity.class));

        return true;
    }

    /**
     * Second router, for log and event types. It reads the device and event IDs only when content
     * exists, so unlike jumpNotification it does not stop on missing content. Exact types come
     * first, then the prefix families in the default branch. Each returns true once handled, and
     * false for an empty ID or an unknown type.
     */
    public boolean jumpLog(final Activity activity, Payload payload, String pushMsg) {
        // "0" is the default when content is missing, so such a message still flows through the
        // switch by its type.
        String deviceId = "0";
        String eventId = "";
        if (payload.getContent() != null) {
            deviceId = String.valueOf(payload.getContent().getDeviceId());
            if (!TextUtils.isEmpty(payload.getContent().getEventId())) {
                eventId = String.valueOf(payload.getContent().getEventId());
            }
        }
        // Checked before the switch because a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(payload.getType())) {
            return false;
        }
        switch (payload.getType()) {
            // Feeder food and start-feed logs need a feeder record; with one, they use the same
            // contract test as jumpNotification's feeder fault case.
            case "api.feeder.insufficientfood":
            case "api.feeder.startfeed": {
                FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(Long.parseLong(deviceId));
                if (feederRecord == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }
                // When the contract's active flag is -1 or its linkedMini is 0, EXTRA_BOOLEAN
                // false is added. Any other record, with or without a contract, opens the feeder
                // home plainly.
                if (feederRecord.getContract() != null &&
                        (feederRecord.getContract().getActive() == -1 || feederRecord.getContract().getLinkedMini() == 0)) {
                    Intent intent = new Intent(activity, FeederHomeActivity.class);
                    intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FeederHomeActivity.class);
                    intent.putExtra("EXTRA_FEEDER_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                }
                return true;
            }
            // A D2-backed start-feed log with the same emptiness and record checks as
            // jumpNotification's feedermini cases.
            case "api.feedermini.startfeed": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (D2Utils.getD2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, D2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            // Cozy auto-work logs need a Cozy record, unlike the api.cozy.log prefix below, which
            // opens the home screen without one.
            case "api.cozy.autowork": {
                if (CommonUtils.isEmpty(deviceId))
                    return false;

                if (CozyUtils.getCozyRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                    TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                    return true;
                }

                Intent intent = new Intent(activity, CozyHomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                activity.startActivity(intent);
                return true;
            }
            // Prefix families for the remaining log types. Each device branch checks the ID for
            // emptiness and then the local record, showing the deleted toast when the record is
            // gone; the cozy branch is the one exception and opens directly.
            default: {
                if (payload.getType().startsWith("api.k2.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (BleDeviceUtils.getK2RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, K2HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.cozy.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    Intent intent = new Intent(activity, CozyHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.t4.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (T4Utils.getT4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, T4HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.aqh1.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (Aqh1Utils.getAqh1RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, Aqh1HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.t3.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (BleDeviceUtils.getT3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, T3HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.d3.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (D3Utils.getD3RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, D3HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.d4.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (D4Utils.getD4RecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, D4HomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                }else if (payload.getType().startsWith("api.d4s.log")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (D4sUtils.getD4sRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, D4sHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.parseLong(deviceId));
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.d4sh.log")
                        || payload.getType().startsWith("api.d4sh.move.detect")
                        || payload.getType().startsWith("api.d4sh.pet.detect")) {
                    // d4sh log, movement and pet-detection events carry the event ID and type code
                    // 0 to the home screen; d4h below does the same with code 1.
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (D4shUtils.getD4shRecordByDeviceId(Long.parseLong(deviceId), 0) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, D4shHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                    intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.d4h.log")
                        || payload.getType().startsWith("api.d4h.move.detect")
                        || payload.getType().startsWith("api.d4h.pet.detect")) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (D4shUtils.getD4shRecordByDeviceId(Long.parseLong(deviceId), 1) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    Intent intent = new Intent(activity, D4shHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                    intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
                    activity.startActivity(intent);
                    return true;
                } else if (payload.getType().startsWith("api.t6.log")
                        || payload.getType().startsWith("api.t6.move.detect")
                        || payload.getType().startsWith("api.t6.pet.detect")
                        || payload.getType().startsWith("api.t6.log.pet.out")
                        || payload.getType().startsWith("api.t6.log.package.over")
                ) {
                    // T6 logs use T6HomeActivity.newIntent with 27 and the event ID.
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (T6Utils.getT6RecordByDeviceId(Long.parseLong(deviceId), 0) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    activity.startActivity(T6HomeActivity.newIntent(activity, Long.parseLong(deviceId), 27, eventId));
                    return true;
                } else if (payload.getType().startsWith("api.t5.log")
                        || payload.getType().startsWith("api.t5.move.detect")
                        || payload.getType().startsWith("api.t5.pet.detect")
                        || payload.getType().startsWith("api.t5.log.pet.out")
                ) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (T6Utils.getT6RecordByDeviceId(Long.parseLong(deviceId), 1) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    // T5 uses a newIntent overload that takes the event ID before the type 21, the
                    // reverse of the T6 call above.
                    activity.startActivity(T5HomeActivity.newIntent(activity, Long.parseLong(deviceId), eventId, 21));
                    return true;
                } else if (payload.getType().startsWith("api.w7h.log")
                        || payload.getType().startsWith("api.w7h.pet.detect")
                        || payload.getType().startsWith("api.w7h.log.drink.over")
                        || payload.getType().startsWith("api.w7h.log.add.water.over")
                        || payload.getType().startsWith("api.w7h.log.flush.over")
                ) {
                    // In this branch only, the empty-ID case is logged before returning false.
                    if (CommonUtils.isEmpty(deviceId)) {
                        TordaviaLog.d("jumpLog payload", "deviceId: " + deviceId);
                        return false;
                    }

                    if (W7hDataUtils.getInstance().getW7hRecordByDeviceId(Long.parseLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    // Add-water and flush-over logs open the home screen without the event ID;
                    // drink, pet-detection and other w7h logs pass it.
                    if (!payload.getType().startsWith("api.w7h.log.add.water.over")
                            && !payload.getType().startsWith("api.w7h.log.flush.over")) {
                        activity.startActivity(W7hHomeActivity.newIntent(activity, Long.parseLong(deviceId), eventId));
                    } else {
                        activity.startActivity(W7hHomeActivity.newIntent(activity, Long.parseLong(deviceId)));
                    }
                    return true;
                } else if (payload.getType().startsWith("api.t7.log")
                        || payload.getType().startsWith("api.t7.pet.detect")
                        || payload.getType().startsWith("api.t7.log.pet.out")
                ) {
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    // T7 log events check the record through T7DataUtils and open T7HomeActivity
                    // with 28 and the event ID.
                    if (T7DataUtils.getInstance().getT7RecordById(CommonUtil.getLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    activity.startActivity(T7HomeActivity.newIntent(activity, Long.parseLong(deviceId), 28, eventId));
                    return true;
                } else if (payload.getType().startsWith("api.t7lite.log")
                        || payload.getType().startsWith("api.t7lite.log.pet.out")
                ) {
                    // T7lite logs open T7LiteHomeActivity with 31 and no event ID.
                    if (CommonUtils.isEmpty(deviceId))
                        return false;

                    if (T7LiteDataUtils.getInstance().getT7LiteRecordById(CommonUtil.getLong(deviceId)) == null) {
                        TordaviaToast.showShortToast(activity, R.string.Mate_device_deleted_unable);
                        return true;
                    }

                    activity.startActivity(T7LiteHomeActivity.newIntent(activity, Long.parseLong(deviceId), 31));
                    return true;
                } else {
                    // Unknown log types return false, so jumpCircleMessage gets a turn.
                    return false;
                }
            }
        }
    }

    /**
     * Third router, for post comment, reply, mention and favor messages. It reads the post and
     * comment from pushMsg parsed as PayloadContent, not from payload.getContent(). It returns
     * true only when a post was found and its detail screen started. A null payload, type or
     * pushMsg, any other type, or a message without a post returns false.
     */
    public boolean jumpCircleMessage(final Activity activity, Payload payload, String pushMsg) {
        //跳转到圈子消息详情
        if (payload != null && payload.getType() != null && ("api.post.comment".equals(payload.getType()) || "api.post.commentreply".equals(payload.getType()) || "api.at.comment".equals(payload.getType()) || "api.at.post".equals(payload.getType()) || "api.post.favor".equals(payload.getType()))) {
            if (pushMsg != null) {
                Gson gson = new Gson();
                // pushMsg is parsed again on each call; this parse is independent of any parsing
                // done by the caller.
                PayloadContent content = gson.fromJson(pushMsg, PayloadContent.class);
                if (content.getPost() != null) {
                    PostItem post = content.getPost();
                    if (post.getAuthor().getId().equals(CommonUtils.getCurrentUserId())) {
                        post.setAuthor(UserInforUtils.createAuthorObjectForuserself());
                    }
                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", post);
                    intent.putExtra("com.tordavia.android.EXTRA_CLICK_FROM", "message");
                    // With a comment, the comment object goes under commentId and the commentor's
                    // ID and nickname go under replyTo and replyNick. Without one, only the post
                    // and source extras are set.
                    if (content.getComment() != null) {
                        intent.putExtra("commentId", content.getComment());
                        intent.putExtra("replyTo", content.getComment().getCommentor().getId());
                        intent.putExtra("replyNick", content.getComment().getCommentor().getNick());
                    }
                    activity.startActivity(intent);
                    return true;
                }
            }
        }
        // Reached for every other type, for a null pushMsg and for content without a post.
        return false;
    }

    /**
     * Holder for the shared instance. The JVM initializes this class once, on the first access to
     * its field, so the instance is built lazily and only once.
     */
    public static class MessageJumpUtilsInstance {
        /**
         * Public as well as reachable through getInstance. The object carries no fields, so no
         * data passes between callers through it.
         */
        public static final MessageJumpUtils instance = new MessageJumpUtils();
    }
}
