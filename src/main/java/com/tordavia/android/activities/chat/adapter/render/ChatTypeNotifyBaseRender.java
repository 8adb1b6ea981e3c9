/*
 * Builds and binds one row of a chat list for notification-type messages. The constructor inflates
 * the row layout, looks up its views and calls initExternalView, so a subclass can add content
 * through the layout_container stub before the time and link views are re-anchored. fitDatas binds
 * the ChatMsg at a position: read dot, divider, HTML title, display time, and an icon plus link
 * text chosen from the payload type. fitDatas also stores that position in a field, and the click
 * listener installed by fitEvents reads it to route the message through MessageJumpUtils.
 * getRemindDetail fetches a schedule from the server and opens the reminder editor with it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Row renderer for notification messages; each instance owns one inflated row view and rebinds it
 * through fitDatas, so every view state that depends on the message is reset on each bind.
 */
public class ChatTypeNotifyBaseRender extends ChatTypeBaseRender {

    /**
     * Adapter index of the message last bound by fitDatas; the click listener reads it at click
     * time, so it always refers to the most recent binding.
     */
    public int position;
    /**
     * Root of the inflated adapter_message_notify layout; every other view field is found inside
     * it, and getConvertView hands it out.
     */
    public LinearLayout contentView;
    public TextView notifyTitle;


    public ImageView notifyImg;
    public RelativeLayout notifyLayout;
    /**
     * Optional extra content slot; a subclass may inflate it from initExternalView, which changes
     * how time and msgLink are laid out.
     */
    public ViewStub layoutContainer;
    /**
     * Call-to-action text below the title; fitDatas clears it and makes it INVISIBLE on each bind,
     * then sets the text according to the payload type.
     */
    public TextView msgLink;
    public TextView time;
    public TextView header;
    public View divider;
    /**
     * Unread marker, shown only when the message's isRead flag is 0.
     */
    public ImageView notifyImgRedPoint;
    /**
     * Arrow beside the link text; fitDatas hides it on each bind and only some payload types show
     * it again.
     */
    public ImageView ivMsgArrow;

