/*
 * Shows one user's profile page: a header with avatar, name marks, follow counts, device count and
 * pets, above a paged list of that user's posts. onCreate decides which author to show (saved
 * state, intent extra, or the signed-in user) and whether the page is the viewer's own. setupViews
 * then requests the first page of posts and the user detail, and the detail response fills
 * userDetail and rebuilds the header through refreshHeaderView. Follow and unfollow requests
 * update userDetail in place, save the chat-center follower count and send local broadcasts. A
 * receiver registered in onCreate and removed in onDestroy reacts to avatar, pet, user, follow and
 * publish changes, and a static counter limits how many of these pages may be open at once.
 */
package com.tordavia.android.activities.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.SpecialStatusBaseListActivity;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.chat.ChatActivity;
import com.tordavia.android.activities.community.ImageDetailActivity;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.SelectPhotoActivity;
import com.tordavia.android.activities.community.VideoRecord.VideoRecorderActivity;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.personal.adapter.PersonalPostAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.NormalListRsp;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.api.http.apiResponse.UserDetailsRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PetListView;
import com.tordavia.android.widget.PopSendMenu;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mListView, mListAdapter and mHeaderView are used here but not declared in this class; the
 * adapter is always cast to PersonalPostAdapter or LoadMoreTypeAdapter, so initAdatper must keep
 * creating a PersonalPostAdapter.
 */
public class PersonalActivity extends SpecialStatusBaseListActivity{

	/**
	 * Set once in onCreate. It chooses the right title icon, whether the follow/chat bottom bar is
	 * added, and whether avatar, pet and user broadcasts change userDetail.
	 */
	private boolean isUserSelf = false;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK return under it reloads the post list
	 * from the first page.
	 */
	public static final int PERSONAL_FOLLOW_CHANGED_RESULT = 2097;

	/**
	 * Its id keys every request on this page. It is replaced by an author built from the server's
	 * user after the detail request succeeds, and again on an updateUser broadcast.
	 */
	private Author mAuthor;
	/**
	 * Stays null until the detail request succeeds, which is why the right title icon and the
	 * follow button check it before use.
	 */
	private UserDetail userDetail;
	/**
	 * This field and uri are set together by setLocalTempImageFileName and read only when request
	 * code 1 returns.
	 */
	private String localTempImageFileName;
	private Uri uri;

    private BroadcastReceiver mBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state is read first so a recreated activity keeps showing the same author instead
		// of depending on the launching intent.
		if(savedInstanceState != null){
			mAuthor = (Author) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_AUTHOR");
		}else{
			mAuthor = (Author) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_AUTHOR");
		}
		// Launching with no author extra opens the signed-in user's own page, built from locally
		// stored user data.
		if(mAuthor == null){
			//为了显示用户自己的详情页添加没有任何传参数就进入的情况
			isUserSelf = true;
			mAuthor = UserInforUtils.createAuthorObjectForuserself();
		} else {
			String userId = UserInforUtils.getCurrentUserId(this);
			// Both ids are null-checked so a missing id leaves isUserSelf false instead of
			// throwing.
			if(userId != null && mAuthor.getId() != null && mAuthor.getId().equals(userId)){
				isUserSelf = true;
			}
		}
		// With the pet-pen switch off, only the signed-in user's own page may be shown. finish()
		// only marks the activity for closing, so the rest of onCreate still runs.
		if(!(UserInforUtils.isPetPenSwitchOpen()) && !mAuthor.getId().equals(UserInforUtils.getUser().getId())){
			finish();
		}
		super.onCreate(savedInstanceState);
		// The increment comes after super.onCreate and onDestroy undoes it, so the count follows
		// live instances. Example: with five pages open, a sixth raises the count to 6, which
		// exceeds 5, so it finishes with a toast; its onDestroy brings the count back to 5.
		mActivePersonalCount++;
		if(mActivePersonalCount > MAX_ACTIVE_PAGE_COUNT){
			finish();
			showShortToast(getString(R.string.Hint_open_too_many_personal_page, String.valueOf(MAX_ACTIVE_PAGE_COUNT)), R.drawable.toast_failed);
			return;
		}
		registerBoradcastReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the increment in onCreate, including for a page that closed itself for
		// exceeding the limit.
		mActivePersonalCount--;
		unregisterBroadcastReceiver();
		((PersonalPostAdapter)mListAdapter).unRegisterBroadcastReceiver();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Sends the notify-data-set-changed action on every pause so other screens listening for
		// it can redraw with follow or like changes made here.
		LocalBroadcastManager.getInstance(PersonalActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_NOTIFYDATASETCHANGED"));
	}

