/*
 * Hosts a two-page pager of post lists (page 0 backs the follow tab, page 1 the latest tab) under
 * a custom title bar, with a floating add button and a slide-in banner that reports the state of a
 * background post upload. Taps on the title, the banner and the add button all pass through
 * onClick. The add button checks camera, audio and storage permissions, then either opens a send
 * menu or opens a permission dialog screen whose outcome comes back as a local broadcast. A local
 * receiver, registered in onCreate and removed in onDestroy, refreshes the message badge, the
 * upload banner, the lists and the follow-tab dot. The selected page, held in currentPage and
 * mirrored in sortType, decides which tab is styled active and which page the refresh calls
 * target.
 */
package com.tordavia.android.activities.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.community.PersonalNearbyListActivity;
import com.tordavia.android.activities.community.PostCommentInputActivity;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.SelectPhotoActivity;
import com.tordavia.android.activities.community.TopicsListActivity;
import com.tordavia.android.activities.community.VideoRecord.VideoRecorderActivity;
import com.tordavia.android.activities.community.adapter.PostsListPagerAdapter;
import com.tordavia.android.activities.home.MessageActivity;
import com.tordavia.android.activities.personal.PersonalDoctorsListActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.widget.CirclePopMenu;
import com.tordavia.android.widget.PopSendMenu;
import com.tordavia.oversea.R;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permissions dispatcher library; the companion class in this package maps
 * permission results to showPopMenu, onCameraDenied and onCameraNeverAskAgain.
 */
@RuntimePermissions
public class PostsListFragment extends BaseFragment implements View.OnClickListener {

    //发送视频
    public static final int FLAGVIDEO = 102;
    /**
     * Which list tab is active: TYPE_ME pairs with pager page 0 and the follow tab, TYPE_ALL with
     * page 1 and the latest tab.
     */
    public enum SORTTYPE {
        TYPE_ME,
        TYPE_ALL,
    }
    private Context mContext;
    /**
     * Starts at TYPE_ME to match the pager's initial page 0, and is changed only through
     * changePostSortType.
     */
    SORTTYPE sortType = SORTTYPE.TYPE_ME;
    private ViewPager mViewPager;
    private PostsListPagerAdapter mAdapter;

    private LinearLayout publishStateView;
    private TextView publishStateTextView;

    private CirclePopMenu circlePopMenu;
    private ImageButton ibAdd;

    /**
     * Index of the page last selected in the pager; reviewBackRefresh and onRefresh pass it to the
     * adapter, and changePostSortType maps it to sortType.
     */
    private int currentPage = 0;


    private TextView tvFollow;
    private TextView tvLatest;
    private ImageView bottomFollow;
    private ImageView bottomLatest;
    /**
     * Dot on the follow tab, looked up again in every changTabTitle call, so it stays null until
     * initView has run.
     */
    private View followNewMsgFlag;

    /**
     * Slide-in and slide-out for the upload banner; the listener set in initView hides the banner
     * with GONE once endAnimation ends.
     */
    private Animation startAnimation;
    private Animation endAnimation;

    /**
     * Registered in onCreate and removed in onDestroy, so its lifetime follows the fragment rather
     * than the fragment's views.
     */
    private BroadcastReceiver mBroadcastReceiver;