    /**
     * Inflates the row and resolves all view fields before calling initExternalView, so an
     * override can use them. The override runs during this superclass constructor, before any
     * subclass field initializers have run, so it must not depend on them.
     */
    public ChatTypeNotifyBaseRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
        // Inflated with a null parent, so the layout params of the root are not resolved here; the
        // adapter attaches the view later.
        contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.adapter_message_notify, null);
        notifyLayout = (RelativeLayout) contentView.findViewById(R.id.notify_layout);
        notifyTitle = (TextView) contentView.findViewById(R.id.notify_title);
        notifyImg = (ImageView) contentView.findViewById(R.id.notify_img);
        layoutContainer = (ViewStub) contentView.findViewById(R.id.layout_container);
        msgLink = (TextView) contentView.findViewById(R.id.msg_link);
        time = (TextView) contentView.findViewById(R.id.msg_time);
        header = (TextView) contentView.findViewById(R.id.header);
        divider = contentView.findViewById(R.id.divider);
        ivMsgArrow = contentView.findViewById(R.id.iv_msg_arrow);
        notifyImgRedPoint = contentView.findViewById(R.id.notify_img_red_point);
        // Hook for subclasses; the base implementation does nothing, in which case the stub stays
        // in place and the layout rules below are skipped.
        initExternalView();
        // subclasses that inflated the stub need time and link placed below the inflated container
        if(!(contentView.findViewById(R.id.layout_container) instanceof ViewStub)) {
            // A ViewStub removes itself from the hierarchy when inflated, so this lookup no longer
            // yields a ViewStub after a subclass inflates it (or yields null), and both time and
            // msgLink get a BELOW rule pointing at layout_container_id.
            RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) time.getLayoutParams();
            timeLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_container_id);
            time.setLayoutParams(timeLayoutParams);

            RelativeLayout.LayoutParams msgLinkLayoutParams = (RelativeLayout.LayoutParams) msgLink.getLayoutParams();
            msgLinkLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_container_id);
            msgLink.setLayoutParams(msgLinkLayoutParams);
        }
    }

    /**
     * Returns the single root built in the constructor; one renderer instance backs exactly one
     * row view.
     */
    @Override
    public View getConvertView() {
        return contentView;
    }

    /**
     * Installs the click handler once; it does not capture a message, it looks one up from the
     * position field at click time, so fitDatas must have bound the row first.
     */
    @Override
    public void fitEvents() {

        this.notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item from the adapter at click time, using the position stored by the
                // last fitDatas call.
                ChatMsg chatMsg =  chatAdapter.getItem(position);
                String content =  chatMsg.getPayloadContent();
                try {
                    // The parsed object is not kept; the call is inside the try whose catch
                    // handles JSONException, and when that exception is thrown the click ends
                    // after printing the stack trace, with no navigation and no toast.
                    JSONUtils.getJSONObject(content);
                    Gson gson = new Gson();
                    MessageContent userInfo = gson.fromJson(content, MessageContent.class);

                    // The Payload pairs the parsed content with the raw payload type string, which
                    // MessageJumpUtils uses together with the raw content to pick a destination.
                    Payload payload = new Payload(userInfo, chatMsg.getPayloadType());
                    MessageJumpUtils messageJumpUtils =  MessageJumpUtils.getInstance();
                    // jumpNotification reports false when it does not handle the payload; the user
                    // then gets a top toast with the unknown-message hint instead of silently
                    // nothing.
                    if(!messageJumpUtils.jumpNotification(activity, payload, content, false)) {
                        TordaviaToast.showTopToast(activity, activity.getString(R.string.Hint_unknown_message), 0, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Binds the message at position into the reused row. Each visual property is reset or set on
     * every call, because the same views may have shown another message before. getTimestamp and
     * getPayloadType must be non-null, since trim, startsWith and the string switch are called on
     * them directly.
     */
    @Override
    public void fitDatas(int position) {
        this.position = position;
        ChatMsg chatMsg = (ChatMsg) chatAdapter.getItem(position);
        // Only the value 0 means unread; any other value hides the dot with INVISIBLE, which keeps
        // its space so the row layout does not shift.
        if (chatMsg.getIsRead() == 0 ) {
            notifyImgRedPoint.setVisibility(View.VISIBLE);
        } else {
            notifyImgRedPoint.setVisibility(View.INVISIBLE);
        }
        // Every branch leaves the header GONE; the branches only choose which text it holds:
        // History for position 0 when timeindex is -1, Latest for position 0 otherwise, History at
        // position timeindex, and the text is left unchanged elsewhere.
        if(chatAdapter.getTimeindex() == -1 && position ==0){
            header.setVisibility(View.GONE);
            header.setText(R.string.History);
        }else if(position ==0){
            header.setVisibility(View.GONE);
            header.setText(R.string.Latest);
        }else if(position == chatAdapter.getTimeindex()){
            header.setVisibility(View.GONE);
            header.setText(R.string.History);
        }else{
            header.setVisibility(View.GONE);
        }
        // Visibility is reset first so a divider hidden for an earlier binding does not stay
        // hidden on reuse.
        divider.setVisibility(View.VISIBLE);
        // Hides the divider on the row just before timeindex and on the last row. Example:
        // timeindex 3 and count 10 hide it at positions 2 and 9; with timeindex -1 the first test
        // compares against -2, so only the last row loses it.
        if (position == chatAdapter.getTimeindex()-1||position == chatAdapter.getCount()-1) {
            divider.setVisibility(View.GONE);
        }
        String msgContent = chatMsg.getMsg();
        // With a null or empty msg the title is cleared.
        if (!CommonUtils.isEmpty(msgContent)) {
            // The message text is treated as HTML, so markup in it is rendered as styled text
            // rather than shown literally.
            notifyTitle.setText(Html.fromHtml(msgContent));
        } else {
            notifyTitle.setText("");
        }
        // Converts the trimmed raw timestamp into a display string using the activity context.
        String displaytime = CommonUtils.getNewDisplayTimeFromDate(activity,chatMsg.getTimestamp().trim());

        time.setText(displaytime);
        // Clears the link text and hides both link and arrow before the type branches; msgLink
        // stays INVISIBLE for the rest of this method, and the branches below only change its text
        // and the arrow's visibility.
        msgLink.setText("");
        ivMsgArrow.setVisibility(View.INVISIBLE);
        msgLink.setVisibility(View.INVISIBLE);
        // Prefix branches are tested in order and the first match wins, so a payload such as
        // api.k2.notification.removeshare is handled here and never reaches the exact-match
        // switch. The prefixes do not overlap: api.d4s.notification does not start with
        // api.d4.notification, because the seventh character is s rather than a dot.
        if(chatMsg.getPayloadType().startsWith("api.k2.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_k2);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            ivMsgArrow.setVisibility(View.VISIBLE);
            // The removeshare variant keeps the device icon but drops the link text and the arrow
            // that the prefix branch just set.
            if ("api.k2.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
                ivMsgArrow.setVisibility(View.INVISIBLE);
            }
        } else if(chatMsg.getPayloadType().startsWith("api.t3.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_t3);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            ivMsgArrow.setVisibility(View.VISIBLE);
            if ("api.t3.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
                ivMsgArrow.setVisibility(View.INVISIBLE);
            }
        } else if(chatMsg.getPayloadType().startsWith("api.t4.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_t4);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            // Only the link text is cleared here, because the arrow was never shown for this
            // prefix.
            if ("api.t4.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
            }
        } else if(chatMsg.getPayloadType().startsWith("api.aqh1.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_aqh1);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            if ("api.aqh1.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
            }
        } else  if(chatMsg.getPayloadType().startsWith("api.w5.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_w5);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            if (!TextUtils.isEmpty(chatMsg.getPayloadContent())) {
                // Parsed with fastjson only when the content is non-empty; without content or
                // without a typeCode key the default icon set above remains.
                JSONObject json = JSON.parseObject(chatMsg.getPayloadContent());
                if(json.containsKey("typeCode")) {
                    Integer type = json.getInteger("typeCode");
                    TordaviaLog.d("ChatTypeNotifyBaseRender", "w5 device typeCode:" + type);
                    LogcatStorageHelper.addLog("ChatTypeNotifyBaseRender,w5 device typeCode:" + type);

                    // typeCode 1 keeps the default icon, 2 selects the w5c icon and 5 selects the
                    // w4x icon; any other value, including 3, leaves the icon set at the start of
                    // this branch. Example: typeCode 2 ends with record_device_w5c.
                    if (type == 1) {
                        notifyImg.setImageResource(R.drawable.record_device_w5);
                    } else if (type == 2) {
                        notifyImg.setImageResource(R.drawable.record_device_w5c);
                    } else if (type != 3 && type == 5) {
                        notifyImg.setImageResource(R.drawable.record_device_w4x);
                    }
                }
            }
        } else if(chatMsg.getPayloadType().startsWith("api.ctw3.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_ctw3);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            if (!TextUtils.isEmpty(chatMsg.getPayloadContent())) {
                JSONObject json = JSON.parseObject(chatMsg.getPayloadContent());
                if(json.containsKey("typeCode")) {
                    Integer type = json.getInteger("typeCode");
                    TordaviaLog.d("ChatTypeNotifyBaseRender", "ctw3 device typeCode:" + type);
                    LogcatStorageHelper.addLog("ChatTypeNotifyBaseRender,ctw3 device typeCode:" + type);
                    // Sets the same icon as before the lookup, so the image does not depend on
                    // typeCode in this branch.
                    notifyImg.setImageResource(R.drawable.record_device_ctw3);
                }
            }
        } else if(chatMsg.getPayloadType().startsWith("api.d3.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d3);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            ivMsgArrow.setVisibility(View.VISIBLE);
            if ("api.d3.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
                ivMsgArrow.setVisibility(View.INVISIBLE);
            }
        } else if(chatMsg.getPayloadType().startsWith("api.d4.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d4);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            ivMsgArrow.setVisibility(View.VISIBLE);
            if ("api.d4.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
                ivMsgArrow.setVisibility(View.INVISIBLE);
            }
        } else if(chatMsg.getPayloadType().startsWith("api.d4s.notification")) {
            notifyImg.setImageResource(R.drawable.record_device_d4s);
            msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
            ivMsgArrow.setVisibility(View.VISIBLE);
            if ("api.d4s.notification.removeshare".equals(chatMsg.getPayloadType())) {
                msgLink.setText("");
                ivMsgArrow.setVisibility(View.INVISIBLE);
            }
        } else if(chatMsg.getPayloadType().startsWith("api.h2.log")) {
            notifyImg.setImageResource(R.drawable.record_device_h2);
        }else{
            // Holds the raw payload content for the pet cases below; no other case reads it.
            String payloadContent = "";
            // Any payload type that matched none of the prefixes is looked up exactly here; each
            // case picks an icon and, for some, a link text (more, upgrade, buy, reset, feed,
            // share settings or modify) and whether the arrow shows.
            switch (chatMsg.getPayloadType()){
                case "api.notification.aq.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_aq);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.notification.r2.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_r2);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                case "api.notification.hg.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_hg);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.notification.w5.firmwareupdate":
                case "api.notification.w5n.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_w5);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.notification.w5c.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_w5c);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.notification.w4x.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_w4x);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.notification.k3.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_k3);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                case "api.notification.aq1s.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_aq1s);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                case "api.notification.ctw3.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_ctw3);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                case "api.notification.aqr.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_aqr);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                case "api.go.firmwareupdate":
                    notifyImg.setImageResource(R.drawable.record_device_go);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    break;
                // These cases set an icon only; link text and arrow remain cleared from the reset
                // above.
                case "api.go.lowbattery":
                    notifyImg.setImageResource(R.drawable.record_device_go);
                    break;
                case "api.mate.removeshare":
                    notifyImg.setImageResource(R.drawable.record_device_mate);
                    break;
                case "api.mate.share":
                    notifyImg.setImageResource(R.drawable.record_device_mate);
                    msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.mate.firmware.update":
                    notifyImg.setImageResource(R.drawable.record_device_mate);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                // These types keep everything from the reset and do not reach the default branch:
                // empty link text and the notifyImg image left from the previous binding of this
                // reused row.
                case "api.post.appeal.decline":
                case "api.post.block":
                case "api.post.deblock":
                case "push.text":
                case "push.web":
                case "push.topic":
                case "push.post":
                case "api.go.mark":
                case "api.schedule.upcoming":
                case "api.schedule.expired":
                    break;
                // Status and sharing events for this feeder family show only the device icon,
                // while the next group of feeder types also gets a link.
                case "api.feeder.lidopen":
                case "api.feeder.usebattery":
                case "api.feeder.insufficientfood":
                case "api.feeder.removeshare":
                case "api.feeder.nobattery":
                case "api.feeder.lowbattery":
                case "api.feeder.notification.shareUserAction":
                case "api.feeder.shareUserAction":
                    notifyImg.setImageResource(R.drawable.record_device_d1);
                    break;
                case "api.feedermini.shareUserAction":
                case "api.feedermini.nobattery":
                case "api.feedermini.lidopen":
                case "api.feedermini.offlinefeedres":
                case "api.feedermini.usebattery":
                case "api.feedermini.removeshare":
                case "api.feedermini.notification.shareUserAction":
                case "api.feedermini.nopower":
                case "api.feedermini.insufficientfood":
                case "api.feedermini.offlinefeed":
                case "api.feedermini.lowbattery":
                    notifyImg.setImageResource(R.drawable.record_device_d2);
                    break;
                case "api.p3.firmware.update":
                    notifyImg.setImageResource(R.drawable.record_device_p3);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.firmware.update":
                    notifyImg.setImageResource(R.drawable.record_device_p2);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                // Both low-battery variants show the buy link with the arrow; the p3 low-battery
                // types below show only the icon.
                case "api.lowbattery":
                case "api.lowbattery.losedata":
                    notifyImg.setImageResource(R.drawable.record_device_p2);
                    msgLink.setText(activity.getString(R.string.Message_click_buy) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.p3.lowbattery":
                case "api.p3.lowbattery.losedata":
                    notifyImg.setImageResource(R.drawable.record_device_p3);
                    break;
                case "api.feeder.offline":
                case "api.feeder.fault":
                case "api.feeder.share":
                case "api.feeder.trade":
                case "api.feeder.faultRestore":
                case "api.feeder.contract":
                    notifyImg.setImageResource(R.drawable.record_device_d1);
                    msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.feedermini.startfeed":
                case "api.feedermini.ota":
                case "api.feedermini.faultRestore":
                case "api.feedermini.replacedesiccant":
                case "api.feedermini.fault":
                case "api.feedermini.share":
                case "api.feedermini.offline":
                    notifyImg.setImageResource(R.drawable.record_device_d2);
                    msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.feeder.ota":
                    notifyImg.setImageResource(R.drawable.record_device_d1);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.feeder.replacedesiccant":
                    notifyImg.setImageResource(R.drawable.record_device_d1);
                    msgLink.setText(activity.getString(R.string.Message_click_reset) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.feeder.startfeed":
                    notifyImg.setImageResource(R.drawable.record_device_d1);
                    msgLink.setText(activity.getString(R.string.Click_to_see_feed) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                case "api.mate.call":
                    notifyImg.setImageResource(R.drawable.record_device_mate);
                    msgLink.setText(activity.getString(R.string.Mate_share_state_setting) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;

                case "api.user.follow":
                    notifyImg.setImageResource(R.drawable.follower);
                    msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;

                case "api.cozy.offline":
                case "api.cozy.faultRestore":
                case "api.cozy.fault":
                case "api.cozy.share":
                    notifyImg.setImageResource(R.drawable.record_device_z1);
                    msgLink.setText(activity.getString(R.string.Message_click_more) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;

                case "api.cozy.cPoint":
                case "api.cozy.removeshare":
                case "api.cozy.shareUserAction":
                case "api.cozy.notification.shareUserAction":
                    notifyImg.setImageResource(R.drawable.record_device_z1);
                    break;

                case "api.cozy.ota":
                    notifyImg.setImageResource(R.drawable.record_device_z1);
                    msgLink.setText(activity.getString(R.string.Message_click_upgrade) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;

                case "api.pet.update.lactation":
                // The braces give this case its own scope, so the next case can declare variables
                // with the same names.
                case "api.pet.update.pregnant":{
                    // The content is read as ContentAsString to get the pet id; a missing or empty
                    // id becomes the empty string before the lookup.
                    payloadContent = chatMsg.getPayloadContent();
                    Gson gson = new Gson();
                    ContentAsString contentString = gson.fromJson(payloadContent, ContentAsString.class);
                    String petId = "";
                    if(!TextUtils.isEmpty(contentString.getPetId())) {
                        petId = contentString.getPetId();
                    }
                    // Looks the pet up among the current user's stored pets; when no pet is found
                    // the dog default image is shown.
                    Pet pet = UserInforUtils.getPetById(petId);
                    // With a known pet, its avatar is loaded into notifyImg with a circle
                    // transform through the application's image loader; if the load fails, the
                    // error image is the dog default when the pet type id is 1 and the cat default
                    // otherwise.
                    if (pet != null) {
                        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader()
                                .loadImage(CommonUtils.getAppContext(),
                                GlideImageConfig.builder()
                                        .url(pet.getAvatar())
                                        .imageView(notifyImg)
                                        .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                        .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                        .build());
                    } else {
                        notifyImg.setImageResource(R.drawable.default_header_dog);
                    }
                    msgLink.setText(activity.getString(R.string.Message_click_modify) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                }
                // Same avatar lookup and modify link as the lactation and pregnancy case, used for
                // weight updates.
                case "api.pet.updateweight":{
                    payloadContent = chatMsg.getPayloadContent();
                    Gson gson = new Gson();
                    ContentAsString contentString = gson.fromJson(payloadContent, ContentAsString.class);
                    String petId = "";
                    if(!TextUtils.isEmpty(contentString.getPetId())) {
                        petId = contentString.getPetId();
                    }
                    Pet pet = UserInforUtils.getPetById(petId);
                    if (pet != null) {
                        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader()
                                .loadImage(CommonUtils.getAppContext(),
                                GlideImageConfig.builder()
                                                        .url(pet.getAvatar())
                                                        .imageView(notifyImg)
                                                        .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                                        .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                                        .build());
                    } else {
                        notifyImg.setImageResource(R.drawable.default_header_dog);
                    }
                    msgLink.setText(activity.getString(R.string.Message_click_modify) + " >");
                    ivMsgArrow.setVisibility(View.VISIBLE);
                    break;
                }
                // Unknown payload types show the message text itself as link text, or the
                // unknown-message hint when msg is null, with a generic notification icon.
                default:
                    if (chatMsg.getMsg() != null) {
                        msgLink.setText(chatMsg.getMsg());
                    }else{
                        msgLink.setText(R.string.Hint_unknown_message);
                    }
                    notifyImg.setImageResource(R.drawable.notification_update);
                    break;
            }
        }

    }

    /**
     * Extension point called once from the constructor; subclasses override it to inflate or fill
     * extra views, for example the layout_container stub.
     */
    public void initExternalView(){

    }

    /**
     * Loads one schedule by id and opens the reminder editor; tempRemindItem is the fallback shown
     * when the request fails. It is final, so subclasses cannot change this flow.
     */
    public final void getRemindDetail(String scheduleId, RemindDetail tempRemindItem) {
        Map<String, String> map = new HashMap<>();
        // The schedule id is sent as the single form parameter named id.
        map.put("id", scheduleId);
        // The request is asynchronous; the editor is opened from the callbacks below, so this
        // method returns before any navigation.
        AsyncHttpUtil.post("schedule/get", map, new AsyncHttpRespHandler(activity, true){
            // On any failure the editor still opens, filled with the caller's tempRemindItem
            // instead of server data, after the base handler has processed the failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Intent intent = AddRemindActivity2_0.newIntent(activity, tempRemindItem, 2);
                activity.startActivity(intent);
            }

            // Only delegates to the base handler.
            @Override
            public void onFinish() {
                super.onFinish();
            }

            // The base handler runs first, and responseResult is read after it.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // responseResult and gson are not declared in this file; they are used as supplied
                // by the enclosing classes.
                RemindDetailRsp remindDetailRsp = gson.fromJson(responseResult,RemindDetailRsp.class);
                // A server error wins: its message is shown as a toast and no editor opens; only
                // without an error and with a non-null result does the editor open with the
                // fetched detail, otherwise nothing happens.
                if(remindDetailRsp.getError() != null){
                    TordaviaToast.showToast(remindDetailRsp.getError().getMsg());
                }else if(remindDetailRsp.getResult() != null){
                    Intent intent = AddRemindActivity2_0.newIntent(activity, remindDetailRsp.getResult(), 2);
                    activity.startActivity(intent);
                }
            }
        }, false);
    }
}