	@Override
	public void setupViews() {
		// 8 is the value of View.GONE, so the line under the title is hidden.
		setTitle(mAuthor.getNick());
		setTitleLineVisibility(8);
		// The first-page post request (null key, so the list is replaced) and the detail request
		// run independently; they fill different parts of the screen, so either may return first.
		getNormalList(true, null);
		getPersonalDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initAdatper() {
		// The header is added before setAdapter, as ListView on older platform versions requires.
		mListView.addHeaderView(initHeaderView());
		mListAdapter = new PersonalPostAdapter(this, null);
		// Starts the adapter with an empty list so the first-page response can replace it.
		mListAdapter.setList(new ArrayList<>(), true);
		mListView.setAdapter(mListAdapter);
		mListView.setDividerHeight(0);
	}



	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The title bar fades only while the header row is the first visible item; after that the
		// last alpha stays.
		if (firstVisibleItem == 0 && mHeaderView != null) {
			int headerHeight = mHeaderView.getHeight();
			int titleHeight = (int) getResources().getDimension(R.dimen.base_titleheight) + CommonUtils.getStatusHeight();
			// The fade covers the last 30% of the distance the header can scroll before it meets
			// the title bar. Example: header 600 px and title 150 px give 450, so the fade starts
			// at 315. At scrollY 382, yAlphaPos is 67 and alpha = 255 * 67 / 135 = 126.
			int alphaDuationPos = headerHeight - titleHeight;
			double noAlphaPos = alphaDuationPos * 0.7;
			double yPos = getScrollY();
			int alpha = 0;
			if(yPos > noAlphaPos){
				int yAlphaPos = (int) (yPos - noAlphaPos);
				alpha = (int)(255 * (yAlphaPos)/ (alphaDuationPos * 0.3));
			}
			setSpecialTitleViewState(alpha);
		}
		if(mListAdapter != null) {
			// Positions are turned into adapter positions by subtracting the header count. When
			// the playing item is outside the visible range, playback is cleared by setting the
			// position to -1.
			int playingItem = ((PersonalPostAdapter)mListAdapter).getPlayingPosition();
			int firstItem = firstVisibleItem - mListView.getHeaderViewsCount();
			int lastItem = view.getLastVisiblePosition() - mListView.getHeaderViewsCount();//最后一个可见子项在列表中的位置
			if(playingItem != -1 && (playingItem < firstItem || playingItem > lastItem)){
				((PersonalPostAdapter)mListAdapter).setPlayingPosition(-1);
			}

		}
	}

	@Override
	public void onLoadMoreBegin() {
		// Continues from the key saved by the previous page response.
		getNormalList(false, lastTime);
	}

