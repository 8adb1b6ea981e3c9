/*
 * Shows one conversation, either an IM chat with a person or a system notification feed such as
 * comments, favors, mentions, reminders or published notices. Chats read pages of stored messages
 * through ChatUtils, ask the IM history API when nothing older is stored, and send through
 * IMChatController. Feeds are fetched page by page from "user/messageList". Both paths share the
 * paging cursor lastKey, and isListPositiveSequence decides whether the list runs oldest-first or
 * newest-first. Local broadcasts, registered 3 s after creation, bring in new messages and clear
 * unread counts.
 */
package com.tordavia.android.activities.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.chat.emotion.EmotionEditText;
import com.tordavia.android.activities.chat.emotion.EmotionKeyboardView;
import com.tordavia.android.activities.chat.emotion.view.AutoHeightLayout;
import com.tordavia.android.activities.chat.mode.MessageContent;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.activities.community.widget.AndroidBug5497Workaround;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceOtaPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.DeviceLogRsp;
import com.tordavia.android.api.http.apiResponse.IMHistoryRsp;
import com.tordavia.android.api.http.apiResponse.IMRosterRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for adapter result changes, for input from the emotion keyboard, and for confirm or
 * cancel on the report prompt.
 */
public class ChatActivity extends BaseListActivity implements ChatAdapter.ChatResultsChangeListener, EmotionKeyboardView.EmotionKeyboardListener, DeviceOtaPromptWindow.OnClickListener{

	/**
	 * The peer as the adapter and title show it. initAdapter builds it from the stored ChatUser,
	 * and updateChatUserInfor refreshes it after the server lookup.
	 */
	private Author mChatTo;
	/**
	 * Only read from the extras and carried through saved state here.
	 */
	private long lastTimeStamp;
	/**
	 * Conversation key. A "system" prefix selects a notification feed, and a "cs" id is kept as
	 * given. setupViews prefixes other ids with "user." unless they already start with "user" or
	 * "doctor".
	 */
	private String chatToJID;
	/**
	 * Decides what the first pop-menu entry does: 1 means the image menu and 3 means the copy
	 * menu.
	 */
	private int menuType = 0;
	private EmotionEditText inputEditText;
	private ImageView sendImageView;
	private Button commentSend;
	/**
	 * Text captured by showCopyMenu and placed on the clipboard when the copy entry is chosen.
	 */
	private String copyContent = null;
	/**
	 * When true, the title stays the complaint-and-suggestions string and never becomes the peer's
	 * nick.
	 */
	private boolean isSuggestion = false;
	private ImageView emotionImageView;
	/**
	 * Kept as a field so onDestroy can cancel the delayed receiver registration.
	 */
	private final Handler registerHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fresh start reads the launching intent's extras. A recreated activity reads the same
		// keys back from the bundle written in onSaveInstanceState.
		if (savedInstanceState == null) {
			chatToJID = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
			lastTimeStamp = getIntent().getLongExtra("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", 0);
			isSuggestion = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_SUGGESTION", false);
		}else {
			chatToJID = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING_ID");
			lastTimeStamp = savedInstanceState.getLong("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP");
			isSuggestion = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_SUGGESTION");
		}
		isNeedPhotoController = true;
		super.onCreate(savedInstanceState);
		
		AndroidBug5497Workaround.assistActivity(this, autoHeightView);
		initStatusWindowState();
		// Clears this conversation's unread count as soon as it opens.
		refreshChatCenterNewMsg();
		// Feeds start from an empty list, and a null lastKey fetches the first server page. Chats
		// get a Report button in the title bar instead.
		boolean is = checkIsFromInterface();
		if (is) {
			lastKey = null;
			getChatAdapter().clearList();
			getMessageList();
		}else {
			setTitleRightButton(getResources().getString(R.string.Report), ((View v) ->{
				showReportWindow();
			}));
		}

