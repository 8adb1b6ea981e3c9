/*
 * Takes each incoming chat message, a ChatMsgTemp passed as a serializable extra, and fans it out
 * to the rest of the app on an IntentService worker. A message whose "to" address starts with "d."
 * is routed in three steps: the device family named in the address, then the payload type, then a
 * numeric "type" field in the JSON content. The chosen step sends local broadcasts or EventBus
 * posts, and the method returns without storing the message. Every other message is written to the
 * chat message table, counted in the sender's chat center, and turned into a chat item. That chat
 * item drives a status-bar notification when the app is in the background. onCreate builds one
 * shared Notification, channel and PendingIntent, and notifyChanged rewrites and reposts that
 * notification for every message.
 */
package com.tordavia.android.activities.chat;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.RefreshPetDataEvent;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * IntentService hands each start intent to onHandleIntent on one worker thread, one at a time.
 * Messages that arrive this way are therefore handled strictly in order, and the shared
 * notification fields are changed from that thread.
 */
public class SpawningService extends IntentService {

	public static final String TAG = SpawningService.class.getName();
	/**
	 * Extra key under which the ChatMsgTemp arrives in the start intent. Several outgoing
	 * broadcasts reuse the same key to forward the whole message, so receivers read it back with
	 * this key.
	 */
	public static final String REALM_CHAT_MSG = "REALM_CHAT_MSG";

	/**
	 * Set in onCreate and used by notifyChanged both to cancel and to post notifications.
	 */
	public NotificationManager mNotificationManager = null;
	/**
	 * A single Notification built once in onCreate. notifyChanged rewrites its content view text
	 * and colors before each post, so every notification from this service shares the same icon,
	 * ticker, flags, sound defaults and tap action.
	 */
	public Notification mNotification = null;
	/**
	 * Opens HomeActivity and is attached to mNotification as its contentIntent in onCreate.
	 */
	public PendingIntent mPendingIntent = null;
	/**
	 * Target of mPendingIntent: HomeActivity with SINGLE_TOP, tab 0 and a "notification" flag
	 * extra.
	 */
	public Intent completingIntent = null;

	/**
	 * Text color applied to the message, time and app name views of the notification. Null means
	 * no color is known yet, and each setTextColor call in notifyChanged then falls back to a
	 * resource color. onCreate sets it to black, and extractColors may replace it with a color
	 * read from a system notification template.
	 */
	public Integer notification_text_color = null;
	/**
	 * Marker text placed as the title of a throwaway notification, so that recurseGroup can find
	 * the TextView that renders the title and copy its color. The match uses equals, so the title
	 * must equal this string exactly.
	 */
	public final String COLOR_SEARCH_RECURSE_TIP = "SOME_SAMPLE_TEXT";

	/**
	 * IntentService needs a name for its worker thread. The string only labels that thread.
	 */
	public SpawningService() {
		super("SpawningService");
	}

