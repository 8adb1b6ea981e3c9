package com.tordavia.android.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.api.http.apiResponse.DeviceLogRsp;
import com.tordavia.android.api.http.apiResponse.IMRosterRsp;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.PayloadContent;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtils {
	/**
	 * Lazily loaded cache of non-numeric id to query index. It mirrors the map kept in shared
	 * preferences.
	 */
	public static HashMap<String, Long> mDBIndexHashMap;

	/**
	 * Creates and saves the center the first time an owner is seen. Being synchronized with the
	 * other synchronized methods stops two callers from both inserting one.
	 */
	synchronized public static ChatCenter getChatCenter(String ownerId) {
		
		// The owner is looked up by its numeric query index, not by the raw id.
		ChatCenter chatCenter = Select.from(ChatCenter.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexById(ownerId))).first();
		if (chatCenter == null) {
			chatCenter = new ChatCenter();
			chatCenter.setOwnerId(ownerId);
			chatCenter.setIdindex(convertDBQueryIndexById(ownerId));
			SugarRecord.save(chatCenter);
		}
		return chatCenter;
	}
	
	synchronized public static ChatItem getChatItem(String ownerId,String userId) {
		return Select.from(ChatItem.class)
				.where(Condition.prop("idsindex").eq(convertDBQueryIndexByIds(ownerId, userId))).first();
	}
	
	/**
	 * Unlike getChatCenter, a newly built item is not saved here. The caller must save it for it
	 * to exist in the database.
	 */
	synchronized public static ChatItem getChatItemOrCreate(String ownerId,String userId) {
		ChatItem chatItem = Select.from(ChatItem.class)
				.where(Condition.prop("idsindex").eq(convertDBQueryIndexByIds(ownerId, userId))).first();
		if (chatItem == null) {
			chatItem = new ChatItem();
			chatItem.setOwnerId(CommonUtils.getCurrentUserId());
			chatItem.setUserId(userId);
			chatItem.setIdindex(convertDBQueryIndexById(ownerId));
			chatItem.setIdsindex(convertDBQueryIndexByIds(ownerId,userId));
			chatItem.setTimeindex(System.currentTimeMillis());
			TordaviaLog.d("getChatItem id:"+chatItem.getId());
		}
		return chatItem;
	}
	
	/**
	 * Items newer than timeindex for the current user, newest first, leaving out the system.log
	 * chat.
	 */
	public static List<ChatItem> getNewestChatItems(long timeindex) {
		List<ChatItem> chatItems = Select.from(ChatItem.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexById(CommonUtils.getCurrentUserId())), Condition.prop("timeindex").gt(timeindex)).orderBy("timeindex DESC")
				.list();
		long adminChatItemIdsIndex = convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), "system.log");
		// Removing while iterating is only allowed because the loop breaks straight away.
		// Continuing the loop would throw ConcurrentModificationException. Only the first
		// system.log item is removed.
		for(ChatItem chatItem : chatItems){
			if(adminChatItemIdsIndex == chatItem.getIdsindex()) {
				chatItems.remove(chatItem);
				break;
			}
		}
		return chatItems;
	}
	
	/**
	 * Returns at most 100 items older than timeindex, newest first. Passing the last returned
	 * timeindex fetches the next page.
	 */
	public static List<ChatItem> getChatItemsForOnePage(long timeindex) {
		List<ChatItem> chatItems = Select.from(ChatItem.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexById(CommonUtils.getCurrentUserId())), Condition.prop("timeindex").lt(timeindex)).orderBy("timeindex DESC").limit(String.valueOf(100))
				.list();
		return chatItems;
	}
	public static List<ChatItem> getAllChatItems() {
		List<ChatItem> chatItems = Select.from(ChatItem.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexById(CommonUtils.getCurrentUserId()))).orderBy("timeindex DESC")
				.list();
		return chatItems;
	}
	
	/**
	 * Matches on timeindex alone, across all owners, and returns the first hit.
	 */
	public static ChatItem getChatItemByTimeindex(long timeindex){
		ChatItem chatItem = Select.from(ChatItem.class)
				.where(Condition.prop("timeindex").eq(timeindex)).first();
		return chatItem;
	}
	
	///return value is to show the hint message, and if increase new message count or not
	synchronized public static ChatItem updateChatItem(Context context, ChatMsg chatMsg, boolean increaseNewMsg) {
		if (chatMsg == null) {
			return null;
		}
		ChatItem chatItem = getChatItem(chatMsg.getChatFrom(), chatMsg.getChatTo());
		if (chatItem != null) {
			if (chatItem.getTimeindex() > chatMsg.getTimeindex() && !increaseNewMsg) {
				return null;
			}
		} else {
			chatItem = new ChatItem();
			chatItem.setOwnerId(CommonUtils.getCurrentUserId());
			chatItem.setUserId(chatMsg.getChatTo());
			chatItem.setIdindex(convertDBQueryIndexById(chatMsg.getChatFrom()));
			chatItem.setIdsindex(convertDBQueryIndexByIds(chatMsg.getChatFrom(), chatMsg.getChatTo()));
			// A new item is saved at the end of this method, not here.
			chatItem.setTimeindex(System.currentTimeMillis());
		}
		// udpate time of current chat item
		chatItem.setUpdateTime(chatMsg.getTimestamp());
		chatItem.setTimeindex(chatMsg.getTimeindex());
		// if not the current selected chat user, increase message count plus
		// one
		if (increaseNewMsg) {
			chatItem.setNewMsgCount(chatItem.getNewMsgCount() + 1);
		}
		// set hint message according to payload type
		String hintMessage = "";
		// A non-empty msg is always used as the hint. The payload type only picks the hint when
		// msg is empty.
		if (CommonUtils.isEmpty(chatMsg.getMsg())) {
			if (chatMsg.getPayloadType() != null) {
				if (chatMsg.getPayloadType().equals("api.schedule.expired") ||
						chatMsg.getPayloadType().equals("api.schedule.upcoming")) {
					hintMessage = "[" + context.getString(R.string.Notify_reminder) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("push.post")) {
					// If the payload JSON fails to parse, the hint stays empty.
					try {
						JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
						PostItem postItem = new Gson().fromJson(JSONUtils.getValue(jsonObject, "post"), PostItem.class);

						if (CommonUtils.hasAtTags(postItem.getDetail())) {
							hintMessage = "[" + context.getString(R.string.Recommend_pet_blog) + "] "
									+ Html.fromHtml(postItem.getDetail());
						} else {
							hintMessage = "[" + context.getString(R.string.Recommend_pet_blog) + "] "
									+ postItem.getDetail();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (chatMsg.getPayloadType().equals("api.pet.updateweight")) {
					hintMessage = "[" + context.getString(R.string.Notify_updateweight) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.firmware.update")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.p3.firmware.update")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.w5.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.w5c.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.w5n.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.w4x.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.hg.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.k3.firmwareupdate")) {
					String title = context.getString(R.string.OTA);
					String msg = chatMsg.getMsg();
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				}  else if (chatMsg.getPayloadType().equals("api.notification.ctw3.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.k3.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.notification.r2.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("api.mate.firmware.update") || chatMsg.getPayloadType().equals("api.go.firmwareupdate")) {
					hintMessage = "[" + context.getString(R.string.OTA) + "] " + chatMsg.getMsg();
				}  else if (chatMsg.getPayloadType().equals("push.topic")) {
					try {
						JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
						Topic topic = new Gson().fromJson(JSONUtils.getValue(jsonObject, "topic"), Topic.class);
						hintMessage = "[" + context.getString(R.string.Recommend_topic) + "] " + topic.getTopicname()
								+ " " + topic.getDescribe();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (chatMsg.getPayloadType().equals("push.web")) {
					hintMessage = "[" + context.getString(R.string.Notify_web_url) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals(
						"api.lowbattery")||chatMsg.getPayloadType().equals(
						"api.lowbattery.losedata")||chatMsg.getPayloadType().equals(
						"api.go.lowbattery")||chatMsg.getPayloadType().equals(
								"api.p3.lowbattery")||chatMsg.getPayloadType().equals(
										"api.p3.lowbattery.losedata")) {
					hintMessage = "[" + context.getString(R.string.Notify_lowbattery) + "] " + chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals(
						"std.image")) {
					hintMessage = context.getString(R.string.Image);
				} else if (chatMsg.getPayloadType().equals(
						"api.post.comment")||chatMsg.getPayloadType().equals(
								"api.post.commentreply")) {
					PayloadContent payloadContent = new Gson().fromJson(chatMsg.getPayloadContent(),
							PayloadContent.class);
					if (payloadContent.getComment() != null) {
						hintMessage = payloadContent.getComment().getCommentor().getNick() + ": "
								+ (payloadContent.getComment().getBigEmotion() != null
										? payloadContent.getComment().getBigEmotion().getName()
										: payloadContent.getComment().getDetail());
					} else {
						hintMessage = context.getString(R.string.NotifyCenter_replyed_your_post);
					}
				} else if (chatMsg.getPayloadType().equals(
						"api.post.favor")) {
					PayloadContent payloadContent = new Gson().fromJson(chatMsg.getPayloadContent(),
							PayloadContent.class);
					if (payloadContent.getUser() != null) {
						hintMessage = payloadContent.getUser().getNick() + context.getString(R.string.NotifyCenter_liked_your_post);
					} else {
						hintMessage = context.getString(R.string.NotifyCenter_liked_your_post);
					}
				} else if (chatMsg.getPayloadType().equals(
						"api.detailed.common")) {
					hintMessage = chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals(
						"api.detailed.important")) {
					hintMessage = chatMsg.getMsg();
				} else if ("std.text".equals(chatMsg.getPayloadType())) {
					hintMessage = chatMsg.getMsg();
				} else if (chatMsg.getPayloadType().equals("std.emotion")) {
					Emotion emotion = new Gson().fromJson(chatMsg.getPayloadContent(), Emotion.class);
					if (!CommonUtils.isEmpty(emotion.getName())) {
						hintMessage = emotion.getName();
					} else {
						if (chatMsg.getMsg() != null) {
							hintMessage = chatMsg.getMsg();
						} else {
							hintMessage = context.getString(R.string.Hint_unknown_message); 
						}
					}
				} else {
					if (chatMsg.getMsg() != null) {
						hintMessage = chatMsg.getMsg();
					} else {
						hintMessage = context.getString(R.string.Hint_unknown_message);
					}
				}
			} else {
				if (chatMsg.getMsg() != null) {
					hintMessage = chatMsg.getMsg();
				} else {
					hintMessage = context.getString(R.string.Hint_unknown_message);
				}
			}
		} else {
			hintMessage = chatMsg.getMsg();
		}
		// Html.fromHtml strips markup, so the stored hint is plain text.
		chatItem.setHintmsg(Html.fromHtml(hintMessage == null ? "" : hintMessage).toString());
		TordaviaLog.d("new message saved, chat item new message count: " + chatItem.getNewMsgCount());
		SugarRecord.save(chatItem);
		return chatItem;
	}

	synchronized public static ChatMsg createChatMsg(String from, String to, String text, String imgUrl, Emotion emotion) {
		ChatMsg chatMsg = new ChatMsg();
		// An emotion takes precedence over an image.
		if (emotion != null) {
			chatMsg.setPayloadType("std.emotion");
			chatMsg.setPayloadContent(new Gson().toJson(emotion));
		} else if (imgUrl != null) {
			// Only "http:" URLs are sent as std.image payloads. Any other value is kept in img,
			// with no payload type set.
			if (imgUrl.startsWith("http:")) {
				chatMsg.setPayloadType("std.image");
				chatMsg.setPayloadContent(imgUrl);
			} else {
				chatMsg.setImg(imgUrl);
			}
		}

		chatMsg.setMsg(text);
		chatMsg.setChatFrom(from);
		chatMsg.setChatTo(to);
		chatMsg.setTimestamp(DateUtil.formatISO8601DateWithMills(new Date()));
		// The local time index is what the chat lists sort and page by.
		chatMsg.setTimeindex(System.currentTimeMillis());
		chatMsg.setIdindex(convertDBQueryIndexByIds(from,to));
		return chatMsg;
	}

	public static ChatMsg getNewestChatMsg(String from, String to) {
		ChatMsg chatMsg = Select.from(ChatMsg.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexByIds(from, to))).orderBy("timestamp DESC")
				.first();
		return chatMsg;
	}
	
	public static ChatMsg getChatMsgByTimeindex(long timeindex) {
		ChatMsg chatMsg = Select.from(ChatMsg.class)
				.where(Condition.prop("timeindex").eq(timeindex)).first();
		return chatMsg;
	}
	
	public static ChatMsg getChatMsgByCreateTimeindex(String to,long createtimeindex) {
		ChatMsg chatMsg = Select.from(ChatMsg.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), to))).where(Condition.prop("createtimeindex").eq(createtimeindex)).first();
		return chatMsg;
	}

	/**
	 * Pages of at most 20 messages older than timeindex, newest first, for the chat with the given
	 * peer.
	 */
	public static List<ChatMsg> getChatMsgsForOnePage(String to, long timeindex) {
		List<ChatMsg> chatMsgs = Select.from(ChatMsg.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), to)), Condition.prop("timeindex").lt(timeindex)).orderBy("timeindex DESC").limit(String.valueOf(20))
				.list();
		return chatMsgs;
	}

	/**
	 * Messages newer than timeindex, newest first, with no limit.
	 */
	public static List<ChatMsg> getNewestChatMsgs(String to, long timeindex) {
		List<ChatMsg> chatMsgs = Select.from(ChatMsg.class)
				.where(Condition.prop("idindex").eq(convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), to)), Condition.prop("timeindex").gt(timeindex)).orderBy("timeindex DESC").list();
		return chatMsgs;
	}

	/**
	 * chatFrom is always the local user, so the stored idindex is keyed by the local user and the
	 * peer. type 0 marks a message the local user sent and 1 one they received. A message where
	 * neither side contains the local id is dropped.
	 */
	public static ChatMsg convertImChatMessageToChatMsg(DeviceLogRsp.ResultBean.ListBean chatMessage, boolean insertToDb) {
		
		if (chatMessage == null || CommonUtils.isEmpty(chatMessage.getContentAsString())
				|| CommonUtils.isEmpty(chatMessage.getFrom().getUsername())
				|| CommonUtils.isEmpty(chatMessage.getTo().getUsername())) {
			return null;
		}
		String localId = CommonUtils.getCurrentUserId();

		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setChatFrom(localId);
		// The server time is in seconds and is stored as a millisecond string: 1500 becomes
		// "1500000".
		chatMsg.setTimestamp(String.valueOf(chatMessage.getTimestamp() * 1000L));
		chatMsg.setIsRead(chatMessage.getIsRead());
		chatMsg.setStatus(0);
		if (chatMessage.getFrom().getUsername().contains(localId)) {
			chatMsg.setType(0);
			chatMsg.setChatTo(convertJIDtoDatabaseId(chatMessage.getTo().getUsername()));
		} else if (chatMessage.getTo().getUsername().contains(localId)) {
			chatMsg.setType(1);
			chatMsg.setChatTo(ChatUtils.convertJIDtoDatabaseId(chatMessage.getFrom().getUsername()));
		} else {
			return null;
		}

		JsonObject subjectJsonObject = new JsonParser().parse(chatMessage.getContentAsString()).getAsJsonObject();

		if (subjectJsonObject.get("type") != null && subjectJsonObject.get("type").getAsString() != null) {
			chatMsg.setPayloadType(subjectJsonObject.get("type").getAsString());
		}

		if (subjectJsonObject.get("snapshot") != null && subjectJsonObject.get("snapshot").getAsString() != null) {
			chatMsg.setMsg(subjectJsonObject.get("snapshot").getAsString());
		}

		// An object content is kept as its JSON text, and anything else as its string value.
		if (subjectJsonObject.get("content") != null) {
			if (subjectJsonObject.get("content").isJsonObject()) {
				chatMsg.setPayloadContent(subjectJsonObject.get("content").getAsJsonObject().toString());
			} else {
				chatMsg.setPayloadContent(subjectJsonObject.get("content").getAsString());
			}
		}
		// For plain text, the content replaces the snapshot as the message body.
		if ("std.text".equals(chatMsg.getPayloadType())) {
			chatMsg.setMsg(chatMsg.getPayloadContent());
		}
		// Time index is derived from the timestamp string so that sorting follows the message
		// time.
		chatMsg.setTimeindex(DateUtil.getMillisecondByDateString(chatMsg.getTimestamp()));
		
		chatMsg.setIdindex(convertDBQueryIndexByIds(chatMsg.getChatFrom(), chatMsg.getChatTo()));
		if (insertToDb) {
			chatMsg.save();
		}
		return chatMsg;
	}

	/**
	 * Same conversion as above, but the time string is taken as given. It is not scaled from
	 * seconds.
	 */
	public static ChatMsg convertImChatMessageToChatMsg(IMRosterRsp.IMChatMessage chatMessage, boolean insertToDb) {
		if (chatMessage == null || CommonUtils.isEmpty(chatMessage.getContent())
				|| CommonUtils.isEmpty(chatMessage.getFrom()) || CommonUtils.isEmpty(chatMessage.getTo())) {
			return null;
		}
		String localId = CommonUtils.getCurrentUserId();

		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setChatFrom(localId);
		chatMsg.setTimestamp(chatMessage.getTime());
		chatMsg.setStatus(0);
		if (chatMessage.getFrom().contains(localId)) {
			chatMsg.setType(0);
			chatMsg.setChatTo(convertJIDtoDatabaseId(chatMessage.getTo()));
		} else if (chatMessage.getTo().contains(localId)) {
			chatMsg.setType(1);
			chatMsg.setChatTo(ChatUtils.convertJIDtoDatabaseId(chatMessage.getFrom()));
		} else {
			return null;
		}

		JsonObject subjectJsonObject = new JsonParser().parse(chatMessage.getContent()).getAsJsonObject();

		if (subjectJsonObject.get("type") != null && subjectJsonObject.get("type").getAsString() != null) {
			chatMsg.setPayloadType(subjectJsonObject.get("type").getAsString());
		}

		if (subjectJsonObject.get("snapshot") != null && subjectJsonObject.get("snapshot").getAsString() != null) {
			chatMsg.setMsg(subjectJsonObject.get("snapshot").getAsString());
		}

		if (subjectJsonObject.get("content") != null) {
			if (subjectJsonObject.get("content").isJsonObject()) {
				chatMsg.setPayloadContent(subjectJsonObject.get("content").getAsJsonObject().toString());
			} else {
				chatMsg.setPayloadContent(subjectJsonObject.get("content").getAsString());
			}
		}
		if ("std.text".equals(chatMsg.getPayloadType())) {
			chatMsg.setMsg(chatMsg.getPayloadContent());
		}
		chatMsg.setTimeindex(DateUtil.getMillisecondByDateString(chatMsg.getTimestamp()));
		
		chatMsg.setIdindex(convertDBQueryIndexByIds(chatMsg.getChatFrom(), chatMsg.getChatTo()));
		if (insertToDb) {
			chatMsg.save();
		}
		return chatMsg;
	}

	public static ChatUser getChatUser(String userId) {
		ChatUser chatUser = Select.from(ChatUser.class).where(Condition.prop("idindex").eq(convertDBQueryIndexById(userId)))
				.first();
		return chatUser;
	}

	/**
	 * A new user is returned unsaved.
	 */
	public static ChatUser getChatUserOrCreate(String userId) {
		ChatUser chatUser = Select.from(ChatUser.class).where(Condition.prop("idindex").eq(convertDBQueryIndexById(userId)))
				.first();
		if (chatUser == null) {
			chatUser = new ChatUser();
			chatUser.setUserId(userId);
			chatUser.setIdindex(convertDBQueryIndexById(userId));
		}
		return chatUser;
	}

	/**
	 * The order of the checks matters. Anything starting with "system" is settled first. After
	 * that, any id containing "cs" or "doctor" collapses to that name before the "user" and "app"
	 * prefixes are tried.
	 */
	synchronized public static String convertJIDtoDatabaseId(String jid) {
		if (jid == null || jid.length() == 0) {
			return null;
		}

		// Drops the part from '@' onward. A '@' at position 0 is left in place.
		if (jid.indexOf('@') > 0) {
			jid = jid.substring(0, jid.indexOf('@'));
		}

		if (jid.startsWith("system")) {
			if ("system.api.at".equals(jid) || "system.api.comment".equals(jid) || "system.api.favor".equals(jid)
					|| "system.api.publish".equals(jid)) {
				return jid;
			} else if (jid.equals("system.api.cs")) {
				return "cs";
			} else if (jid.equals("system.log")) {
				return "system.log";
			}
			return "system.api";
		} else if (jid.contains("cs")) {
			return "cs";
		} else if (jid.contains("doctor")) {
			return "doctor";
		} else if (jid.startsWith("user")) {// user.1002
			// "user.1002" becomes "1002", the last dot-separated part.
			String[] tempStrings = jid.split("\\.");
			if (tempStrings.length > 0) {
				return tempStrings[tempStrings.length - 1];
			}
		} else if (jid.startsWith("app")) {// app_1_1002
			// "app_1_1002" becomes "1002", the last underscore-separated part.
			String[] tempStrings = jid.split("_");
			if (tempStrings.length > 0) {
				return tempStrings[tempStrings.length - 1];
			}
		} else if (jid.contains("system.api.family")) {
			return "system.api.family";
		} else if (jid.contains("system.api.devicemessage")) {
			return "system.api.devicemessage";
		}

		return jid;
	}

	/**
	 * updateDevices is a string of "&id" segments. For "&12&34", removing 12 finds the segment at
	 * 0 and leaves "&34". Removing 34 finds it at 3, where lastIndex 6 equals the length, and
	 * leaves "&12".
	 */
	public static boolean deleteChatCenterUpdateDevicesFlag(Pet pet) {
		ChatCenter chatCenter = getChatCenter(CommonUtils.getCurrentUserId());
		String updateDevices = chatCenter.getUpdateDevices();
		if (pet == null || pet.getDevice() == null || CommonUtils.isEmpty(updateDevices) || !(updateDevices + "&")
				.contains("&" + pet.getDevice().getId() + "&")) {
			return false;
		}
		String updateDevicesIndex = "&" + pet.getDevice().getId();
		// When the only entry is this device, the list becomes empty.
		if (updateDevices.equals(updateDevicesIndex)) {
			chatCenter.setUpdateDevices("");
		} else {
			int firstIndex = (updateDevices + "&").indexOf(updateDevicesIndex + "&");
			int lastIndex = firstIndex + updateDevicesIndex.length();
			if (firstIndex > 0) {
				updateDevices = updateDevices.substring(0, firstIndex) + ((lastIndex == updateDevices.length()) ? ""
						: updateDevices.substring(lastIndex));
			} else {
				updateDevices = updateDevices.substring(lastIndex);
			}

			chatCenter.setUpdateDevices(updateDevices);
		}
		SugarRecord.save(chatCenter);
		return true;
	}

	/**
	 * Only comment, favor and at notices count as circle messages.
	 */
	public static boolean isCircleMessage(ChatItem chatItem) {
		String fromId = chatItem.getUserId();
		if (fromId == null) {
			return false;
		}
		if ("system.api.comment".equals(fromId) || "system.api.favor".equals(fromId)
				|| "system.api.at".equals(fromId)) {
			return true;
		}

		return false;
	}

	/**
	 * Takes this chat's unread count away from the center total before zeroing it. Both records
	 * are saved so the two counts stay consistent.
	 */
	public static boolean refreshChatCenterNewMsg(String fromId) {
		ChatItem chatItem = getChatItem(CommonUtils.getCurrentUserId(), convertJIDtoDatabaseId(fromId));
		if (chatItem != null && chatItem.getNewMsgCount() > 0) {
			ChatCenter chatCenter = getChatCenter(CommonUtils.getCurrentUserId());
			chatCenter.setNewMsgCount(chatCenter.getNewMsgCount() - chatItem.getNewMsgCount());
			chatItem.setNewMsgCount(0);
			SugarRecord.save(chatItem);
			SugarRecord.save(chatCenter);
			return true;
		}
		return false;
	}
	
	public static int getChatItemMsgCount(String fromId) {
		ChatItem chatItem = getChatItem(CommonUtils.getCurrentUserId(), convertJIDtoDatabaseId(fromId));
		if (chatItem == null) {
			return 0;
		}
		return chatItem.getNewMsgCount();
	}
	
	public static long convertDBQueryIndexByIds(String from, String to) {
		long toIndex = convertDBQueryIndexById(to);
		// The pair index writes the digits of from in front of the digits of to. For from "1002"
		// and to "55", toIndex is 55 with 2 digits, so 1002 * 10^2 + 55 = 100255. An empty to
		// gives 0, which has one digit, so the same from gives 10020.
		long index = toIndex + (long)(convertDBQueryIndexById(from) * Math.pow(10.0, String.valueOf(toIndex).length()));
		return index;
	}
	
	/**
	 * Be used to convert userId to DB query index, default value is 0 (if id is empty)
	 */
	public static long convertDBQueryIndexById(String id) {
		if (CommonUtils.isEmpty(id)) {
			return 0;
		}
		id = convertJIDtoDatabaseId(id);
		long index = 0;
		try {
			index = Long.valueOf(id);
		} catch (NumberFormatException e) {
			index = getDBQueryIndexFromString(id);
		}
		return index;
	}
	
	/**
	 * Loads the map on first use. Ids not seen before get a new index assigned and persisted.
	 */
	public static long getDBQueryIndexFromString(String id) {
		// get DB index hashMap and last value from sharedpreferences at first
		if (mDBIndexHashMap == null) {
			initDBIndexHashMap();
		}
		if (mDBIndexHashMap.containsKey(id)) {
			return mDBIndexHashMap.get(id);
		}
		long index = generateQueryIndexForString(id);
		return index;
	}

	/**
	 * Hands out the stored "last value" as the index for id, then stores last value + 1. The map
	 * and the counter are both written back to shared preferences, so the number survives
	 * restarts. This expects initDBIndexHashMap to have run first, which creates the map and seeds
	 * the counter.
	 */
	public static long generateQueryIndexForString(String id) {
		long index;
		long lastValue = Long
				.valueOf(CommonUtils.getSysMap(CommonUtils.getAppContext(), "com.tordavia.android.SHARED_DB_QUERY_INDEX_LAST_VALUE"));
		index = lastValue;
		lastValue++;
		mDBIndexHashMap.put(id, index);
		CommonUtils.addSysMap("com.tordavia.android.SHARED_DB_QUERY_INDEX_LAST_VALUE", String.valueOf(lastValue));
		CommonUtils.addSysMap("com.tordavia.android.SHARED_DB_QUERY_INDEX_HASHMAP", new Gson().toJson(mDBIndexHashMap));
		return index;
	}

	/**
	 * On first use this seeds fixed indexes 166660 to 166665 for the well-known non-numeric ids
	 * and sets the next free value to 166666. Stored rows keep these numbers in idindex and
	 * idsindex, so changing them would stop old rows from matching queries.
	 */
	public static void initDBIndexHashMap() {
		String dbIndexHashMap = CommonUtils.getSysMap(CommonUtils.getAppContext(),
				"com.tordavia.android.SHARED_DB_QUERY_INDEX_HASHMAP");
		if (CommonUtils.isEmpty(dbIndexHashMap)) {
			mDBIndexHashMap = new HashMap<String, Long>();
			mDBIndexHashMap.put("doctor", 166660L);
			mDBIndexHashMap.put("cs", 166661L);
			mDBIndexHashMap.put("system.api.comment", 166662L);
			mDBIndexHashMap.put("system.api.favor", 166663L);
			mDBIndexHashMap.put("system.api", 166664L);
			mDBIndexHashMap.put("system.api.at", 166665L);
			CommonUtils.addSysMap("com.tordavia.android.SHARED_DB_QUERY_INDEX_LAST_VALUE", String.valueOf(166666L));
			CommonUtils.addSysMap("com.tordavia.android.SHARED_DB_QUERY_INDEX_HASHMAP", new Gson().toJson(mDBIndexHashMap));
		} else {
			mDBIndexHashMap = new Gson().fromJson(dbIndexHashMap, new TypeToken<HashMap<String, Long>>() {
			}.getType());
		}
	}
	
	/**
	 * True for the listed feeder, family, device and pet types, and for any type beginning with
	 * one of the listed per-device log prefixes.
	 */
	public static boolean isSystemLogByChatMsg(ChatMsg msg) {
		return (msg != null && !TextUtils.isEmpty(msg.getPayloadType())
				&& ("api.feeder.startfeed".equals(msg.getPayloadType())
						|| "api.feedermini.startfeed".equals(msg.getPayloadType())
						|| "api.cozy.autowork".equals(msg.getPayloadType())
						|| "api.family.immediate.stateupdate".equals(msg.getPayloadType())
						|| "api.device.notification".equals(msg.getPayloadType())
						|| "api.device.share.notification".equals(msg.getPayloadType())
						|| "api.family.notification".equals(msg.getPayloadType())
						|| "api.family.accept.notification".equals(msg.getPayloadType())
						|| "api.pet.notification".equals(msg.getPayloadType())
						|| msg.getPayloadType().startsWith("api.k2.log")
						|| msg.getPayloadType().startsWith("api.t3.log")
						|| msg.getPayloadType().startsWith("api.d3.log")
						|| msg.getPayloadType().startsWith("api.d4.log")
						|| msg.getPayloadType().startsWith("api.d4s.log")
						|| msg.getPayloadType().startsWith("api.t4.log")
						|| msg.getPayloadType().startsWith("api.h2.log")
						|| msg.getPayloadType().startsWith("api.aqh1.log")
						|| msg.getPayloadType().startsWith("api.aqh1.log")
				)
			);
	}
}