    private boolean isLocationGuideAttached = false;

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);

        mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBoradcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        // Inflates the page layout into the base fragment's content area; initView then looks up
        // ib_add, pager and publish_state_view inside contentView.
        setContentView(inflater, R.layout.activity_classify_detail_page);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Publish states 1 and 2 are the sending and failed states drawn by setPublishStateView;
        // while either holds, a new post is refused with a toast.
        if (id == R.id.ib_add) { //发帖
            if (PublishPostUtils.getInstance().getPublishState() == 1 || PublishPostUtils.getInstance().getPublishState() == 2) {
                showShortToast(R.string.Publish_post_doing);
            } else {
                // All three permissions must already be granted to open the send menu here;
                // otherwise PermissionDialogActivity gets this class name, and the receiver
                // reopens the menu when a matching BROADCAST_PERMISSION_FINISHED arrives with a
                // true flag.
                if (CommonUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)
                        && CommonUtils.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                        && CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPopMenu();
                } else {
                    startActivity(PermissionDialogActivity.newIntent(getActivity(), PostsListFragment.class.getName(), Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            }
        } else if (id == R.id.title_left_btn) { //back
            if (getActivity()!=null) {
                getActivity().finish();
            }

        } else if (id == R.id.title_right_image1) { //右上角更多按钮
            // The more menu is built on the first tap and reused after that; it receives whatever
            // popupWindowHeight holds at that moment, which is 0 if the posted measurement from
            // initView has not run yet.
            if (circlePopMenu == null) {
                circlePopMenu = new CirclePopMenu(getActivity(), popupWindowHeight, resID -> {
                    if (resID == R.id.pop_people_nearby) {
                        startActivity(PersonalNearbyListActivity.class, false);
                    } else if (resID == R.id.pop_topic_hot) {
                        startActivity(TopicsListActivity.class, false);
                    } else if (resID == R.id.pop_find_doctor) {
                        startActivity(PersonalDoctorsListActivity.class, false);
                    }
                });
            }
            circlePopMenu.showAsDropDown(getTitleView());
        } else if (id == R.id.title_right_image2) { //右上角消息按钮
            startActivity(MessageActivity.newIntent(getActivity(), false));
        } else if (id == R.id.title_new_rl) { //sort new
            // Tapping the tab that is already active scrolls that page's list to the top; tapping
            // the other tab switches pages, and onPageSelected then updates sortType and the tab
            // styling.
            if (sortType != SORTTYPE.TYPE_ME) {
                mViewPager.setCurrentItem(0);
            } else {
                mAdapter.moveToTop(0);
            }
        } else if (id == R.id.title_hot_rl) { //sort hot
            // Same rule as above, for page 1 and TYPE_ALL.
            if (sortType != SORTTYPE.TYPE_ALL) {
                mViewPager.setCurrentItem(1);
            } else {
                mAdapter.moveToTop(1);
            }
        } else if (id == R.id.publish_restry) { //发送状态顶部重发按钮
            startActivity(PublishActivity.class,false);
        } else if (id == R.id.publish_cancel) { //发送状态顶部取消按钮
            // Cancels the pending upload; the banner is redrawn only by setPublishStateView, which
            // this fragment calls from initView and on the publish state broadcast.
            PublishPostUtils.getInstance().cancel();
        } else if (id == R.id.content_comments) {
            // The tapped view carries its PostItem as a tag; the post is passed serialized to the
            // comment input screen, which opens with a zoom-in transition.
            Bundle bundle = new Bundle();
            PostItem post = (PostItem) v.getTag();
            bundle.putSerializable("com.tordavia.android.EXTRA_POST_DATA", post);
            Intent intent = new Intent(getActivity(), PostCommentInputActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoom_in, 0);
        }
    }

    /**
     * The dispatcher calls this when the request is refused but the system can still ask again.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraDenied() {
        Toast.makeText(getContext(),"请求权限失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * The dispatcher calls this when the system will no longer show the request, so the toast
     * points the user to settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraNeverAskAgain() {
        Toast.makeText(getContext(),"请在设置中打开相关权限",Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the bottom send menu anchored to the title view; button taps in it go to listener.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showPopMenu() {
        PopSendMenu popSendMenu = new PopSendMenu(getActivity(), listener);
        popSendMenu.showBottomPopWindow(getTitleView());
    }

    /**
     * Routes send menu buttons: text to PublishActivity, picture to SelectPhotoActivity flagged as
     * coming from the pop menu, video to the recorder, and feedback to a web view page.
     */
    private PopSendMenu.OnBtnClickListener listener = id -> {
        // 文字
        if (id == R.id.btn_send_text) {
            Intent intent = new Intent(getActivity(), PublishActivity.class);
            startActivity(intent);
            // 图片
        } else if (id == R.id.btn_send_picture) {
            Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            intent.putExtra("from_popMenu", true);
            startActivity(intent);
        } else if (id == R.id.btn_send_video) {
            //视频点击
            startActivity(VideoRecorderActivity.class,false);
        } else if (id == R.id.btn_feedback) {//Feed back
            launchActivity(AdWebViewActivity.newIntent(getActivity(),"","https://support.app.example/support/discussions/forums/feedback"));
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; 255, 254 and 2097 just reload the lists, while
        // FLAGVIDEO forwards the recorded video's path to PublishActivity.
        if (resultCode == Activity.RESULT_OK) {
            //返回刷新帖子列表
            if (requestCode == 255
                    || requestCode == 254
                    || requestCode == 2097
            ) {
                mAdapter.refreshPage();
            } else if (requestCode == FLAGVIDEO) {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                // For this request code, data is expected to be non-null; a missing path extra is
                // passed on as null.
                String videoPath = data.getStringExtra("com.tordavia.android.EXTRA_VIDEO_PATH");
                intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH", videoPath);
                startActivity(intent);
            }
        }
    }

    /**
     * The null check lets callers such as the changeUser broadcast run before initView has created
     * the adapter.
     */
    public void refreshPageList(){
        if(mAdapter!=null){
            mAdapter.refreshPage();
        }
    }

    /**
     * Requires initView to have run, since followNewMsgFlag is only assigned in changTabTitle.
     */
    public void setFollowNewFlag() {
        followNewMsgFlag.setVisibility(View.VISIBLE);
    }
    /**
     * Acts only while the follow tab is active and the dot is still showing: it reloads page 0 and
     * broadcasts BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR, and the receiver here then hides the dot, so
     * the dot is hidden through that broadcast rather than directly.
     */
    public void clearFollowNewFlag() {
        if (sortType == SORTTYPE.TYPE_ME) {
            if (followNewMsgFlag.getVisibility() != View.GONE) {
                mAdapter.refreshIndexPage(0);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR"));
            }

        }
    }
    /**
     * Height of contentView measured after layout, handed to CirclePopMenu when the more menu is
     * first built.
     */
    private int popupWindowHeight;
    @SuppressLint("InflateParams")
    private void initView() {
        // Posted so that it runs after contentView has been laid out and measured.
        mainView.post(() -> popupWindowHeight = contentView.getMeasuredHeight());

        View titleView = getTitleTab();
        titleView.setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.title_new_rl).setOnClickListener(this);
        titleView.findViewById(R.id.title_hot_rl).setOnClickListener(this);

        setTitleLeftButton(R.drawable.btn_back_gray, this);

        // Badge text is the new-message count, or "..." above 999; for example, 999 shows "999"
        // and 1000 shows "...".
        setTitleRight2ImageView(R.drawable.btn_pop_more,String.valueOf(CommonUtils.getPetCircleNewMsgCount()>999?"...":CommonUtils.getPetCircleNewMsgCount()),this, R.drawable.btn_msg,this);

        setTitleLineVisibility(View.GONE);

        ibAdd = contentView.findViewById(R.id.ib_add);
        ibAdd.setOnClickListener(this);
        ibAdd.setVisibility(View.VISIBLE);

        mViewPager = contentView.findViewById(R.id.pager);
        // A limit of 2 covers both pages, so switching tabs keeps both lists alive instead of
        // rebuilding one.
        mViewPager.setOffscreenPageLimit(2);
        mAdapter = new PostsListPagerAdapter(getChildFragmentManager(),getActivity());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Each page change first broadcasts BROADCAST_MSG_NOTIFYDATASETCHANGED to other
                // listeners, then updates sortType and the tab styling.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_NOTIFYDATASETCHANGED"));

                changePostSortType();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        // Styles the tabs for the initial TYPE_ME and looks up the tab views, including
        // followNewMsgFlag; it also calls clearFollowNewFlag, which can use mAdapter, so it must
        // come after the adapter is created.
        changTabTitle();

        publishStateView = contentView.findViewById(R.id.publish_state_view);
        publishStateView.setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The banner content is inflated without a parent and then added, so its retry and cancel
        // buttons are found inside publishStateView.
        View v = inflater.inflate(R.layout.layout_publish_state_view, null);
        publishStateView.addView(v);
        publishStateTextView = publishStateView.findViewById(R.id.publish_state);
        publishStateView.findViewById(R.id.publish_restry).setOnClickListener(this);
        publishStateView.findViewById(R.id.publish_cancel).setOnClickListener(this);

        startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        endAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        // The banner is set to GONE only when the slide-out finishes, so it stays visible while it
        // animates.
        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                publishStateView.setVisibility(View.GONE);
            }
        });

        // Draws the banner for the upload state that exists when the view is created; it comes
        // after the animations and the adapter are set up because it uses both.
        setPublishStateView();

        // Pushes the first child of mainView down by the status bar height and keeps its other
        // padding, so the title is not drawn under the status bar.
        View view = ((FrameLayout)mainView).getChildAt(0);
        view.setPadding(view.getPaddingStart(), ImmersionBar.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
    }


    /**
     * Maps currentPage to sortType (0 to TYPE_ME, 1 to TYPE_ALL); any other index leaves sortType
     * unchanged, and the tab styling is redone either way.
     */
    private void changePostSortType() {
        switch (currentPage) {
            case 0:
                sortType = SORTTYPE.TYPE_ME;
                break;
            case 1:
                sortType = SORTTYPE.TYPE_ALL;
                break;

            default:
                break;
        }
        changTabTitle();
    }

    private void changTabTitle() {
        // The tab views are looked up again on every call, and this is where followNewMsgFlag
        // first gets assigned.
        tvFollow = getTitleTab().findViewById(R.id.title_follow);
        followNewMsgFlag = getTitleTab().findViewById(R.id.title_follow_new_flag);
        tvLatest = getTitleTab().findViewById(R.id.title_latest);
        bottomFollow = getTitleTab().findViewById(R.id.bottom_follow);
        bottomLatest = getTitleTab().findViewById(R.id.bottom_latest);
        // 18 dp is converted to pixels and back with px2dip to get a text size, so the active tab
        // gets roughly 18 and the inactive tab 2 less, for example 18 against 16.
        float defaultSize = DeviceUtils.dpToPixel(getActivity(), 18f);
        if (sortType == SORTTYPE.TYPE_ME) {
            tvFollow.setTextColor(getActivity().getResources().getColor(R.color.login_new_blue));
            tvLatest.setTextColor(getActivity().getResources().getColor(R.color.t4_text_gray));
            tvFollow.setTextSize(ConvertDipPx.px2dip(getActivity(), defaultSize));
            tvLatest.setTextSize(ConvertDipPx.px2dip(getActivity(), defaultSize) - 2);
            bottomFollow.setVisibility(View.VISIBLE);
            bottomLatest.setVisibility(View.INVISIBLE);

        } else if (sortType == SORTTYPE.TYPE_ALL) {
            tvFollow.setTextColor(getActivity().getResources().getColor(R.color.t4_text_gray));
            tvLatest.setTextColor(getActivity().getResources().getColor(R.color.login_new_blue));

            tvFollow.setTextSize(ConvertDipPx.px2dip(getActivity(), defaultSize) - 2);
            tvLatest.setTextSize(ConvertDipPx.px2dip(getActivity(), defaultSize));

            bottomFollow.setVisibility(View.INVISIBLE);
            bottomLatest.setVisibility(View.VISIBLE);

        }
        // Runs after every tab change, so switching to the follow tab while the dot is showing
        // reloads page 0 and clears the dot.
        clearFollowNewFlag();
    }


    /**
     * Draws the banner from the shared upload state: 0 slides it out, 1 shows sending with no
     * buttons, 2 shows failed with retry and cancel, and 3 shows success, reloads the lists and
     * slides out after 2000 ms; other values change nothing.
     */
    private void setPublishStateView() {
        int publishState = PublishPostUtils.getInstance().getPublishState();
        switch (publishState) {
            case 0:
                publishStateView.startAnimation(endAnimation);
                break;

            case 1:
                // The slide-in plays only when the banner was hidden, so repeated state broadcasts
                // do not replay it.
                if (publishStateView.getVisibility() == View.GONE) {
                    publishStateView.setVisibility(View.VISIBLE);
                    publishStateView.startAnimation(startAnimation);
                }
                publishStateTextView.setVisibility(View.VISIBLE);
                publishStateTextView.setText(R.string.Sending);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) publishStateTextView.getLayoutParams();
                params.gravity = Gravity.CENTER;
                publishStateTextView.setLayoutParams(params);
                publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.black));
                publishStateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0 , 0, 0);
                publishStateView.findViewById(R.id.publish_restry).setVisibility(View.GONE);
                publishStateView.findViewById(R.id.publish_cancel).setVisibility(View.GONE);
                break;

            case 2:
                if (publishStateView.getVisibility() == View.GONE) {
                    publishStateView.setVisibility(View.VISIBLE);
                    publishStateView.startAnimation(startAnimation);
                }
                publishStateTextView.setVisibility(View.VISIBLE);
                publishStateTextView.setText(R.string.Publish_post_failed);
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) publishStateTextView.getLayoutParams();
                params2.gravity = Gravity.START;
                publishStateTextView.setLayoutParams(params2);
                publishStateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_failed, 0 , 0, 0);
                publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.red));
                publishStateView.findViewById(R.id.publish_restry).setVisibility(View.VISIBLE);
                publishStateView.findViewById(R.id.publish_cancel).setVisibility(View.VISIBLE);
                break;

            case 3:
                // Unlike states 1 and 2, success sets the banner VISIBLE without the slide-in.
                publishStateView.setVisibility(View.VISIBLE);
                publishStateTextView.setVisibility(View.VISIBLE);
                // The Handler is bound to the current thread's looper, and the 2000 ms delay keeps
                // the success text on screen before the slide-out starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishStateView.startAnimation(endAnimation);
                    }
                }, 2000);
                publishStateTextView.setText(R.string.Publish_post_success);
                FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) publishStateTextView.getLayoutParams();
                params3.gravity = Gravity.CENTER;
                publishStateTextView.setLayoutParams(params3);
                publishStateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_success, 0 , 0, 0);
                publishStateTextView.setTextColor(CommonUtils.getColorById(R.color.black));
                publishStateView.findViewById(R.id.publish_restry).setVisibility(View.GONE);
                publishStateView.findViewById(R.id.publish_cancel).setVisibility(View.GONE);
                // Reloads the lists so the new post appears.
                mAdapter.refreshPage();
                break;

            default:
                break;
        }
    }

    /**
     * One receiver handles five local actions: the badge is redrawn with the same 999 cap, the
     * banner is redrawn, the lists reload on a user change, the follow dot is hidden, or the send
     * menu reopens after a permission grant.
     */
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals("com.tordavia.android.updateMsg")) {
                    setTitleRight2ImageView(R.drawable.btn_pop_more,String.valueOf(CommonUtils.getPetCircleNewMsgCount()>999?"...":CommonUtils.getPetCircleNewMsgCount()),PostsListFragment.this
                            , R.drawable.btn_msg,PostsListFragment.this);
                } else if (intent.getAction().equals("com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED")) {
                    setPublishStateView();
                } else if (intent.getAction().equals("com.tordavia.android.changeUser")) {
                    refreshPageList();
                } else if (intent.getAction().equals("com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR")) {
                    // Hides the dot only while the follow tab is active, so a clear broadcast
                    // received on the latest tab leaves the dot showing.
                    if (sortType == SORTTYPE.TYPE_ME) {
                        if (followNewMsgFlag.getVisibility() != View.GONE) {
                            followNewMsgFlag.setVisibility(View.GONE);
                        }

                    }
                } else if (intent.getAction().equals("com.tordavia.android.BROADCAST_PERMISSION_FINISHED")) {
                    boolean isOk = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                    String classname = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                    // Ignores results meant for other screens by comparing the class name this
                    // fragment passed to PermissionDialogActivity, and opens the menu only when
                    // the result flag is true.
                    if (isOk && PostsListFragment.class.getName().equals(classname)) {
                        showPopMenu();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED");
        intentFilter.addAction("com.tordavia.android.changeUser");
        intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR");
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        intentFilter.addAction("com.tordavia.android.updateMsg");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Asks the adapter to refresh the currently selected page.
     */
    public void reviewBackRefresh(){
        mAdapter.reviewBackRefresh(currentPage);
    }
    /**
     * Forwards the base fragment's refresh to the adapter, for the current page only, together
     * with the manual-refresh flag.
     */
    @Override
    public void onRefresh(boolean isManualRefresh) {
        super.onRefresh(isManualRefresh);
        mAdapter.refreshFragment(currentPage,isManualRefresh);
    }

}