	/**
	 * Runs once per service instance, before any onHandleIntent call. It prepares everything
	 * notifyChanged needs: the manager, the channel, one reusable Notification with a custom
	 * RemoteViews layout, the default text color and the PendingIntent used when the notification
	 * is tapped.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From Android O every notification must belong to a channel. The channel is therefore
		// created with high importance, and the notification is built against the same channel id.
		// Older releases use the bare Notification constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("11112", getString(R.string.Notification_Message), NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(channel);
			mNotification = new Notification.Builder(getApplicationContext(), "11112").build();
		} else {
			mNotification = new Notification();
		}
		// Default set vibrate, sound and led
		mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

		// The custom layout replaces the standard template. notifyChanged later writes into its
		// msg, time and app_name views, so those ids must exist in this layout.
		mNotification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.notification_new_msg_with_bg);

		// Because the color is set here, the null fallbacks in notifyChanged are normally not
		// taken, and extractColors returns at once when called later.
		notification_text_color = CommonUtils.getColorById(R.color.black);

		// Tapping the notification opens HomeActivity. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
		// already on top of the task instead of stacking a new one, and that instance gets the
		// extras through onNewIntent.
		completingIntent = new Intent();
		completingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		completingIntent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
		// Extras attached to every tap, the same for system and user chat notifications.
		completingIntent.putExtra("tab", 0);
		completingIntent.putExtra("flag", "notification");
		// From Android S a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE is
		// used there. Earlier releases use FLAG_UPDATE_CURRENT, which replaces the extras of an
		// existing PendingIntent with the same request code. The resource id R.string.app_name
		// serves as that request code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			mPendingIntent = PendingIntent.getActivity(SpawningService.this, R.string.app_name, completingIntent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			mPendingIntent = PendingIntent.getActivity(SpawningService.this, R.string.app_name, completingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// App name, icon, ticker text and tap action are set once here. Only the message text, the
		// time and the colors change for each message.
		mNotification.contentView.setTextViewText(R.id.app_name, getString(R.string.app_name));
		mNotification.icon = R.drawable.ic_launcher;
		mNotification.tickerText = getString(R.string.app_name);
		mNotification.contentIntent = mPendingIntent;

	}

	/**
	 * Adds nothing to the default teardown. The notification fields are discarded together with
	 * the instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tells in-app listeners that messages changed. Only when the app is not in the foreground
	 * does it also post a notification for the chat item. The notification id decides whether an
	 * entry is replaced. System items get a rotating id, so each one appears as a new entry. User
	 * chats get a fixed id per peer, so a newer message from the same peer replaces the older
	 * entry.
	 */
	public final void notifyChanged(ChatItem chatItem) {
		// Sent on every call, in the foreground or not, so that open screens can reload their
		// message lists.
		LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.updateMsg"));
		// if application run in background then show a notification
		if (!CommonUtils.isRunningForeground()) {
			// Any user id that contains "system" takes this path. It shows the hint text alone,
			// with no nickname or count.
			if (chatItem.getUserId().contains("system")) {
				// update notification
				String msgCon = chatItem.getHintmsg();
				mNotification.contentView.setTextViewText(R.id.msg, msgCon);
				// Each color call falls back to a resource color only when notification_text_color
				// is null.
				mNotification.contentView.setTextColor(R.id.msg, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.black));
				mNotification.contentView.setTextViewText(R.id.time, CommonUtils.getChatTimeFromString(this, chatItem.getUpdateTime()));
				mNotification.contentView.setTextColor(R.id.time, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.gray));
				mNotification.contentView.setTextColor(R.id.app_name, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.black));
				// Rotating id kept in shared system settings: the current value is used for this
				// post, then the next value is stored. Example: a stored 1000 posts under 1000 and
				// saves 1001. A stored 10000 posts under 10000, the increment gives 10001, which
				// is above 10000 and wraps to 1000. Up to 9001 system notifications can therefore
				// stand side by side before an id is reused and its entry replaced.
				int notid = CommonUtils.getSysIntMap(this, "com.tordavia.android.SHARED_NOTIFICATION_ID", 1000);
				mNotificationManager.notify(notid, mNotification);
				notid++;
				if (notid > 10000) {
					notid = 1000;
				}
				CommonUtils.addSysIntMap(this, "com.tordavia.android.SHARED_NOTIFICATION_ID", notid);
			} else {
				// Looks up the peer's chat user, creating one if needed, only to get the nickname
				// for the notification line.
				String nickName = ChatUtils.getChatUserOrCreate(chatItem.getUserId()).getNick();
				String msgCon = chatItem.getHintmsg();
				// With a nickname the line reads nick[count]:message, for example "nick[3]:hello".
				// An empty or null nickname shows only the message, without the count.
				mNotification.contentView.setTextViewText(R.id.msg, (TextUtils.isEmpty(nickName) ? "" : (nickName + "[" + chatItem.getNewMsgCount() + "]" + ":")) + msgCon);
				mNotification.contentView.setTextColor(R.id.msg, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.black));
				mNotification.contentView.setTextViewText(R.id.time, CommonUtils.getChatTimeFromString(this, chatItem.getUpdateTime()));
				mNotification.contentView.setTextColor(R.id.time, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.gray));
				mNotification.contentView.setTextColor(R.id.app_name, notification_text_color != null ? notification_text_color : CommonUtils.getColorById(R.color.black));
				// Per-peer ids are chosen from the converted id. An id that contains "cs" uses
				// 99999, and one that contains "doctor" uses 99998. Otherwise the numeric value of
				// the converted id is used, so a peer whose converted id is "2048" posts under
				// 2048. An id that matches neither word and is not numeric, such as "abc", makes
				// the method return without posting anything.
				int notid;
                if (ChatUtils.convertJIDtoDatabaseId(chatItem.getUserId()).contains("cs")) {
                    notid = 99999;
                } else if (ChatUtils.convertJIDtoDatabaseId(chatItem.getUserId()).contains("doctor")) {
                    notid = 99998;
                } else {
                    try {
                        notid = Integer.parseInt(ChatUtils.convertJIDtoDatabaseId(chatItem.getUserId()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
				// Cancelling before posting removes the previous entry for this peer, so only the
				// latest message stays under this id.
				mNotificationManager.cancel(notid);
				mNotificationManager.notify(notid, mNotification);
			}

		}
	}

	/**
	 * Recurse <code>ViewGroup</code> and check every <code>TextView Item</code>. 1) Searches for defined <code>COLOR_SEARCH_RECURSE_TIP</code>
	 * 2) Extracts the textcolor from that view. 3)Stores the color on <code>notification_text_color</code>
	 *
	 * @param viewGroup
	 */
	public final boolean recurseGroup(ViewGroup viewGroup) {
		// Depth-first walk over the children in order. A matching TextView ends the search at
		// once. A nested group is searched fully before its later siblings, and its true result is
		// passed up so the outer loops stop too. TextViews with other text, and views that are
		// neither TextView nor ViewGroup, are skipped.
		int count = viewGroup.getChildCount();

		for (int i = 0; i < count; i++) {
			if (viewGroup.getChildAt(i) instanceof TextView) {
				final TextView tv = (TextView) viewGroup.getChildAt(i);
				// Only an exact text match counts. extractColors sets the marker as the title, so
				// this finds the view that renders the title.
				if (COLOR_SEARCH_RECURSE_TIP.equals(tv.getText().toString())) {
					// The default color of the view's ColorStateList is the color used when no
					// special state applies. It is stored for every later notification.
					notification_text_color = tv.getTextColors().getDefaultColor();
					DisplayMetrics displaymetrics = new DisplayMetrics();
					WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
					windowManager.getDefaultDisplay().getMetrics(displaymetrics);
					return true;
				}
			} else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
				if (recurseGroup((ViewGroup) viewGroup.getChildAt(i))) {
					return true;
				}
			}
		}
		// No TextView in this subtree carries the marker, and notification_text_color is left as
		// it was.
		return false;
	}

	/**
	 * Rather than enforcing the user to start a new <code>Activity</code> just for reading the wanted color, this implementation just creates a
	 * <code>Notification</code> and inflate it to a <code>ViewGroup</code> item to read/extract its color and never shows it up.
	 */
	public final void extractColors() {
		// Any color already held, whether found earlier or set in onCreate, makes this call do
		// nothing. The inflation below therefore runs only while the color is still null.
		if (notification_text_color != null) {
			return;
		}
		try {
			// The throwaway notification is never posted. Its title is the marker text, and its
			// content text only fills the template.
			final Notification notificationSpy = new Notification.Builder(this).setContentTitle(COLOR_SEARCH_RECURSE_TIP).setContentText("Utest").build();
			// A fresh LinearLayout gives RemoteViews.apply a parent to inflate against. The
			// inflated root, not the parent, is what gets searched.
			ViewGroup inflationParent = new LinearLayout(this);
			final RemoteViews contentView = notificationSpy.contentView;
			// apply inflates the template views in this service's context so they can be inspected
			// like ordinary views.
			ViewGroup notificationRoot = (ViewGroup) contentView.apply(this, inflationParent);
			recurseGroup(notificationRoot);
			// Detaches the inflated views from the temporary parent once the search is done.
			inflationParent.removeAllViews();
		} catch (final Exception e) {
			// Any exception, such as a null content view on the built notification or an inflation
			// error, falls back to black. If inflation succeeds but no marker is found, the color
			// stays null.
			notification_text_color = CommonUtils.getColorById(R.color.black);
		}
	}

	/**
	 * Called on the worker thread for each start request. A null intent, or one without a
	 * REALM_CHAT_MSG extra, is ignored. Otherwise the extra is cast to ChatMsgTemp, so any sender
	 * must put exactly that type under the key.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (intent.getSerializableExtra(REALM_CHAT_MSG) != null) {
			ChatMsgTemp chatMessage = (ChatMsgTemp) intent.getSerializableExtra(REALM_CHAT_MSG);
			handleChatMsgTemp(chatMessage);
		}
	}

	/**
	 * Central dispatcher with three outcomes. A "d."-addressed device message is broadcast, and
	 * the method returns without storing it. A "system.api" message updates unread counts or
	 * family lists, then is stored but not notified. Any other message is stored, counted in the
	 * chat center and notified. The ChatMsg is saved first, and updateChatItem then receives that
	 * saved record.
	 */
	public final void handleChatMsgTemp(ChatMsgTemp tmp) {
		// Logs the full message, serialized with Gson, before any routing.
		TordaviaLog.d("Msg", "received  msg: " + new Gson().toJson(tmp));
		// Device messages are matched by prefix in the order below. Each prefix ends in a dot, so
		// "d.t7." does not catch "d.t7lite.", "d.d4." does not catch "d.d4s." or "d.d4sh.", and
		// "d.f." does not catch "d.fm.". A new family with an overlapping name needs the same
		// dotted form.
		if (tmp.getTo() != null && tmp.getTo().startsWith("d.")) {
			// Mate devices take the device id from the address itself rather than from the
			// content. For example, "d.m.123" yields "123". The whole message is forwarded to
			// listeners as well.
			if (tmp.getTo().startsWith("d.m.")) {
				Intent intent = new Intent("com.tordavia.android.BROADCAST_MATE_SIP_INFO");
				intent.putExtra(REALM_CHAT_MSG, tmp);
				intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID",tmp.getTo().substring("d.m.".length()));
				LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
			}else if (tmp.getTo().startsWith("d.f.")) {
		        FeederUtils.updateFeedItemState(tmp);
                Intent intent = new Intent("BROADCAST_FEEDER_PIM_MSG");
				intent.putExtra(REALM_CHAT_MSG, tmp);
				LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
				EventBus.getDefault().post(new RefreshPetDataEvent());

				// State updates carry a JSON "type". The values 1, 3 and 4 each map to one
				// broadcast, and other values, including 2, send nothing more. A content without
				// "type" throws JSONException, which is printed and otherwise ignored.
				if(tmp.getPayload().getType().equals("api.feeder.stateupdate")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						int type = jo.getInt("type");
						if(type == 1){
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("BROADCAST_FEEDER_PLAN_CHANGED_PIM"));
						}else if(type == 3){
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("BROADCAST_FEEDER_UPDATE_PIM"));
						}else if(type == 4){
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("BROADCAST_FEEDER_SHARE_CANCEL"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().equals("api.feeder.timezoneupdate")){
					LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("BROADCAST_FEEDER_TIMEZONE_UPDATE"));
				}

            }else if(tmp.getTo().startsWith("d.z.")){
                // deviceId stays 0 when parsing fails. The cozy state broadcast below still goes
                // out with that 0 rather than being skipped.
                long deviceId = 0;
                try {
                    JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
                    deviceId = jo.getLong("deviceId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // State updates broadcast the id and also post the raw ChatMsgTemp on the
                // EventBus. Timezone updates only post the message.
                if(tmp.getPayload().getType().equals("api.cozy.stateupdate")){
                    Intent intent = new Intent("BROADCAST_COZY_UPDATE");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
                    EventBus.getDefault().post(tmp);
                }else if(tmp.getPayload().getType().equals("api.cozy.timezoneupdate")){
                    EventBus.getDefault().post(tmp);
                }
            }else if (tmp.getTo().startsWith("d.fm.")) {
				// The mini feeder switches on the payload type string. Types not listed fall
				// through the switch with no action.
				switch (tmp.getPayload().getType()){
					case "feedermini.startfeed":
					case "feedermini.endfeed":
						// The start and the end of feeding share one path: update the local state,
						// forward the whole message, then refresh pet data.
						D2Utils.updateD2ItemState(tmp);
						Intent intent = new Intent("BROADCAST_D2_FEED_MSG");
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
						break;
					case "api.feedermini.timezoneupdate":
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("BROADCAST_D2_TIMEZONE_UPDATE_MSG"));
						break;
					case "api.feedermini.stateupdate":
						try {
							// Both deviceId and type are required. If either is missing,
							// JSONException skips every broadcast for this message.
							JSONObject jsonObject = JSONUtils.getJSONObject(tmp.getPayload().getContent());
							long deviceId = jsonObject.getLong("deviceId");
							int type = jsonObject.getInt("type");
							if (type == 1) {
								// intent here is the variable declared under the earlier case
								// label. A switch body is one block, so the name is in scope, but
								// it must be assigned before use, and each branch does so.
								intent = new Intent("BROADCAST_D2_PLAN_CHANGED_MSG");
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}else if (type == 2){
								intent = new Intent("BROADCAST_D2_DAILY_CHANGED");
								// Type 2 is the only state type that also forwards the full
								// message, so its receivers can read the content.
								intent.putExtra(REALM_CHAT_MSG, tmp);
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}else if(type == 3){
								intent = new Intent("BROADCAST_D2_UPDATE_SETTING_MSG");
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}else if(type == 4){
								intent = new Intent("BROADCAST_D2_SHARE_CANCEL_MSG");
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}else if (type == 5){
								intent = new Intent("BROADCAST_D2_UPDATE_MSG");
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
								// Type 5 also posts a pet data refresh after its broadcast.
								EventBus.getDefault().post(new RefreshPetDataEvent());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
				}

			} else if (tmp.getTo().startsWith("d.k2.")) {
				// From here on, most families follow one pattern. The payload type starts with the
				// family's immediate prefix, the JSON body holds "deviceId" and "type", and the
				// type picks one broadcast that carries the device id. Unlisted types do nothing,
				// and a body missing either field only prints the stack trace.
				if (tmp.getPayload().getType().startsWith("api.k2.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						// Types 1 to 4 each map one-to-one to the four actions below. Only the
						// device id is attached.
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_K2_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_K2_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_K2_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 4){
							Intent intent = new Intent("BROADCAST_K2_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.ctw3.")) {
				// Types 1 to 5 each send one action for this family, with the device id as the
				// only extra.
				if (tmp.getPayload().getType().startsWith("api.ctw3.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 4){
							Intent intent = new Intent("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 5){
							Intent intent = new Intent("BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if("api.ctw3.immediate.stateupdate".equals(tmp.getPayload().getType())){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.w5.")) {
				// Only types 1 to 3 are handled for this family, and any other value sends
				// nothing.
				if (tmp.getPayload().getType().startsWith("api.w5.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_W5_BLE_CONNECT_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.aqh1.")) {
				// Types 1 and 3 also post a pet data refresh after their broadcast. Types 2, 4 and
				// 5 only broadcast.
				if (tmp.getPayload().getType().startsWith("api.aqh1.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if(type == 1){
							Intent intent = new Intent("BROADCAST_AQH1_SETTING_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());

						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_AQH1_SHARE_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_AQH1_STATE_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());

						}else if (type == 4){
							Intent intent = new Intent("BROADCAST_AQH1_TIME_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_AQH1_EVENT_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.t6.")) { //T6猫砂盆
				// The largest table. The result-bearing types 6, 8, 9 and 14 also read "result"
				// and send it together with the type, so a body without "result" sends nothing for
				// them. Type 21 uses an action shared with the T5 branch. Type 22 sends the shared
				// purchase action, tagged with device type 27.
				if (tmp.getPayload().getType().startsWith("api.t6.immediate")) {
					// Logs the raw message first, then the parsed type, before any broadcast is
					// chosen.
					TordaviaLog.d("T6Msg","T6HomeActivity收到的及时消息："+new Gson().toJson(tmp));
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						TordaviaLog.d("T6Msg","-----type："+type);
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_T6_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_T6_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());

						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_T6_TIMEZONE_UPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_T6_PET_OUT_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){ //双灯结果返回
							// getInt throws if "result" is absent, so this broadcast needs both
							// fields in the content.
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T6_LIGHT_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 8){ //校准结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T6_CALIBRATION_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 9){ //双灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T6_LIGHT_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 10){ //淘砂单元压实开始
							Intent intent = new Intent("BROADCAST_T6_PACK_START");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 11){ //淘砂单元压实成功
							Intent intent = new Intent("BROADCAST_T6_PACK_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 12){ //淘砂单元压实失败
							Intent intent = new Intent("BROADCAST_T6_PACK_FAILED");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 14) { //单灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T6_CALIBRATION_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 16){ //铲砂成功
							Intent intent = new Intent("BROADCAST_T6_SAND_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 17){
							Intent intent = new Intent("BROADCAST_T6_SAND_FAILED");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 18){ //铲砂结束
							Intent intent = new Intent("BROADCAST_T6_SAND_END");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 19){ //开柜门
							Intent intent = new Intent("BROADCAST_T6_DOOR_OPEN");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 20){ //关柜门
							Intent intent = new Intent("BROADCAST_T6_DOOR_CLOSE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 21){
							// Shared action: the T5 branch sends the same string for its type 21,
							// and only the device id tells the two apart.
							Intent intent = new Intent("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 31){ //有猫如厕中
							Intent intent = new Intent("BROADCAST_T6_EVENT_ADD_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 32){ //清理
							Intent intent = new Intent("BROADCAST_T6_EVENT_CLEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 33){ //周围有猫
							Intent intent = new Intent("BROADCAST_T6_EVENT_AROUND");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 34){ //其他
							Intent intent = new Intent("BROADCAST_T6_EVENT_OTHER");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 35){ //猫出现
							Intent intent = new Intent("BROADCAST_T6_EVENT_APPEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 36){ //猫出如厕中
							Intent intent = new Intent("BROADCAST_T6_EVENT_OUT_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 37){ //智能模式开关结果反馈

							int result = jo.getInt("result");
							// Results 1 and 2 also require an "err" string and pass it on. Any
							// other result sends an empty error string. Both paths use the same
							// action, so receivers tell them apart by the result extra.
							if(result==1||result==2){ //失败
								String err = jo.getString("err");
								Intent intent = new Intent("BROADCAST_T6_HOME_MODE_STATE");
								intent.putExtra("com.tordavia.android.EXTRA_HOME_MODE_RESULT", result);
								intent.putExtra("com.tordavia.android.EXTRA_HOME_MODE_ERROR", err);
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}else {
								Intent intent = new Intent("BROADCAST_T6_HOME_MODE_STATE");
								intent.putExtra("com.tordavia.android.EXTRA_HOME_MODE_RESULT", result);
								intent.putExtra("com.tordavia.android.EXTRA_HOME_MODE_ERROR", "");
								intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
								LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							}

						}else if(type == 38){
							Intent intent = new Intent("BROADCAST_T6_TOILET_ERROR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if(type == 22){
							// Purchase success is one action shared by several families. The
							// device type extra tells receivers which family sent it.
							Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}else if (tmp.getTo().startsWith("d.w7h.")) {
				// Type 3 is the only one here that also posts a pet data refresh. Types 31 to 40
				// are event notices that carry only the device id.
				if (tmp.getPayload().getType().startsWith("api.w7h.immediate")) {
					TordaviaLog.d("W7hMsg","W7hHomeActivity收到的及时消息："+new Gson().toJson(tmp));
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						TordaviaLog.d("W7hMsg","-----type："+type);
						if (type == 1) { //设置变更

							Intent intent = new Intent("BROADCAST_W7H_SETTING_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){ //解除分享
							Intent intent = new Intent("BROADCAST_W7H_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){ //设备状态更新
							Intent intent = new Intent("BROADCAST_W7H_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
                            EventBus.getDefault().post(new RefreshPetDataEvent());

						}else if(type == 4){ //时间变化
							Intent intent = new Intent("BROADCAST_W7H_TIMEZONE_UPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_W7H_PET_OUT_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 31){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_WASH");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 32){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_ADD_WATER");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 33){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_PET_APPEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 34){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_NEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 35){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_PET_DRANK");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 36){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_PET_DRANK_FINISH");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 37){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_ADD_WATER_START");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 38){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_ADD_WATER_END");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 39){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_CHANGE_WATER");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 40){
							Intent intent = new Intent("BROADCAST_W7H_EVENT_DISINFECT");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}else if (tmp.getTo().startsWith("d.t5.")) { //T5猫砂盆
				// Types 6 to 11 read "result" and forward it together with the type. Types 12 to
				// 16, 21 and the event types from 31 upward carry only the id. Type 22 sends the
				// purchase action with device type 21.
				if (tmp.getPayload().getType().startsWith("api.t5.immediate")) {
					TordaviaLog.d("T5Msg","T5HomeActivity收到的及时消息："+new Gson().toJson(tmp));
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						TordaviaLog.d("T5Msg","-----type："+type);
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_T5_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_T5_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());

						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_T5_TIMEZONE_UPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_T5_PET_OUT_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){ //双灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_LIGHT_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 7){ //液面结果返回
							// Type 7 forwards the type and the result under the same extra keys as
							// the other result-bearing types.
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_LIQUID_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 8){ //校准结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_CALIBRATION_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 9){ //双灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_LIGHT_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 10){ //养护结束
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_MAINTENANCE_END");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 11) { //单灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T5_CALIBRATION_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 12){ //铲砂开始
							Intent intent = new Intent("BROADCAST_T5_SAND_START");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 13){ //铲砂成功
							Intent intent = new Intent("BROADCAST_T5_SAND_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if(type == 14){
							Intent intent = new Intent("BROADCAST_T5_SAND_FAILED");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if(type == 15){
							Intent intent = new Intent("BROADCAST_T5_N60_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if(type == 16){
							Intent intent = new Intent("BROADCAST_T5_N60_FAILED");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if(type == 21){
							Intent intent = new Intent("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if (type == 31){ //有猫如厕中
							Intent intent = new Intent("BROADCAST_T5_EVENT_ADD_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 32){ //清理
							Intent intent = new Intent("BROADCAST_T5_EVENT_CLEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 33){ //周围有猫
							Intent intent = new Intent("BROADCAST_T5_EVENT_AROUND");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 34){  //其他
							Intent intent = new Intent("BROADCAST_T5_EVENT_OTHER");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 35){ //猫出现
							Intent intent = new Intent("BROADCAST_T5_EVENT_APPEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 36){ //猫出如厕中
							Intent intent = new Intent("BROADCAST_T5_EVENT_OUT_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 38){
							Intent intent = new Intent("BROADCAST_T5_TOILET_ERROR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if(type == 22){
							Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 21);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}else if (tmp.getTo().startsWith("d.t7.")) { //T7猫砂盆
				// Action names here carry the package prefix, unlike most other branches, so
				// receivers must register for these exact strings. Types 1 and 4 send the same
				// detail update action.
				if (tmp.getPayload().getType().startsWith("api.t7.immediate")) {
					TordaviaLog.d("T7Msg","T7HomeActivity收到的及时消息："+new Gson().toJson(tmp));
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						TordaviaLog.d("T7Msg","-----type："+type);
						if (type == 1) { //设备详情更新
							Intent intent = new Intent("com.tordavia.android.T7_DETAIL_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){ //分享列表变更
							Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 3){ //设备消息更新
							// Type 3 sends two broadcasts: a message update for the device screen,
							// and a device card refresh tagged with device type 28. The purchase
							// branch below uses the same value 28.
							Intent intent = new Intent("com.tordavia.android.T7_MSG_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

							Intent intentDeviceUpdate = new Intent("com.tordavia.android.refreshDeviceCard");
							intentDeviceUpdate.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intentDeviceUpdate.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 28);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intentDeviceUpdate);
						}else if (type == 4){ //设备详情更新
							Intent intent = new Intent("com.tordavia.android.T7_DETAIL_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						} else if (type == 10){ //猫砂盆猫重置
							Intent intent = new Intent("com.tordavia.android.T7_CAT_RESET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if (type == 31){  //猫出如厕中
							Intent intent = new Intent("com.tordavia.android.T7_PET_OUT_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 32){ //清理
							Intent intent = new Intent("com.tordavia.android.T7_CLEAN_EVENT");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 34){  //其他
							Intent intent = new Intent("com.tordavia.android.T7_OTHER_EVENT");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 35){ //猫出现
							Intent intent = new Intent("com.tordavia.android.T7_PET_APPEAR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 41){ //故障
							Intent intent = new Intent("com.tordavia.android.T7_TOILET_ERROR");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 42){ //猫砂不足
							Intent intent = new Intent("com.tordavia.android.T7_SAND_CHANGE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 43){ //猫砂变红
							Intent intent = new Intent("com.tordavia.android.T7_SAND_CHANGE_BLOOD");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if(type == 22){
							Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 28);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.t7lite.")) {
				// Action names here have no prefix, except the shared family list and device card
				// actions. The device card refresh for type 3 uses device type 31.
				if (tmp.getPayload().getType().startsWith("api.t7lite.immediate")) {
					TordaviaLog.d("T7LiteMsg","T7LiteHomeActivity收到的及时消息："+new Gson().toJson(tmp));
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						TordaviaLog.d("T7LiteMsg","-----type："+type);
						if (type == 1) { //设备详情更新
							Intent intent = new Intent("T7LITE_DETAIL_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){ //分享列表变更
							Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 3){
							Intent intent = new Intent("T7LITE_MSG_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

							Intent intentDeviceUpdate = new Intent("com.tordavia.android.refreshDeviceCard");
							intentDeviceUpdate.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intentDeviceUpdate.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 31);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intentDeviceUpdate);
						}else if (type == 4){ //设备详情更新
							Intent intent = new Intent("T7LITE_DETAIL_UPDATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 5){
							//更新宠物状态
							Intent intent = new Intent("T7LITE_EVENT_STATE");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						} else if (type == 10){ //猫砂盆猫重置
							Intent intent = new Intent("T7LITE_CAT_RESET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if (type == 31){  //猫出如厕中
							Intent intent = new Intent("T7LITE_PET_OUT_TOILET");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 32){ //清理
							Intent intent = new Intent("T7LITE_CLEAN_EVENT");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.t4.")) { //T4智能猫厕所
				// Types 6 to 9 forward "result" and the type. Types 10, 13 and 14 forward only the
				// type. Types 1 to 5 forward only the id, and type 3 also posts a pet data
				// refresh.
				if (tmp.getPayload().getType().startsWith("api.t4.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_T4_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_T4_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_T4_TIMEZONE_UPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_T4_PET_OUT_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){ //双灯结果返回
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T4_LIGHT_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 7){
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T4_REFRESH_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 8){
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T4_CALIBRATION_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 9){
							int result = jo.getInt("result");
							Intent intent = new Intent("BROADCAST_T4_LIQUID_FAILED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 10){
							Intent intent = new Intent("BROADCAST_T4_CONNECT_K3_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 13){
							Intent intent = new Intent("BROADCAST_T4_LIQUID_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 14){
							Intent intent = new Intent("BROADCAST_T4_CALIBRATION_SUCCESS_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_TYPE", type);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} else if (tmp.getTo().startsWith("d.t3.")) {
				// The same five-type table as other families. Type 3 also posts a pet data
				// refresh.
				if (tmp.getPayload().getType().startsWith("api.t3.immediate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_T3_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_T3_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_T3_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_T3_PET_OUT_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.d3.")) {
				// For state updates, types 3 and 5 send the same state action, but only type 3
				// posts a pet data refresh. Feed start and end messages forward the whole message
				// with the device id, and only the end posts a refresh.
				if (tmp.getPayload().getType().startsWith("d3.immediate.stateupdate")) { //D3设备状态变更消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_D3_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_D3_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_D3_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_D3_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_D3_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){
							Intent intent = new Intent("BROADCAST_D3_FEED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d3.immediate.startfeed")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D3_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d3.immediate.endfeed")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D3_FEED_END");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.d4.")) {
				// Mirrors the D3 branch with D4 actions, including the shared state action for
				// types 3 and 5.
				if (tmp.getPayload().getType().startsWith("d4.immediate.stateupdate")) { //D4设备状态变更消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_D4_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_D4_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_D4_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_D4_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_D4_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){
							Intent intent = new Intent("BROADCAST_D4_FEED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4.immediate.startfeed")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4.immediate.endfeed")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4_FEED_END");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}else if (tmp.getTo().startsWith("d.d4s.")) { //D4S设备状态变更消息
				// Mirrors the D3 branch with D4S actions. Feed end is the only feed message that
				// posts a refresh.
				if (tmp.getPayload().getType().startsWith("d4s.immediate.stateupdate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) {
							Intent intent = new Intent("BROADCAST_D4S_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_D4S_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){
							Intent intent = new Intent("BROADCAST_D4S_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_D4S_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_D4S_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){
							Intent intent = new Intent("BROADCAST_D4S_FEED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4s.immediate.startfeed")){
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4S_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4s.immediate.endfeed")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4S_FEED_END");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.d4sh.")) { //D4sh设备状态变更消息
				// Besides the shared state table, types 7 and 8 report dress outcomes. Type 22
				// sends the purchase action with device type 25.
				if (tmp.getPayload().getType().startsWith("d4sh.immediate.stateupdate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) { //设备设置变更消息
							Intent intent = new Intent("BROADCAST_D4SH_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_D4SH_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){ //设备状态信息消息广播
							Intent intent = new Intent("BROADCAST_D4SH_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_D4SH_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_D4SH_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){
							Intent intent = new Intent("BROADCAST_D4SH_FEED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 7){
							Intent intent = new Intent("BROADCAST_D4SH_DRESS_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 8){
							Intent intent = new Intent("BROADCAST_D4SH_DRESS_FAIL");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						} else if(type == 22){
							Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 25);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4sh.immediate.startfeed")){ //开始进食消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4SH_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4h.immediate.startfeed")){ //开始进食消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4H_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4sh.immediate.endfeed")) { //进食结束消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4SH_FEED_END");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (tmp.getTo().startsWith("d.d4h.")) { //D4h设备状态变更消息
				if (tmp.getPayload().getType().startsWith("d4h.immediate.stateupdate")) {
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						int type = jo.getInt("type");
						if (type == 1) { //设备设置变更消息
							Intent intent = new Intent("BROADCAST_D4H_PLAN_CHANGED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 2){
							Intent intent = new Intent("BROADCAST_D4H_SHARE_CANCEL_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

						}else if (type == 3){ //设备状态信息消息广播
							Intent intent = new Intent("BROADCAST_D4H_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
							EventBus.getDefault().post(new RefreshPetDataEvent());
						}else if(type == 4){
							Intent intent = new Intent("BROADCAST_D4H_TIMEZONEUPDATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 5){
							Intent intent = new Intent("BROADCAST_D4H_STATE_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 6){
							Intent intent = new Intent("BROADCAST_D4H_FEED_MSG");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 7){
							Intent intent = new Intent("BROADCAST_D4SH_DRESS_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 8){
							Intent intent = new Intent("BROADCAST_D4SH_DRESS_FAIL");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}else if(type == 22){
							Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
							intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 26);
							LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4sh.immediate.startfeed")){ //开始进食消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4SH_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4h.immediate.startfeed")){ //开始进食消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4H_FEED_START");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(tmp.getPayload().getType().startsWith("d4h.immediate.endfeed")) { //进食结束消息
					try {
						JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
						long deviceId = jo.getLong("deviceId");
						Intent intent = new Intent("BROADCAST_D4H_FEED_END");
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						intent.putExtra(REALM_CHAT_MSG, tmp);
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(intent);
						EventBus.getDefault().post(new RefreshPetDataEvent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Every "d." message ends here, even when no branch above matched. It is never written
			// to the chat table, never counted in a chat center and never notified.
			return;
		}else if(tmp.getTo() != null && tmp.getTo().equals("system.api")) {
			if (tmp.getPayload().getType().equals("api.system.immediate.messagestatus")) {
				try {
					UnReadStatusRsp urs = CommonUtils.getUnReadMsg();
					// Only a message newer than the stored unread snapshot is applied. Example:
					// with a stored timestamp of 100, a message with "120" updates the counts,
					// while "90" or "100" is ignored. A missing snapshot or result counts as
					// older, so the first such message applies.
					if(urs == null || urs.getResult() == null || urs.getResult().getTimestamp() < Long.parseLong(tmp.getTimestamp())) {
						if(urs == null) {
							urs = new UnReadStatusRsp();
						}
						if(urs.getResult() == null) {
							urs.setResult(new UnReadStatusRsp.ResultBean());
						}
						// The new timestamp is saved before the counts are parsed. If reading a
						// count throws later, the timestamp stays advanced while the earlier
						// counts remain.
						urs.getResult().setTimestamp(Long.parseLong(tmp.getTimestamp()));
						CommonUtils.saveUnReadMsg(urs);

						// Each count is read with getInt, so every listed key must be present. A
						// missing key throws, skips the remaining counts and the updateMsg
						// broadcast, and is only logged.
						JSONObject unreadSt = JSONUtils.getJSONObject(tmp.getPayload().getContent()).getJSONObject("unreadStatus");
						CommonUtils.saveUnReadMsgCount("system.log", unreadSt.getInt("log"));
						CommonUtils.saveUnReadMsgCount("system.api", unreadSt.getInt("notification"));
						CommonUtils.saveUnReadMsgCount("system.api.at", unreadSt.getInt("at"));
						CommonUtils.saveUnReadMsgCount("system.api.favor", unreadSt.getInt("favor"));
						CommonUtils.saveUnReadMsgCount("system.api.comment", unreadSt.getInt("comment"));
						CommonUtils.saveUnReadMsgCount("system.api.publish", unreadSt.getInt("systemNotification"));
						CommonUtils.saveUnReadMsgCount("system.api.broadcast", unreadSt.getInt("broadCast"));
						CommonUtils.saveUnReadMsgCount("system.api.schedule", unreadSt.getInt("schedule"));
						CommonUtils.saveUnReadMsgCount("system.api.family", unreadSt.getInt("family"));
						// deviceMessage is optional. The raw content string is searched for the
						// key name before the value is read.
						if(tmp.getPayload().getContent().contains("deviceMessage")){
							CommonUtils.saveUnReadMsgCount("system.api.devicemessage", unreadSt.getInt("deviceMessage"));
						}
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.updateMsg"));
					}
				} catch (Exception e) {
					// Also catches the NumberFormatException from a non-numeric timestamp, along
					// with JSON errors.
					TordaviaLog.d("unreadStatus error", e.getMessage());
				}
			}else if (tmp.getPayload().getType().equals("api.family.immediate.stateupdate")) {
				// Types 1 and 3 refresh the family list. Type 2 also refreshes the detail screen.
				// Other types send nothing.
				try {
					JSONObject jo = JSONUtils.getJSONObject(tmp.getPayload().getContent());
					int type = jo.getInt("type");
					if(type == 1){
                        LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
					}else if(type == 2){
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.Refresh_detail"));
					}else if(type == 3){
						LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// store the message in the chat message table
		ChatMsg msg = new ChatMsg();
		// Every stored incoming message gets type 1, status 0 and source 1.
		msg.setType(1);
		msg.setStatus(0);
		// idindex is derived from the sender and receiver ids. It is recomputed below if the chat
		// target is changed.
		msg.setIdindex(ChatUtils.convertDBQueryIndexByIds(tmp.getFrom(), tmp.getTo()));
		msg.setSource(1);
		// timeindex is the local receive time in milliseconds. createtimeindex keeps the value
		// that came with the message.
		msg.setTimeindex(new Date().getTime());
		msg.setCreatetimeindex(tmp.getCreatetimeindex());
		// The wire timestamp is multiplied by 1000 before formatting, so "5" becomes 5000
		// milliseconds. An empty timestamp leaves the field unset.
		if (!CommonUtils.isEmpty(tmp.getTimestamp())) {
			msg.setTimestamp(DateUtil.formatISO8601DateWithMills(new Date(Long.valueOf(tmp.getTimestamp()) * 1000)));
		}
		if (tmp.getPayload() != null) {
			msg.setPayloadType(tmp.getPayload().getType());
			msg.setPayloadContent(tmp.getPayload().getContent());
			// A shared mini feeder also triggers a device update broadcast, in addition to being
			// stored.
			if ("api.feedermini.share".equals(msg.getPayloadType())) {
				LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
			}
			// Plain text stores the content itself as the display text. Every other type stores
			// the snapshot instead.
			if ("std.text".equals(tmp.getPayload().getType())) {
				msg.setMsg(tmp.getPayload().getContent());
			} else {
				msg.setMsg(tmp.getPayload().getSnapshot());
			}
		}
		msg.setChatFrom(tmp.getFrom());
		msg.setChatTo(tmp.getTo());

		// device log messages are stored under the system log chat
		if (tmp.getPayload() != null && !TextUtils.isEmpty(tmp.getPayload().getType()) && ChatUtils.isSystemLogByChatMsg(msg)) {
			// Changing chatTo requires idindex to be recomputed. Otherwise the record would stay
			// keyed to the original receiver.
			msg.setChatTo("system.log");
			msg.setIdindex(ChatUtils.convertDBQueryIndexByIds(msg.getChatFrom(), msg.getChatTo()));
		}

		// Saved first. updateChatItem below then receives this saved record.
		SugarRecord.save(msg);
        // System log entries are stored but do not raise the sender's chat center count.
        if(!"system.log".equals(msg.getChatTo())) {
            updateChatCenter(tmp);
        }

		// Runs for every stored message, including the two system API types that return next.
		refreshBannerData(tmp);
		// Unread status and family updates stop here, so they never create a chat item or a
		// notification.
		if (tmp.getPayload().getType().equals("api.system.immediate.messagestatus") || tmp.getPayload().getType().equals("api.family.immediate.stateupdate")) {
			return;
		}
		// The chat item returned here supplies the user id, hint text, message count and update
		// time that notifyChanged shows.
		ChatItem chatItem = ChatUtils.updateChatItem(this, msg, true);
		notifyChanged(chatItem);
	}

	/**
	 * Only a mate share payload triggers the banner refresh. A null payload does nothing.
	 */
	public final void refreshBannerData(ChatMsgTemp tmp) {
		if (tmp.getPayload() != null && tmp.getPayload().getType().equals("api.mate.share")) {
			LocalBroadcastManager.getInstance(SpawningService.this).sendBroadcast(new Intent("com.tordavia.android.REFRESH_BANNERDATA"));
		}
	}

	/**
	 * Loads the sender's chat center, raises its unread count, records devices with pending
	 * firmware updates, and saves it. The chat center is saved on every path, including the early
	 * return when no user is logged in.
	 */
	public final void updateChatCenter(ChatMsgTemp tmp) {
		ChatCenter chatCenter = ChatUtils.getChatCenter(tmp.getFrom());
		// Unread status messages never add to the count. Every other message that reaches here
		// adds one.
		if(!"api.system.immediate.messagestatus".equals(tmp.getPayload().getType())) {
            chatCenter.setNewMsgCount(chatCenter.getNewMsgCount() + 1);
        }
		TordaviaLog.d("new message saved, chat center new message count: " + chatCenter.getNewMsgCount());

		// Firmware notices are recorded only when the device id belongs to the device of one of
		// the user's pets.
		if (tmp.getPayload() != null && tmp.getPayload().getType().equals("api.firmware.update")) {// for feeder and litter box version stored in chat center table
			JsonParser parser = new JsonParser();
			JsonObject object = parser.parse(tmp.getPayload().getContent()).getAsJsonObject();
			if (object.has("deviceId")) {
				String deviceId = object.get("deviceId").getAsString();
				if (!CommonUtils.isEmpty(deviceId)) {
					LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
					// Without a logged-in user there are no pets to match. The count change is
					// saved and the firmware notice is dropped.
					if (loginResult == null || loginResult.getUser() == null) {
						SugarRecord.save(chatCenter);
						return;
					}
					List<Pet> dogs = loginResult.getUser().getDogs();
					if (dogs != null) {
						for (int i = 0; i < dogs.size(); i++) {
							if (dogs.get(i) != null && dogs.get(i).getDevice() != null) {
								long sid = dogs.get(i).getDevice().getId();
								// The ids are compared as strings, so the pet's numeric device id
								// is turned into text first.
								if (("" + sid).equals(deviceId)) {
									// updateDevices is a list such as "&12&34". Appending "&" to
									// the whole string lets the last entry match too. Example: id
									// "34" finds "&34&" in "&12&34&" and is skipped, while id "3"
									// does not, so the list becomes "&12&34&3". A null or empty
									// list starts from "", which gives "&3".
									if (chatCenter.getUpdateDevices() == null || !(chatCenter.getUpdateDevices() + "&").contains("&" + deviceId + "&")) {
										TordaviaLog.d("new device update message saved");
										chatCenter.setUpdateDevices((CommonUtils.isEmpty(chatCenter.getUpdateDevices()) ? "" : chatCenter.getUpdateDevices()) + "&" + deviceId);
									}
									// Stops after the first pet with a matching device, whether or
									// not its id was added.
									break;
								}
							}
						}
					}
				}
			}
		} else if (tmp.getPayload() != null && tmp.getPayload().getType().equals("api.mate.firmware.update")) {// for mate firmware update
			// Mate devices are checked against the owner's devices rather than against pets. A new
			// id resets the stored mate upgrade hint to 0 and is appended in the same & format.
			JsonParser parser = new JsonParser();
			JsonObject object = parser.parse(tmp.getPayload().getContent()).getAsJsonObject();
			if (object.has("deviceId")) {
				String deviceId = object.get("deviceId").getAsString();
				if (!CommonUtils.isEmpty(deviceId) && HsConsts.getOwnerDeviceByID(getApplication().getApplicationContext(), deviceId) != null) {
					TordaviaLog.d("new mate device update message saved");
					String source = chatCenter.getUpdatematedevices();
					// Same membership test as above: source plus "&" lets the final entry match.
					// An empty source starts the list with "&" plus the id.
					if (source == null || !(source + "&").contains("&" + deviceId + "&")) {
						CommonUtils.addSysIntMap(this, "com.tordavia.android.MATE_UPGRADE_HINT", 0);
						chatCenter.setUpdatematedevices(CommonUtils.isEmpty(source) ? "&" + deviceId : source + "&" + deviceId);
					}
				}
			}
		} else if (tmp.getPayload() != null && tmp.getPayload().getType().equals("api.go.firmwareupdate")) {//go设备单独处理
			// Go devices are not added to the chat center. When a Go record is known, its device
			// id is passed to DeviceCenterUtils.addGoOtaDevice instead.
			JsonParser parser = new JsonParser();
			JsonObject object = parser.parse(tmp.getPayload().getContent()).getAsJsonObject();
			if (object.has("deviceId")) {
				String deviceId = object.get("deviceId").getAsString();
				if (!CommonUtils.isEmpty(deviceId)) {
					//有新的可用固件，更新本地数据
					GoRecord goRecord = GoDataUtils.getGoRecordById(Long.valueOf(deviceId));
					if (goRecord != null) {
						DeviceCenterUtils.addGoOtaDevice(goRecord.getDeviceId());
					}
				}

			}
		}
		// One save at the end covers both the count change and any change to the device lists.
		SugarRecord.save(chatCenter);
	}
}
