/*
 * Shows a topic's posts on a two-page pager, one page sorted by latest and one by hottest, and
 * lets the user switch the sort, share or collect the topic, and start a text, photo or video post
 * in it. The topic id, temp photo path and topic are read from the saved state or the launch
 * intent before the base class's onCreate runs. The list fragment reports the loaded topic through
 * onTopic, which chooses the title buttons that onClick later routes on. Camera, video and other
 * results come back through onActivityResult, which opens PublishActivity or reloads the list. A
 * static counter closes any copy opened beyond three.
 */
package com.tordavia.android.activities.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BasePublishActivity;
import com.tordavia.android.activities.community.VideoRecord.VideoRecorderActivity;
import com.tordavia.android.activities.community.adapter.TopicDetailPagerAdapter;
import com.tordavia.android.activities.community.fragment.TopicDetailListFragment;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AdWebViewActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.RecordResult;
import com.tordavia.android.model.Topic;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.android.widget.PopSendMenu;
import com.tordavia.android.widget.SharePopMenu;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TopicDetailListActivity extends BasePublishActivity implements View.OnClickListener, TopicDetailListFragment.ITopicLoadListener {

    private TopicDetailPagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Changed only by changePostSortType, which keeps the tab styling and the adapter's sort in
     * step.
     */
    private int sortType = 0;//0new 1hot post
    private String topicId;
    /**
     * Replaced by onTopic and by the adapter's current tag before publishing, and saved across
     * recreation so the camera result can still name the topic.
     */
    private Topic currentTopic;
    private SharePopMenu sharePopMenu;
    private CallbackManager callbackManager;
    private String localTempImageFileName; //照片的本地临时地址
    /**
     * Content Uri for the camera photo; only the Android Q and later path in onActivityResult
     * reads it, and unlike the file name it is not saved in instance state.
     */
    private Uri uri;
    /**
     * Shared by every instance in the process: raised in onCreate and lowered in onDestroy.
     */
    private static int mActiveTopicCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A restored state takes precedence over the intent, so a recreated screen keeps the temp
        // photo path set after launch.
        if (savedInstanceState != null) {
            localTempImageFileName = savedInstanceState.getString("com.tordavia.android.EXTRA_TAG");
            topicId = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING_ID");
            currentTopic = (Topic) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_TOPIC");
        } else {
            topicId = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
            localTempImageFileName = getIntent().getStringExtra("com.tordavia.android.EXTRA_TAG");
            currentTopic = (Topic) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_TOPIC");
        }
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();

        mActiveTopicCount++;
        // A fourth open copy raises the count to 4 and finishes at once; its onDestroy still
        // lowers the count back to 3.
        if (mActiveTopicCount > 3) {
            finish();
            showShortToast(getString(R.string.Hint_open_too_many_topic_page, String.valueOf(3)), R.drawable.toast_failed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActiveTopicCount--;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_STRING_ID", topicId);
        outState.putString("com.tordavia.android.EXTRA_TAG", localTempImageFileName);
        outState.putSerializable("com.tordavia.android.EXTRA_TOPIC", currentTopic);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sent on every pause, whether or not anything changed on this screen.
        LocalBroadcastManager.getInstance(TopicDetailListActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_NOTIFYDATASETCHANGED"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping the tab that is not selected flips the sort; tapping the selected one scrolls
        // its list back to the top.
        if (id == R.id.title_new_rl) {
            if (sortType != 0) {
                changePostSortType();
            } else {
                mAdapter.moveToTop(0);
            }
        } else if (id == R.id.title_hot_rl) {
            if (sortType == 0) {
                changePostSortType();
            } else {
                mAdapter.moveToTop(0);
            }
        } else if (id == R.id.title_right_image1) {
            if (isEmpty(topicId))
                return;
            // onTopic shows the publish icon in this slot only for topics with join privilege, and
            // the share icon otherwise, so the same button does either job.
            if (currentTopic.isJoinPrivilege()) {//发帖
                if (PublishPostUtils.getInstance().getPublishState() == 1
                    || PublishPostUtils.getInstance().getPublishState() == 2) {//在发帖就不做操作
                    showShortToast(R.string.Publish_post_doing);
                    return;
                }
                // Takes the topic from the adapter, so the post is tied to the topic now shown.
                currentTopic = mAdapter.getCurrentTag();
                if (currentTopic != null) {
                    // If either permission is missing, a permission dialog screen opens instead of
                    // the menu; when both are held, showPopMenu is called directly rather than
                    // through the dispatcher.
                    if (!CommonUtils.checkPermission(TopicDetailListActivity.this, "android.permission.CAMERA")
                            || !CommonUtils.checkPermission(TopicDetailListActivity.this, "android.permission.RECORD_AUDIO")) {
                        startActivity(PermissionDialogActivity.newIntent(TopicDetailListActivity.this, getClass().getName(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
                    } else {
                        showPopMenu();
                    }

                }

            } else {//分享
                Map<String, Object> params = new HashMap<>();
                params.put("fromWhere", "blogList");
                if (mAdapter.getCurrentTag() != null) {
                    sharePopMenu = new SharePopMenu(TopicDetailListActivity.this, callbackManager);
                    sharePopMenu.setData(mAdapter.getCurrentTag());
                    sharePopMenu.show();
                }

            }
        } else if (id == R.id.title_right_image2) {    // 分享
            if (mAdapter.getCurrentTag() != null) {
                sharePopMenu = new SharePopMenu(TopicDetailListActivity.this, callbackManager);
                sharePopMenu.setData(mAdapter.getCurrentTag());
                sharePopMenu.show();
            }
        } else if (v.getId() == R.id.menu_1) {//点击分享事件
            // Closes the share menu that holds this button before sending the collect request.
            sharePopMenu.dismiss();
            // A collect value of 0 means not collected, so the request goes to collect; any other
            // value removes the collection.
            if (mAdapter.getCurrentTag().getCollect() == 0) {//未收藏
                collectTopic(topicId);
            } else {//已收藏
                removeCollectTopic(topicId);
            }
        } else if (id == R.id.content_comments) {
            Bundle bundle = new Bundle();
            // The comment button carries its post in its view tag.
            PostItem post = (PostItem) v.getTag();
            bundle.putSerializable("com.tordavia.android.EXTRA_POST_DATA", post);
            startActivityWithData(PostCommentInputActivity.class, bundle, false);
            overridePendingTransition(R.anim.zoom_in, 0);
        } else if (id == R.id.btn_feedback) {
            startActivity(AdWebViewActivity.newIntent(this, "", "https://support.example/forums/help"));
        }
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void showPopMenu() {
        // The menu is anchored to the title view, and its button choices go to the listener below.
        PopSendMenu sendMenu = new PopSendMenu(TopicDetailListActivity.this, listener);
        sendMenu.showPopWindow(getTitleView());
    }

    /**
     * Stores the photo path and its Uri that the request code 1 branch of onActivityResult reads.
     */
    public void setLocalTempImageFileName(String tempPhotoName, Uri uri) {
        localTempImageFileName = tempPhotoName;
        this.uri = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results skip this routing but still reach the share handlers below.
        if (resultCode == RESULT_OK) {

            // Request codes 254 and 255 only reload the post list.
            if (255 == requestCode || 254 == requestCode) {
                mAdapter.refreshClassifyDetailList();
            } else if (requestCode == 1) {
                // On Android Q and later the photo is read through the Uri and its bytes are
                // written to the temp path, so the path-based photo entry below points at real
                // data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (uri != null) {
                        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                            byte[] photoBytes = ByteUtil.inputStreamToBytes(inputStream);
                            FileUtils.writeStringToFile(localTempImageFileName, photoBytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With no temp path, photoInfo stays null and PublishActivity gets a null photo
                // list.
                ArrayList<PhotoInfo> photoInfo = null;
                if (!CommonUtils.isEmpty(localTempImageFileName)) {
                    photoInfo = new ArrayList<>();
                    PhotoInfo info = new PhotoInfo();
                    info.setPath_file("file://" + localTempImageFileName);
                    info.setPath_absolute(localTempImageFileName);
                    photoInfo.add(info);
                }
                ArrayList<Topic> arrayList = new ArrayList<>();
                arrayList.add(currentTopic);
                // The two branches differ only in whether flag_forResult is set to false.
                if (getResources().getBoolean(R.bool.config_photo_fiter)) {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("photo_list", photoInfo);
                    intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                    intent.putExtra("flag_forResult", false);
                    intent.putExtra("com.tordavia.android.EXTRA_TOPIC", arrayList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("photo_list", photoInfo);
                    intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                    intent.putExtra("com.tordavia.android.EXTRA_TOPIC", arrayList);
                    startActivity(intent);
                }
            } else if (requestCode == 3) {

                // Request code 3 is the video recorder; the recorded path goes to PublishActivity
                // with the adapter's current topic.
                RecordResult result = new RecordResult(data);
                Intent intent = new Intent(TopicDetailListActivity.this, PublishActivity.class);
                ArrayList<Topic> topics = new ArrayList<>();
                topics.add(mAdapter.getCurrentTag());
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                intent.putExtra("com.tordavia.android.EXTRA_TOPIC", topics);
                intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH", result.getPath());
                startActivity(intent);

            }
        }
        // Runs for every result, whatever the request or result code, so the share flows also see
        // cancellations.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        ShareHelper.dealWithOnActivityResult(this, requestCode, resultCode, data);

    }

    /**
     * Each button opens its screen with the adapter's current topic in a one-item list under the
     * topic extra and the boolean extra set to true.
     */
    private PopSendMenu.OnBtnClickListener listener = new PopSendMenu.OnBtnClickListener() {

        @Override
        public void onBtnClick(int layoutId) {

            // Filled only by the text and picture branches; the video branch builds its own list.
            ArrayList<Topic> arrayList = new ArrayList<>();
            if (layoutId == R.id.btn_send_text) {
                arrayList.add(mAdapter.getCurrentTag());
                Intent intent = new Intent(TopicDetailListActivity.this, PublishActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                intent.putExtra("com.tordavia.android.EXTRA_TOPIC", arrayList);
                startActivity(intent);

            } else if (layoutId == R.id.btn_send_picture) {
                arrayList.add(mAdapter.getCurrentTag());
                Intent intent = new Intent(TopicDetailListActivity.this, SelectPhotoActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                intent.putExtra("from_popMenu", true);
                intent.putExtra("com.tordavia.android.EXTRA_TOPIC", arrayList);
                startActivity(intent);

            } else if (layoutId == R.id.btn_send_video) {// 发布视频
                Intent intent = new Intent(TopicDetailListActivity.this, VideoRecorderActivity.class);
                ArrayList<Topic> topics = new ArrayList<>();
                topics.add(mAdapter.getCurrentTag());
                intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                intent.putExtra("com.tordavia.android.EXTRA_TOPIC", topics);
                startActivity(intent);

            } else if (layoutId == R.id.btn_feedback) {
                startActivity(AdWebViewActivity.newIntent(TopicDetailListActivity.this, "", "https://support.example/forums/help"));
            }
        }
    };

    /**
     * The adapter is built from topicId, so topicId must be set before this runs; the first tab is
     * labelled Latest and the second Hottest.
     */
    private void initView() {
        getTitleTab().setVisibility(View.VISIBLE);
        setTitleLineVisibility(View.GONE);
        ((TextView) (findViewById(R.id.title_follow))).setText(R.string.Latest);
        ((TextView) (findViewById(R.id.title_latest))).setText(R.string.Hottest);

        findViewById(R.id.title_new_rl).setOnClickListener(this);
        findViewById(R.id.title_hot_rl).setOnClickListener(this);

        mViewPager = findViewById(R.id.pager);
        mAdapter = new TopicDetailPagerAdapter(getSupportFragmentManager(), topicId);
        mViewPager.setAdapter(mAdapter);
        // With two pages, each page selection toggles the sort, keeping sortType equal to the
        // shown page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                changePostSortType();
            }
        });
        // Styles the tabs for the starting sortType of 0, which selects Latest.
        changTabTitle();
    }

    /**
     * The selected tab is blue at the converted 18-unit size, the other is gray and 2 units
     * smaller, and only the selected tab's underline is visible.
     */
    private void changTabTitle() {
        TextView title_follow = findViewById(R.id.title_follow);
        TextView title_latest = findViewById(R.id.title_latest);
        ImageView bottom_follow = findViewById(R.id.bottom_follow);
        ImageView bottom_latest = findViewById(R.id.bottom_latest);
        // 18 dp is converted to pixels here and back with px2dip below, which gives about 18
        // again, so the tabs get roughly 18 and 16.
        float size = DeviceUtils.dpToPixel(this, 18);
        // One LayoutParams object is given to both underlines, so both share the 3 dp bottom
        // margin and horizontal centering.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_follow.getLayoutParams();
        layoutParams.bottomMargin = (int) DeviceUtils.dpToPixel(this, 3);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottom_follow.setLayoutParams(layoutParams);
        bottom_latest.setLayoutParams(layoutParams);
        if (sortType != 0) {
            title_follow.setTextColor(getResources().getColor(R.color.t4_text_gray));
            title_latest.setTextColor(getResources().getColor(R.color.login_new_blue));
            title_follow.setTextSize(ConvertDipPx.px2dip(this, size) - 2);
            title_latest.setTextSize(ConvertDipPx.px2dip(this, size));
            bottom_follow.setVisibility(View.INVISIBLE);
            bottom_latest.setVisibility(View.VISIBLE);
        } else {
            title_follow.setTextColor(getResources().getColor(R.color.login_new_blue));
            title_latest.setTextColor(getResources().getColor(R.color.t4_text_gray));
            title_follow.setTextSize(ConvertDipPx.px2dip(this, size));
            title_latest.setTextSize(ConvertDipPx.px2dip(this, size) - 2);
            bottom_follow.setVisibility(View.VISIBLE);
            bottom_latest.setVisibility(View.INVISIBLE);
        }
    }

    private void changePostSortType() {
        sortType = sortType == 0 ? 1 : 0;
        changTabTitle();
        // The adapter is told after the tabs are restyled, with the new value, 0 or 1.
        mAdapter.setSortType(sortType);
    }

    @Override
    public void onPublishComplete() {
        // A screen that is closing skips the list refresh.
        if (isFinishing()) {
            return;
        }
        mAdapter.refreshClassifyDetailListIfNeed();
    }

    /**
     * Posts the topic id to the collect endpoint; on success the adapter's current topic is marked
     * collected (1) and handed back to the adapter, and a server error is shown as a toast.
     */
    private void collectTopic(String topicId) {//收藏
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        post(ApiTools.SAMPLE_API_POST_TOPIC_COLLECT, params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // responseResult is parsed after the base handler's onSuccess has run.
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    showLongToast(R.string.Collected, R.drawable.icon_collect_true);
                    Topic topic = mAdapter.getCurrentTag();
                    topic.setCollect(1);
                    mAdapter.setChangedTopic(topic);
                }
            }
        }, false);
    }

    /**
     * Mirrors collectTopic, setting collect to 0, and also sets RESULT_OK so the calling screen
     * learns the topic was uncollected.
     */
    private void removeCollectTopic(String topicId) {//取消收藏
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        post(ApiTools.SAMPLE_API_POST_TOPIC_COLLECT_REMOVE, params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    showLongToast(R.string.Uncollected, R.drawable.icon_collect_false);
                    Topic topic = mAdapter.getCurrentTag();
                    topic.setCollect(0);
                    mAdapter.setChangedTopic(topic);
                    setResult(RESULT_OK);
                }
            }
        }, false);
    }

    @Override
    public void onRefresh(boolean isDropDown) {
        super.onRefresh(isDropDown);
        // Pull-to-refresh is forwarded to the adapter's fragments with its direction flag.
        mAdapter.refreshFragment(isDropDown);
    }


    @Override
    public void onTopic(Topic topic) {
        currentTopic = topic;
        if (currentTopic.isJoinPrivilege()) {
            setTitleRight2ImageView(R.drawable.btn_publish, this, R.drawable.posts_share, this);
        } else {
            setTitleRight2ImageView(R.drawable.posts_share, this, 0, this);
        }
    }

}
