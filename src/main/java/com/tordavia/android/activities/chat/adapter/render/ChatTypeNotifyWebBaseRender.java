/*
 * Renders one notification row in the chat list: an icon, an HTML title, a timestamp and an unread
 * dot, with an extra area held in a ViewStub. The constructor inflates the row and finds its
 * views, then calls initExternalView so a subclass can fill the stub before any binding. The
 * adapter then calls fitEvents and fitDatas. fitDatas records the row's position, and the click
 * listener later reads it to fetch the same message and hand its parsed payload to
 * MessageJumpUtils. The icon is chosen from the message's payload type, first by prefix and then
 * by exact match.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.MessageJumpUtils;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.chat.mode.MessageContent;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.activities.home.adapter.model.ContentAsString;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.RemindDetailRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class ChatTypeNotifyWebBaseRender extends ChatTypeBaseRender{

    public ImageView notifyImg;
    public TextView notifyTitle;
    public TextView time;
    public ImageView notifyImgRedPoint;
    public ViewStub layoutContainer;
    /**
     * Root of the inflated row. getConvertView returns it and it also takes the row click, so a
     * tap anywhere on the row opens the message.
     */
    public View contentView;

    /**
     * Position of the message last bound by fitDatas. The click listener reads it at tap time, so
     * a recycled row opens whatever message it currently shows.
     */
    public int position;
    public ChatTypeNotifyWebBaseRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
        // Inflated with a null parent, so layout attributes on the root of
        // layout_notify_web_render are not applied until a parent adds it. The cast requires that
        // root to be a LinearLayout.
        contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_notify_web_render, null);
        notifyTitle = (TextView) contentView.findViewById(R.id.notify_title);
        notifyImg = (ImageView) contentView.findViewById(R.id.notify_img);
        layoutContainer = (ViewStub) contentView.findViewById(R.id.layout_container);
        time = (TextView) contentView.findViewById(R.id.tv_time);
        notifyImgRedPoint = (ImageView) contentView.findViewById(R.id.notify_img_red_point);
        // Called last so the stub and the other views are already found when a subclass inflates
        // into it. It runs inside this super constructor, before the subclass's own field
        // initializers, so a subclass field given an initializer would overwrite what the hook
        // assigned.
        initExternalView();
    }

    @Override
    public View getConvertView() {
        return contentView;
    }

    @Override
    public void fitEvents() {

        // The message is looked up again on each tap rather than captured, so the listener stays
        // valid after the row is rebound to another position.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMsg chatMsg = chatAdapter.getItem(position);
                if (chatMsg != null) {
                    String json = chatMsg.getPayloadContent();
                    try {
                        Gson gson = new Gson();
                        MessageContent contentItem = gson.fromJson(json, MessageContent.class);
                        // Payload pairs the parsed content with the message's payload type, and
                        // the raw JSON is also passed to jumpNotification.
                        Payload payload = new Payload(contentItem, chatMsg.getPayloadType());

                        boolean successJumpNavitve = MessageJumpUtils.getInstance().jumpNotification(activity, payload, json, false);
                        // A false return means jumpNotification did not open anything for this
                        // payload, so the user sees the unknown-message hint instead.
                        if (!successJumpNavitve) {
                            TordaviaToast.showTopToast(activity, activity.getString(R.string.Hint_unknown_message), 0, 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void fitDatas(int position) {
        this.position = position;
        ChatMsg chatMsg = chatAdapter.getItem(position);
        // Only an isRead value of 0 shows the dot. INVISIBLE rather than GONE keeps the dot's
        // space, so the row keeps the same layout whether read or unread.
        if (chatMsg.getIsRead() == 0) {
            notifyImgRedPoint.setVisibility(View.VISIBLE);
        } else {
            notifyImgRedPoint.setVisibility(View.INVISIBLE);
        }
        
        // The message is rendered as HTML. When it is null or empty the title is cleared, though
        // the default branch below may still set it.
        if (!CommonUtils.isEmpty(chatMsg.getMsg())) {
            notifyTitle.setText(Html.fromHtml(chatMsg.getMsg()));
        } else {
            notifyTitle.setText("");
        }

        // Surrounding whitespace is trimmed from the stored timestamp before it is formatted.
        String datetimeStr = DateUtil.getTodoRemindDateTime(activity,chatMsg.getTimestamp().trim());
        time.setText(datetimeStr);
        // Prefix checks run first and return early, so these device notifications keep the HTML
        // title and never reach the switch's default branch. For example, "api.d4s.notification.x"
        // fails the "api.d4.notification" test, because s follows d4 rather than a dot, and so it
        // falls through to the d4s check.
        if (chatMsg.getPayloadType().startsWith("api.k2.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_k2);
            return;
        }
        if (chatMsg.getPayloadType().startsWith("api.t3.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_t3);
            return;
        }
        if (chatMsg.getPayloadType().startsWith("api.t4.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_t4);
            return;
        }
        if (chatMsg.getPayloadType().startsWith("api.aqh1.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_aqh1);
            return;
        }

        if (chatMsg.getPayloadType().startsWith("api.d3.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d3);
            return;
        }

        if (chatMsg.getPayloadType().startsWith("api.d4.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d4);
            return;
        }

        if (chatMsg.getPayloadType().startsWith("api.d4s.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d4s);
            return;
        }

        // This device is matched by its api.h2.log prefix, not by a notification prefix.
        if (chatMsg.getPayloadType().startsWith("api.h2.log")) {
            notifyImg.setImageResource(R.drawable.record_device_h2);
            return;
        }

        // The remaining types need an exact match. Cases that only break leave the title as set
        // above.
        switch (chatMsg.getPayloadType()){
            case "api.mate.removeshare":
            case "api.mate.call":
            case "api.mate.share":
                notifyImg.setImageResource(R.drawable.record_device_mate);
                break;

            case "api.go.firmwareupdate":
            case "api.go.lowbattery":
                notifyImg.setImageResource(R.drawable.record_device_go);
                break;
            case "api.feeder.lidopen":
            case "api.feeder.shareUserAction":
            case "api.feeder.trade":
            case "api.feeder.nobattery":
            case "api.feeder.lowbattery":
            case "api.feeder.ota":
            case "api.feeder.insufficientfood":
            case "api.feeder.removeshare":
            case "api.feeder.usebattery":
            case "api.feeder.contract":
            case "api.feeder.replacedesiccant":
            case "api.feeder.startfeed":
            case "api.feeder.fault":
            case "api.feeder.share":
            case "api.feeder.offline":
            case "api.feeder.faultRestore":
                notifyImg.setImageResource(R.drawable.record_device_d1);
                break;

            case "api.lowbattery":
            case "api.lowbattery.losedata":
                notifyImg.setImageResource(R.drawable.record_device_p2);
                break;
            case "api.p3.lowbattery":
            case "api.p3.lowbattery.losedata":
            case "api.p3.firmware.update":
                notifyImg.setImageResource(R.drawable.record_device_p3);
                break;

            case "api.cozy.notification.shareUserAction":
            case "api.cozy.offline":
            case "api.cozy.faultRestore":
            case "api.cozy.cPoint":
            case "api.cozy.fault":
            case "api.cozy.ota":
            case "api.cozy.removeshare":
            case "api.cozy.share":
            case "api.cozy.shareUserAction":
                notifyImg.setImageResource(R.drawable.record_device_z1);
                break;
            case "api.feedermini.notification.shareUserAction":
            case "api.feedermini.startfeed":
            case "api.feedermini.ota":
            case "api.feedermini.nobattery":
            case "api.feedermini.offlinefeedres":
            case "api.feedermini.insufficientfood":
            case "api.feedermini.usebattery":
            case "api.feedermini.faultRestore":
            case "api.feedermini.replacedesiccant":
            case "api.feedermini.nopower":
            case "api.feedermini.fault":
            case "api.feedermini.share":
            case "api.feedermini.lidopen":
            case "api.feedermini.removeshare":
            case "api.feedermini.shareUserAction":
            case "api.feedermini.offline":
            case "api.feedermini.lowbattery":
            case "api.feedermini.offlinefeed":
                notifyImg.setImageResource(R.drawable.record_device_d2);
                break;
            case "api.pet.update.lactation":
            case "api.pet.update.pregnant":
            case "api.pet.updateweight":
                // Pet update messages show that pet's avatar. The payload's petId is looked up
                // among the user's pets, and an empty id is passed when the payload has none.
                String json = chatMsg.getPayloadContent();
                ContentAsString petData = new Gson().fromJson(json, ContentAsString.class);
                Pet pet = UserInforUtils.getPetById(!(TextUtils.isEmpty(petData.getPetId()))? petData.getPetId() : "");
                // A found pet's avatar is loaded with a circle crop. If loading fails, pet type id
                // 1 gets the dog placeholder and any other id gets the cat placeholder. A pet that
                // is not found falls back to the dog placeholder.
                if (pet != null) {
                    ((BaseApplication) (CommonUtils.getAppContext())).getAppComponent().imageLoader()
                            .loadImage(CommonUtils.getAppContext(),
                            GlideImageConfig.builder()
                                    .url(pet.getAvatar())
                                    .imageView(notifyImg)
                                    .errorPic(pet.getType().getId()==1?R.drawable.default_header_dog:R.drawable.default_header_cat)
                                    .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                    .build());
                } else {
                    notifyImg.setImageResource(R.drawable.default_header_dog);
                }

                break;

            case "api.feeder.notification.shareUserAction":
                notifyImg.setImageResource(R.drawable.record_device_d1);
                break;
            case "api.notification.ctw3.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_ctw3);
                break;
            case "api.notification.k3.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_k3);
                break;

            case "api.notification.aq.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_aq);
                break;

            case "api.notification.aqr.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_aqr);
                break;
            case "api.notification.aq1s.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_aq1s);
                break;
            case "api.notification.w4x.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_w4x);
                break;
            case "api.notification.hg.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_hg);
                break;
            case "api.notification.r2.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_r2);
                break;
            case "api.notification.w5c.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_w5c);
                break;
            case "api.notification.w5n.firmwareupdate":
            case "api.notification.w5.firmwareupdate":
                notifyImg.setImageResource(R.drawable.record_device_w5);
                break;
            case "api.firmware.update":
                notifyImg.setImageResource(R.drawable.record_device_p2);
                break;
            case "api.mate.firmware.update":
                notifyImg.setImageResource(R.drawable.record_device_mate);
                break;

            case "api.user.follow":
                notifyImg.setImageResource(R.drawable.follower);
                break;
            // These types set no icon here, so notifyImg keeps the image the view last held unless
            // a subclass sets it after this method returns.
            case "push.post":
            case "push.text":
            case "push.web":
            case "push.topic":
            case "api.schedule.upcoming":
            case "api.schedule.expired":
            case "api.post.appeal.decline":
            case "api.post.block":
            case "api.post.deblock":
            case "api.go.mark":
                break;
            // Unrecognized types replace the HTML title with the raw message text, markup
            // included, or with the unknown-message hint when the message is null, and show a
            // generic update icon. An empty string is not null, so it leaves the title empty.
            default:
                if (chatMsg.getMsg() != null) {
                    notifyTitle.setText(chatMsg.getMsg());
                } else {
                    notifyTitle.setText(R.string.Hint_unknown_message);
                }

                notifyImg.setImageResource(R.drawable.notification_update);
                break;
        }

    }

    /**
     * Fetches a reminder by id from schedule/get and opens AddRemindActivity2_0 with mode 2. On
     * success it shows the server's result or toasts the server's error message. On a failed
     * request it opens the caller's remindDetail instead.
     */
    private void getRemindDetail(String id, final RemindDetail remindDetail) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id",id);
        AsyncHttpUtil.post("schedule/get", paramMap, new AsyncHttpRespHandler(activity,true) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RemindDetailRsp rsp = gson.fromJson(responseResult, RemindDetailRsp.class);
                // A response that carries neither an error nor a result opens nothing.
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                } else if (rsp.getResult() != null) {
                    Intent intent = AddRemindActivity2_0.newIntent(activity,rsp.getResult(), 2);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Intent intent = AddRemindActivity2_0.newIntent(activity,remindDetail, 2);
                activity.startActivity(intent);
            }
        },false);
    }

    /**
     * Hook run at the end of the constructor. It is empty here, so this class on its own leaves
     * the layout_container stub uninflated.
     */
    public void initExternalView() {

    }
}