		autoHeightView.enableEmotionKeyborad();
		//延迟3s添加监听
		registerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				registerBoradcastReceiver();
			}
		},3000);

		setTitleMask(null, View.GONE);
		setTitleLineVisibility(View.GONE);
		setListBackgroundResource(R.color.white);
	}

	private DeviceOtaPromptWindow devicePromptWindow;
	private void showReportWindow() {
		// Builds a new prompt only when none is on screen, so repeated taps never stack windows.
		// Confirm leads to onConfirm and then chatReport.
		if(devicePromptWindow == null || !devicePromptWindow.isShowing()) {
			devicePromptWindow = new DeviceOtaPromptWindow(this, getResources().getString(R.string.Confirm_report),
					getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this,false);
			devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.blue));
			devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
			devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * True for seven system ids, whose content comes from the "user/messageList" endpoint and not
	 * from the IM store.
	 */
	private boolean checkIsFromInterface() {
		if (chatToJID.equals("system.api.comment") || chatToJID.equals("system.api.favor")
				|| chatToJID.equals("system.api.at") || chatToJID.equals("system.api")
				|| chatToJID.equals("system.api.family") || chatToJID.equals("system.api.devicemessage")
				|| chatToJID.equals("system.api.publish")) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString("com.tordavia.android.EXTRA_STRING_ID", chatToJID);
		outState.putLong("com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP", lastTimeStamp);
		outState.putBoolean("com.tordavia.android.EXTRA_IS_SUGGESTION", isSuggestion);
	}
	
	@Override
	public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
		super.onListViewScrollStateChanged(view, scrollState);
	}
	
	/**
	 * Load-more applies only to newest-first lists. Feeds fetch the next server page with the
	 * current lastKey. Others read the next older local page, starting from the adapter's oldest
	 * time index.
	 */
	@Override
	public void onLoadMoreBegin() {
		if (!isListPositiveSequence) {
			boolean isfromInterface = checkIsFromInterface();
			if (isfromInterface) {
				getMessageList();
			}else {
				final List<ChatMsg> chatMsgs = getChatMsgsForOnePage(getChatAdapter().getOldTimeindex());
				if(chatMsgs != null && chatMsgs.size() > 0){
					// The page is read now but added to the adapter 100 ms later. The refresh
					// indicator is ended after it is added.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getChatAdapter().addOldChatMsgs(chatMsgs);
							refreshComplete();
						}
					}, 100L);
				}else{
					// Nothing older is stored, so the indicator is stopped right away.
					refreshComplete();
				}
			}
		}
	}

	@Override
	public void setupViews() {
		super.setupViews();
		// An empty id or a conversation with the current user closes the screen at once.
		if(isEmpty(chatToJID) || chatToJID.equals(CommonUtils.getCurrentUserId())){
			finish();
			return;
		}
		// Any id starting with "system" turns on move-to-top.
		isMoveToTopEnable = chatToJID!=null&&chatToJID.startsWith("system")?true:false;
		if (!isSuggestion) {
			setTitle(mChatTo.getNick());
		} else {
			setTitle(R.string.Complaint_suggestions);
		}

		setViewState(1);
		// The empty-state hint is chosen by feed. "system.api.family", "system.api.devicemessage"
		// and chats get none here.
		if (getChatAdapter().isListEmpty()) {
			switch (chatToJID) {
				case "system.api.comment":
					setStateFailOrEmpty(R.drawable.icon_comment_empty_hint, R.string.Message_empty_comtent, 0);
					break;
				case "system.api.favor":
					setStateFailOrEmpty(R.drawable.icon_favor_empty_hint, R.string.Message_empty_favor, 0);
					break;
				case "system.api.at":
					setStateFailOrEmpty(R.drawable.icon_at_empty_hint, R.string.Message_empty_at, 0);
					break;
				case "system.api.publish":
				case "system.api":
					setStateFailOrEmpty(R.drawable.icon_remind_empty_hint, R.string.Message_empty_remind, 0);
					break;
				default:
					break;
			}
		}
		initInputEditView();

		ChatUser user = ChatUtils.getChatUser(chatToJID);
		// A peer stored with readOnly 1 gets no input bar and no emotion keyboard.
		if (user != null && user.getReadOnly() == 1) {
			mBottomView.setVisibility(View.GONE);
			mKeyboardView.setVisibility(View.GONE);
		} else {
			//设置聊天activity不支持上拉加载更多
			if (mListAdapter instanceof LoadMoreTypeAdapter) {
				((LoadMoreTypeAdapter)mListAdapter).enableLoadMore(false);
			}
			if(chatToJID.startsWith("cs")){
				lookupUserJid();
			}else{
				// Example: "42" becomes "user.42", while "user.42" and "doctor.7" stay as they
				// are.
				chatToJID  = chatToJID.startsWith("user")||chatToJID.startsWith("doctor")?chatToJID:"user."+chatToJID;
				lookupUserJid();
			}
			// A conversation with nothing stored here loads its history from the server.
			if (getChatAdapter().isListEmpty() && !checkIsFromInterface()) {
				getHistoryMsg();
			}
			
			autoHeightView.setAutoHeightLayoutView(mKeyboardView);
			autoHeightView.hideAutoView();
			// Keeps the emotion button's icon in step with the keyboards: it shows the keyboard
			// icon while the emotion panel replaces the soft keyboard.
			autoHeightView.setKeyBoardViewListener(new AutoHeightLayout.KeyBoardViewListener() {
				@Override
				public void onSoftPop() {
					emotionImageView.setImageResource(R.drawable.emotion_btn);
				}

				@Override
				public void onSoftClose() {
					emotionImageView.setImageResource(R.drawable.keyboard_btn);
				}

				@Override
				public void onKeyBoardClose() {
					emotionImageView.setImageResource(R.drawable.emotion_btn);
				}
			});
		}
	}
	/**
	 * Also decides whether pages from ChatUtils and the history API are reversed before reaching
	 * the adapter.
	 */
	private boolean isListPositiveSequence = true; //true：时间从小到大，false：时间从大到小
	@Override
	public void initAdapter() {
		// Builds the peer Author. Known system ids and "doctor" get localized nicks, and everyone
		// else keeps the stored nick.
		ChatUser chatUser = ChatUtils.getChatUser(chatToJID);
		mChatTo = new Author();
		if(chatUser != null){
			if ("system.api.comment".equals(chatUser.getUserId())) {
				mChatTo.setNick(getString(R.string.Comment));
			} else if (chatUser.getUserId().equals("system.api.favor")) {
				mChatTo.setNick(getString(R.string.Favor));
			} else if (chatUser.getUserId().equals("system.api.at")) {
				mChatTo.setNick(getString(R.string.At_me));
			} else if (chatUser.getUserId().equals("system.api")) {
				mChatTo.setNick(getString(R.string.Message_remind));
			} else if (chatUser.getUserId().equals("system.api.publish")){
				mChatTo.setNick(getString(R.string.System_message));
			}else if(chatUser.getUserId().equals("doctor")) {
				mChatTo.setNick(getString(R.string.Pet_doctor));
			}else {
				mChatTo.setNick(chatUser.getNick());
			}
			mChatTo.setAvatar(chatUser.getAvatar());
			mChatTo.setGender(chatUser.getGender());
		}
		mChatTo.setId(ChatUtils.convertJIDtoDatabaseId(chatToJID));

		// Example: "system.api.favor" gives false, a newest-first feed, while "user.42" gives
		// true, an oldest-first chat.
		isListPositiveSequence = !(chatToJID.equals("system.api")
				|| chatToJID.equals("system.api.comment")
				|| chatToJID.equals("system.api.favor")
				|| chatToJID.equals("system.api.at")
				|| chatToJID.equals("system.api.publish"));
		boolean isfromInterface = checkIsFromInterface();
		// Feeds start empty with the unread count kept by CommonUtils. Chats start with the newest
		// local page, found with the current time as the index, and the ChatItem's new-message
		// count.
		if (isfromInterface) {
			int unReadMsgCount = CommonUtils.getUnReadMsgCount(chatToJID);
			mListAdapter = new ChatAdapter(this, isListPositiveSequence, new ArrayList<ChatMsg>(),
					UserInforUtils.createAuthorObjectForuserself(), mChatTo, this, unReadMsgCount);
		}else {
			ChatItem chatItem = ChatUtils.getChatItemOrCreate(CommonUtils.getCurrentUserId(), chatToJID);
			mListAdapter = new ChatAdapter(this, isListPositiveSequence, getChatMsgsForOnePage(System.currentTimeMillis()),
					UserInforUtils.createAuthorObjectForuserself(), mChatTo, this, chatItem.getNewMsgCount());
		}

		mListView.setAdapter(getChatAdapter());
		mListView.setDividerHeight(0);
		// Oldest-first lists open scrolled to the newest message at the bottom.
		if(isListPositiveSequence){
			mListView.setSelection(getChatAdapter().getCount());
		}

		// Touching the list closes the emotion panel when a view has focus. Returning false lets
		// the list still scroll and take clicks.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(getCurrentFocus() != null){
					autoHeightView.hideAutoView();
				}
				return false;
			}
		});

		mPtrFrame.setEnabled(true);

	}

	@Override
	public void onResume(){
		super.onResume();

		// Listeners are bound again on every resume, not just once in onCreate.
		mKeyboardView.setEmotionKeyboardListener(this);
		inputEditText.refreshEmotionInputEventListener();
	}

	private void initInputEditView() {
		// The send button stays hidden and the camera button visible until text is typed.
		// InputEditTextChange swaps the two.
		setBottomView(R.layout.layout_chat_input);
		commentSend = (Button)findViewById(R.id.comment_send);
		commentSend.setOnClickListener(this);
		commentSend.setVisibility(View.GONE);
		inputEditText = (EmotionEditText)findViewById(R.id.input_comment_detail);
		inputEditText.addTextChangedListener(new InputEditTextChange());
		inputEditText.setHint(R.string.Hint_input_content);
		inputEditText.setOnClickListener(this);
		inputEditText.setFocusable(true);
		sendImageView = (ImageView)findViewById(R.id.image_select_bn);
		sendImageView.setOnClickListener(this);
		sendImageView.setVisibility(View.VISIBLE);
		emotionImageView = (ImageView)findViewById(R.id.image_emotion_bn);
		emotionImageView.setOnClickListener(this);
		emotionImageView.setSelected(false);
		emotionImageView.setImageResource(R.drawable.emotion_btn);
		setKeyboardView(R.layout.layout_keyboard);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// For a pull-down on an oldest-first list, the next older local page is tried first. A
		// newest-first feed drops its list and reloads page one from the server.
		if(isListPositiveSequence){
			final List<ChatMsg> chatMsgs = getChatMsgsForOnePage(getChatAdapter().getOldTimeindex());
			if(chatMsgs != null && chatMsgs.size() > 0){
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getChatAdapter().addOldChatMsgs(chatMsgs);
						refreshComplete();
					}
				}, 100L);
			}else{
				// Nothing older is stored here: the older messages come from the server's history.
				getHistoryMsg();
			}
		}else{
			getChatAdapter().getList().clear();
			lastKey = null;
			getMessageList();
		}
	}

	@Override
	public void onRefresh(boolean isActive) {

	}

	@Override
	public void onConfirm() {
		chatReport();
	}

	@Override
	public void onCancel() {

	}
	
	@Override
	public void finish() {
		// Returns the conversation id, by then possibly given a "user." prefix, to the caller as
		// the result.
		Intent intent = new Intent();
		intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", chatToJID);
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Once the box has been laid out (width > 0), its layout width is fixed to the measured
		// width.
		if(inputEditText.getWidth() > 0){
			LinearLayout.LayoutParams editBoxParams = (LinearLayout.LayoutParams) inputEditText.getLayoutParams();
			editBoxParams.width = inputEditText.getMeasuredWidth();
			inputEditText.setLayoutParams(editBoxParams);
		}
	}
	
	@Override
	public void onSizeChange(boolean sizeChanged, int w, int h) {
		// After a size change, oldest-first lists scroll to the last item after 100 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isListPositiveSequence){
					mListView.setSelection(getChatAdapter().getCount() - 1);
				}
			}
		}, 100L);
		
	}
	private BroadcastReceiver mBroadcastReceiver;
	@Override
	public void onDestroy(){
		super.onDestroy();

		// A screen closed within the first 3 s never registers its receiver.
		registerHandler.removeCallbacksAndMessages(null);
		unregisterBroadcastReceiver();
	}
	
	private void refreshChatCenterNewMsg(){
		// Feeds zero their stored count. Chats subtract the item's count from the ChatCenter total
		// and zero the item. Example: a total of 7 and an item count of 3 leave 4 and 0.
		switch (chatToJID) {
			case "system.api.comment":
			case "system.api.favor":
			case "system.api.at":
			case "system.api":
			case "system.api.publish":
				int unReadMsgCount = CommonUtils.getUnReadMsgCount(chatToJID);
				// The broadcast is sent only when something was unread. This also ends the cycle
				// with this screen's own receiver, which calls back here on "updateMsg".
				if (unReadMsgCount>0) {
                    CommonUtils.saveUnReadMsgCount(chatToJID, 0);
					Intent intent = new Intent("com.tordavia.android.updateMsg");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
				break;
			default: {
				ChatItem item = ChatUtils.getChatItemOrCreate(CommonUtils.getCurrentUserId(), 
	    	    		ChatUtils.convertJIDtoDatabaseId(chatToJID));
	    	    if(item.getNewMsgCount() > 0){
	    	    	ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
	    	    	chatCenter.setNewMsgCount(chatCenter.getNewMsgCount() - item.getNewMsgCount());
	    	    	item.setNewMsgCount(0);
	    	    	// Both records are saved before the broadcast, so listeners read the new
	    	    	// counts.
	    	    	SugarRecord.save(item);
	    	    	SugarRecord.save(chatCenter);
					Intent intent = new Intent("com.tordavia.android.updateMsg");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	    	    }
				break;
			}
		}
	}

	/**
     * Get the paged messages in the chat
     * @param timeindex Message time index
     * @return List of chat messages
     */
	private List<ChatMsg> getChatMsgsForOnePage(long timeindex){
		// The stored page is flipped when the list is oldest-first, so the adapter gets it in
		// display order.
		List<ChatMsg> msgs = ChatUtils.getChatMsgsForOnePage(chatToJID, timeindex);
		if(isListPositiveSequence){
			Collections.reverse(msgs);
		}
		return msgs;
	}
	
	private List<ChatMsg> getNewestChatMsgs(long timeindex){
		// Fetches stored messages newer than the given time index, flipped the same way as
		// getChatMsgsForOnePage.
		TordaviaLog.d("BROADCAST_MSG_UPDATE_MESSAGE firstTimeIndex: " + timeindex);
		List<ChatMsg> list = ChatUtils.getNewestChatMsgs(chatToJID, timeindex); 
		if(isListPositiveSequence){
			Collections.reverse(list);
		}
		return list;
	}

	public void showCopyMenu(String content){
		// Blank content shows no menu. Otherwise the first menu entry will copy the text, trimmed.
		if(isEmpty(content)){
			return;
		}
		menuType = 3;
		this.copyContent = content;
		showPopMenu(new String[]{getString(R.string.Copy)});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long itemId) {
		// List positions include header views, so the header count is taken off before reading the
		// adapter.
		int position = pos - mListView.getHeaderViewsCount();
		ChatMsg chatMsg = getChatAdapter().getItem(position);
		Payload payload;
		Gson gson = new Gson();
		// Parse or jump errors are logged and stored through LogcatStorageHelper, and the tap then
		// does nothing.
		try{
			MessageContent messageContent = gson.fromJson(chatMsg.getPayloadContent(), MessageContent.class);
			payload = new Payload(messageContent, chatMsg.getPayloadType());

			MessageJumpUtils.getInstance().jumpCircleMessage(ChatActivity.this, payload, chatMsg.getPayloadContent());
		}catch (Exception e){
			TordaviaLog.d(getClass().getName(), e.getMessage());
			LogcatStorageHelper.addLog(getClass().getSimpleName() + "chat error:" + e.getMessage());
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.comment_send) {
			String content = inputEditText.getEditableText().toString();
			if (!isEmpty(content)) {
				sendMsg(content, "", null);
			}
		} else if (id == R.id.image_select_bn) {
			autoHeightView.hideAutoView();
			menuType = 1;
			// With no image pending, the camera/album menu opens. With one pending, the menu
			// offers only Delete, which clears it.
			if (isEmpty(imageFilePath)) {
				showCameraAndAblumMenu();
			} else {
				showPopMenu(new String[]{
						getString(R.string.Delete)});
			}
		} else if(id == R.id.image_emotion_bn) {
			// Keyboard states 100 and 103 open the emotion panel and hide the soft keyboard, state
			// 102 brings the soft keyboard back, and any other state leaves things as they are.
			int state = autoHeightView.getmKeyboardState();
			switch (state) {
				case 100:
				case 103:
					emotionImageView.setImageResource(R.drawable.keyboard_btn);
					autoHeightView.showAutoView();
					hideSoftInput();
					break;
				case 102:
					emotionImageView.setImageResource(R.drawable.emotion_btn);
					showSoftInput(inputEditText);
					break;
				default:
					break;
			}
		}
		else if(id == R.id.menu_1) {
			mPopupWindow.dismiss();
			if (menuType == 1) {
				if (isEmpty(imageFilePath)) {
					getPhotoFromCamera();
				} else {
					imageFilePath = null;
					sendImageView.setImageResource(R.drawable.camera);
				}
			} else if (menuType == 3) {
				if (!isEmpty(copyContent)) {
					ClipboardManager clip =
							(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(copyContent.trim()); // 复制
					showShortToast(R.string.Copy, R.drawable.toast_succeed);
				}
			}
		} else if(id == R.id.menu_2) {
			getPhotoFromAlbum();
			mPopupWindow.dismiss();
		} else if(id == R.id.menu_cancel) {
			mPopupWindow.dismiss();
		} else if(id == R.id.chat_avatar) {
			// System and doctor conversations open no profile.
			if(chatToJID.startsWith("system") || chatToJID.startsWith("doctor")){
				return;
			}
			Bundle data = new Bundle();
			data.putSerializable("com.tordavia.android.EXTRA_AUTHOR",  (Author)v.getTag());
			startActivityWithData(PersonalActivity.class, data, false);
		} else if(id == R.id.author_avatar) {
			Bundle data = new Bundle();
			data.putSerializable("com.tordavia.android.EXTRA_AUTHOR",  (Author)v.getTag());
			startActivityWithData(PersonalActivity.class, data, false);
		} else if(id == R.id.chat_state) {
			if (v.getTag() == null) {
				return;
			}
			// The tag holds the failed message's adapter position. A null tag means the view has
			// nothing to resend.
			final int position = (int)v.getTag();
			AlertDialog alertDialog = new AlertDialog.Builder(ChatActivity.this)
					.setTitle(R.string.Prompt).setCancelable(false)
					.setMessage(R.string.Confirm_resend_message)
					.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A resend sends the content again as a new message, then removes the
							// failed item from the list and deletes its record. Emotion messages
							// rebuild the Emotion from the stored payload JSON.
							ChatMsg chatMsg = getChatAdapter().getItem(position);
							if (chatMsg.getPayloadType() != null && chatMsg.getPayloadType().equals("std.emotion")){
								Gson gson = new Gson();
								Emotion emotion = gson.fromJson(chatMsg.getPayloadContent(), Emotion.class);
								sendMsg(chatMsg.getMsg(), null, emotion);
							}else{
								sendMsg(chatMsg.getMsg(), chatMsg.getImg()!=null?chatMsg.getImg():null,null);
							}
							getChatAdapter().removeItemByPosition(position);
							chatMsg.delete();
						}
					}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back first closes an open emotion panel and consumes the key. Only a second press goes
		// on to the base handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (null != mKeyboardView && mKeyboardView.isShown()) {
				autoHeightView.hideAutoView();
				emotionImageView.setImageResource(R.drawable.emotion_btn);
				return true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void uploadHeadPic(String photoPath) {
		this.imageFilePath = photoPath;
		setImageView(photoPath);
	}

	private void setImageView(String photoPath){
		imageFilePath = photoPath;
		sendMsg("", photoPath,null);
		initCommonInputView();
	}

	private void initCommonInputView(){
		// Resets the draft: empties the text, forgets the image path and restores the camera icon.
		inputEditText.setText("");
		imageFilePath = null;
		sendImageView.setImageResource(R.drawable.camera);
	}

	private void sendMsg(String content, String photoPath,Emotion emotion){
		// photoPath may be "" or null for text and emotion messages. Sending an emotion leaves the
		// typed text in place.
		this.imageFilePath = photoPath;
		IMChatController.getInstance().sendMessage(this, chatToJID, content, photoPath, emotion);
		if (emotion == null){
			initCommonInputView();
		}
	}

	/**
	 * Asks the server for the peer's profile and merges it into the stored ChatUser. Only
	 * non-empty values that differ are written, and readOnly is written whenever it changes.
	 */
	private void lookupUserJid() {
		HashMap<String, String> params = new HashMap<>();
		// The jids value is a JSON array string. Example: "user.42" is sent as ["user.42"].
		params.put("jids", String.format("[\"%s\"]", chatToJID));
		post(ApiTools.SAMPLE_API_IM_FIND_USER, params, 
				new AsyncHttpRespHandler(this){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				BaseRsp resp = gson.fromJson(responseResult, BaseRsp.class);
				if(resp.getError() == null){
					JsonArray array = new JsonParser().parse(responseResult).getAsJsonObject().getAsJsonArray("result");
					for(JsonElement element: array){
						if(chatToJID == null){
							LogcatStorageHelper.addLog("[IM ERROR] userinfor api return: " + responseResult);
							continue;
						}
						// Every element updates the record for chatToJID, and each one is saved
						// and pushed to the title and adapter.
						ChatUser chatUser = ChatUtils.getChatUserOrCreate(ChatUtils.convertJIDtoDatabaseId(chatToJID));
						if(element.getAsJsonObject().has("nick")){
							String nick = element.getAsJsonObject().get("nick").getAsString();
							if(!isEmpty(nick) && !nick.equals(chatUser.getNick())){
								chatUser.setNick(nick);
							}
						}
						if(element.getAsJsonObject().has("gender")){
							int gender = element.getAsJsonObject().get("gender").getAsInt();
							if(gender == 1){
								chatUser.setGender(gender);
							}
						}
						if(element.getAsJsonObject().has("avatar")) {
							String avatarUrl = element.getAsJsonObject().get("avatar").getAsString();
							if (!isEmpty(avatarUrl) && !avatarUrl.equals(chatUser.getAvatar())) {
								chatUser.setAvatar(avatarUrl);
							}
						}

						if(element.getAsJsonObject().has("readOnly")) {
							int readOnly = element.getAsJsonObject().get("readOnly").getAsInt();
							if (readOnly != chatUser.getReadOnly()) {
								chatUser.setReadOnly(readOnly);
							}
						}
						SugarRecord.save(chatUser);
						updateChatUserInfor();
					}
				}
			}
		}, false);
	}
	@Override
	public void onResultsChanged(int baseLine) {
		// For oldest-first lists, a baseLine of -1 jumps to the bottom. Any other value moves the
		// selection down by baseLine rows, so the view stays put when older rows are added above.
		if(isListPositiveSequence){
			if(baseLine == -1){
				mListView.setSelection(getChatAdapter().getCount());
			}else{
				mListView.setSelection(mListView.getSelectedItemPosition() + baseLine);
			}
		}
	}
	
	private void updateChatUserInfor(){
		// Uses the same nick mapping as initAdapter, except that "doctor" is not mapped here.
		ChatUser chatUser = ChatUtils.getChatUser(chatToJID);
		if(chatUser != null){
			if ("system.api.comment".equals(chatUser.getUserId())) {
				mChatTo.setNick(getString(R.string.Comment));
			} else if (chatUser.getUserId().equals("system.api.favor")) {
				mChatTo.setNick(getString(R.string.Favor));
			} else if (chatUser.getUserId().equals("system.api.at")){
				mChatTo.setNick(getString(R.string.At_me));
			}else if (chatUser.getUserId().equals("system.api")){
				mChatTo.setNick(getString(R.string.Message_remind));
			}else if (chatUser.getUserId().equals("system.api.publish")){
				mChatTo.setNick(getString(R.string.System_message));
			}else{
				mChatTo.setNick(chatUser.getNick());
			}
			mChatTo.setAvatar(chatUser.getAvatar());
			mChatTo.setGender(chatUser.getGender());
		}
		if (!isSuggestion) {
			setTitle(mChatTo.getNick());
		}
		if(getChatAdapter() != null){
			getChatAdapter().updateChatTo(mChatTo);
		}
	}
	
	private void registerBoradcastReceiver(){
		// Register the broadcast receiver and listen for new messages
		IntentFilter myIntentFilter = new IntentFilter();
		// Add a new message broadcast event
		myIntentFilter.addAction("com.tordavia.android.updateMsg");
		myIntentFilter.addAction("com.tordavia.android.changeUser");
		myIntentFilter.addAction("com.tordavia.android.updateMsgItem");
		mBroadcastReceiver =  new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// A screen already finishing ignores broadcasts.
				if (isFinishing()) {
					return;
				}
				boolean isfromInterface = checkIsFromInterface();
				if (isfromInterface) {
					if(intent.getAction().equals("com.tordavia.android.updateMsg")){
						long now = System.currentTimeMillis();
						// Reloads feeds at most once per second. Example: a second "updateMsg" 400
						// ms after the first is dropped.
						if (now - lastTime > 1000) {
							lastTime = now;
							lastKey = null;
							getMessageList();
							refreshChatCenterNewMsg();
						}
					}else if(intent.getAction().equals("com.tordavia.android.changeUser")){
						finish();
					}else if(intent.getAction().equals("com.tordavia.android.updateMsgItem")){
						lastKey = null;
						getMessageList();
					}
				} else {
					if(intent.getAction().equals("com.tordavia.android.updateMsg")){
						// Chats read from the store only the messages newer than the newest one
						// shown, append them, and clear the unread count.
						final List<ChatMsg> newestChatMsgs = getNewestChatMsgs(getChatAdapter().getNewestTimeindex());
						getChatAdapter().addNewestChatMsgs(newestChatMsgs);
						refreshChatCenterNewMsg();
					}else if(intent.getAction().equals("com.tordavia.android.changeUser")){
						finish();
					}else if(intent.getAction().equals("com.tordavia.android.updateMsgItem")){
						// The changed item's id comes in the extra
						// "com.tordavia.android.EXTRA_MESSAGE_ITEM".
						String chatItemId = intent.getStringExtra("com.tordavia.android.EXTRA_MESSAGE_ITEM");
						getChatAdapter().updateChatMsgItem(chatItemId);
					}
				}
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private void unregisterBroadcastReceiver(){
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onBigEmotionInput(Emotion emotion) {
		// A big emotion is sent as soon as it is picked. A null emotion is ignored.
		if (emotion != null){
			sendMsg("", "", emotion);
		}
	}

	/**
	 * 历史消息查询
	 */
	private void getHistoryMsg(){
		// Pages are 20 messages. With no cursor, the adapter's oldest timestamp is the starting
		// key. The returned lastKey replaces the shared cursor.
		HashMap<String, String> params = new HashMap<>();
		params.put("jid", chatToJID);
		params.put("lastKey", isEmpty(lastKey)?getChatAdapter().getOldTimestamp():lastKey);
		params.put("limit", String.valueOf(20));
		post(ApiTools.SAMPLE_API_IM_HISTORY, params, new AsyncHttpRespHandler(this){

			@Override
            public void onFinish() {
			    super.onFinish();
			    // Runs after success and failure alike, so the pull-down indicator always stops.
			    refreshComplete();
            }

            @Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				IMHistoryRsp resp = gson.fromJson(responseResult, IMHistoryRsp.class);
				if(resp.getResult() == null || resp.getResult().getList() == null){
					return;
				}
				lastKey = resp.getResult().getLastKey();
				List<IMRosterRsp.IMChatMessage> msgList = resp.getResult().getList();
				List<ChatMsg> chatMsgList = new ArrayList<>();
				for(int i=0;i < msgList.size();i++){
					IMRosterRsp.IMChatMessage msg = msgList.get(i);
					ChatMsg chatMsg = ChatUtils.convertImChatMessageToChatMsg(msg, false);
					chatMsgList.add(chatMsg);
				}
				if(isListPositiveSequence){
					// Server pages are flipped for oldest-first lists before being added in front
					// as older messages.
					Collections.reverse(chatMsgList);
				}
				getChatAdapter().addOldChatMsgs(chatMsgList);
			}
		});
	}

	private ChatAdapter getChatAdapter(){
		return (ChatAdapter) mListAdapter;
	}

	/**
	 * Paging cursor shared by getHistoryMsg and getMessageList. Null means the next request
	 * fetches the first page.
	 */
	private String lastKey = null;
	/**
	 * Time of the last accepted feed reload, used for the one-second throttle in the receiver.
	 */
	private long lastTime = 0;
	private final int PAGE_SIZE = 30;
	/**
	 * Fetches one page of PAGE_SIZE (30) feed items. Each known feed id sends its own messageType
	 * number, and other ids send none.
	 */
	public void getMessageList(){
		HashMap<String, String> params = new HashMap<>();
		if(lastKey != null)
			params.put("lastkey", lastKey);
		params.put("limit", String.valueOf(PAGE_SIZE));
		switch (chatToJID) {
			case "system.api.comment":
				params.put("messageType", String.valueOf(1));
				break;
			case "system.api.favor":
				params.put("messageType", String.valueOf(2));
				break;
			case "system.api.at":
				params.put("messageType", String.valueOf(3));
				break;
			case "system.api":
				params.put("messageType", String.valueOf(4));
				break;
			case "system.api.publish":
				params.put("messageType", String.valueOf(5));
				break;
			default:
				break;
		}
		post("user/messageList", params, new AsyncHttpRespHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				DeviceLogRsp resp = gson.fromJson(responseResult, DeviceLogRsp.class);
				if(resp.getError() == null){
					// A first page (null cursor) replaces the list, and later pages are appended.
					if(lastKey == null){
						getChatAdapter().clearList();
					}
					lastKey = resp.getResult().getLastKey();
					getChatAdapter().addList(processMsg(resp.getResult().getList()));
					refreshComplete();
					if(mListAdapter.getList() == null || mListAdapter.getList().size() == 0) { //show default no messages
						int state = -1;
						// Maps the feed to a placeholder. Ids not listed keep state -1 and show no
						// hint.
						switch (chatToJID) {
							case "system.api.comment":
								state = 0;
								break;
							case "system.api.favor":
								state = 4;
								break;
							case "system.api.at":
								state = 3;
								break;
							case "system.api":
								state = 1;
								break;
							case "system.api.publish":
								state = 2;
								break;
						}
						switch (state) {
						case 0:
							setStateFailOrEmpty(R.drawable.icon_comment_empty_hint, R.string.Message_empty_comtent, 0);
							break;
						case 1:
						case 2:
							setStateFailOrEmpty(R.drawable.icon_remind_empty_hint, R.string.Message_empty_remind, 0);
							break;
						case 3:
							setStateFailOrEmpty(R.drawable.icon_at_empty_hint, R.string.Message_empty_at, 0);
							break;
						case 4:
							setStateFailOrEmpty(R.drawable.icon_favor_empty_hint, R.string.Message_empty_favor, 0);
							break;
						}
					}else{
						setViewState(1);
					}
					refreshChatCenterNewMsg();
				}
				else{
					// A server-reported error is shown as a toast, and the list is left as it was.
					showShortToast(resp.getError().getMsg());
					refreshComplete();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				refreshComplete();
			}
		});
	}

	private List<ChatMsg> processMsg(List<DeviceLogRsp.ResultBean.ListBean> list) {
		List<ChatMsg> msgList = new ArrayList<>();
		// Converts each server item through the same ChatUtils conversion used for IM history. The
		// incoming list must not be null.
		for(int i=0;i<list.size();i++){
			ChatMsg chatMsg = ChatUtils.convertImChatMessageToChatMsg(list.get(i), false);
			msgList.add(chatMsg);
		}
		return msgList;
	}
	
	/**
	 * Shows the send button while the input has text and the camera button while it is empty.
	 */
	public class InputEditTextChange implements TextWatcher{

		private InputEditTextChange() {
		}
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if(TextUtils.isEmpty(s.toString())){
				commentSend.setVisibility(View.GONE);
				sendImageView.setVisibility(View.VISIBLE);
			}else{
				commentSend.setVisibility(View.VISIBLE);
				sendImageView.setVisibility(View.GONE);
			}
		}
	
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	//report
	private void chatReport() {
		// Reports the peer. The appellee is the id with "user." removed. Example: "user.42" is
		// sent as "42".
		Map<String, String> params = new HashMap<>();
		params.put("informer", UserInforUtils.getCurrentUserId(this));
		params.put("appellee", chatToJID.replace("user.", ""));
		post("im/chatInform", params, new AsyncHttpRespHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
				// Success shows a confirmation toast, a server error shows its message, and a
				// network failure shows nothing.
				if (rsp.getError() == null) {
					TordaviaToast.showToast(getResources().getString(R.string.Report_success_prompt));
				} else {
					showShortToast(rsp.getError().getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				super.onFailure(statusCode, headers, responseBody, e);
			}
		});
	}
}
