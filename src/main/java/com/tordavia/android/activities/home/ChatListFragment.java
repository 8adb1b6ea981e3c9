/*
 * Shows the current user's chat list as a paged list fed from the local chat store, and routes
 * taps either to chat screens or, for the vet row, to a web page whose address the server
 * supplies. onCreate reads the origin flag and registers a local broadcast receiver. That receiver
 * keeps rows in step with new messages, user changes and syncs until onDestroy unregisters it.
 * initAdatper builds the adapter from getChatList, which drops two kinds of row, and fetches
 * profile data for numeric ids not yet stored. Returning chat screens report back through
 * onActivityResult, which stamps the matching read time in the ChatCenter record before refreshing
 * the row.
 */
package com.tordavia.android.activities.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.chat.ChatActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.adapter.ChatUserListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

public class ChatListFragment extends BaseListFragment implements View.OnClickListener {

	/**
	 * Number of leading rows that cannot be deleted: a long press only offers deletion from
	 * adapter index 4 onward.
	 */
	private static final int STATIC_CHAT_ITEM_COUNT = 4;
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Passed to the adapter. It is restored from saved state first, then from arguments, and stays
	 * false when neither holds it.
	 */
	private boolean isFromMyselfFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments, so a recreated fragment keeps the value it last wrote
		// in onSaveInstanceState.
		if (savedInstanceState != null) {
			isFromMyselfFragment = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT");
		} else if (getArguments() != null) {
			isFromMyselfFragment = getArguments().getBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", false);
		}
		// Registering here and unregistering in onDestroy keeps the receiver live for the
		// fragment's whole life, even while its view is gone.
		registerBoradcastReceiver();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", isFromMyselfFragment);
	}

	/**
	 * Factory that stores the flag in arguments, the second source onCreate reads when there is no
	 * saved state.
	 */
	public static ChatListFragment newInstance(final boolean isFromMyselfFragment) {
		ChatListFragment chatListFragment = new ChatListFragment();
		Bundle args = new Bundle();
		args.putBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", isFromMyselfFragment);
		chatListFragment.setArguments(args);
		return chatListFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		super.setupViews(inflater);
		setNoTitle();
		setNoTitleLeftButton();
		setViewState(1);
	}

	@Override
	public void initAdatper() {
		// The adapter starts with the first page of items older than now, already filtered by
		// getChatList.
		mListAdapter = new ChatUserListAdapter(getActivity(), getChatList(), this.isFromMyselfFragment);
		mListView.setAdapter(mListAdapter);
		// Users not stored here yet are looked up, so that their rows show a name and an avatar.
		for (ChatItem item : getChatUserListAdapter().getList()) {
			// Only all-digit ids with no stored ChatUser trigger a network lookup, so ids such as
			// "doctor", "cs" or the system.api ones are skipped.
			if (TextUtils.isDigitsOnly(item.getUserId()) && ChatUtils.getChatUser(item.getUserId()) == null) {
				lookupUserJid(item.getUserId());
			}
		}
		mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // ListView positions count header rows, so the header count is subtracted; with one
            // header, position 5 maps to adapter index 4, the first deletable row.
            int listPosition = position - mListView.getHeaderViewsCount();
            // The vet row is never offered for deletion, wherever it sits in the list.
            if (listPosition >= STATIC_CHAT_ITEM_COUNT && !"doctor".equals(getChatUserListAdapter().getItem(listPosition).getUserId())) {
                queryDeleteDialog(listPosition);
            }
            // Returning true consumes the press so no regular item click follows, even when no
            // dialog was shown.
            return true;
        });
		// Pull-to-refresh is switched off; onRefreshBegin is empty and updates arrive through
		// broadcasts instead.
		disableRefresh();
	}

	/**
	 * Loads the newest page, then removes at most one row matching the current user's system.log
	 * index and at most one row whose id starts with yz.new.
	 */
	private List<ChatItem> getChatList() {
		List<ChatItem> chatArray = ChatUtils.getChatItemsForOnePage(System.currentTimeMillis());
		long idsindex = ChatUtils.convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), "system.log");
		for (ChatItem item : chatArray) {
			if (idsindex == item.getIdsindex()) {
				// Leaving the loop right after the removal keeps the for-each from going on over a
				// list changed beneath its iterator.
				chatArray.remove(item);
				break;
			}
		}
		for (int i = 0; i < chatArray.size(); i++) {
		    if (chatArray.get(i).getUserId().startsWith("yz.new")) {
                // Only the first matching row is removed; a second such row would stay in the
                // list.
                chatArray.remove(i);
                break;
            }
        }
		return chatArray;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

	}

	@Override
	public void onLoadMoreBegin() {
		Handler handler = new Handler();
		// After 100 ms, the next page is read from items older than the adapter's last time index
		// and appended, and then the load-more indicator is closed.
		handler.postDelayed(() -> {
            List<ChatItem> chatArray = ChatUtils.getChatItemsForOnePage(getChatUserListAdapter().getLastTimeindex());
            getChatUserListAdapter().addChatItemsForNextPage(chatArray);
            refreshComplete();
        }, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int listPosition = position - mListView.getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		// When there is no item at this index, nothing is started.
		if (mListAdapter.getItem(listPosition) != null) {
			String userId = getChatUserListAdapter().getItem(listPosition).getUserId();
			intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", userId);
			ChatCenter chatCener = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
			// Each system category passes its last-read time and its own request code, so
			// onActivityResult knows which read time to stamp.
			if ("system.api.comment".equals(userId)) {
				intent.putExtra("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", chatCener.getChatlastcommenttime());
				startActivityForResult(intent, 4656);
			} else if ("system.api.favor".equals(userId)) {
				intent.putExtra("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", chatCener.getChatlastfavortime());
				startActivityForResult(intent, 4657);
			} else if ("system.api.publish".equals(userId)) {
				intent.putExtra("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", chatCener.getChatlastnotifytime());
				startActivityForResult(intent, 4658);
			} else if ("system.api.at".equals(userId)) {
				intent.putExtra("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", chatCener.getChatlastattime());
				startActivityForResult(intent, 4659);
			} else if ("cs".equals(userId)) {
				// The cs row gets its own request code but no timestamp, so on return only its row
				// is refreshed.
				startActivityForResult(intent, 4660);
			} else if ("doctor".equals(userId)) {
				// The vet row opens the vet service's page, whose address the server hands out.
				getDoctorServiceUrl();
			}  else {
			    // Any other id opens the plain chat screen under request code 4661, which
			    // onActivityResult handles like cs by refreshing the row only.
			    intent.setClass(getActivity(), ChatActivity.class);
                startActivityForResult(intent, 4661);
            }
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Cancelled returns leave the read times untouched.
	    if (resultCode == Activity.RESULT_OK) {
			// ChatCenter holds the per-category last-read times; stamping a time with now on
			// return marks that category as read up to this moment.
			ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
			String currentUserId = data.getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
            if (requestCode == 4656) {
                chatCenter.setChatlastcommenttime(System.currentTimeMillis());
                SugarRecord.save(chatCenter);
            } else if (requestCode == 4657) {
                chatCenter.setChatlastfavortime(System.currentTimeMillis());
                SugarRecord.save(chatCenter);
            } else if (requestCode == 4658) {
                chatCenter.setChatlastnotifytime(System.currentTimeMillis());
                SugarRecord.save(chatCenter);
            } else if (requestCode == 4659) {
                chatCenter.setChatlastattime(System.currentTimeMillis());
                SugarRecord.save(chatCenter);
            } else if (requestCode == 4672) {
                currentUserId = "doctor";
            }
			// Every successful return refreshes the row for the resolved id, including request
			// codes that have no stored time.
			getChatUserListAdapter().updateChatItem(currentUserId);
        }
    }

	/**
	 * Asks for confirmation, then removes the row at the given adapter index from both the
	 * database and the list.
	 */
	private void queryDeleteDialog(final int position) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.Prompt)
				.setMessage(R.string.Confirm_delete_chat)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ChatItem item = getChatUserListAdapter().getItem(position);
						// The row's unread count is first taken off the ChatCenter total so the
						// overall count stays consistent; for example, a total of 7 with 3 on this
						// row leaves 4.
						if (item.getNewMsgCount() > 0) {
							ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
							chatCenter.setNewMsgCount(chatCenter.getNewMsgCount() - item.getNewMsgCount());
							SugarRecord.save(chatCenter);
						}

						// Removed from storage before the adapter drops the row, while the item is
						// still at hand.
						item.delete();

						getChatUserListAdapter().deleteItemByPosition(position);
						// Tells listeners that messages changed; this fragment's own receiver also
						// handles this action and pulls any newer items.
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.tordavia.android.updateMsg"));
					}
				})
				.setNegativeButton(R.string.Cancel, null)
				.show();
	}

	/**
	 * query user's basic info
	 */
	private void lookupUserJid(final String userId) {
		// Sends the single id as a JSON array string; for example, id 1024 becomes ["1024"].
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("jids", String.format("[\"%s\"]", userId));
		post(ApiTools.SAMPLE_API_IM_FIND_USER, param, new AsyncHttpRespHandler(getActivity()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
				// Only a response without an error is parsed again as a JSON tree to read its
				// result array.
				if (rsp.getError() == null) {
					JsonArray jsonArray = new JsonParser().parse(responseResult).getAsJsonObject().getAsJsonArray("result");
					for (JsonElement jsonElement : jsonArray) {
						// Every element is merged into the stored user for the requested id, which
						// is created if absent.
						ChatUser oldUser = ChatUtils.getChatUserOrCreate(ChatUtils.convertJIDtoDatabaseId(userId));
						if (jsonElement.getAsJsonObject().has("nick")) {
							String newNick = jsonElement.getAsJsonObject().get("nick").getAsString();
							// Nick and avatar change only for a non-empty value that differs from
							// the stored one; gender is written only when it is 1; readOnly is
							// copied whenever it differs.
							if (!isEmpty(newNick) && !newNick.equals(oldUser.getNick())) {
								oldUser.setNick(newNick);
							}
						}
						if (jsonElement.getAsJsonObject().has("gender")) {
							int newGender = jsonElement.getAsJsonObject().get("gender").getAsInt();
							if (newGender == 1) {
								oldUser.setGender(newGender);
							}
						}
						if (jsonElement.getAsJsonObject().has("avatar")) {
							String newAvatar = jsonElement.getAsJsonObject().get("avatar").getAsString();
							if (!isEmpty(newAvatar) && !newAvatar.equals(oldUser.getAvatar())) {
								oldUser.setAvatar(newAvatar);
							}
						}
						if (jsonElement.getAsJsonObject().has("readOnly")) {
							int newReadOnly = jsonElement.getAsJsonObject().get("readOnly").getAsInt();
							if (newReadOnly != oldUser.getReadOnly()) {
								oldUser.setReadOnly(newReadOnly);
							}
						}
						// Each merged element is saved and the list redrawn, so the row picks up
						// the new name and avatar.
						SugarRecord.save(oldUser);
						mListAdapter.notifyDataSetChanged();
					}
				}
			}
		}, false);
	}

	/**
	 * Callers rely on initAdatper having installed the ChatUserListAdapter.
	 */
	private ChatUserListAdapter getChatUserListAdapter() {
		return (ChatUserListAdapter)mListAdapter;
	}

	private void registerBoradcastReceiver() {

		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// For new messages, only items newer than the adapter's newest time index are
				// fetched and added.
				if (intent.getAction().equals("com.tordavia.android.updateMsg")) {	// 有新的消息
					getChatUserListAdapter().addNewestChatItems(ChatUtils.getNewestChatItems(getChatUserListAdapter().getNewestTimeindex()));
				} else if (intent.getAction().equals("com.tordavia.android.changeUser")
						|| intent.getAction().equals("com.tordavia.android.updateSync")) {
					// A user switch or a sync rebuilds the whole list through getChatList, so the
					// same rows stay filtered out.
					mListAdapter.setList(getChatList());
				} else if (intent.getAction().equals("com.tordavia.android.updateMsgItem")) {
					String id = intent.getStringExtra("com.tordavia.android.EXTRA_MESSAGE_ITEM");
					// Refreshes the rows matching the id carried in the intent.
					getChatUserListAdapter().updateChatItems(id);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordavia.android.updateSync");
		intentFilter.addAction("com.tordavia.android.updateMsg");
		intentFilter.addAction("com.tordavia.android.changeUser");
		intentFilter.addAction("com.tordavia.android.updateMsgItem");
		// Local broadcasts are delivered only within this app process.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Fetches the vet service address with an empty body and opens it in a web view under request
	 * 4672, which onActivityResult maps back to the vet row.
	 */
	private void getDoctorServiceUrl() {
		post(ApiTools.SAMPLE_API_IM_DOCTOR_SEERVICE_URL, new HashMap<>(), new AsyncHttpRespHandler(getActivity(), true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
				// The getActivity check skips the launch when the fragment was detached before the
				// reply arrived.
				if (rsp.getResult() != null && getActivity() != null) {
					Intent intentWeb = new Intent(getActivity(), WebviewActivity.class);
					intentWeb.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", rsp.getResult());
					intentWeb.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", getString(R.string.Pet_doctor));
					startActivityForResult(intentWeb, 4672);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

}
