/*
 * Composes and submits either a community post or, when publishType is 2, a dated entry for the
 * pet passed in, from text with @ mentions, photos or one video, topics, a location, a visibility
 * choice and share toggles. onCreate reads state from the saved bundle or the launch intent, lets
 * any post item held by PublishPostUtils override it, and setupViews then pushes that state into
 * the screen. Picked photos go through dealWithImage on a worker thread, which rescales them and
 * copies the newest result into hasList, the list the photo grid adapter shows. Pickers for
 * photos, topics, friends and locations are started with request codes that onActivityResult
 * dispatches on. Posts are handed to PublishPostUtils, while dated entries are uploaded here,
 * photos first and then the form fields.
 */
package com.tordavia.android.activities.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.adapter.PhotoAddAdapter;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.fragment.PetFoodPhotoFragment;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Poi;
import com.tordavia.android.model.PublishPostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.AtInputFilter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * onClick dispatches on view id for the title buttons, toolbar items, tag chip delete buttons,
 * popup menu rows, the date field and the toggles; onItemClick handles taps on the photo grid.
 */
public class PublishActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final int RESULT_PUBLISH_DETAIL = 0xfe;
    /**
     * Used as the request code for VideoReviewActivity; onActivityResult resumes the inline
     * preview when that screen returns RESULT_OK.
     */
    public static final int RESULT_VIDEO_REVIEW = 0x12;

    private GridView mGridView;
    private TextView postPublic;
    /**
     * The photos shown in the grid and sent with the post or entry. The adapter is built on this
     * same list object, so after setupViews it has to be changed in place with clear, addAll or
     * remove; reassigning it would leave the grid showing the old list.
     */
    private ArrayList<PhotoInfo> hasList = new ArrayList<>();
    /**
     * Photos handed in by the launch intent before dealWithImage rescales them; a photo from the
     * image-path extra is appended here too.
     */
    private ArrayList<PhotoInfo> newList = new ArrayList<>();
    private PhotoAddAdapter mListAdapter;
    /**
     * Grid position picked in onItemClick for the Delete popup, read when the menu_1 row is
     * clicked.
     */
    private int deleteIndex = -1;
    /**
     * Tracks @ mentions in mEditText: addFilter records an id and a name, getAtUserIds feeds the
     * friend picker, and getContentStr yields the text that sendPost sends.
     */
    private AtInputFilter InputFilter;
    /**
     * 1 shows the public label and 2 the fans-only label, as set in resetPublishState and switched
     * by the post_public button.
     */
    private int postVisible = 1;
    /**
     * 2 builds a dated entry for curPet sent by sendMedical; any other value, 1 by default from
     * the intent, composes a post sent through PublishPostUtils.
     */
    private int publishType;
    private Pet curPet;
    private EditText mEditText;
    private ArrayList<Topic> mTopicsList;

    private TextView timeTextView;

    DatePickerDialog mDatePickerDialog;
    private VideoView mVideoView;

    private VideoView reviewVideoView;
    private BroadcastReceiver mScreenReceiver;
    private String topic;

    private String videoFilePath;

    private boolean publishFromTopic = false;
    private boolean isShareSina = false;
    private boolean isShareCircle = false;
    private boolean isShareQzone = false;

    private Poi mPoi;
    /**
     * Post text with mention markup taken from a stored post item; resetPublishState parses it
     * back into the editor.
     */
    private String mPostDetail;

    private String imagePath;

    /**
     * Bumped by each dealWithImage call. A worker applies its result only if its captured number
     * still equals this field, so an older, slower run cannot overwrite a newer selection.
     */
    private int dealSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate, from the bundle on recreation or from the
        // intent on first launch; the restored photo list is already processed, so dealWithImage
        // is not run on it again.
        if (savedInstanceState != null) {
            publishType = savedInstanceState.getInt("com.tordavia.android.EXTRA_PUBLISH_TYPE");
            curPet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
            imagePath = savedInstanceState.getString("com.tordavia.android.EXTRA_IMAGE_PATH");
            mTopicsList = (ArrayList<Topic>) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_TOPIC");
            publishFromTopic = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            videoFilePath = savedInstanceState.getString("com.tordavia.android.EXTRA_VIDEO_PATH");
            hasList = (ArrayList<PhotoInfo>) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_PHOTOINFO");
        } else {
            publishType = getIntent().getIntExtra("com.tordavia.android.EXTRA_PUBLISH_TYPE", 1);
            curPet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
            imagePath = getIntent().getStringExtra("com.tordavia.android.EXTRA_IMAGE_PATH");
            mTopicsList = (ArrayList<Topic>) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_TOPIC");
            publishFromTopic = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            videoFilePath = getIntent().getStringExtra("com.tordavia.android.EXTRA_VIDEO_PATH");
            if (getIntent().getSerializableExtra("photo_list") != null) {
                newList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
                dealWithImage(newList);
            }
        }

        // Runs after both branches, so values from a pending post item win over the intent or
        // bundle; a null item leaves them as read.
        initParamsFromPublishPostItem(PublishPostUtils.getInstance().getCurrentPostItem());

        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !isEmpty(getIntent().getStringExtra("com.tordavia.android.EXTRA_IMAGE_PATH"))) {
            PhotoInfo photo = new PhotoInfo();
            photo.setChoose(true);
            photo.setPath_absolute(imagePath);
            photo.setPath_file("file://" + imagePath);
            newList.add(photo);

            dealWithImage(newList);
        }
        // setupViews looks up every widget by id in this layout.
        setContentView(R.layout.activity_publish);

        // Paired with unregisterBroadcastReceiver in onDestroy.
        registerBoradcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared HTTP client timeout to 30000 as this screen goes away.
        AsyncHttpUtil.setTimeout(30000);
        unregisterBroadcastReceiver();
    }

    public void finishWithAnim() {
        finish();
        // Called right after finish so the closing screen slides out toward the top.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_to_top);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_PUBLISH_TYPE", publishType);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
        outState.putString("com.tordavia.android.EXTRA_IMAGE_PATH", imagePath);
        outState.putSerializable("com.tordavia.android.EXTRA_TOPIC", mTopicsList);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", publishFromTopic);
        outState.putString("com.tordavia.android.EXTRA_VIDEO_PATH", videoFilePath);
        outState.putSerializable("com.tordavia.android.EXTRA_PHOTOINFO", hasList);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setupViews() {
        setTitle(R.string.Title_new_post);
        setTitleLeftTextButton(R.string.Cancel, this);

        mEditText = (EditText) findViewById(R.id.publish_content);
        // editInputFilter sees every edit, which is how typing @ opens the friend picker.
        mEditText.setFilters(new InputFilter[]{new editInputFilter()});
        InputFilter = new AtInputFilter(this, mEditText);
        mGridView = (GridView) findViewById(R.id.publish_gridview);
        // The 9 matches the MaxPhotoCount handed to SelectPhotoActivity in onItemClick.
        mListAdapter = new PhotoAddAdapter(this, hasList, 9);
        mGridView.setAdapter(mListAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setSelector(R.color.transparent);
        // initParamsFromPublishPostItem may set this to a null list from a stored item; the empty
        // list lets refreshTagView, sendPost and onActivityResult iterate it.
        if (mTopicsList == null) {
            mTopicsList = new ArrayList<>();
        }

        findViewById(R.id.add_tag_view).setOnClickListener(this);
        findViewById(R.id.add_at_view).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_circle).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.post_public).setOnClickListener(this);
        findViewById(R.id.location_view).setOnClickListener(this);
        postPublic = (TextView) findViewById(R.id.post_public);

        // Dated-entry mode: the menu and share rows are hidden, the time row is shown and the
        // right button reads Add.
        if (publishType == 2) {
            mEditText.setHint(R.string.Hint_input_content);
            setTitleRightButton(R.string.Add, this);
            findViewById(R.id.publish_time_view).setVisibility(View.VISIBLE);
            findViewById(R.id.publish_menu_view).setVisibility(View.GONE);
            findViewById(R.id.publish_time).setOnClickListener(this);
            findViewById(R.id.post_share_view).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.publish_prompt_time)).setText(getString(R.string.Time) + ": ");
            timeTextView = (TextView) findViewById(R.id.publish_time);
            Calendar c = Calendar.getInstance();
            // Locale.ROOT keeps the digits ASCII, and Calendar.MONTH is zero-based, so January (0)
            // prints as 01; the date picker in onClick writes the same yyyy-MM-dd form.
            String curTimeStr = String.format(Locale.ROOT, "%04d-%02d-%02d",
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            timeTextView.setText(curTimeStr);
        } else {
            // Posts show the share row only when isPetPenSwitchOpen is true; the menu row stays
            // hidden in both cases.
            if (UserInforUtils.isPetPenSwitchOpen()) {
                findViewById(R.id.publish_menu_view).setVisibility(View.GONE);
                findViewById(R.id.post_share_view).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.publish_menu_view).setVisibility(View.GONE);
                findViewById(R.id.post_share_view).setVisibility(View.GONE);
            }
            setTitleRightButton(R.string.Post, this);
        }

        mVideoView = (VideoView) findViewById(R.id.publish_video_view);
        reviewVideoView = (VideoView) findViewById(R.id.review_videoview);

        // With a video the photo grid is hidden and the inline preview plays muted and looping.
        if (!isEmpty(videoFilePath)) {
            mGridView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.start();
                    mp.setLooping(true);
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVideoView.setVideoPath(videoFilePath);
                    mVideoView.start();
                }
            });

            //设置播放错误监听器
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            // A press and release within 500 ms counts as a tap: the preview pauses and
            // VideoReviewActivity opens with the same path, while a longer press does nothing.
            // lastClickTimeMillis is shared with the review player's listener.
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastClickTimeMillis = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            long nowTimeMillis = System.currentTimeMillis();
                            if (nowTimeMillis - lastClickTimeMillis < 500) {
                                mVideoView.pause();
                                Intent intent = new Intent(PublishActivity.this, VideoReviewActivity.class);
                                intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH", videoFilePath);
                                startActivityForResult(intent, RESULT_VIDEO_REVIEW);
                                overridePendingTransition(R.anim.zoom_in, 0);
                                hideSoftInput();
                            }
                            break;
                    }
                    // Returning true consumes every touch on the preview.
                    return true;
                }
            });
            mVideoView.setVideoPath(videoFilePath);
            mVideoView.start();
        }
        // Both need the editor, the tag row and the buttons found above, since they fill the tags,
        // toggles, privacy label, location and text.
        refreshTagView();
        resetPublishState();
    }

    /**
     * Time of the last ACTION_DOWN on either video view, used for the 500 ms tap test.
     */
    long lastClickTimeMillis;

    /**
     * Sees each edit to mEditText. The @ test compares the whole inserted text, so only a single
     * typed @ or full-width ＠ triggers it, not pasted text that merely contains one.
     */
    public class editInputFilter implements InputFilter {

        private editInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            if ((source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠"))) {
                if (UserInforUtils.isPetPenSwitchOpen()) {
                    // The picker gets the ids already mentioned; its result comes back under
                    // request 14114 and is added through addFilter.
                    startActivityForResult(SelectFriendsActivity.newIntent(PublishActivity.this, InputFilter.getAtUserIds()), 14114);
                }
            }
            // Returning source unchanged keeps the typed character in the text.
            return source;
        }

    }

    /**
     * Pushes the loaded state into the views: share toggles, privacy label, location name and
     * editor text.
     */
    private void resetPublishState() {
        findViewById(R.id.share_sina).setSelected(isShareSina);
        findViewById(R.id.share_circle).setSelected(isShareCircle);
        findViewById(R.id.share_qzone).setSelected(isShareQzone);

        // A value other than 1 or 2 leaves the label as the layout set it.
        if (postVisible == 1) {
            postPublic.setText(R.string.Post_add_privacy_public);
            postPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_public, 0, 0, 0);
        } else if (postVisible == 2) {
            postPublic.setText(R.string.Post_add_privacy_only_fans);
            postPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_visible, 0, 0, 0);
        }

        TextView locationName = (TextView) findViewById(R.id.location_name);
        if (mPoi != null) {
            locationName.setText(mPoi.getPoiName());
        } else {
            locationName.setText("");
        }

        // If a walk of either kind is found in state 1, the walking topic tag is appended to the
        // editor first.
        GoWalkData currentGoWalkData = GoDataUtils.getGoWalkDataByState(1);
        WalkData currentWalkData = WalkDataUtils.getWalkDataByState(1);
        if (currentGoWalkData != null || currentWalkData != null) {
            mEditText.append("#" + getString(R.string.Walking_dog) + "# ");
        }

        // Rebuilds the text from markup such as hi <a href="user:42">@Bo</a>!: "hi " is appended,
        // the id runs from index 14, just past user:, to the closing quote, giving 42; the name
        // starts three characters past that quote, skipping the @, giving Bo. The mention goes to
        // addFilter, the loop goes on with "!", and with no more markup it is appended as is.
        if (!isEmpty(mPostDetail)) {
            while (mPostDetail.length() > 0) {
                if (mPostDetail.contains("<a href=\"user:")) {
                    mEditText.append(mPostDetail.substring(0, mPostDetail.indexOf("<a href=\"user:")));
                    mPostDetail = mPostDetail.substring(mPostDetail.indexOf("<a href=\"user:"));
                    String userId = mPostDetail.substring(14, mPostDetail.indexOf("\">"));
                    String userName = mPostDetail.substring(mPostDetail.indexOf("\">") + 3, mPostDetail.indexOf("</a>"));
                    InputFilter.addFilter(userId, userName);
                    mPostDetail = mPostDetail.substring(mPostDetail.indexOf("</a>") + 4);
                } else {
                    mEditText.append(mPostDetail);
                    break;
                }
            }
        }
    }

    /**
     * Shows the full-screen review player in place of the scroll view and without the title bar,
     * looping the same file.
     */
    private void initReviewVideoView() {
        setNoTitle();
        findViewById(R.id.review_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView).setVisibility(View.INVISIBLE);
        reviewVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        reviewVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reviewVideoView.setVideoPath(videoFilePath);
                reviewVideoView.start();
            }
        });

        //设置播放错误监听器
        reviewVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        reviewVideoView.setVideoPath(videoFilePath);
        reviewVideoView.start();
        // A tap under 500 ms on the player, or a click on the surrounding layout, closes the
        // review.
        reviewVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastClickTimeMillis = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long nowTimeMillis = System.currentTimeMillis();
                        if (nowTimeMillis - lastClickTimeMillis < 500) {
                            cancelReviewVideView();
                        }
                        break;
                }
                return true;
            }
        });
        findViewById(R.id.review_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelReviewVideView();
            }
        });
    }

    /**
     * Undoes initReviewVideoView: stops the review player, brings back the title bar and scroll
     * view, and resumes the inline preview.
     */
    private void cancelReviewVideView() {
        reviewVideoView.stopPlayback();
        setHasTitle();
        findViewById(R.id.review_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        mVideoView.resume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
        // Grid taps need the storage permission; without it a permission dialog opens and nothing
        // else happens.
        if (!CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(this, PetFoodPhotoFragment.class.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
            return;
        }

        // A position equal to the list size, one past the last photo, opens the picker; any other
        // position selects that photo for the Delete popup. With 3 photos, positions 0 to 2 offer
        // Delete and 3 opens the picker.
        if ((hasList != null && hasList.size() != location)) {
            deleteIndex = location;
            showPopMenu(new String[]{getString(R.string.Delete)});
        } else {
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            // The picker gets the current list and returns the whole new selection under request
            // 127, which replaces hasList; the boolean is true only for posts.
            intent.putExtra("photo_list", hasList);
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", publishType == 1);
            intent.putExtra("from_popMenu", false);
            intent.putExtra("MaxPhotoCount", 9);
            startActivityForResult(intent, 127);
        }
    }

    private void showDialog() {
        // Asks before dropping a non-empty draft; only Exit closes the screen.
        new AlertDialog.Builder(PublishActivity.this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Exit_edit_confirm)
                .setPositiveButton(R.string.Exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithAnim();
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the review layout covers the scroll view, and super is never
        // called, so the screen closes only through finishWithAnim.
        if (findViewById(R.id.scrollView).getVisibility() == View.VISIBLE) {
            String content = mEditText.getEditableText().toString();
            // For posts a video counts as content; dated entries check only the text and the
            // photos.
            if (publishType == 1) {
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0) && isEmpty(videoFilePath)) {
                    finishWithAnim();
                } else {
                    showDialog();
                }
            } else {
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0)) {
                    finishWithAnim();
                } else {
                    showDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel in the title bar applies the same empty-draft test as onBackPressed.
        if (id == R.id.title_left_text) {
            String content = mEditText.getEditableText().toString();
            if (publishType == 1) {
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0) && isEmpty(videoFilePath)) {
                    finishWithAnim();
                } else {
                    showDialog();
                }
            } else {
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0)) {
                    finishWithAnim();
                } else {
                    showDialog();
                }
            }
        } else if (id == R.id.title_right_btn) {
            // The raw text only decides emptiness; a post sends getContentStr from the mention
            // filter instead.
            String content = mEditText.getEditableText().toString();
            if (publishType == 1) {
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0) && isEmpty(videoFilePath)) {
                    showLongToast(R.string.Hint_edit_post_content);
                    return;
                }

                sendPost(InputFilter.getContentStr());
            } else {
                // A dated entry needs a time, then text or photos; with neither it returns without
                // a message.
                String time = timeTextView.getText().toString();
                if (isEmpty(time)) {
                    showLongToast(R.string.Hint_select_time);
                    return;
                }
                if (isEmpty(content) && (hasList == null || hasList.size() <= 0)) {
                    return;
                }
                sendMedical(content, time);
            }
        } else if (id == R.id.add_tag_view) {
            startActivityForResult(new Intent(PublishActivity.this, TopicSearchActivity.class), 14113);
        } else if (id == R.id.add_at_view) {
            startActivityForResult(SelectFriendsActivity.newIntent(PublishActivity.this, InputFilter.getAtUserIds()), 14114);
        } else if (id == R.id.menu_1) {
            // Removes the photo picked in onItemClick, then initView refreshes the grid and its
            // height.
            mPopupWindow.dismiss();
            hasList.remove(deleteIndex);
            initView();
        } else if (id == R.id.menu_cancel) {
            mPopupWindow.dismiss();
        } else if (id == R.id.publish_time) {
            Calendar c = Calendar.getInstance();
            // The picker opens on today's date.
            mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String time = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    Calendar c = Calendar.getInstance();
                    // The picked day keeps the current time of day, since set only changes year,
                    // month and day, and is accepted only if earlier than one hour from now. Today
                    // gives about now, under the limit, so it is taken; tomorrow gives now plus 24
                    // hours, over it, so the toast shows and the field keeps its old value.
                    long time1 = c.getTimeInMillis() + 3600000L;
                    c.set(year, monthOfYear, dayOfMonth);
                    long time2 = c.getTimeInMillis();
                    if (time1 > time2) {
                        timeTextView.setText(time);
                    } else {
                        showShortToast(R.string.Error_invalid_time);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            mDatePickerDialog.setCanceledOnTouchOutside(true);
            mDatePickerDialog.show();
        } else if (id == R.id.tag_delete) {
            // Each chip's delete button carries its Topic as its tag, set in refreshTagView.
            Topic topic = (Topic) v.getTag();
            mTopicsList.remove(topic);
            refreshTagView();
        } else if (id == R.id.location_view) {
            startActivityForResult(new Intent(PublishActivity.this, LocationSearchActivity.class), 6289);
        } else if (id == R.id.post_public) {
            // Flips visibility between 1 and 2 and updates the label to match.
            if (postVisible == 2) {
                postVisible = 1;
                postPublic.setText(R.string.Post_add_privacy_public);
                postPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_public, 0, 0, 0);
            } else if (postVisible == 1) {
                postVisible = 2;
                postPublic.setText(R.string.Post_add_privacy_only_fans);
                postPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_visible, 0, 0, 0);
            }
        } else if (id == R.id.share_sina) {
            // The selected state of each share button mirrors its flag, which sendPost copies into
            // the post item.
            if (v.isSelected()) {
                v.setSelected(false);
                isShareSina = false;
            } else {
                v.setSelected(true);
                isShareSina = true;
            }
        } else if (id == R.id.share_circle) {
            if (v.isSelected()) {
                v.setSelected(false);
                isShareCircle = false;
            } else {
                v.setSelected(true);
                isShareCircle = true;
            }
        } else if (id == R.id.share_qzone) {
            if (v.isSelected()) {
                v.setSelected(false);
                isShareQzone = false;
            } else {
                v.setSelected(true);
                isShareQzone = true;
            }
        }
    }

    /**
     * Runs on a worker thread. The processed list is built there and copied into hasList, the same
     * list the adapter holds, on the UI thread for the latest call only, before initView. GIF
     * paths are kept as they are. Every other photo is replaced by the scaled copy from
     * BitmapUtil, and both path fields are rewritten to point at it.
     */
    private void dealWithImage(final ArrayList<PhotoInfo> newList) {
        // The dialog is shown on every call but dismissed only by the run whose seq is still
        // current.
        LoadDialog.show(PublishActivity.this, getString(R.string.Processing));
        final int seq = ++dealSeq;
        // Copying the list keeps later additions to the caller's list, as to newList in onCreate,
        // out of this run; the PhotoInfo objects are shared and updated in place.
        final ArrayList<PhotoInfo> source = new ArrayList<>(newList);

        new Thread() {
            @Override
            public void run() {
                super.run();
                final ArrayList<PhotoInfo> result = new ArrayList<>();
                for (PhotoInfo tempPhotoInfo : source) {
                    // The test is on the file URI suffix, in lowercase or uppercase only.
                    if (tempPhotoInfo.getPath_file().endsWith("gif") || tempPhotoInfo.getPath_file().endsWith("GIF")) {
                        result.add(tempPhotoInfo);
                    } else {
                        String newpath = BitmapUtil.createScaledImage(tempPhotoInfo.getPath_absolute(), 0);
                        tempPhotoInfo.setPath_file("file://" + newpath);
                        tempPhotoInfo.setPath_absolute(newpath);
                        // Each rescaled photo is marked with setFilter_choose(true).
                        tempPhotoInfo.setFilter_choose(true);
                        result.add(tempPhotoInfo);
                    }
                }
                TordaviaLog.d("select complete");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TordaviaLog.d("select complete 2");
                        // A newer call has started, so this result is dropped and the dialog left
                        // for that call.
                        if (seq != dealSeq) {
                            return;
                        }
                        LoadDialog.dismissDialog();
                        hasList.clear();
                        hasList.addAll(result);
                        initView();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as cancelled pickers, are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 127) {
            ArrayList<PhotoInfo> selectList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            data.getExtras().getBoolean("from_camera", false);
            // An empty or missing selection leaves the current photos; otherwise the returned list
            // replaces hasList once processed.
            if (selectList == null || selectList.size() == 0) {
                return;
            } else {
                dealWithImage(selectList);
            }
        } else if (requestCode == 14113) {
            Topic selectTopic = (Topic) data.getSerializableExtra("com.tordavia.android.EXTRA_TOPIC");
            // A topic whose non-null id is already listed is ignored; a topic with a null id is
            // always added.
            for (int i = 0; i < mTopicsList.size(); i++) {
                if ((mTopicsList.get(i).getTopicId() != null && selectTopic.getTopicId() != null)
                        && mTopicsList.get(i).getTopicId().equals(selectTopic.getTopicId())) {
                    return;
                }
            }
            mTopicsList.add(selectTopic);
            refreshTagView();
        } else if (requestCode == 14114) {
            // A friend picked from a typed @ or the add_at button becomes a mention in the text.
            User selectFriend = (User) data.getSerializableExtra("com.tordavia.android.EXTRA_USER_DETAIL");
            InputFilter.addFilter(selectFriend.getId(), selectFriend.getNick());
        } else if (requestCode == 6289) {
            // A null Poi clears the location name.
            mPoi = (Poi) data.getSerializableExtra("com.tordavia.android.EXTRA_LOCATION_POI");
            TextView locationName = (TextView) findViewById(R.id.location_name);
            if (mPoi != null) {
                locationName.setText(mPoi.getPoiName());
            } else {
                locationName.setText("");
            }
        } else if (requestCode == 2) {
            ArrayList<PhotoInfo> appendList = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (appendList != null && appendList.size() > 0) {
                // Existing photos go first, so with 2 shown and 3 returned the processed list
                // holds those 5 in that order; the existing non-GIF photos are rescaled again.
                appendList.addAll(0, hasList);
                dealWithImage(appendList);
            }
        } else if (requestCode == RESULT_VIDEO_REVIEW) {
            mVideoView.resume();
        }
    }

    private void refreshTagView() {
        // Rebuilds the tag row from mTopicsList, skipping null entries.
        LinearLayout publish_tags_layout = (LinearLayout) findViewById(R.id.publish_tags_view);
        publish_tags_layout.removeAllViews();
        for (int i = 0; i < mTopicsList.size(); i++) {
            Topic topic = mTopicsList.get(i);
            if (topic != null) {
                View topicView = LayoutInflater.from(this).inflate(R.layout.layout_tag, null);
                TextView topicName = (TextView) topicView.findViewById(R.id.tag_name);
                topicName.setText(topic.getTopicname());
                // Caps each tag name at 70 percent of the screen width, e.g. 756 px on a 1080 px
                // screen.
                topicName.setMaxWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.7f));
                topicView.findViewById(R.id.tag_delete).setTag(topic);
                topicView.findViewById(R.id.tag_delete).setOnClickListener(this);
                publish_tags_layout.addView(topicView);
            }
        }
    }

    private void initView() {
        // Called after each change to hasList; the grid height is recomputed by CommonUtils for
        // the new item count, with 5 dp spacing turned into pixels.
        mListAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        if (params != null) {
            params.height = CommonUtils.getGridViewHeight(mGridView, 4, (int) DeviceUtils.dpToPixel(this, 5.0F));
            mGridView.setLayoutParams(params);
        }
    }

    private void sendPost(String content) {
        // Builds the post item from the screen state and hands it to PublishPostUtils, which does
        // the publishing; the screen closes at once without waiting for it.
        PublishPostItem publishPostItem = new PublishPostItem();
        publishPostItem.setDetail(content);
        publishPostItem.setUserId(CommonUtils.getCurrentUserId());
        publishPostItem.setVisibility(String.valueOf(postVisible));

        if (!isEmpty(videoFilePath)) {
            publishPostItem.setVideoFilePath(videoFilePath);
            publishPostItem.setVideoSource(0);
        }

        // Topics are stored twice: the names as a JSON array string, and the Topic objects that
        // initParamsFromPublishPostItem reads back.
        if (mTopicsList.size() > 0) {
            ArrayList<String> topiclist = new ArrayList<>();
            for (int i = 0; i < mTopicsList.size(); i++) {
                topiclist.add(mTopicsList.get(i).getTopicname());
            }
            publishPostItem.setTopicNames(JSONUtils.arrayToJsonStr(topiclist));
            publishPostItem.setTopics(mTopicsList);
        }
        // Keys are absolute paths with empty values; insertion order keeps the grid order and a
        // path appearing twice is kept once.
        LinkedHashMap<String, String> imgs = new LinkedHashMap<String, String>();
        for (PhotoInfo photoInfo : hasList) {
            if (!isEmpty(photoInfo.getPath_absolute())) {
                imgs.put(photoInfo.getPath_absolute(), "");
            }
        }
        publishPostItem.setImgs(imgs);
        publishPostItem.setPhotoInfos(hasList);
        publishPostItem.setShareSina(isShareSina);
        publishPostItem.setShareCircle(isShareCircle);
        publishPostItem.setShareQzone(isShareQzone);
        if (mPoi != null) {
            // Serialized with Gson and read back with fromJson in initParamsFromPublishPostItem.
            publishPostItem.setPoiString(new Gson().toJson(mPoi));
        }

        Map<String, String> evtMap = new HashMap<String, String>();
        evtMap.put("photoFilter", "" + 2);
        evtMap.put("videoFilter", "" + 2);
        evtMap.put("imageCount", "" + hasList.size());
        evtMap.put("topicCount", "" + mTopicsList.size());
        evtMap.put("friendsOnly", "" + postVisible);
        evtMap.put("fromWhere", publishFromTopic ? "normal" : "topic");

        PublishPostUtils.getInstance().publish(publishPostItem);
        finishWithAnim();
    }

    private void initParamsFromPublishPostItem(PublishPostItem publishPostItem) {
        // Null leaves every field unchanged. The visibility string is parsed as an int, so "2"
        // restores fans-only.
        if (publishPostItem != null) {
            postVisible = Integer.valueOf(publishPostItem.getVisibility());
            // The video path and photo list are replaced only when the item has them; topics are
            // replaced even by null, which setupViews swaps for an empty list.
            if (!isEmpty(publishPostItem.getVideoFilePath())) {
                videoFilePath = publishPostItem.getVideoFilePath();
            }
            mTopicsList = publishPostItem.getTopics();
            if (publishPostItem.getPhotoInfos() != null) {
                hasList = publishPostItem.getPhotoInfos();
            }
            isShareSina = publishPostItem.isShareSina();
            isShareCircle = publishPostItem.isShareCircle();
            isShareQzone = publishPostItem.isShareQzone();

            if (!isEmpty(publishPostItem.getPoiString())) {
                mPoi = new Gson().fromJson(publishPostItem.getPoiString(), Poi.class);
            }
            // Kept for resetPublishState, which rebuilds the text and its mentions from it.
            mPostDetail = publishPostItem.getDetail();
        }
    }

    private void sendMedical(final String detail, final String happenAt) {
        // Sends a dated entry for curPet, which must be non-null; photos are uploaded first and
        // their returned values go into the imgs field.
        final Map<String, String> params = new HashMap<>();
        params.put("detail", "" + detail);
        params.put("happendAt", happenAt);
        params.put("petId", curPet.getId());

        // The dialog is closed by sendMedicalDetail's onFinish or by the upload failure callback.
        showLoadDialog();
        if (hasList != null && hasList.size() > 0) {
            LinkedHashMap<String, String> imgs = new LinkedHashMap<>();
            for (PhotoInfo photoInfo : hasList) {
                if (!isEmpty(photoInfo.getPath_absolute())) {
                    imgs.put(photoInfo.getPath_absolute(), "");
                }
            }

            UploadImagesUtils uploadPhoto = new UploadImagesUtils(UploadImagesUtils.NS_MEDICALRECORD, imgs, new UploadImagesUtils.IUploadImagesListener() {
                @Override
                public void onUploadImageSuccess(LinkedHashMap<String, String> imgs) {
                    // Values are joined in upload order with commas and the trailing comma is
                    // removed, so "a" and "b" give "a,b".
                    StringBuffer imgsStr = new StringBuffer();
                    for (Map.Entry<String, String> entry : imgs.entrySet()) {
                        imgsStr.append(entry.getValue());
                        imgsStr.append(",");
                    }
                    imgsStr.deleteCharAt(imgsStr.length() - 1);
                    TordaviaLog.d("imgs  = " + imgsStr.toString());
                    params.put("imgs", imgsStr.toString());
                    sendMedicalDetail(params);
                }

                @Override
                public void onUploadImageFailed() {
                    LoadDialog.dismissDialog();
                    showShortToast(R.string.Publish_post_failed);
                }
            }, 2);

            uploadPhoto.start();
        } else {
            sendMedicalDetail(params);
        }
    }

    private void sendMedicalDetail(Map<String, String> params) {
        // onFinish closes the dialog in every outcome; an error response shows its message and
        // keeps the screen open.
        post(ApiTools.SAMPLE_API_MEDICALRECORD_SAVE2, params, new AsyncHttpRespHandler(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] buf) {
                super.onSuccess(statusCode, headers, buf);
                // super.onSuccess runs first, then the response is read as BaseRsp, and a non-null
                // error means the save failed.
                BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                if (baseRsp.getError() != null) {
                    showLongToast(baseRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    //删除之前保存的图片
                    if (hasList != null && hasList.size() > 0) {
                        // On success the file at each photo's absolute path is deleted, the caller
                        // gets RESULT_OK and the screen closes.
                        for (PhotoInfo photoInfo : hasList) {
                            if (!isEmpty(photoInfo.getPath_absolute())) {
                                File file = new File(photoInfo.getPath_absolute());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    setResult(RESULT_OK);
                    finishWithAnim();
                }
            }

        }, false);

    }

    private void registerBoradcastReceiver() {
        // Pauses on screen off and resumes on screen on whichever player is showing; a visible
        // scroll view means the inline preview.
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (findViewById(R.id.scrollView).getVisibility() == View.VISIBLE) {
                        mVideoView.pause();
                    } else {
                        reviewVideoView.pause();
                    }

                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    if (findViewById(R.id.scrollView).getVisibility() == View.VISIBLE) {
                        mVideoView.resume();
                    } else {
                        reviewVideoView.resume();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // From API 34 the flag form with RECEIVER_NOT_EXPORTED is used; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.registerReceiver(mScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mScreenReceiver, filter);
        }
    }

    private void unregisterBroadcastReceiver() {
        // Must follow the registration made in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(mScreenReceiver);
    }
}
