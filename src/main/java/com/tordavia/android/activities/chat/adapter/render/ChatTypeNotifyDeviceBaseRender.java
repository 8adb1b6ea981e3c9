/*
 * Renders one row of a chat list for a device, sharing, pet or paid-service notification. The row
 * shows the message text as HTML, a formatted time, an unread dot, a divider, and an icon chosen
 * from the payload type string. The adapter calls fitDatas(position) to bind a row. That call
 * stores the position, which the click listener installed by fitEvents reads later to parse the
 * payload and hand it to MessageJumpUtils. cloudService and Ai group payload types by prefix, and
 * a private helper fetches a schedule by id and opens the reminder editor.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.RemindDetailRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one inflated row and rebinds it for different adapter positions, so every
 * visual property a branch changes must be reset at the start of fitDatas.
 */
public  class ChatTypeNotifyDeviceBaseRender extends ChatTypeBaseRender {

	/**
	 * Root of the inflated row and the view returned to the adapter; all other view fields are
	 * children found inside it.
	 */
	public LinearLayout contentView;
	public TextView notifyTitleBold;
	public RelativeLayout notifyLayout;
	public TextView notifyTitle;
	public ImageView notifyImg;
	public ViewStub layoutContainer;
	public TextView time;
	public View divider;
	/**
	 * Adapter position last bound by fitDatas; the click listener reads it at click time rather
	 * than capturing it, so a click always acts on the row's current message.
	 */
	public int position;
	/**
	 * Unread marker, shown only when the message's read flag is 0.
	 */
	public ImageView notifyImgRedPoint;
	/**
	 * Inflates the row and looks up every child view before calling initExternalView, so an
	 * override of that hook can already use these fields.
	 */
	public ChatTypeNotifyDeviceBaseRender(Activity activity, ChatAdapter chatAdapter) {
		super(activity, chatAdapter);
		// Inflating with a null parent means the root's layout params from the XML are not applied
		// here; the list attaches the view later.
		contentView = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.layout_notify_device_render, null);
		notifyTitleBold = (TextView) contentView.findViewById(R.id.notify_title_bold);
		notifyLayout = (RelativeLayout) contentView.findViewById(R.id.notify_layout);
		notifyTitle = (TextView) contentView.findViewById(R.id.notify_title);
		notifyImg = (ImageView) contentView.findViewById(R.id.notify_img);
		layoutContainer = (ViewStub) contentView.findViewById(R.id.layout_container);
		time = (TextView) contentView.findViewById(R.id.msg_time);
		divider = (View) contentView.findViewById(R.id.divider);
		notifyImgRedPoint = (ImageView) contentView.findViewById(R.id.notify_img_red_point);
		// Runs inside the superclass-chain constructor, so a subclass's own field initializers
		// have not yet run when its override executes.
		initExternalView();
	}
	
	/**
	 * Always returns the same view built in the constructor; rebinding happens in fitDatas, not by
	 * inflating again.
	 */
	@Override
	public View getConvertView() {
		return contentView;
	}

	/**
	 * Installs a single listener on the notification area; it relies on position having been set
	 * by fitDatas before any click.
	 */
	@Override
	public void fitEvents() {
		notifyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null item, such as one whose position is no longer in the adapter, makes the
				// click do nothing.
				ChatMsg chatMsg = chatAdapter.getItem(position);
				if (chatMsg != null) {
					String payloadContent = chatMsg.getPayloadContent();
					// The raw payload JSON is both parsed into MessageContent and passed unchanged
					// to the jump helper, which receives both forms.
					MessageContent content = new Gson().fromJson(payloadContent, MessageContent.class);
					Payload payload = new Payload(content, chatMsg.getPayloadType());
					// A false return means no destination was found for this payload, and the user
					// sees the generic unknown-message toast at the top instead.
					if (!MessageJumpUtils.getInstance().jumpNotification(activity, payload, payloadContent, false)) {
						TordaviaToast.showTopToast(activity, activity.getString(R.string.Hint_unknown_message), 0, 0);
					}
				}
			}
		});
	}

	/**
	 * Binds the message at position into the reused views. The order is: reset shared styling,
	 * mark read state, set the divider, title and time, then choose the icon. In the icon step,
	 * earlier prefix checks win over later ones, and the switch handles exact type names only when
	 * no prefix matched.
	 */
	@Override
	public void fitDatas(final int position) {
		// Resets the bold header and the 16dp title size, because several branches below show the
		// header and shrink the title to 14dp on a recycled row.
		notifyTitleBold.setVisibility(View.GONE);
		notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		// Stored before the null check so the click listener always sees the latest position even
		// if binding stops early.
		this.position = position;
		final ChatMsg chatMsg = chatAdapter.getItem(position);
		// With no message the row keeps its reset state and whatever text and icon the previous
		// binding left.
		if(chatMsg == null){
			return;
		}
		// INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift between
		// read and unread rows.
		if(chatMsg.getIsRead()== 0){
			notifyImgRedPoint.setVisibility(View.VISIBLE);
		}else{
			notifyImgRedPoint.setVisibility(View.INVISIBLE);
		}
		divider.setVisibility(View.VISIBLE);
		// The divider is hidden for the last row and for the row just before the adapter's time
		// index. For example, with 5 items and a time index of 3, rows 2 and 4 have no divider.
		if(position == chatAdapter.getTimeindex()-1 || position == chatAdapter.getCount()-1){
			divider.setVisibility(View.GONE);
		}
		// The message is rendered as HTML; an empty message clears the title so text from a
		// previous binding does not remain.
		if(!CommonUtils.isEmpty(chatMsg.getMsg())){
			notifyTitle.setText(Html.fromHtml(chatMsg.getMsg()));
		}else{
			notifyTitle.setText("");
		}
		// The timestamp must be non-null here; it is trimmed before DateUtil turns it into display
		// text using the activity's resources.
		String timeStr = chatMsg.getTimestamp().trim();
		timeStr = DateUtil.getTodoRemindDateTime(activity, timeStr);
		time.setText(timeStr);

		// Prefixes are compared with startsWith, so sub-types such as "api.t5.notification.x"
		// share one icon. Similar models do not collide because their next character differs:
		// "api.d4s.notification" does not start with "api.d4.notification".
		if (chatMsg.getPayloadType().startsWith("api.k2.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_k2);
		}  else if (chatMsg.getPayloadType().startsWith("api.t3.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t3);
		} else if (chatMsg.getPayloadType().startsWith("api.t4.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t4);
		} else if (chatMsg.getPayloadType().startsWith("api.aqh1.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_aqh1);
		} else if (chatMsg.getPayloadType().startsWith("api.d3.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_d3);
		} else if (chatMsg.getPayloadType().startsWith("api.d4.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_d4);
		} else if (chatMsg.getPayloadType().startsWith("api.d4s.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_d4s);
		} else if (chatMsg.getPayloadType().startsWith("api.d4sh.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_d4sh);
		} else if (chatMsg.getPayloadType().startsWith("api.d4h.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_d4h);
		} else if (chatMsg.getPayloadType().startsWith("api.h2.log")) {
			notifyImg.setImageResource(R.drawable.record_device_h2);
		}else if (chatMsg.getPayloadType().startsWith("api.t5.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t5);
		}else if (chatMsg.getPayloadType().startsWith("api.t6.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t6);
		}else if (chatMsg.getPayloadType().startsWith("api.t7.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t7);
		}else if (chatMsg.getPayloadType().startsWith("api.w7h.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_w7h);
		} else if (chatMsg.getPayloadType().startsWith("api.t7lite.notification")) {
			notifyImg.setImageResource(R.drawable.record_device_t7lite);
		}else if (chatMsg.getPayloadType().startsWith("api.family.notification")) {
			// Family-sharing rows get the shared icon and a bold "Family share" header, and use
			// the smaller 14dp title.
			notifyImg.setImageResource(R.drawable.family_share_icon);
			notifyTitleBold.setVisibility(View.VISIBLE);
			notifyTitleBold.setText(R.string.Family_share);
			notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		} else if (chatMsg.getPayloadType().startsWith("api.family.notification")) {
			String headIcon;
			try {
				JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
				headIcon = JSONUtils.getValue(jsonObject, "userAvatar");
				((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(
						CommonUtils.getAppContext(), GlideImageConfig.builder()
								.url(headIcon)
								.imageView(notifyImg)
								.errorPic(R.drawable.new_default_avater)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
								.build());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			notifyTitleBold.setVisibility(View.VISIBLE);
			notifyTitleBold.setText(R.string.Family_share);
			notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		} else if (chatMsg.getPayloadType().startsWith("api.pet.notification")) {
			// Pet notifications load the circular avatar from the payload's "userAvatar" field
			// through the app image loader, falling back to the default avatar on load error. A
			// JSONException leaves the previous icon in place.
			String headIcon;
			try {
				JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
				headIcon = JSONUtils.getValue(jsonObject, "userAvatar");
				((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(
						CommonUtils.getAppContext(), GlideImageConfig.builder()
								.url(headIcon)
								.imageView(notifyImg)
								.errorPic(R.drawable.new_default_avater)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
								.build());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (chatMsg.getPayloadType().startsWith("api.family.accept.notification")) {
			// Acceptance notices reuse the family-share styling; they have their own prefix,
			// because "api.family.accept.notification" does not start with
			// "api.family.notification".
			notifyImg.setImageResource(R.drawable.family_share_icon);
			notifyTitleBold.setVisibility(View.VISIBLE);
			notifyTitleBold.setText(R.string.Family_share);
			notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}else if (chatMsg.getPayloadType().startsWith("api.device.notification")
				|| chatMsg.getPayloadType().startsWith("api.device.share.notification")) {
			// Device and device-share payloads carry "deviceType" and "deviceId" as strings. These
			// are parsed to int and long to pick the icon from IconUtils, and the row gets the
			// "Device share" header.
			try {
				JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
				String deviceType = JSONUtils.getValue(jsonObject, "deviceType");
				String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
				notifyImg.setImageResource(IconUtils.getInstance().getNotificationDeviceIcon(
						Integer.parseInt(deviceType), Long
								.parseLong(deviceId)));
				notifyTitleBold.setVisibility(View.VISIBLE);
				notifyTitleBold.setText(R.string.Device_share);
				notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (cloudService(chatMsg.getPayloadType())) {
			// Reached only when no device or family prefix above matched, so model-specific
			// notification prefixes take precedence over the service list.
			notifyImg.setImageResource(R.drawable.icon_cloud_service);
			notifyTitleBold.setVisibility(View.VISIBLE);
			notifyTitleBold.setText(R.string.Tordavia_care_plus_services);
			notifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		} else if (Ai(chatMsg.getPayloadType())) {
			// Ai-group rows show the message as plain text, replacing the HTML title set earlier,
			// or the unknown-message hint when it is null.
			if (chatMsg.getMsg() != null) {
				notifyTitle.setText(chatMsg.getMsg());
			} else {
				notifyTitle.setText(R.string.Hint_unknown_message);
			}
			notifyImg.setImageResource(R.drawable.icon_cloud_service);
		} else {
			// Exact type names only; any type not listed falls to default, which also replaces the
			// title.
			switch (chatMsg.getPayloadType()) {
				case "api.lowbattery":
				case "api.lowbattery.losedata":
					// Plain low-battery types use the same icon as "api.firmware.update" further
					// down.
					notifyImg.setImageResource(R.drawable.record_device_p2);
					break;
				case "api.pet.updateweight":
				case "api.pet.update.lactation":
				case "api.pet.update.pregnant":
					// Pet update payloads are parsed into ContentAsString to get the pet id; a
					// missing id is looked up as an empty string, which is expected to find no
					// pet.
					ContentAsString contentAsString = new Gson().fromJson(chatMsg.getPayloadContent(), ContentAsString.class);
					Pet pet = UserInforUtils.getPetById((!TextUtils.isEmpty(contentAsString.getPetId())) ? contentAsString.getPetId() : "");
					// When the pet is known, its avatar is loaded as a circle, with a dog or cat
					// placeholder on error depending on whether the pet type id is 1.
					if (pet != null) {
						((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
								.url(pet.getAvatar())
								.imageView(notifyImg)
								.errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
								.transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
								.build());
					} else {
						// Unknown pet falls back to the dog placeholder.
						notifyImg.setImageResource(R.drawable.default_header_dog);
					}
					break;
				case "api.feeder.fault":
				case "api.feeder.offline":
				case "api.feeder.trade":
				case "api.feeder.share":
				case "api.feeder.shareUserAction":
				case "api.feeder.notification.shareUserAction":
				case "api.feeder.startfeed":
				case "api.feeder.insufficientfood":
				case "api.feeder.usebattery":
				case "api.feeder.lowbattery":
				case "api.feeder.nobattery":
				case "api.feeder.ota":
				case "api.feeder.replacedesiccant":
				case "api.feeder.contract":
				case "api.feeder.removeshare":
				case "api.feeder.faultRestore":
					// Every listed feeder type, including the lid-open case below, shows the same
					// feeder icon.
					notifyImg.setImageResource(R.drawable.record_device_d1);
					break;
				case "api.feeder.lidopen":
					notifyImg.setImageResource(R.drawable.record_device_d1);
					break;
				case "api.feedermini.startfeed":
				case "api.feedermini.ota":
				case "api.feedermini.faultRestore":
				case "api.feedermini.replacedesiccant":
				case "api.feedermini.fault":
				case "api.feedermini.share":
				case "api.feedermini.offline":
				case "api.feedermini.shareUserAction":
				case "api.feedermini.notification.shareUserAction":
				case "api.feedermini.nobattery":
				case "api.feedermini.lidopen":
				case "api.feedermini.offlinefeedres":
				case "api.feedermini.offlinefeed":
				case "api.feedermini.usebattery":
				case "api.feedermini.removeshare":
				case "api.feedermini.nopower":
				case "api.feedermini.insufficientfood":
				case "api.feedermini.lowbattery":
					// Mini-feeder types share one icon regardless of event.
					notifyImg.setImageResource(R.drawable.record_device_d2);
					break;
				case "api.cozy.fault":
				case "api.cozy.share":
				case "api.cozy.offline":
				case "api.cozy.faultRestore":
				case "api.cozy.removeshare":
				case "api.cozy.cPoint":
					// All cozy events, including sharing and OTA cases handled separately below,
					// end up with the same icon.
					notifyImg.setImageResource(R.drawable.record_device_z1);
					break;
				case "api.cozy.shareUserAction":
				case "api.cozy.notification.shareUserAction":
					notifyImg.setImageResource(R.drawable.record_device_z1);
					break;
				case "api.cozy.ota":
					notifyImg.setImageResource(R.drawable.record_device_z1);
					break;
				case "api.mate.firmware.update":
				case "api.mate.call":
				case "api.mate.removeshare":
				case "api.mate.share":
					notifyImg.setImageResource(R.drawable.record_device_mate);
					break;
				case "api.firmware.update":
					notifyImg.setImageResource(R.drawable.record_device_p2);
					break;
				case "api.go.firmwareupdate":
				case "api.go.lowbattery":
					notifyImg.setImageResource(R.drawable.record_device_go);
					break;
				case "api.notification.aq1s.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_aq1s);
					break;
				case "api.p3.firmware.update":
				case "api.p3.lowbattery":
				case "api.p3.lowbattery.losedata":
					notifyImg.setImageResource(R.drawable.record_device_p3);
					break;
				case "api.notification.aq.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_aq);
					break;
				case "api.notification.k3.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_k3);
					break;
				case "api.notification.r2.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_r2);
					break;
				case "api.notification.w4x.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_w4x);
					break;
				case "api.notification.w5.firmwareupdate":
				case "api.notification.w5n.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_w5);
					break;
				case "api.notification.w5c.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_w5c);
					break;
				case "api.notification.ctw3.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_ctw3);
					break;
				case "api.notification.aqr.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_aqr);
					break;
				case "api.notification.hg.firmwareupdate":
					notifyImg.setImageResource(R.drawable.record_device_hg);
					break;
				case "api.user.follow":
					notifyImg.setImageResource(R.drawable.follower);
					break;
				case "bs.coupon.send.success.notice":
					notifyImg.setImageResource(R.drawable.icon_cloud_service);
					break;
				case "api.schedule.upcoming":
				case "api.schedule.expired":
				case "api.post.appeal.decline":
				case "api.post.block":
				case "api.post.deblock":
				case "api.go.mark":
				case "push.post":
				case "push.text":
				case "push.topic":
				case "push.web":
					// These types keep whatever icon the row already had and the HTML title set
					// above; no image is assigned for them here.
					break;
				default:
					// Types not recognised anywhere get a generic update icon, with the raw
					// message as plain text or the unknown-message hint when it is null.
					if (chatMsg.getMsg() != null) {
						notifyTitle.setText(chatMsg.getMsg());
					} else {
						notifyTitle.setText(R.string.Hint_unknown_message);
					}
					notifyImg.setImageResource(R.drawable.notification_update);
					break;
			}
		}
	}

	/**
	 * Returns true when the payload type starts with any listed paid-service prefix for the
	 * supported models, or with one of the two coupon-due prefixes. Because matching is by prefix,
	 * "api.t5.service.expiration.3" already passes on the shorter "api.t5.service.expiration"
	 * entry. The payload type must not be null.
	 */
	public final boolean cloudService(String payloadType) {
		//TORDAVIA_CARE_PLUS_SERVICE
		if (payloadType.startsWith("bs.d4h.cloud.payment.pending") ||
				payloadType.startsWith("bs.d4sh.cloud.payment.pending") ||
				payloadType.startsWith("bs.d4sh.cloud.signup.failed") ||
				payloadType.startsWith("bs.d4h.cloud.signup.failed") ||
				payloadType.startsWith("bs.d4sh.cloud.signup.pending") ||
				payloadType.startsWith("bs.d4h.cloud.signup.pending") ||
				payloadType.startsWith("bs.d4h.cloud.payment.failed") ||
				payloadType.startsWith("bs.d4sh.cloud.payment.failed") ||
				payloadType.startsWith("bs.d4h.cloud.renewal.failed") ||
				payloadType.startsWith("bs.d4sh.cloud.renewal.failed") ||
				payloadType.startsWith("bs.d4h.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.d4sh.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.d4h.cloud.renewal.cancel") ||
				payloadType.startsWith("bs.d4sh.cloud.renewal.cancel") ||
				payloadType.startsWith("api.d4h.cloud.payment.paid") ||
				payloadType.startsWith("api.d4sh.cloud.payment.paid") ||
				payloadType.startsWith("api.d4h.subscription.payment.paid") ||
				payloadType.startsWith("api.d4sh.subscription.payment.paid") ||
				payloadType.startsWith("api.d4h.subscription.renewal.paid") ||
				payloadType.startsWith("api.d4sh.subscription.renewal.paid") ||
				payloadType.startsWith("api.d4h.upgrade.payment.paid") ||
				payloadType.startsWith("api.d4sh.upgrade.payment.paid") ||
				payloadType.startsWith("api.d4h.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.d4sh.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.d4h.service.expiration") ||
				payloadType.startsWith("api.d4sh.service.expiration") ||
				payloadType.startsWith("api.d4h.service.expiration.3") ||
				payloadType.startsWith("api.d4sh.service.expiration.3") ||
				payloadType.startsWith("api.d4h.service.unlink") ||
				payloadType.startsWith("api.d4sh.service.unlink") ||
				payloadType.startsWith("api.d4h.service.date.change") ||
				payloadType.startsWith("api.d4h.sku.discount.remind") ||
				payloadType.startsWith("api.d4sh.service.date.change") ||
				payloadType.startsWith("api.d4sh.sku.discount.remind") ||
				payloadType.startsWith("api.d4h.service.transfer") ||
				payloadType.startsWith("api.d4sh.service.transfer") ||
				payloadType.startsWith("api.d4h.service.transfer.recipient") ||
				payloadType.startsWith("api.d4sh.service.transfer.recipient") ||
				payloadType.startsWith("bs.coupon.due_in_3_days_notice") ||
				payloadType.startsWith("bs.coupon.due_today_notice") ||
				payloadType.startsWith("bs.t5.cloud.payment.pending") ||
				payloadType.startsWith("bs.t5.cloud.payment.failed") ||
				payloadType.startsWith("bs.t5.cloud.renewal.failed") ||
				payloadType.startsWith("bs.t5.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.t5.cloud.renewal.cancel") ||
				payloadType.startsWith("api.t5.cloud.payment.paid") ||
				payloadType.startsWith("api.t5.subscription.payment.paid") ||
				payloadType.startsWith("api.t5.subscription.renewal.paid") ||
				payloadType.startsWith("api.t5.upgrade.payment.paid") ||
				payloadType.startsWith("api.t5.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.t5.service.expiration") ||
				payloadType.startsWith("api.t5.service.expiration.3") ||
				payloadType.startsWith("api.t5.service.unlink") ||
				payloadType.startsWith("api.t5.service.date.change") ||
				payloadType.startsWith("api.t5.service.transfer") ||
				payloadType.startsWith("api.t5.sku.discount.remind") ||
				payloadType.startsWith("api.t5.service.transfer.recipient") ||
				payloadType.startsWith("bs.t5.cloud.signup.pending") ||
				payloadType.startsWith("bs.t6.cloud.payment.pending") ||
				payloadType.startsWith("bs.t6.cloud.payment.failed") ||
				payloadType.startsWith("bs.t6.cloud.renewal.failed") ||
				payloadType.startsWith("bs.t6.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.t6.cloud.renewal.cancel") ||
				payloadType.startsWith("bs.t6.cloud.renewal.cancel") ||
				payloadType.startsWith("api.t6.cloud.payment.paid") ||
				payloadType.startsWith("api.t6.subscription.payment.paid") ||
				payloadType.startsWith("api.t6.subscription.renewal.paid") ||
				payloadType.startsWith("api.t6.upgrade.payment.paid") ||
				payloadType.startsWith("api.t6.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.t6.service.expiration") ||
				payloadType.startsWith("api.t6.sku.discount.remind") ||
				payloadType.startsWith("api.t6.service.expiration.3") ||
				payloadType.startsWith("api.t6.service.unlink") ||
				payloadType.startsWith("api.t6.service.date.change") ||
				payloadType.startsWith("api.t6.service.transfer") ||
				payloadType.startsWith("bs.t6.cloud.signup.pending") ||
				payloadType.startsWith("api.t6.service.transfer.recipient") ||
				payloadType.startsWith("bs.w7h.cloud.payment.pending") ||
				payloadType.startsWith("bs.w7h.cloud.payment.failed") ||
				payloadType.startsWith("bs.w7h.cloud.renewal.failed") ||
				payloadType.startsWith("bs.w7h.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.w7h.cloud.renewal.cancel") ||
				payloadType.startsWith("api.w7h.cloud.payment.paid") ||
				payloadType.startsWith("api.w7h.subscription.payment.paid") ||
				payloadType.startsWith("api.w7h.subscription.renewal.paid") ||
				payloadType.startsWith("api.w7hupgrade.payment.paid") ||
				payloadType.startsWith("api.w7h.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.w7h.service.expiration") ||
				payloadType.startsWith("api.w7h.service.expiation.3") ||
				payloadType.startsWith("api.w7h.service.unlink") ||
				payloadType.startsWith("api.w7h.service.date.change") ||
				payloadType.startsWith("api.w7h.service.transfer") ||
				payloadType.startsWith("api.w7h.service.transfer.recipient") ||
				payloadType.startsWith("bs.t7.cloud.payment.pending") ||
				payloadType.startsWith("bs.t7.cloud.payment.failed") ||
				payloadType.startsWith("bs.t7.cloud.renewal.failed") ||
				payloadType.startsWith("bs.t7.cloud.renewal.final.failed") ||
				payloadType.startsWith("bs.t7.cloud.renewal.cancel") ||
				payloadType.startsWith("api.t7.cloud.payment.paid") ||
				payloadType.startsWith("api.t7.subscription.payment.paid") ||
				payloadType.startsWith("api.t7.subscription.renewal.paid") ||
				payloadType.startsWith("api.t7.upgrade.payment.paid") ||
				payloadType.startsWith("api.t7.subscription.upgrade.renewal.paid") ||
				payloadType.startsWith("api.t7.service.expiration") ||
				payloadType.startsWith("api.t7.service.expiration.3") ||
				payloadType.startsWith("api.t7.service.unlink") ||
				payloadType.startsWith("api.t7.sku.discount.remind") ||
				payloadType.startsWith("api.t7.service.date.change") ||
				payloadType.startsWith("api.t7.service.transfer") ||
				payloadType.startsWith("api.t7.service.transfer.recipient")
		) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true for the AI-creation award and check prefixes and the reward-plan activation
	 * prefixes. fitDatas tests it only after cloudService returns false.
	 */
	public final boolean Ai(String payloadType) {
		//AI_SERVICE
		if (payloadType.startsWith("api.aicreation.award.success.notification") || 
				payloadType.startsWith("api.aicreation.award.fail.notification") ||
				payloadType.startsWith("api.t6.reward.plan.active") ||
				payloadType.startsWith("api.t5.reward.plan.active") ||
				payloadType.startsWith("api.d4sh.reward.plan.active") ||
				payloadType.startsWith("api.d4h.reward.plan.active") ||
				payloadType.startsWith("api.aicreation.check.notification")
		) {
			return true;
		}
		return false;
	}

	/**
	 * Asks the server for the schedule with the given id and opens the reminder editor in mode 2
	 * with the result. If the request fails, the editor opens with the remindDetail passed in
	 * instead.
	 */
	private void getRemindDetail(String remindId, final RemindDetail remindDetail) {
		Map<String, String> params = new HashMap<String, String>();
		// The request body carries only the schedule id under "id".
		params.put("id", remindId);
		AsyncHttpUtil.post("schedule/get", params,
				new AsyncHttpRespHandler(activity, true) {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// The handler's own failure handling runs first; the editor still opens
						// afterwards, using the locally held detail.
						super.onFailure(statusCode, headers, responseBody, error);
						Intent intent = AddRemindActivity2_0.newIntent(activity, remindDetail, 2);
						activity.startActivity(intent);
					}

					@Override
					public void onFinish() {
						// Adds nothing to the base handler's finish behaviour.
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The base call runs first so the handler's responseResult and gson are
						// ready before they are read below.
						super.onSuccess(statusCode, headers, responseBody);
						RemindDetailRsp resp = gson.fromJson(responseResult, RemindDetailRsp.class);
						// A server error shows its message as a toast and opens nothing; if both
						// error and result are null, nothing happens.
						if(resp.getError() != null){
							TordaviaToast.showToast(resp.getError().getMsg());
						} else if (resp.getResult() != null) {
							Intent intent = AddRemindActivity2_0.newIntent(activity, resp.getResult(), 2);
							activity.startActivity(intent);
						}
					}
				}, false);
	}

	/**
	 * Empty hook called once at the end of the constructor; subclasses can override it to add
	 * views, for example by inflating layoutContainer.
	 */
	public void initExternalView() {

	}
}
