/*
 * Runs the signed-in main screen: a bottom panel of home, shop and "me" tabs whose fragments share
 * the fl_content container and are switched by hiding all of them and showing one in a single
 * transaction. initData sends a user with no stored session to login and finishes; otherwise it
 * starts background services, reads the account region to decide whether the shop tab is visible,
 * restores or picks the tab, and acts on push-payload, notification and invite extras from the
 * launch intent. The injected presenter drives network checks and calls back through the
 * HomeContract.View methods here, such as showing the privacy-agreement dialog, whose cancel path
 * unregisters the push token and logs out. Tab badges are recomputed from the presenter, unread
 * counts and stored flags, partly in response to EventBus events. The static currentTheme and
 * currentTab together pick the tab icons and status-bar style. attachBaseContext applies the app's
 * chosen locale.
 */
package com.tordavia.android.activities.home;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.appwidget.provider.FeederAppWidgetProvider;
import com.tordavia.android.activities.appwidget.provider.ToiletAppWidgetProvider;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.TordaviaIoTManager;
import com.tordavia.android.activities.chat.MessageJumpUtils;
import com.tordavia.android.activities.chat.PimService;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.activities.common.AppUpdateCheckService;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.cs.CsQiYuEvent;
import com.tordavia.android.activities.cs.CsUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.doctor.mode.MedicalEvent;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.component.DaggerHomeComponent;
import com.tordavia.android.activities.home.contract.HomeContract;
import com.tordavia.android.activities.home.event.UploadBackImageEvent;
import com.tordavia.android.activities.home.mode.PrivacyAgreementVO;
import com.tordavia.android.activities.home.module.HomeModule;
import com.tordavia.android.activities.home.presenter.HomePresenter;
import com.tordavia.android.activities.home.utils.HomeGuideUtils;
import com.tordavia.android.activities.home.widget.HomeGuideDialog;
import com.tordavia.android.activities.home.widget.PrivacyDialog;
import com.tordavia.android.activities.home.widget.TipWindow;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.activities.mate.InCallActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.SpannableStringWindow;
import com.tordavia.android.activities.tordaviaBleDevice.download.AgoraSoDownloadThread;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AgoraDownloadMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AgoraStartDownloadMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ScreenUtils;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.PushTokenRsp;
import com.tordavia.android.api.http.apiResponse.AppAlertRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.RecordResult;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页tab页
 * 
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.View, View.OnClickListener {

	/**
	 * Tab indices, used both for the mListTabs positions and for the llTabPanel child positions in
	 * selectedTab, so the panel's first three children must be home, shop and me in this order;
	 * TAB_NUM bounds that loop.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_MINE = 2;
	public static final int TAB_NUM = 3;
	public static final int TAB_SHOP = 1;
	/**
	 * Request code checked in onActivityResult: a RESULT_OK reply with this code reruns
	 * checkNecessarySettings unless the reply carries EXTRA_TYPE set to true.
	 */
	public static final int ACTIVITY_RESULT_LOGOUT = 2067;


	private Uri uri;
	private String localTempImageFileName;
	/**
	 * When true, tapping the home tab while it is already selected scrolls the home page to the
	 * top instead of reselecting it, and the home icon switches to the top-arrow drawable.
	 */
	private boolean isTop = false;
	/**
	 * Index last applied by selectedFragment; saved under "tab" for restore and read by the icon
	 * and status-bar choices.
	 */
	private int currentTab = 0;
	/**
	 * Set from the saved state on restore; while true, initData skips checkNecessarySettings.
	 */
	private boolean isSaveInstance = false;
	private NotificationManager mNotificationManager;
	private boolean isMateInto;
	private List<LinearLayout> mListTabs = new ArrayList<>();
	private int pageType;
	private String invitedId;
	private int groupId;
	/**
	 * JSON push payload taken from the launch intent or saved state; null or empty means there is
	 * nothing to route.
	 */
	private String umengExtra = "";
	private boolean isFirstInto = true;
	/**
	 * True only for accounts whose region is US, UM or GB; controls shop tab visibility.
	 */
	private boolean isUsa;
	private LinearLayout llTabPanel; // 底部tab栏
	private FrameLayout flContent;
	private RelativeLayout rlBottom;
	private ImageView ivShape;

	/**
	 * Created on first selection; getHomePageFragment and resetHomePageFragment replace
	 * homePageFragment with a fresh instance.
	 */
	private HomePageFragment homePageFragment;// 首页
	private HomeShoppingFragment homeShoppingFragment;//猫咪商城
	private MyselfFragment myselfFragment;// 我
	private TipWindow tipWindow;
	/**
	 * Main-looper handler used for delayed dialogs; onDestroy clears its queue and sets it to
	 * null.
	 */
	private MainHandler handler;
	/**
	 * Static so other classes can ask through isMainInit() whether a home screen has finished
	 * initData; set at the end of the signed-in path and cleared in onDestroy.
	 */
	private static boolean isMainInit;
	/**
	 * Set when initData found no session and is finishing the activity; onResume then does
	 * nothing.
	 */
	private boolean inValidLogin = false;
	private TextView tvHome, tvShop, tvMine;
	/**
	 * At most one download thread exists; it is created on a start message and dropped on a
	 * finishing state message.
	 */
	private AgoraSoDownloadThread agoraSoDownloadThread;

	/**
	 * Builds the home component over the app component with a HomeModule wrapping this view and
	 * injects this activity, which supplies the mPresenter that nearly every method here calls.
	 */
	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerHomeComponent
				.builder()
				.appComponent(appComponent)
				.homeModule(new HomeModule(this))
				.build()
				.inject(this);
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_home;
	}

	/**
	 * Order matters: initViews must run before initTab because selectedTab reads llTabPanel and
	 * ivShape, and currentTheme must be loaded before initTab because it picks the icons and bar
	 * style.
	 */
	@RequiresApi(api = Build.VERSION_CODES.P)
	@Override
	public void initData(Bundle savedInstanceState) {
		ScreenUtils.getInstance().setTopFullScreen(this);
		initViews();
		mPresenter.initParam();
		// An empty or missing session id means not signed in: login opens, this activity finishes,
		// and nothing below runs.
		String sessionId = DataHelper.getStringSF(this, "SHARED_SESSION_ID");
		if (TextUtils.isEmpty(sessionId)) {
			inValidLogin = true;
			Intent intent = new Intent();
			intent.setClass(this, NormalLoginActivity.class);
			launchActivity(intent);
			killMyself();
			return;
		}
		// Signed in: the chat link comes up in the background.
		startService(new Intent(this, PimService.class));
		mPresenter.getUdeskUrl();
		// The user's families; the home page shows the current one once they are stored.
		mPresenter.getFamilyList();
		// A null region counts as outside the shop regions; otherwise US, UM and GB turn isUsa on,
		// which initTab uses to show or hide the shop tab.
		if(UserInforUtils.getAccount().getRegion() == null){

			isUsa = false;
		}else {
			isUsa = UserInforUtils.getAccount().getRegion().equals("US") || UserInforUtils.getAccount().getRegion().equals("UM") || UserInforUtils.getAccount().getRegion().equals("GB");
		}
		// Defaults to 1 when nothing is stored; theme 1 selects the black icon set and a dark
		// status-bar font on every tab.
		currentTheme = CommonUtils.getSysIntMap(this, "APP_THEME_COLOR", 1);
		initTab();
		// Restored state takes precedence over the launch intent for the save flag, mate flag and
		// push payload.
		if (savedInstanceState != null) {
			isSaveInstance = savedInstanceState.getBoolean("isSaveInstance");
			isMateInto = savedInstanceState.getBoolean("IS_MATE_INTO");
			umengExtra = savedInstanceState.getString("UMENG_EXTRA");
		} else {
			isMateInto = getIntent().getBooleanExtra("IS_MATE_INTO", false);
			umengExtra = getIntent().getStringExtra("UMENG_EXTRA");
		}
		handler = new MainHandler(this);
		mPresenter.initParam();
		// Asks for a newer app version; the service sets "needUpdate" or opens the upgrade dialog.
		startService(new Intent(this, AppUpdateCheckService.class));
		// The payload's "content" field is read as the message text and the whole string is parsed
		// into a Payload; both go to MessageJumpUtils, which decides where to navigate. Only
		// JSONException is caught here.
		if(!(umengExtra == null) && !umengExtra.isEmpty()){
			try {
				String uMessage = JSONUtils.getValue(JSONUtils.getJSONObject(umengExtra),"content");
				Payload payload = new Gson().fromJson(umengExtra, Payload.class);
				Log.d(TAG, "getNotification: uMessage:" + umengExtra+ "  payload.getMessageType :" + payload.getMsgType()+"  payload.getType :"+payload.getType()+"  payload.getContent :"+payload.getContent().toString());
				MessageJumpUtils.getInstance().jumpDeviceNotification(this,payload,uMessage,true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The restored tab is used after recreation; otherwise the intent's "tab" extra,
		// defaulting to 0, picks it.
		if (savedInstanceState != null) {
			selectedFragment(savedInstanceState.getInt("tab"));
		} else {
			int tab = getIntent().getIntExtra("tab", 0);
			if (tab != 0) {
				selectedFragment(tab);
			} else {
				selectedFragment(0);
			}
		}
		// Skipped after a restore so the presenter's settings check does not run again on every
		// recreation.
		if (!isSaveInstance) {
			mPresenter.checkNecessarySettings();
		}
		String notificationFlag = getIntent().getStringExtra("flag");
		// A "notification" flag means the app was opened from a notification, so every
		// notification this app has posted is cancelled.
		if (notificationFlag != null) {
			if (notificationFlag.equals("notification")) {
				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancelAll();
			}
		}
		mPresenter.registerBroadcastReceiver();
		boolean refreshSession = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_REFRESH_SESSION",
				false);
		// The refresh-session extra defaults to false and is passed to the presenter as is.
		mPresenter.doRefreshSession(refreshSession);

		// pageType 2 opens the device invite with invitedId, 1 opens the family invite with
		// invitedId and groupId, 3 opens email through ServiceUtils; 0 or any other value starts
		// nothing.
		pageType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INVITE_DATA_PAGETYPE", 0);
		invitedId = getIntent().getStringExtra("com.tordavia.android.EXTRA_INVITE_DATA_INVITEID");
		groupId = getIntent().getIntExtra("com.tordavia.android.EXTRA_INVITE_DATA_GROUPID", 0);
		Log.d(getClass().getSimpleName(), "SplashActivity  pageType:" + pageType + " inviteId:" + invitedId + " groupId:" + groupId);
		if (pageType == 2) {
			Intent inviteIntent = DeviceAcceptInviteActivity.newIntent(this, invitedId);
			startActivity(inviteIntent);
		} else if (pageType == 1) {
			Intent inviteIntent = FamilyAcceptInviteActivity.newIntent(this, invitedId, groupId);
			startActivity(inviteIntent);
		}else if (pageType == 3) {
			ServiceUtils.startToEmail(this);
		}
		isMainInit = true;
		DataHelper.getBooleanSF(this, "privacy");

		// One second later, a new user for whom the per-user "APP_FIRST_LOGIN_" plus user id flag
		// is not set is sent to CheckDeviceActivity.
		new Handler().postDelayed(()-> {
			String user = UserInforUtils.getCurrentUserId(this);
			boolean isNew = DataHelper.getBooleanSF(this, "SHARED_IS_NEW_USER");
			boolean isFirstLogin = DataHelper.getBooleanSF(this,"APP_FIRST_LOGIN_"+user);
			if(isNew && !isFirstLogin){
				Intent intent = new Intent(this,CheckDeviceActivity.class);
				startActivity(intent);
			}
		},1000);
	}

	/**
	 * Read from the IS_MATE_INTO extra or the saved state in initData.
	 */
	public boolean isMateInto() {
		return isMateInto;
	}

	/**
	 * Adds the shop fragment hidden so switching to it later only needs a show; the isAdded check
	 * keeps it from being added twice. Because this leaves homeShoppingFragment non-null, a later
	 * selectedFragment(TAB_SHOP) takes the show branch rather than the branch that creates the
	 * fragment and fetches the shop URL.
	 */
	private void preloadedShop(){
		if(homeShoppingFragment == null){
			homeShoppingFragment = HomeShoppingFragment.newInstance("");
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if(!homeShoppingFragment.isAdded()){
			transaction.add(R.id.fl_content,homeShoppingFragment);
		}
		transaction.hide(homeShoppingFragment);
		transaction.commit();
	}

	/**
	 * Binds the views used by the theme code and routes clicks on all three tabs to onClick.
	 */
	private void initViews() {
		llTabPanel = findViewById(R.id.ll_tab_panel);
		flContent = findViewById(R.id.fl_content);
		rlBottom = findViewById(R.id.rl_bottom);
		ivShape = findViewById(R.id.iv_shape);
		findViewById(R.id.tab_home).setOnClickListener(this);
		findViewById(R.id.tab_shop).setOnClickListener(this);
		findViewById(R.id.tab_myself).setOnClickListener(this);
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Only stores the index; fragments and icons change only through selectedFragment.
	 */
	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
	}

	/**
	 * Does nothing when initData found no session. The widget extras are handled 300 ms later from
	 * the current intent; handleWidgetJump then swaps in an empty intent so a later resume does
	 * not repeat the jump.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (inValidLogin) return;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				handleWidgetJump(getIntent());
			}
		}, 300);

		mPresenter.onResume();

		//美国、英国等地区的用户展示商城
		isUsa = UserInforUtils.getAccount().getRegion() != null && (UserInforUtils.getAccount().getRegion().equals("US")||UserInforUtils.getAccount().getRegion().equals("UM")|| UserInforUtils.getAccount().getRegion().equals("GB"));
		// Because isUsa is recomputed on each resume, the shop tab follows the account's current
		// region without recreating the activity.
		if(isUsa){
			findViewById(R.id.tab_shop).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.tab_shop).setVisibility(View.GONE);
		}

	}

	/**
	 * Starts the download thread only when none is held, so repeated start messages while it runs
	 * are ignored.
	 */
	@Subscriber
	public void onStartDownloadAgoraFile(AgoraStartDownloadMsg agoraStartDownloadMsg) {
		if (agoraSoDownloadThread == null) {
			agoraSoDownloadThread = new AgoraSoDownloadThread();
			agoraSoDownloadThread.start();
		}
	}

	/**
	 * States 3 and 4 end the download: the thread is interrupted and the field cleared so the next
	 * start message can create a new one; other states leave it running.
	 */
	@Subscriber
	public void downloadState(AgoraDownloadMsg agoraDownloadMsg){
		if(agoraDownloadMsg.getState() == 3
				|| agoraDownloadMsg.getState() == 4) {
			if (agoraSoDownloadThread != null) {
				agoraSoDownloadThread.interrupt();
			}
			agoraSoDownloadThread = null;
		}
	}

	/**
	 * Closes a showing tip window; the next widget intent that asks for it creates a new one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mPresenter.onPause();
		if (tipWindow != null && tipWindow.isShowing()) {
			tipWindow.dismiss();
		}
	}

	/**
	 * initData reads both keys back: "tab" to reselect the tab and "isSaveInstance" to skip the
	 * settings check.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", currentTab);
		outState.putBoolean("isSaveInstance", true);
	}

	/**
	 * With the box checked, either button stores SHARED_APP_MARK_SCORE false and today's date
	 * (offset 0) as the last used day; unchecked, OK opens the store page and Cancel stores
	 * nothing.
	 */
	public void showAppMarkScoreDialog() {
		if(isFinishing()){
			return;
		}
		Map<String, String> properties = new HashMap();
		final View popView = View.inflate(this, R.layout.pop_score_window,
				null);
		TextView tvScoreContent = (TextView) popView.findViewById(R.id.tv_score_content);
		final CheckBox cbNextTime = (CheckBox) popView.findViewById(R.id.cb_next_time);
		TextView tvNextTime = (TextView)popView.findViewById(R.id.tv_next_time);
		cbNextTime.setChecked(true);
		tvScoreContent.setText(R.string.Give_me_love);
		cbNextTime.setChecked(true);

		// Tapping the label toggles the box too, so the whole text acts as the checkbox.
		tvNextTime.setOnClickListener((v)->{
			cbNextTime.setChecked(!cbNextTime.isChecked());

		});

		AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this)
				.setTitle(R.string.Prompt)
				.setCancelable(false)
				.setView(popView)
				.setPositiveButton(R.string.OK,
						(dd, which) -> {
							if (cbNextTime.isChecked()) {
								CommonUtils.addSysBoolMap(
										HomeActivity.this,
										"com.tordavia.android.SHARED_APP_MARK_SCORE",
										false);
								CommonUtils.addSysMap(
										HomeActivity.this,
										"com.tordavia.android.USER_LAST_USED_DAY",
										CommonUtils.getDateStringByOffset(0));
								properties.put("action", "2");
							} else {
								// Opens the store listing for this package through the market
								// scheme; when no app handles it, ActivityNotFoundException shows
								// the failure toast instead.
								try {
									Uri uri = Uri
											.parse("market://details?id="
													+ getPackageName());
									Intent it = new Intent(
											Intent.ACTION_VIEW, uri);
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
									properties.put("action", "1");
								} catch (ActivityNotFoundException e) {
									TordaviaToast.showShortToast(this, R.string.Failure, R.drawable.toast_failed);
								}
							}
						})
				.setNegativeButton(R.string.Cancel,
						(dialog1, which) -> {
							if (cbNextTime.isChecked()) {
								CommonUtils.addSysBoolMap(
										HomeActivity.this,
										"com.tordavia.android.SHARED_APP_MARK_SCORE",
										false);
								CommonUtils.addSysMap(
										HomeActivity.this,
										"com.tordavia.android.USER_LAST_USED_DAY",
										CommonUtils.getDateStringByOffset(0));
								properties.put("action", "2");
							} else {
								properties.put("action", "3");
							}
						}).show();
	}

	/**
	 * setIntent makes the new intent the one onResume's widget handling reads. An "exit" extra
	 * only finishes; otherwise the presenter checks rerun and the invite and notification extras
	 * are handled as in initData.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		boolean exit = intent.getBooleanExtra("exit", false);
		if (exit) {
			finish();
		} else {
			mPresenter.checkNecessarySettings();
			mPresenter.getSaleHotline();
			mPresenter.getAgoraSoUrl();
			mPresenter.getDeviceServersConfig();

			pageType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INVITE_DATA_PAGETYPE", 0);
			invitedId = getIntent().getStringExtra("com.tordavia.android.EXTRA_INVITE_DATA_INVITEID");
			groupId = getIntent().getIntExtra("com.tordavia.android.EXTRA_INVITE_DATA_GROUPID", 0);
			Log.d(getClass().getSimpleName(), "SplashActivity  pageType:" + pageType + " inviteId:" + invitedId + " groupId:" + groupId);
			if (pageType == 2) {
				Intent inviteIntent = DeviceAcceptInviteActivity.newIntent(this, invitedId);
				startActivity(inviteIntent);
			} else if (pageType == 1) {
				Intent inviteIntent = FamilyAcceptInviteActivity.newIntent(this, invitedId, groupId);
				startActivity(inviteIntent);
			}else if (pageType == 3) {
				ServiceUtils.startToEmail(this);
			}

				String notificationFlag = intent.getStringExtra("flag");
				if (notificationFlag != null) {
					if (notificationFlag.equals("notification")) {
						mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancelAll();
					}
				}

			// A nonzero tab different from the current one is selected; anything else goes to
			// home. Example: on tab 2, an intent with tab 2 selects tab 0.
			int tab = intent.getIntExtra("tab", 0);
			if (tab != 0 && tab != currentTab) {
				selectedFragment(tab);
			} else {
				selectedFragment(0);
			}

		}
	}

	/**
	 * Either shows the unavailable-device tip or, given a device id, lets the presenter open that
	 * device. An id of -1 sends the user to login; 0 does nothing. When the presenter reports the
	 * device unavailable, it is not a shared device and the widget type is positive, the matching
	 * widget provider is asked to recheck it: type 2 goes to the toilet provider's large check,
	 * any other type to the feeder provider.
	 */
	private void handleWidgetJump(Intent widgetIntent) {
		if (widgetIntent == null) {
			return;
		}
		if (widgetIntent.getBooleanExtra("HOME_SHOW_UNAVAILABLE_DEVICE_TIP", false)) {
			// A new tip is built only when none is showing, so repeated resumes do not stack
			// windows.
			if (tipWindow == null || !tipWindow.isShowing()) {
				tipWindow = new TipWindow(this, getResources().getString(R.string.Device_is_not_available), new TipWindow.TipClickListener() {
					@Override
					public void onConfirmClick() {
						tipWindow.dismiss();
					}

					@Override
					public void onCancelClick() {

					}
				});
				tipWindow.setConfirmColor(getResources().getColor(R.color.home_tip_blue));
				tipWindow.setCancelVisible(View.GONE);
				tipWindow.setTvConfirmText(getResources().getString(R.string.Okay));
				tipWindow.show(getWindow().getDecorView());
			}
		}else {
			long deviceId = widgetIntent.getLongExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", 0);
			String deviceInfo = widgetIntent.getStringExtra("APP_WIDGET_EXTRA_DATA");
			String deviceType = widgetIntent.getStringExtra("HOME_TO_DEVICE_PAGE_DEVICE_TYPE");
			int widgetType = widgetIntent.getIntExtra("HOME_TO_DEVICE_PAGE_WIDGET_TYPE", 0);
			TordaviaLog.d("Widget", "拿到的info:" + deviceInfo);
			TordaviaLog.d("Widget", "拿到的info id:" + deviceId);
			if (deviceId == -1) {
				Intent intent = new Intent();
				intent.setClass(this, NormalLoginActivity.class);
				launchActivity(intent);
				killMyself();
				return;
			}
			if (deviceId != 0) {
				if (homePageFragment != null) {
					boolean isAvailable = mPresenter.homeDataByDeviceId(deviceId, deviceInfo);
					DeviceInfos info = DeviceUtils.findDeviceInfo(deviceId, CommonUtil.getDeviceType(deviceType));
					boolean isShare = info != null && info.getDeviceShared() != null;
					if (!isAvailable && !isShare && widgetType > 0){
						Intent intent = null;
						if (widgetType == 2) {
							intent = new Intent(this, ToiletAppWidgetProvider.class);
							intent.setAction("android.appwidget.action.APPWIDGET_LARGE_CHECK_DEVICE_IS_AVAILABLE");
						} else {
							intent = new Intent(this, FeederAppWidgetProvider.class);
							intent.setAction("android.appwidget.action.APPWIDGET_CHECK_DEVICE_IS_AVAILABLE");
						}
						intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
						sendBroadcast(intent);
					}
				}
			}
		}
		// Replaces the intent so running this again on a later resume finds no extras.
		setIntent(new Intent());
	}

	/**
	 * Builds a full-screen, non-focusable popup with a 0.5 dim. The tappable "more" link opens the
	 * in-app notification settings, and the button opens this app's system settings page.
	 * NOTIFICATION_IS_SHOW is stored as soon as the show is posted, not when the popup appears.
	 */
	public void showSystemNotificationPopView() {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.pop_system_notification_window, null);
		EasyPopupWindow pop = new EasyPopupWindow(this);
		pop.setContentView(view);
		pop.setFocusable(false);
		pop.setmShowAlpha(0.5f);
		TextView tvTitle = view.findViewById(R.id.tv_title);
		ImageView ivClose = view.findViewById(R.id.iv_close);
		TextView tvContentOne = view.findViewById(R.id.tv_content_one);
		TextView tvContentTwo = view.findViewById(R.id.tv_content_two);
		Button btnOpen = view.findViewById(R.id.btn_open);

		// Two full-width spaces indent the first line of each paragraph.
		tvContentOne.setText("　　" + getResources().getString(R.string.Open_system_notification_prompt_one));

		String subStr = getResources().getString(R.string.Message_click_more) + ">";
		String contentStr = getResources().getString(R.string.Open_system_notification_prompt_two) + subStr;
		SpannableString spannableString = new SpannableString("　　" + contentStr);
		// indexOf gives the first occurrence of subStr; since subStr was appended to the text, it
		// is always found, so start is never -1.
		int start = spannableString.toString().indexOf(subStr);
		spannableString.setSpan(new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue));
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(@NonNull View widget) {
				startActivity(new Intent(HomeActivity.this, NotifySettingActivity.class));
				pop.dismiss();
			}
		}, start, start + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight keeps a tapped link from leaving a colored background.
		tvContentTwo.setHighlightColor(0x00000000);
		tvContentTwo.setText(spannableString);
		tvContentTwo.setMovementMethod(LinkMovementMethod.getInstance());

		ivClose.setOnClickListener(v -> {
			pop.dismiss();
		});

		btnOpen.setOnClickListener(v -> {
			Intent localIntent = new Intent();
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
			startActivity(localIntent);
			pop.dismiss();
		});
		pop.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// The activity's content view serves as the anchor for showAtLocation.
		// Showing is posted to the content view and re-checked for finishing or destroyed state at
		// run time.
		View rootView = findViewById(android.R.id.content);
		if (rootView != null) {
			findViewById(android.R.id.content).post(new Runnable() {
				@Override
				public void run() {
					if (isFinishing() || isDestroyed()) {
						return;
					}
					pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				}
			});
		}

		CommonUtils.addSysBoolMap(this, "NOTIFICATION_IS_SHOW", true);
	}

	/**
	 * Either button dismisses the popup and reruns the presenter's settings check; only confirm
	 * stores "privacy" as true first, so the check sees the agreement only on that path.
	 */
	public void showPolicyPopView() {
		if(isFinishing()){
			return;
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_policy_content, null);
		TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView confirmTv = (TextView) contentView.findViewById(R.id.tv_confirm);
		TextView checkTv = (TextView) contentView.findViewById(R.id.tv_check);
		TextView contentTv = (TextView) contentView.findViewById(R.id.tv_content);
		// Lets long policy text scroll inside its view.
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		checkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		EasyPopupWindow pop = new EasyPopupWindow(this);
		pop.setContentView(contentView);
		pop.setFocusable(false);
		pop.setmShowAlpha(0.5f);
		checkTv.setOnClickListener((v) -> {
			startActivity(WebviewActivity.newIntent(this, getString(R.string.Privacy_policy), ApiTools.getWebUrlByKey("policy")));
		});
		cancelTv.setOnClickListener((v) -> {
			pop.dismiss();
			mPresenter.checkNecessarySettings();
		});

		confirmTv.setOnClickListener((v) -> {
			pop.dismiss();
			DataHelper.setBooleanSF(this, "privacy", true);
			mPresenter.checkNecessarySettings();
		});

		pop.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		View rootView = findViewById(android.R.id.content);
		if (rootView != null) {

			rootView.post(() -> {
				if (!isFinishing() && !isDestroyed()) {
					pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				}
			});
		}

	}

	/**
	 * On a response with no error the alert is marked completed through UserInforUtils, then its
	 * text is shown; a null result becomes an empty string, which showAppAlertDialog ignores.
	 * responseResult and gson are read after super.onSuccess has run.
	 */
	public void checkAppAlertMsg() {
		AsyncHttpUtil.post(ApiTools.SAMPLE_API_APP_ALERT, new AsyncHttpRespHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				super.onSuccess(arg0, arg1, arg2);

				AppAlertRsp appAlertRsp = gson.fromJson(responseResult, AppAlertRsp.class);
				if (appAlertRsp.getError() == null) {
					UserInforUtils.completeAppAlert(HomeActivity.this);
					showAppAlertDialog(appAlertRsp.getResult() == null ? "" : appAlertRsp.getResult().getAlert());
				}

			}

		});
	}

	/**
	 * The window is resized after show(): full display width and 80% of display height, e.g. 2000
	 * px high gives 1600.
	 */
	private void showAppAlertDialog(String alert) {
		if(TextUtils.isEmpty(alert)){
			return;
		}
		if(isFinishing()){
			return;
		}
		Dialog alertDialog = new AlertDialog.Builder(HomeActivity.this).setTitle(R.string.Prompt)
				.setCancelable(false).setMessage(alert)
				.setPositiveButton(R.string.OK, (arg1, arg2) ->{}).create();
		alertDialog.show();
		//调整dialog的宽高
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setLayout(BaseApplication.displayMetrics.widthPixels, (int)(BaseApplication.displayMetrics.heightPixels * 0.8f));
	}

	/**
	 * Posts always run on the main looper whatever thread built the handler, and the activity is
	 * held only through a WeakReference.
	 */
	public static class MainHandler extends Handler {

		public final WeakReference<HomeActivity> mContext;

		public MainHandler(HomeActivity activity) {
			super(Looper.getMainLooper());
			mContext = new WeakReference<HomeActivity>(activity);
		}

	}

	private HomeGuideDialog manageDialog;

	/**
	 * Shows the guide dialog 100 ms later; does nothing once onDestroy has cleared handler or
	 * before initData sets it, and skips the show if the activity is finishing by then.
	 */
	public void showHomeDeviceGuideDialog() {
		if (handler != null) {
			handler.postDelayed(() -> {
				if(isFinishing()){
					return;
				}
				manageDialog = new HomeGuideDialog(HomeActivity.this);
				manageDialog.show();
			}, 100);

		}

	}


	/**
	 * mListTabs is cleared before adding so a repeated call does not append duplicates; the order
	 * home, shop, me makes get(0) the home tab and get(2) the me tab in the badge code. Ends by
	 * selecting home and preloading the shop fragment.
	 */
	private void initTab() {
		LinearLayout homeTab = (LinearLayout) findViewById(R.id.tab_home);
		LinearLayout shopTab = (LinearLayout) findViewById(R.id.tab_shop);
		LinearLayout myselfTab = (LinearLayout) findViewById(R.id.tab_myself);

		mListTabs.clear();
		mListTabs.add(homeTab);
		mListTabs.add(shopTab);
		mListTabs.add(myselfTab);

		if(isUsa){
			shopTab.setVisibility(View.VISIBLE);
		}else {
			shopTab.setVisibility(View.GONE);
		}

		tvHome = homeTab.findViewById(R.id.tab_name);
		tvHome.setText(getResources().getString(R.string.Homepage_manager));
		tvShop = shopTab.findViewById(R.id.tab_name);
		View circle = shopTab.findViewById(R.id.tab_new_msg_circle);
		circle.setVisibility(View.GONE);
		tvShop.setText(getResources().getString(R.string.Homepage_shop));
		tvMine = myselfTab.findViewById(R.id.tab_name);
		tvMine.setText(getResources().getString(R.string.Homepage_me));

		selectedFragment(TAB_HOME);

		preloadedShop();
	}

	/**
	 * Each of the three icons is chosen by getThemeIcon according to whether it is the selected
	 * one. Theme 1 always gets the dark bar; any other theme gets the light bar on the home tab
	 * and the dark bar elsewhere.
	 */
	private void selectedTab(int tabIndex) {
		TordaviaLog.d("changeTheme", "selectedTab当前的主题色是：" + currentTheme);
		for (int i = 0; i < TAB_NUM; i++) {
			ImageView imageIV = llTabPanel.getChildAt(i).findViewById(R.id.tab_image);
			imageIV.setImageResource(getThemeIcon(i,i == tabIndex));
		}
		if (currentTheme == 1){
			showBlackTheme();
		}else {
			showWhiteTheme();
		}

	}

	/**
	 * Returns the label text itself: the home label becomes "back to top" while isTop is set, and
	 * TAB_MINE or any unknown id falls through to the "me" label.
	 */
	private String getTabTextResourceId(int tabId) {
		switch (tabId) {
		case TAB_HOME:
			if(isTop){
				return getResources().getString(R.string.Back_to_top);
			}
			return getResources().getString(R.string.Homepage_manager);
		case TAB_SHOP:
			return getResources().getString(R.string.Homepage_shop);
			case TAB_MINE:
		default:
			return getResources().getString(R.string.Homepage_me);
		}
	}

	/**
	 * Every existing fragment is hidden in the same transaction before the target is shown or
	 * added, then the transaction is committed, currentTab updated and the icons redrawn. An id
	 * outside 0..2 hides the fragments in an uncommitted transaction, so nothing changes and
	 * currentTab keeps its value.
	 */
	private void selectedFragment(int tabId) {
		HomeGuideUtils.getInstance().setCurrentTab(tabId);

		TordaviaLog.d("changeTheme", "selectedFragment当前的主题色是：" + currentTheme);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragment(transaction);

		switch (tabId) {

		case TAB_HOME:// 首页
			// The first home selection also creates and adds the me fragment in the same
			// transaction.
			if (homePageFragment == null) {
				homePageFragment = getHomePageFragment();

				myselfFragment = new MyselfFragment();

				transaction.add(R.id.fl_content, homePageFragment);

				transaction.add(R.id.fl_content, myselfFragment);

				transaction.show(homePageFragment);
			} else {
				transaction.show(homePageFragment);
			}
			transaction.commit();
			currentTab = tabId;
			selectedTab(tabId);
			break;

		case TAB_SHOP:// 商城
			if (homeShoppingFragment == null) {
				homeShoppingFragment = HomeShoppingFragment.newInstance("");
				transaction.add(R.id.fl_content, homeShoppingFragment);
				transaction.commit();
				currentTab = tabId;
				selectedTab(tabId);
				//美国、英国等地区的用户获取商城url
				if(UserInforUtils.getAccount().getRegion().equals("US")||UserInforUtils.getAccount().getRegion().equals("UM")|| UserInforUtils.getAccount().getRegion().equals("GB")){
					ShopifyUtils.getShopUrl(this, 1, new TordaviaCallback<String>() {
						@Override
						public void onSuccess(String responseObject) {
							if(responseObject != null && !responseObject.isEmpty() && !isFinishing()){
								if(homeShoppingFragment != null){
									homeShoppingFragment.setUrl(responseObject);
								}
							}
						}

						@Override
						public void onFailure(ErrorInfor error) {

						}
					}, false);
				}

			} else {
				transaction.show(homeShoppingFragment);
				transaction.commit();
				currentTab = tabId;
				selectedTab(tabId);
			}
			break;

		case TAB_MINE:// 我的
			if (myselfFragment == null) {
				myselfFragment = new MyselfFragment();
				transaction.add(R.id.fl_content, myselfFragment);
				transaction.commit();
				currentTab = tabId;
				selectedTab(tabId);

			} else {
				transaction.show(myselfFragment);
				transaction.commit();
				currentTab = tabId;
				selectedTab(tabId);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Null checks let this run before any fragment exists.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (homePageFragment != null) {
			transaction.hide(homePageFragment);
		}
		if (myselfFragment != null) {
			transaction.hide(myselfFragment);
		}
		if (homeShoppingFragment != null) {
			transaction.hide(homeShoppingFragment);
		}

	}

	/**
	 * A home tap while isTop on the home tab scrolls the home page; otherwise the tapped tab is
	 * selected, which also redraws the icons.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tab_home) {
			if(isTop && currentTab == 0){
				if(homePageFragment != null){
					homePageFragment.scrollTop();
				}
			}else {
				selectedFragment(TAB_HOME);
			}
		} else if (id == R.id.tab_shop) {
			selectedFragment(TAB_SHOP);
		} else if (id == R.id.tab_myself) {
			selectedFragment(TAB_MINE);
		}
	}

	public boolean isTop() {
		return isTop;
	}

	/**
	 * Ignored when the value is unchanged; icons are redrawn only while the home tab is selected.
	 */
	public void setTop(boolean isTop) {

		if(this.isTop == isTop){
			return;
		}

		this.isTop = isTop;
		if(currentTab == 0){
			selectedTab(currentTab);
		}

	}

	/**
	 * A back press shows the quit toast and records the time; a second press within 2000 ms ends
	 * every activity through ArmsUtils.killAll. Example: presses at 0 and 1500 ms quit; presses at
	 * 0 and 2500 ms show the toast twice. The back key-down is always consumed.
	 */
	private long exitTime = 0;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(HomeActivity.this, getResources().getString(R.string.Confirm_app_quit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ArmsUtils.killAll();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Type 1 events refresh every tab badge; updateCsCount also receives this event type.
	 */
	@Subscriber
	public void refreshQiYuCs(CsQiYuEvent event) {
		if (event.getType() == 1) {
			refreshNotificationFlag();
		}
	}

	@Subscriber
	public void refreshMedical(MedicalEvent event) {
		if (event.getType() == 1) {
			refreshNotificationFlag();
		}
	}

	/**
	 * The home circle follows the presenter's new-item check. On the me tab a positive count shows
	 * a number badge, with customer-service unread counted as at most 1, and hides the circle.
	 * With no count, the circle shows for a pending update, then for new pet-circle messages when
	 * that switch is on, then for a coupon reminder, else it is hidden.
	 */
	@Override
	public void refreshNotificationFlag() {
		if (mPresenter.checkTabManageNewFlag()) {
			View circle = mListTabs.get(0).findViewById(R.id.tab_new_msg_circle);
			circle.setVisibility(View.VISIBLE);
		} else {
			View circle = mListTabs.get(0).findViewById(R.id.tab_new_msg_circle);
			circle.setVisibility(View.GONE);
		}
		if (DataHelper.getBooleanSF(BaseApplication.context, "needUpdate")) {
			View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
			circle.setVisibility(View.VISIBLE);
		} else {
			View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
			circle.setVisibility(View.GONE);
		}
		int csCount = CsUtils.getInstance().getUnreadCount();
		int obdCount = mPresenter.getScheduleCount();
		if (myselfFragment != null){
			myselfFragment.updateRemindCount();
			myselfFragment.updateMarks();
		}
		// Example: csCount 1 and obdCount 2 shows 3; csCount 3 and obdCount 2 shows 3. While the
		// number badge is visible, the plain circle on the "me" tab is hidden.
		if (csCount + obdCount > 0) {
			mListTabs.get(2).findViewById(R.id.tab_new_msg_flag).setVisibility(View.VISIBLE);
			((TextView) mListTabs.get(2).findViewById(R.id.tab_new_msg_flag)).setText(String.valueOf((csCount > 1 ? 1 : csCount) + obdCount));
			mListTabs.get(2).findViewById(R.id.tab_new_msg_circle).setVisibility(View.GONE);
		} else {
			mListTabs.get(2).findViewById(R.id.tab_new_msg_flag).setVisibility(View.GONE);
			if (DataHelper.getBooleanSF(BaseApplication.context, "needUpdate")) {
				View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
				circle.setVisibility(View.VISIBLE);
			} else if (UserInforUtils.isPetPenSwitchOpen() && CommonUtils.getPetCircleNewMsgCount() > 0) {
				View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
				circle.setVisibility(View.VISIBLE);
			}else if(DataHelper.getBooleanSF(this, "com.tordavia.android.CARD_COUPON_REMIND")){
				View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
				circle.setVisibility(View.VISIBLE);
			} else {
				View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
				circle.setVisibility(View.GONE);
			}
		}

		// Runs after the badge logic, so an unread customer-service chat can show the circle even
		// next to the number badge. The loop stops at the first chat whose index matches the
		// user's "cs" index; only that chat's count is checked.
		List<ChatItem> chatItems = ChatUtils.getChatItemsForOnePage(System.currentTimeMillis());
		long csIdsIndex = ChatUtils.convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), "cs");
		for (ChatItem chatItem : chatItems) {
			if (csIdsIndex != chatItem.getIdsindex()) {
				continue;
			}
			if (chatItem.getNewMsgCount() > 0) {
				View circle = mListTabs.get(2).findViewById(R.id.tab_new_msg_circle);
				circle.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	/**
	 * Contract callbacks with no effect on this screen.
	 */
	@Override
	public void checkCircleFinish(){
	}
	@Override
	public void clearCircleNewFlag(){
	}
	@Override
	public void setCircleNewFlag(){
	}

	/**
	 * Any exception, such as a null data intent, is caught and logged so a bad result cannot crash
	 * the home screen. On RESULT_OK only the logout code is handled; other result codes are
	 * dispatched by request code: 3 passes the recorded video path to PublishActivity, 4657 opens
	 * the call screen, and 1234, 4321 and 4325 rerun the settings check.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == ACTIVITY_RESULT_LOGOUT) {
					if (!data.getBooleanExtra("com.tordavia.android.EXTRA_TYPE", false)) {
						mPresenter.checkNecessarySettings();
					}
				}
			} else {
				if(requestCode == 3){//录制小视频
					RecordResult recordResult = new RecordResult(data);
					Intent intent = new Intent(HomeActivity.this,PublishActivity.class);
					intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH",recordResult.getPath());
					startActivity(intent);
				}else if(requestCode == 4657) {//呼叫
					Intent intent = new Intent(HomeActivity.this,InCallActivity.class);
					launchActivity(intent);
				}else if (requestCode == 1234) {
					mPresenter.checkNecessarySettings();
				}else if (requestCode == 4321) {
					mPresenter.checkNecessarySettings();
				}else if (requestCode == 4325) {
					mPresenter.checkNecessarySettings();
				}
			}
		} catch (Exception e) {
			TordaviaLog.d("error:"+e.getLocalizedMessage());
		}
	}

	/**
	 * Subscribers to UploadBackImageEvent receive the path.
	 */
	public void onGetPhoto(String path) {
		//将图片路径通过事件转发出去
		EventBus.getDefault().post(new UploadBackImageEvent(path));
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	/**
	 * Every finish fades out, except in doLogout, where the later overridePendingTransition(0, 0)
	 * replaces the fade.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Dropping the handler's queue stops pending guide and privacy-dialog runnables from running
	 * on a destroyed activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		isMainInit = false;
	}

	public static boolean isMainInit() {
		return isMainInit;
	}

	/**
	 * Forwards a widget's device request to the home page's click handling; null data or a missing
	 * home page is ignored.
	 */
	@Override
	public void appWidgetToDevicePage(HomeDeviceData data, String... titles) {
		if (data != null) {
			if (homePageFragment != null) {
				homePageFragment.onClick(data, titles);
			}
		}
	}

	/**
	 * Applies the new locale to the current resources, then recreates, which runs
	 * attachBaseContext again with the same locale.
	 */
	@Override
	public void changeAppLanguage() {
		updateLanguage();
		resetActivity(1);
	}

	/**
	 * Wraps the base context in the app's chosen locale so resources load in that language from
	 * the start.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		Context context = wrapContext(newBase, com.jess.arms.utils.DeviceUtils.getLanguageLocale(this));
		super.attachBaseContext(context);
	}

	/**
	 * A null locale leaves the context untouched. Otherwise the process default locale is changed
	 * too, and on API 24 and later the locale list is set as well, before a configuration context
	 * is built from it.
	 */
	private Context wrapContext(Context context, Locale locale) {
		if (locale == null) {
			return context;
		}

		Locale.setDefault(locale);
		Configuration configuration = context.getResources().getConfiguration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			configuration.setLocale(locale);
			configuration.setLocales(new LocaleList(locale));
		} else {
			configuration.locale = locale;
		}
		return context.createConfigurationContext(configuration);
	}

	/**
	 * Updates the live resources in place, covering code that reads getResources() before
	 * recreation.
	 */
	private void updateLanguage() {
		Resources resources = getResources();
		Locale locale = com.jess.arms.utils.DeviceUtils.getLanguageLocale(this);
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			configuration.setLocales(new LocaleList(locale));
		}
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public void setLocalTempImageFileName(String fileName, Uri uri) {
		localTempImageFileName = fileName;
		this.uri = uri;
	}

	/**
	 * Does nothing for the current theme. Otherwise stores it under APP_THEME_COLOR, rebuilds the
	 * home page when one exists (which also drops the shop and me fragments), and redraws icons
	 * with tab 0 marked selected.
	 */
	private void changeHomeTheme(int theme) {
		if (currentTheme == theme){
			return;
		}
		currentTheme = theme;
		CommonUtils.addSysIntMap(HomeActivity.this, "APP_THEME_COLOR", theme);
		if (homePageFragment != null){
			resetHomePageFragment();
		}
		selectedTab(0);
	}

	/**
	 * Static, so it is shared by every instance; initData reloads it from stored settings.
	 */
	public static int currentTheme;

	/**
	 * The type is only logged; recreate reruns the lifecycle, and onSaveInstanceState carries the
	 * current tab across.
	 */
	private void resetActivity(int type){
		//让activity重新走一遍生命周期
		TordaviaLog.d("changeTheme", "开始重建activity：" +type);
		recreate();
	}

	/**
	 * Returns if the fragment manager is destroyed. The first transaction removes the shop and me
	 * fragments and nulls their fields, so selectedFragment later creates them again, and the shop
	 * is then created through the branch that fetches its URL. It commits immediately unless state
	 * is already saved, falling back to a loss-allowing commit. The second transaction replaces
	 * whatever is in fl_content with a fresh home page.
	 */
	public void resetHomePageFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if(fragmentManager.isDestroyed()){
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (homeShoppingFragment != null && homeShoppingFragment.isAdded()){
			transaction.remove(homeShoppingFragment);
			homeShoppingFragment = null;
		}

		if (myselfFragment != null && myselfFragment.isAdded()){
			transaction.remove(myselfFragment);
			myselfFragment = null;
		}

		try {
			if(!fragmentManager.isStateSaved()) {
				transaction.commitNow();
			}else {
				transaction.commitAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
			transaction.commitAllowingStateLoss();
		}

		FragmentTransaction transaction1 = fragmentManager.beginTransaction();
		transaction1.replace(R.id.fl_content, getHomePageFragment());
		// The manager's saved state decides whether the replace may be committed now.
		if (fragmentManager.isStateSaved()) {
			transaction1.commitAllowingStateLoss();
		} else {
			transaction1.commitNow();
		}
	}


	/**
	 * Light bar on the home tab, dark bar on the others.
	 */
	private void showWhiteTheme(){
		if (currentTab == 0){
			selectLightBar();
		}else {
			selectDarkBar();
		}
	}

	private void showBlackTheme(){
		selectDarkBar();
	}

	/**
	 * White status-bar text over a transparent bar, with the overlay shape tinted dark.
	 */
	private void selectLightBar(){
		ivShape.setImageResource(R.color.color_69000000);

		ImmersionBar.with(this)
				.statusBarColor(R.color.transparent)
				.statusBarDarkFont(false)
				.navigationBarColor(R.color.gray_bg)
				.navigationBarDarkIcon(true)
				.init();
	}

	/**
	 * Dark status-bar text; the overlay shape's color depends on whether the home tab is current.
	 */
	private void selectDarkBar(){
		if (currentTab == 0){
			ivShape.setImageResource(R.color.aq_home_white_offline);
		}else {
			ivShape.setImageResource(R.color.white);
		}

		ImmersionBar.with(this)
				.statusBarColor(R.color.transparent)
				.statusBarDarkFont(true)
				.navigationBarColor(R.color.gray_bg)
				.navigationBarDarkIcon(true)
				.init();
	}

	/**
	 * Example: theme 1, home selected, isTop false gives icon_home_hl_black; any other theme with
	 * the shop tab unselected while on tab 0 gives icon_shop_normal_white. An unselected home icon
	 * uses the top icon whenever isTop is set. An id outside 0..2 returns 0.
	 */
	private int getThemeIcon(int id, boolean isSelect) {
		int resId = 0;
		switch (id) {
			case 0:
				if (isSelect) {
					if (isTop){
						resId = currentTheme == 1 ? R.drawable.icon_home_top_hl : R.drawable.icon_home_top_h1_white;
					}else {
						resId = currentTheme == 1 ? R.drawable.icon_home_hl_black : R.drawable.icon_home_hl_white;
					}
				} else {
					resId = isTop ? R.drawable.icon_home_top_hl : R.drawable.icon_home_normal;
				}
				break;
			case 1:
				if (isSelect) {
					resId = R.drawable.icon_shop_hl;
				} else {
					resId = currentTheme == 1 ? R.drawable.icon_shop_hl_normal : (currentTab == 0 ? R.drawable.icon_shop_normal_white : R.drawable.icon_shop_hl_normal);
				}
				break;
			case 2:
				if (isSelect) {
					resId = R.drawable.icon_mine_hl;
				} else {
					resId = currentTheme == 1 ? R.drawable.icon_mine_normal : (currentTab == 0 ? R.drawable.icon_mine_normal_white : R.drawable.icon_mine_normal);
				}
				break;
		}

		return resId;
	}

	/**
	 * Always builds a new instance and stores it in homePageFragment. The listener hides the
	 * bottom bar on request, hides the home circle once the presenter reports nothing new, and
	 * passes theme changes on, ignoring the pet id.
	 */
	private HomePageFragment getHomePageFragment(){
		homePageFragment = HomePageFragment.newInstance();
		homePageFragment.setHomePageListener(new HomePageFragment.HomePageListener() {
			@Override
			public void dismiss(boolean isDismiss) {
				rlBottom.setVisibility(isDismiss ? View.GONE : View.VISIBLE);
			}

			@Override
			public void redPointDismiss() {
				if (mPresenter != null && !mPresenter.checkTabManageNewFlag()) {
					View circle = mListTabs.get(0).findViewById(R.id.tab_new_msg_circle);
					circle.setVisibility(View.GONE);
				}
			}

			@Override
			public void changeTheme(int theme, long petId) {
				changeHomeTheme(theme);
			}
		});
		return homePageFragment;
	}

	/**
	 * Returns when there is no result or neither policy is present. Type 1 shows the privacy
	 * policy, type 2 the user agreement, and any other value both; the named titles in the text
	 * are colored and open their web pages.
	 */
	@Override
	public void showPrivacyAgreement(int type, PrivacyAgreementVO result) {
		if((result == null) || (result.getUserPolicy() == null && result.getPrivacy() == null)){
			return;
		}
		String privacyPolicyStr = "《" + getString(R.string.Privacy_policy) + "》";
		String userPolicyStr = "《" + getString(R.string.Settings_user_aggreement) + "》";
		int dialogHeight = 0;
		String title = "";
		String content = "";
		if(type == 1){
			title = getString(R.string.Privacy_agreement_title_tip, privacyPolicyStr) + "\n";
			content = result.getPrivacy().getUpdateContext();
		}else if(type == 2){
			title = getString(R.string.Privacy_agreement_title_tip, userPolicyStr) + "\n";
			content = result.getUserPolicy().getUpdateContext();
		}else {

			title = getString(R.string.Privacy_agreement_title_tip2, privacyPolicyStr,userPolicyStr) + "\n\n";
			content = result.getPrivacy().getUpdateContext() + "\n" + result.getUserPolicy().getUpdateContext();

		}
		// 内容较长时固定弹窗高度
		if (content.length() > 100) {
			dialogHeight = 230;
		}

		String showText = title + content;

		SpannableString spannableString = new SpannableString(showText);
		if(type != 2){
			// The title is placed first, so indexOf finds the bracketed policy name there rather
			// than inside the update text.
			int start1 = showText.indexOf(privacyPolicyStr);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")),start1,start1 + privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.login_new_blue));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View widget) {
					startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
				}
			}, start1, start1 + privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if(type != 1){
			int start2 = showText.indexOf(userPolicyStr);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), start2, start2 + userPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.login_new_blue));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View widget) {
					startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
				}
			}, start2, start2 + userPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// OK sends both version ids to the presenter; cancel unregisters the push token, which
		// then logs out.
		PrivacyDialog privacyDialog = new PrivacyDialog(getResources().getString(R.string.Agreement_update_introduction),new SpannableString(spannableString),dialogHeight, new SpannableStringWindow.OnClickOk() {
			@Override
			public void onOkCLick() {
				if(mPresenter != null){
					mPresenter.agreePrivacyAgreement(result.getUserPolicy().getVersionId(),result.getPrivacy().getVersionId());
				}
			}

			@Override
			public void onCancelClick() {
				unregisterPushToken();
			}
		});

		// Shown 500 ms later, only while the activity is alive and this dialog is not added; an
		// existing dialog under the same tag is dismissed first so two never stack. Show errors
		// are logged instead of thrown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!HomeActivity.this.isFinishing() && !HomeActivity.this.isDestroyed()){
					try{
						if (!privacyDialog.isAdded()) {
							TordaviaLog.d(TAG, "showPrivacyAgreement debug = show privacyDialog = " + String.valueOf(privacyDialog));
							Fragment prev = getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
							if (prev instanceof DialogFragment) {
								((DialogFragment) prev).dismiss();
							}
							privacyDialog.show(getSupportFragmentManager(), "PrivacyDialog");
						}
					}catch (Exception e){
						e.printStackTrace();
						TordaviaLog.e(TAG, "showPrivacyAgreement debug =  error: " + e.getMessage());
					}
				}

			}
		},500);
	}

	private void startWebViewActivity(String fullUrl, String title){
		Intent intent = WebviewActivity.newIntent(this, title, fullUrl);
		launchActivity(intent);
	}

	/**
	 * A loading dialog is shown first. Logout runs from onFinish, not onSuccess; the success
	 * callback only logs.
	 */
	private void unregisterPushToken(){

		LoadDialog.show(this);
		AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_UNREGISTER_PUSH_TOKEN, new AsyncHttpRespHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				doLogout();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				PushTokenRsp pr = gson.fromJson(responseResult, PushTokenRsp.class);
				if (pr.getError() == null && "success".equals(pr.getResult())) {
					TordaviaLog.d("unregisterPushToken success");
				}
			}
		}, false);
	}

	/**
	 * Clears customer-service login, the stored session and the X-Session header, device and shop
	 * data and shared preferences, broadcasts the logout locally, opens login, stops the IoT
	 * manager, and finishes with no animation.
	 */
	private void doLogout() {
		CsUtils.getInstance().logout(this);
		CommonUtils.addSysMap(this, "SHARED_SESSION_ID", "");
		AsyncHttpUtil.addHttpHeader("X-Session", "");
		DeviceCenterUtils.resetInfoWhileLogout();
		ShopifyUtils.clearAll();
		CommonUtils.logoutClearSp(this);
		LocalBroadcastManager.getInstance(this)
				.sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_LOGOUT"));

		Intent intent = new Intent(this, NormalLoginActivity.class);
		startActivity(intent);
		overridePendingTransition(0,0);
		TordaviaIoTManager.getInstance().stop();

		// The cached device list is keyed by "SP_DEVICE_LIST" plus the current family id plus the
		// user id.
		DataHelper.setStringSF(this, "SP_DEVICE_LIST"+FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getAppContext())+ CommonUtils.getCurrentUserId(), "");
		ColorUtils.clearAllPetColor();
		finish();
		overridePendingTransition(0,0);
	}


	/**
	 * A positive unread count shows the me-tab badge as 1 plus the schedule count (e.g. 5 unread
	 * and 2 scheduled show 3); a count of 0 leaves the badge as it is. The raw count always goes
	 * to the me fragment when it exists.
	 */
	@Subscriber
	public void updateCsCount(CsQiYuEvent event) {
		if (event == null) return;
		int count = CsUtils.getInstance().getUnreadCount();
		if (count > 0) {
			int obdCount = mPresenter.getScheduleCount();
			mListTabs.get(2).findViewById(R.id.tab_new_msg_flag).setVisibility(View.VISIBLE);
			((TextView) mListTabs.get(2).findViewById(R.id.tab_new_msg_flag)).setText(String.valueOf(1 + obdCount));
			mListTabs.get(2).findViewById(R.id.tab_new_msg_circle).setVisibility(View.GONE);
		}
		if(myselfFragment != null){
			myselfFragment.updateCsCount( count);
		}
	}
}