	@Override
	public void refreshTitleView() {
		setTitleLeftButton(R.drawable.btn_back_gray);
		// Your own page shows the collection icon, which opens your collections; another user's
		// page shows the menu icon, which opens permission settings.
		setTitleRightImageView(isUserSelf() ? R.drawable.icon_menu_collection : R.drawable.icon_menu_normal, this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.ib_add) {
			// States 1 and 2 are treated as a post still being published, so a second publish menu
			// is not opened.
			int publishState = PublishPostUtils.getInstance().getPublishState();
			if (publishState == 1 || publishState == 2) {
				showShortToast(R.string.Publish_post_doing);
			} else {
				showAddPopMenu();
			}

		} else if (i == R.id.title_left_btn) {
			finish();

		} else if (i == R.id.title_right_image) {
			// The permission page needs the loaded user, so the icon does nothing until the detail
			// request has succeeded.
			if (userDetail == null) {
				return;
			}
			if (isUserSelf()) {
				startActivity(MyCollectsActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.tordavia.android.EXTRA_USER_DETAIL", userDetail.getUser());
				startActivityWithData(PersonalPermissionSettingActivity.class, bundle, false);
			}


		} else if (i == R.id.personal_start_chat || i == R.id.ll_chat_view) {
			Bundle bundle = new Bundle();
			bundle.putString("com.tordavia.android.EXTRA_STRING_ID", mAuthor.getId());
			startActivityWithData(ChatActivity.class, bundle, false);

		} else if (i == R.id.personal_fans) {
			// Both count views open a list screen with a type code and this author's id.
			Bundle bundle = new Bundle();
			bundle.putInt("com.tordavia.android.EXTRA_TYPE", 4);
			bundle.putString("com.tordavia.android.EXTRA_STRING_ID", mAuthor.getId());
			startActivityWithData(PersonalFansListActivity.class, bundle, false);

		} else if (i == R.id.personal_followers) {
			Bundle bundle = new Bundle();
			bundle.putInt("com.tordavia.android.EXTRA_TYPE", 3);
			bundle.putString("com.tordavia.android.EXTRA_STRING_ID", mAuthor.getId());
			startActivityWithData(PersonalFollowsListActivity.class, bundle, false);

		} else if (i == R.id.empty_view) {
			onRefresh(false);

		} else if (i == R.id.personal_start_follow) {
			// Until the detail request succeeds, the follow state is unknown, so a loading toast
			// is shown instead.
			if (userDetail == null) {
				showLongToast(R.string.Loading);
				return;
			}
			// Not followed (0) sends a follow request; any other value shows the unfollow popup
			// above the button.
			if (userDetail.getFollowed() == 0) {
				follow();

			} else {
				showPopwindow();
			}

		} else if (i == R.id.personal_avatar) {//用于测试ListView的原始高度，普通列表需要手动减去ListView与Title高度差
			// Tapping the avatar only toasts the display size in pixels and redraws the list; it
			// does not open the image.
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			TordaviaToast.showToast("W:" + dm.widthPixels + " H:" + dm.heightPixels);

			mListAdapter.notifyDataSetChanged();


		}
	}
	
	/**
	 * The send menu is shown from the bottom, anchored to the title view; its choices are handled
	 * by listener below.
	 */
	public void showAddPopMenu(){
		PopSendMenu popSendMenu = new PopSendMenu(this, listener);
		popSendMenu.showBottomPopWindow(getTitleView());
	}
	
	/**
	 * Each button opens a screen with EXTRA_BOOLEAN set to true. The picture choice also flags
	 * from_popMenu, and feedback opens a support page in the in-app web view.
	 */
	private PopSendMenu.OnBtnClickListener listener = new PopSendMenu.OnBtnClickListener() {

		@Override
		public void onBtnClick(int layoutRes) {
			
			if(layoutRes == R.id.btn_send_text){
				Intent intent = new Intent(PersonalActivity.this, PublishActivity.class);
				intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
				startActivity(intent);
			} else if(layoutRes == R.id.btn_send_picture){
				Intent intent = new Intent(PersonalActivity.this, SelectPhotoActivity.class);
				intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
				intent.putExtra("from_popMenu", true);
				startActivity(intent);
			} else if(layoutRes == R.id.btn_send_video){
				Intent intent = new Intent(PersonalActivity.this, VideoRecorderActivity.class);
				intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
				startActivity(intent);
			} else if(layoutRes == R.id.btn_feedback) {
				startActivity(AdWebViewActivity.newIntent(PersonalActivity.this, "", "https://support.vendor.example/support/discussions/forums/51000132354"));
			}
		}
	};

	
	/**
	 * Holds the file path and content uri of a photo so the request-code-1 result can turn it into
	 * a publish draft.
	 */
	public void setLocalTempImageFileName(String fileName, Uri uri) {
		this.localTempImageFileName = fileName;
		this.uri = uri;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if(resultCode == RESULT_OK){
			// Codes 255, 254 and the follow-changed code all reload the first page of posts,
			// replacing the list.
			if(requestCode == 255 || 
					requestCode == 254 || 
					requestCode == PERSONAL_FOLLOW_CHANGED_RESULT){
				getNormalList(true, null); 
			} else if(requestCode == 102){
				Intent intent = new Intent(this, PublishActivity.class);
				intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH", data.getStringExtra("com.tordavia.android.EXTRA_VIDEO_PATH"));
				startActivity(intent);
			} else if (requestCode == 1) {
				// On Android Q and later, the photo is read through the content resolver from uri
				// and written to localTempImageFileName, so the path-based PhotoInfo below points
				// at real bytes.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
					if (uri != null) {
						try {
							InputStream is = getContentResolver().openInputStream(uri);
							FileUtils.writeStringToFile(localTempImageFileName, ByteUtil.inputStreamToBytes(is));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}

				ArrayList<PhotoInfo> photoInfos_preview = null;
				// With no file name the photo list stays null, and PublishActivity receives a null
				// photo_list.
				if (!CommonUtils.isEmpty(localTempImageFileName)) {
					photoInfos_preview = new ArrayList<>();
					PhotoInfo info = new PhotoInfo();
					info.setPath_file("file://" + localTempImageFileName);
					info.setPath_absolute(localTempImageFileName);
					photoInfos_preview.add(info);
				}
				// Both branches open PublishActivity with the same photo list; the config flag
				// only adds flag_forResult as false.
				if (getResources().getBoolean(R.bool.config_photo_fiter)) {
					Intent intent = new Intent(this, PublishActivity.class);
					intent.putExtra("photo_list", photoInfos_preview);
					intent.putExtra("flag_forResult", false);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, PublishActivity.class);
					intent.putExtra("photo_list", photoInfos_preview);
					startActivity(intent);
				}
			}
		}
	}
	
	/////////////////Private Methods/////////////////////////////
	private View initHeaderView() {
		// Inflated with a null parent because it becomes a ListView header rather than part of the
		// activity layout.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_personal_special_title, null);
		// The avatar is loaded with a circle transform; gender 1 uses the _m fallback drawable and
		// any other value uses the _f one.
		final ImageView avatarImage = (ImageView)mHeaderView.findViewById(R.id.personal_avatar);
		avatarImage.setOnClickListener(this);
		((BaseApplication)getApplication()).getAppComponent().imageLoader().loadImage(this,
				GlideImageConfig.builder()
						.url(mAuthor.getAvatar())
						.imageView(avatarImage)
                        .errorPic(mAuthor.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
						.transformation(new GlideCircleTransform(PersonalActivity.this))
						.build());
		setTitleRightImageView(isUserSelf() ? R.drawable.icon_menu_collection : R.drawable.icon_menu_normal, this);
		SpecialMarksView markView = (SpecialMarksView)mHeaderView.findViewById(R.id.personal_name_marks);
		markView.setAuthor(mAuthor);
		// The follow/chat bar is added only on another user's page, and only when
		// CommonUtils.isTordaviaGuild is false for the author. Its buttons are looked up from the
		// activity because the bar is not part of the header.
		if(!isUserSelf() && !CommonUtils.isTordaviaGuild(mAuthor.getId())) {
			setBottomView(R.layout.layout_personal_bottom_view);
			findViewById(R.id.personal_start_follow).setOnClickListener(this);
			findViewById(R.id.personal_start_chat).setOnClickListener(this);
		}
		return mHeaderView;
	}

	/**
	 * Requires userDetail to be non-null; every caller (detail response, follow, unfollow and the
	 * receiver) reaches it only after userDetail is set. It re-reads everything from userDetail,
	 * so it is safe to call repeatedly.
	 */
	private void refreshHeaderView() {
		findViewById(R.id.ib_add).setOnClickListener(this);
		setPersonalAvatar();
		SpecialMarksView markView = (SpecialMarksView)mHeaderView.findViewById(R.id.personal_name_marks);
		markView.setUserDetail(userDetail);
		// The point icon beside one's own name opens the level page for the user's points.
		if (isUserSelf()) {
			// The lambda reads userDetail when tapped, so it sends the point value current at
			// click time.
			markView.setOnClickIconListener(() -> startActivity(new Intent(this, RankDetailActivity.class)
					.putExtra("com.tordavia.android.EXTRA_USERPOINT", userDetail.getUser().getPoint())));
		}
		//设备数量
		int deviceCount = FamilyUtils.getInstance().getFamilyListAllDevicesCount(FamilyUtils.getInstance().getAllOwnFamilyList(this));
		deviceCount += HsConsts.getOwnerDeviceCount(PersonalActivity.this);
		deviceCount += GoDataUtils.getGoRecordList().size();
		((TextView)mHeaderView.findViewById(R.id.tv_my_device_num)).setText(getString(R.string.Have_smart_devices_count, String.valueOf(deviceCount)));
		refreshPointView();

		TextView constellationView = (TextView) mHeaderView.findViewById(R.id.personal_constellation);
		if (!TextUtils.isEmpty(userDetail.getUser().getBirthLabel())) {
			constellationView.setText(userDetail.getUser().getBirthLabel());
			mHeaderView.findViewById(R.id.personal_constellation).setVisibility(View.VISIBLE);
		}
		//目前版本不用星座
		constellationView.setVisibility(View.GONE);
		
		TextView addressView = (TextView) mHeaderView.findViewById(R.id.personal_address);
		addressView.setText(userDetail.getUser().getLocality());

		addressView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_location, 0, 0, 0);
		if (userDetail.getUser().getLocality() == null || userDetail.getUser().getLocality() == "") {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.GONE);
		}

		CommonUtils.getColorById(R.color.black);

		TextView followsNum = (TextView)mHeaderView.findViewById(R.id.personal_followers);
		// Each count shows as two lines: the number in light black at full size, then a gray label
		// at 6/7 size. Example: 12 followees gives "12" over the follow label.
		SpannableStringUtils.SpanText followTag = new SpannableStringUtils.SpanText(getString(R.string.Follow), CommonUtils.getColorById(R.color.t4_text_gray), 6/7f);
		followsNum.setText(SpannableStringUtils.makeSpannableString(new SpannableStringUtils.SpanText(userDetail.getFolloweeCount() + "\n", CommonUtils.getColorById(R.color.light_black), 1f), followTag));
		followsNum.setOnClickListener(this);

		TextView fansNum = (TextView)mHeaderView.findViewById(R.id.personal_fans);
		SpannableStringUtils.SpanText fansTag = new SpannableStringUtils.SpanText(getString(R.string.Follower) + " ", CommonUtils.getColorById(R.color.t4_text_gray), 6/7f);
		fansNum.setText(SpannableStringUtils.makeSpannableString(new SpannableStringUtils.SpanText(userDetail.getFollowerCount() + "\n", CommonUtils.getColorById(R.color.light_black), 1f), fansTag));
		fansNum.setOnClickListener(this);
		
		// INVISIBLE is used instead of GONE so the follow area keeps its space when the add icon
		// is shown.
		if(UserInforUtils.isPetPenSwitchOpen()){
			setAddIconVisiblility(View.GONE);
			findViewById(R.id.my_follow_view).setVisibility(View.VISIBLE);
		} else{
			setAddIconVisiblility(View.VISIBLE);
			findViewById(R.id.my_follow_view).setVisibility(View.INVISIBLE);
		}
		// For guild accounts, the follower count is always hidden, and the followee count is
		// hidden except on the account's own page.
		if(CommonUtils.isTordaviaGuild(mAuthor.getId())){//PetKit官方，不显示关注和粉丝数量
			if(!isUserSelf()){
				findViewById(R.id.ll_my_follows).setVisibility(View.INVISIBLE);
			}
			findViewById(R.id.ll_my_followers).setVisibility(View.INVISIBLE);
		}
		
		//dog
		refreshPetsView(userDetail.getUser().getDogs(true));
		// The follow button has three states: mutual follow uses the each-other text on yellow;
		// followed only uses the followed text on blue; not followed uses the follow text on blue.
		if (!isUserSelf() && !CommonUtils.isTordaviaGuild(mAuthor.getId())) {
			TextView followBtnText = (TextView) findViewById(R.id.personal_start_follow_text);
			if (userDetail.getFollowed() == 1) {
				if (userDetail.getFollowMe() == 1) {
					followBtnText.setText(R.string.Followed_each_other);
					followBtnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_each_other, 0, 0, 0);
					findViewById(R.id.personal_start_follow).setBackgroundResource(R.drawable.solid_yellow_new_normal);
				} else {// 我关注了他
					followBtnText.setText(R.string.Followed);
					followBtnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.followed_white, 0, 0, 0);
					findViewById(R.id.personal_start_follow).setBackgroundResource(R.drawable.solid_blue_new_normal);
				}
			} else {// 未关注
				followBtnText.setText(R.string.Follow);
				followBtnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_white, 0, 0, 0);
				findViewById(R.id.personal_start_follow).setBackgroundResource(R.drawable.solid_blue_new_normal);
			}
		}
	}

	private void refreshPointView(){

	}

	private void refreshPetsView(List<Pet> pets) {
		// A null or empty pet list hides the whole pets section and returns early. Otherwise old
		// children are removed before adding one fresh PetListView, so repeated refreshes do not
		// stack views.
		ViewGroup layout = (LinearLayout)mHeaderView.findViewById(R.id.personal_pets_layout);
		View layout2 = (LinearLayout)mHeaderView.findViewById(R.id.ll_personal_pets);
		if (pets == null || pets.size() == 0) {
			layout2.setVisibility(View.GONE);
			return;
		} else {
			layout2.setVisibility(View.VISIBLE);
		}
		layout.removeAllViews();
        PetListView mPetListView = new PetListView(this, pets, userDetail.getUser(), 1);

		layout.addView(mPetListView);
	}

	private void setPersonalAvatar() {
		ImageView avatarImage = (ImageView)mHeaderView.findViewById(R.id.personal_avatar);
		avatarImage.setOnClickListener(this);
		((BaseApplication)getApplication()).getAppComponent().imageLoader().loadImage(this,
				GlideImageConfig.builder()
						.url(mAuthor.getAvatar())
						.imageView(avatarImage)
                        .errorPic(mAuthor.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
						.transformation(new GlideCircleTransform(PersonalActivity.this))
						.build());
	}

	private void getPersonalDetail() {
		Map<String, String> params = new HashMap<String, String>();
		// The empty-string concatenation turns the id into text, so a null id is sent as the word
		// null.
		params.put("userId", "" + mAuthor.getId());
		post(ApiTools.SAMPLE_API_USER_DETAILS, params, new AsyncHttpRespHandler(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// If the page is closing when the response arrives, nothing is parsed or drawn.
				if (isFinishing()) {
					return;
				}
				UserDetailsRsp userdetailsRsp = gson.fromJson(responseResult, UserDetailsRsp.class);
				if (userdetailsRsp.getError() != null) {
					showLongToast(userdetailsRsp.getError().getMsg());
				} else {
					// mAuthor is rebuilt from the returned user so later avatar loads and requests
					// use server data rather than the intent's copy.
					userDetail = userdetailsRsp.getResult();
					//通过接口返回信息，更新mAuthor信息
					mAuthor = UserInforUtils.createAuthorObjectForUser(userDetail.getUser());

					refreshHeaderView();
				}
			}
		}, false);
	}

	private String lastTime = null;

	/**
	 * A null lastKey requests the first page and replaces the list; a non-null key appends the
	 * next page of up to 20 posts.
	 */
	private void getNormalList(boolean showToast, String lastKey) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mAuthor.getId());
		params.put("limit", 20 + "");
		if (lastKey != null) {
			params.put("lastKey", lastKey);
		}
		post(ApiTools.SAMPLE_API_POST_USER_POSTS, params, new AsyncHttpRespHandler(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				NormalListRsp normalListRsp = gson.fromJson(responseResult, NormalListRsp.class);

				// A failed first page puts the adapter's load-more footer into state 2 and redraws
				// it; a failed later page only shows the server's message.
				if (normalListRsp.getError() != null) {
					if (lastKey == null) {
						((LoadMoreTypeAdapter) mListAdapter).setLoadMoreState(2);
						mListAdapter.notifyDataSetChanged();
					} else {
						showShortToast(normalListRsp.getError().getMsg(), R.drawable.toast_failed);
					}
				} else if (normalListRsp.getResult() != null) {
					if (lastKey == null) {
						mListAdapter.setList(normalListRsp.getResult().getList(), true);
					} else {
						mListAdapter.addList(normalListRsp.getResult().getList());
					}
					// The saved key is what onLoadMoreBegin sends with the next request.
					lastTime = normalListRsp.getResult().getLastKey();
				}
			}
		}, showToast);
	}

	/**
	 * Success is a result string equal to "success", compared without regard to case. On success
	 * the page updates its own counts instead of refetching, and the follow button is only
	 * clickable on another user's page.
	 */
	private void follow() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("followeeId", "" + mAuthor.getId());
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("fromWhere", "personalPage");

		post(ApiTools.SAMPLE_API_FOLLOW_FOLLOW, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				if (isFinishing()) {
					return;
				}
				ResultStringRsp followRsp = gson.fromJson(responseResult, ResultStringRsp.class);
				if(followRsp.getResult() != null && followRsp.getResult().equalsIgnoreCase("success")){
					// The result intent tells the caller this user is now followed (EXTRA_FOLLOWED
					// 1) and by which id.
					Intent followIntent = new Intent();
					followIntent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
					followIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 1);//followed
					followIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", mAuthor.getId());
					setResult(RESULT_OK, followIntent);
					//手动更新页面关注状态显示，改变粉丝变量值和按钮状态
					userDetail.setFollowerCount(userDetail.getFollowerCount() + 1);
					userDetail.setFollowed(1);
					refreshHeaderView();
					
					//Update Chat Center Followers Number
					ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
					chatCenter.setFollowerscount(chatCenter.getFollowerscount() + 1);
					SugarRecord.save(chatCenter);
					
					LocalBroadcastManager.getInstance(PersonalActivity.this).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));

					// This page's own receiver also gets this broadcast, but only changes counts
					// when the shown user is the signed-in user, which is never the case where the
					// follow button exists.
					Intent intent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
					intent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 1);//followed
					intent.putExtra("com.tordavia.android.EXTRA_USER_ID", mAuthor.getId());
					LocalBroadcastManager.getInstance(PersonalActivity.this).sendBroadcast(intent);
				}else{
					// Any other result string is shown as-is in a toast.
					showShortToast(followRsp.getResult());
				}
			}
		}, false);
	}

	/**
	 * Mirrors follow: on success it sets EXTRA_FOLLOWED to 0, lowers the follower count and the
	 * chat-center count by one, redraws the header and sends the same two broadcasts.
	 */
	private void unFollow() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("followeeId", "" + mAuthor.getId());
		post(ApiTools.SAMPLE_API_FOLLOW_UNFOLLOW, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				if (isFinishing()) {
					return;
				}
				ResultStringRsp unFollowRsp = gson.fromJson(responseResult, ResultStringRsp.class);
				if(unFollowRsp.getResult() != null && unFollowRsp.getResult().equalsIgnoreCase("success")){
					Intent unFollowIntent = new Intent();
					unFollowIntent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
					unFollowIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);//unfollow
					unFollowIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", mAuthor.getId());
					setResult(RESULT_OK, unFollowIntent);

					//手动更新页面关注状态显示，改变粉丝变量值和按钮状态
					userDetail.setFollowerCount(userDetail.getFollowerCount() - 1);
					userDetail.setFollowed(0);
					refreshHeaderView();
					
					//Update Chat Center Followers Number
					ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
					chatCenter.setFollowerscount(chatCenter.getFollowerscount() - 1);
					SugarRecord.save(chatCenter);
					
					LocalBroadcastManager.getInstance(PersonalActivity.this).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));
					Intent intent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
					intent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);//unfollow
					intent.putExtra("com.tordavia.android.EXTRA_USER_ID", mAuthor.getId());
					LocalBroadcastManager.getInstance(PersonalActivity.this).sendBroadcast(intent);
				}else{
					showShortToast(unFollowRsp.getResult());
				}
			}
		}, false);
	}

	private PopupWindow pw;

	/**
	 * Builds a one-button popup that sends unFollow. The inflated layout is never shown; only its
	 * measured height is used to lift the popup.
	 */
	private void showPopwindow() {
		LayoutInflater la = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = la.inflate(R.layout.layout_textview_with_lefticon_and_rightarrow, null);
		view.setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
		// measure(0, 0) passes an UNSPECIFIED spec of size 0, so the view reports its natural
		// height.
		view.measure(0, 0);
		TextView followBtnDel = new TextView(this);
		followBtnDel.setText(R.string.Unfollow);
		followBtnDel.setGravity(Gravity.CENTER);
		followBtnDel.setTextColor(CommonUtils.getColorById(R.color.white));


		followBtnDel.setBackground(ContextCompat.getDrawable(this, R.drawable.pop_follow_bg_reversed));
		pw = new PopupWindow(followBtnDel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

		followBtnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				unFollow();
				// unFollow only starts the request, so the popup closes immediately and the header
				// updates later when the response arrives.
				pw.dismiss();
			}
		});

		final View followbutton = findViewById(R.id.personal_start_follow);
		int followbuttonheight = followbutton.getHeight();

		// A non-null background is set together with setOutsideTouchable so taps outside close the
		// popup on older platform versions.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		followBtnDel.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Centers the popup over the button. Example: popup 200 px wide and button 120 px give
		// margin 40, so x is -40. The y offset of -(button height + layout height) moves the popup
		// from below the button to above it.
		int margin = ((int)(followBtnDel.getMeasuredWidth() - followbutton.getWidth()) / 2);
		pw.showAsDropDown(followbutton, -margin, -(int)(followbuttonheight + view.getMeasuredHeight()));

	}
	
	public boolean isUserSelf() {
		return isUserSelf;
	}
	
	private void registerBoradcastReceiver() {
        // The receiver runs on the main thread and reads userDetail and mAuthor directly, so each
        // branch checks the state it needs first.
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The new avatar always goes into mAuthor; userDetail is updated only on your own
                // page and only once it is loaded.
                if (intent.getAction().equals("com.tordavia.android.updateUserAvatar")) {
                    String avatarUrl = intent.getStringExtra("infor");
                    mAuthor.setAvatar(avatarUrl);
                    if (isUserSelf() && userDetail != null && userDetail.getUser() != null) {
                        userDetail.getUser().setAvatar(avatarUrl);
                    }
                    setPersonalAvatar();
				} else if (intent.getAction().equals("com.tordavia.android.updateDog")) {
                    // Pet changes apply only to your own page after the detail request has loaded;
                    // the list is copied from the stored login result.
                    if (!isUserSelf() || userDetail == null) {
                        return;
                    }
					userDetail.getUser().setDogs(
							UserInforUtils.getCurrentLoginResult().getUser().getDogs());

                    refreshHeaderView();

				} else if (intent.getAction().equals("com.tordavia.android.updateUser")) {
					User user = (User) intent.getSerializableExtra("user");
					// The received user replaces the loaded one, and mAuthor is rebuilt from
					// locally stored self data before redrawing.
					if (isUserSelf() && userDetail != null) {
						userDetail.setUser(user);
						mAuthor = UserInforUtils.createAuthorObjectForuserself();
						refreshHeaderView();
					}

				} else if (intent.getAction().equals("com.tordavia.android.updateDeviceUpdateNotif")) {
					// 设备通知变化在本页无需处理
				} else if (intent.getAction().equals("com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED")) {//主页刷新
					// A change in publish state reloads the first page of posts, replacing the
					// list.
					getNormalList(true, null);
				} else if (intent.getAction().equals("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED")) {
					// Only the signed-in user's own page tracks followees. EXTRA_FOLLOWED 1 adds
					// one; any other value, including a missing extra (default 0), subtracts one.
					// Example: 10 becomes 11 on a follow.
					if (userDetail != null && userDetail.getUser().getId().equals(UserInforUtils.getCurrentUserId(PersonalActivity.this))) {
						int followeeCount = userDetail.getFolloweeCount() + (intent.getIntExtra("com.tordavia.android.EXTRA_FOLLOWED", 0) == 1 ? 1 : -1);
						userDetail.setFolloweeCount(followeeCount);
						// Only the two count views are redrawn instead of the whole header, using
						// the same span layout as refreshHeaderView.
						TextView followsNum = (TextView)findViewById(R.id.personal_followers);
						SpannableStringUtils.SpanText followTag = new SpannableStringUtils.SpanText(getString(R.string.Follow), CommonUtils.getColorById(R.color.t4_text_gray), 6/7f);
						followsNum.setText(SpannableStringUtils.makeSpannableString(new SpannableStringUtils.SpanText(userDetail.getFolloweeCount() + "\n", CommonUtils.getColorById(R.color.light_black), 1f), followTag));

						TextView fansNum = (TextView)findViewById(R.id.personal_fans);
						SpannableStringUtils.SpanText fansTag = new SpannableStringUtils.SpanText(getString(R.string.Follower) + " ", CommonUtils.getColorById(R.color.t4_text_gray), 6/7f);
						fansNum.setText(SpannableStringUtils.makeSpannableString(new SpannableStringUtils.SpanText(userDetail.getFollowerCount() + "\n", CommonUtils.getColorById(R.color.light_black), 1f), fansTag));

					}
				}
            }

        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.exit");
        intentFilter.addAction("com.tordavia.android.updateUserAvatar");
        intentFilter.addAction("com.tordavia.android.updateDog");
        intentFilter.addAction("com.tordavia.android.updateUser");
		intentFilter.addAction("com.tordavia.android.updateDeviceUpdateNotif");
        intentFilter.addAction("com.tordavia.android.changeUser");
		intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
		intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED");

		// Local broadcasts are delivered only within this app process.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,intentFilter);
    }

	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

	/**
	 * Opens the image viewer with a one-item list at position 0; the transition override comes
	 * after starting so it applies to that launch.
	 */
	private void entryImageDetail(String imagerUrl){
		ArrayList<String> list = new ArrayList<>();
		list.add(imagerUrl);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("IMAGE_LIST_DATA", list);
		bundle.putInt("IMAGE_LIST_POSITION", 0);
		startActivityWithData(ImageDetailActivity.class, bundle, false);
		overridePendingTransition(R.anim.img_scale_in, R.anim.img_scale_out);
	}

	/**
	 * Static, so the count is shared by every instance of this page in the process.
	 */
	private static int mActivePersonalCount = 0;
	/**
	 * A sixth open page closes itself in onCreate.
	 */
	private static final int MAX_ACTIVE_PAGE_COUNT = 5; //最多打开5个PersonalActivity
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		
	}
	
}
