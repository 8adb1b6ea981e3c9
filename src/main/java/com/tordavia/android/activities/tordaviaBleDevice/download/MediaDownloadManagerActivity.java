/*
 * Shows the stored video download records in a list where each row can be paused or restarted,
 * switches into an edit mode for picking and deleting records, and shows total and free storage in
 * GB. setupActivityComponent injects the presenter, and initData binds the views and then calls
 * the presenter's initParams; the presenter's results come back through the contract's view
 * methods. Every refreshVideoRecordList builds a new adapter and resets isEdit, so both are shared
 * state that the click handlers and event subscribers read. Two EventBus subscribers react to
 * network changes, which can pause Aria tasks behind a prompt, and to per-download progress
 * messages, which refresh or remove rows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.download.DownloadEntity;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.adapter.MediaDownloadRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.download.component.DaggerMediaDownloadManagerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.FinishDownloadNotify;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.NetworkType;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDownloadManagerPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.math.BigDecimal;
import java.util.List;

import jaygoo.library.m3u8downloader.M3U8Downloader;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MediaDownloadManagerActivity extends BaseActivity<MediaDownloadManagerPresenter> implements MediaDownloadManagerContract.View, MediaDownloadRecordAdapter.OnClickListener, View.OnClickListener {


    /**
     * These view fields stay null until initViews binds them from the layout, so nothing may touch
     * them before initData runs.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView ivEdit;
    RecyclerView rvDownloadRecord;
    TextView tvViewDownloadVideo;
    TextView tvLeftSpace;
    LinearLayout llBottomPanel;
    TextView toolbarBackText;
    TextView tvRightText;
    TextView tvDelete;
    LinearLayout llDeletePanel;
    AutoToolbar toolbar;
    ImageView ivEmpty;
    RelativeLayout rlEmpty;
    /**
     * A new adapter replaces this one on every refreshVideoRecordList call, and it is null before
     * the first call, which is why most handlers check it first.
     */
    private MediaDownloadRecordAdapter mediaDownloadRecordAdapter;
    /**
     * True while the selection/delete mode is shown; it is passed to the adapter, set by the
     * iv_edit click and cleared by toolbar_back_text and by each list refresh.
     */
    private boolean isEdit;

    /**
     * Set from the EXTRA_DEVICE_TYPE key; it is 0 when the activity was started through the
     * one-argument newIntent.
     */
    private int deviceType;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view; inject(this) fills
        // mPresenter through MediaDownloadManagerActivity_MembersInjector.
        DaggerMediaDownloadManagerComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only returns the layout resource id; views are looked up later in initViews.
        return R.layout.activity_media_download_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because rvDownloadRecord is used below and the presenter's callbacks
        // write to the bound views.
        initViews();
        // A restored bundle takes priority over the launching intent, and a missing key gives 0 in
        // both cases.
        if(savedInstanceState != null){
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Download_management);
        // The layout manager is set before initParams so that an adapter attached later by
        // refreshVideoRecordList can lay out its rows at once.
        rvDownloadRecord.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams();
    }

    /**
     * Binds every view field and sends the six clickable views to the single onClick switch.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ivEdit = findViewById(R.id.iv_edit);
        rvDownloadRecord = findViewById(R.id.rv_download_record);
        tvViewDownloadVideo = findViewById(R.id.tv_view_download_video);
        tvLeftSpace = findViewById(R.id.tv_left_space);
        llBottomPanel = findViewById(R.id.ll_bottom_panel);
        toolbarBackText = findViewById(R.id.toolbar_back_text);
        tvRightText = findViewById(R.id.tv_right_text);
        tvDelete = findViewById(R.id.tv_delete);
        llDeletePanel = findViewById(R.id.ll_delete_panel);
        toolbar = findViewById(R.id.toolbar);
        ivEmpty = findViewById(R.id.iv_empty);
        rlEmpty = findViewById(R.id.rl_empty);

        ivEdit.setOnClickListener(this);
        toolbarBackText.setOnClickListener(this);
        tvRightText.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvViewDownloadVideo.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * No device-type extra is added, so initData falls back to 0.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MediaDownloadManagerActivity.class);
    }

    public static Intent newIntent(Context context, int deviceType) {
        Intent intent = new Intent(context, MediaDownloadManagerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void refreshVideoRecordList(List<VideoDownloadRecord> downloadRecordList) {
        TordaviaLog.d("refreshVideoRecordList", "list:" + downloadRecordList.size());
        mediaDownloadRecordAdapter = new MediaDownloadRecordAdapter(this, isEdit, this);
        mediaDownloadRecordAdapter.setDataList(downloadRecordList);
        rvDownloadRecord.setAdapter(mediaDownloadRecordAdapter);
        // An empty list shows the empty panel, hides the list, and posts FinishDownloadNotify
        // through clearNotify.
        if (downloadRecordList.size() == 0){
            rlEmpty.setVisibility(View.VISIBLE);
            rvDownloadRecord.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            clearNotify();
        }else {
            rlEmpty.setVisibility(View.GONE);
            rvDownloadRecord.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
        }


        // Puts the screen back into normal mode with the same steps as the toolbar_back_text
        // branch of onClick, so any earlier selection mode is dropped after a reload.
        isEdit = false;
        mediaDownloadRecordAdapter.setEdit(isEdit);
        mediaDownloadRecordAdapter.notifyDataSetChanged();
        tvRightText.setVisibility(View.INVISIBLE);
        toolbarBackText.setVisibility(View.INVISIBLE);
        ivEdit.setVisibility(View.VISIBLE);
        toolbarBack.setVisibility(View.VISIBLE);
        if (mediaDownloadRecordAdapter.isSelectAll()) {
            tvRightText.setText(R.string.UNSelect_all);
        } else {
            tvRightText.setText(R.string.Select_all);
        }
        llBottomPanel.setVisibility(View.VISIBLE);
        llDeletePanel.setVisibility(View.GONE);
        checkDeleteIconState();
        toolbarTitle.setText(R.string.Download_management);


    }

    /**
     * Posts a new FinishDownloadNotify on the default EventBus for any subscriber; this is only
     * called when the refreshed list is empty.
     */
    private void clearNotify() {
        FinishDownloadNotify finishDownloadNotify = new FinishDownloadNotify();
        EventBus.getDefault().post(finishDownloadNotify);
    }

    @Override
    public void getStorageSize(long totalSize, long availableSize) {
        TordaviaLog.d("getStorageSize", "totalSize:" + totalSize + "B,availableSize:" + availableSize + "B");
        tvLeftSpace.setText(getResources().getString(R.string.Storage_space_prompt,
                new BigDecimal(totalSize * 1.0f / 1024f / 1024f / 1024f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + getResources().getString(R.string.Unit_GB),
                new BigDecimal(availableSize * 1.0f / 1024f / 1024f / 1024f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + getResources().getString(R.string.Unit_GB)));
    }

    @Override
    public void onViewClick(VideoDownloadRecord mediaVideoRecord, int position) {
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(mediaVideoRecord.getMediaApi(), mediaVideoRecord.getVideoType());
        // states 3 and 4 mean the task is active, so a click stops it; otherwise the task is (re)started
        if (videoDownloadRecord.getState() != 3
                && videoDownloadRecord.getState() != 4) {
            VideoDownloadManager.startDownloadTask(this, videoDownloadRecord, null);
        } else {
            // Format 0 downloads go through the M3U8 downloader keyed by mediaApi, and their state
            // is set to 2 and saved here by hand; other formats are Aria tasks looked up by
            // taskId, on which resume and then stop are called.
            if (videoDownloadRecord.getFileFormat() == 0) {
                M3U8Downloader.getInstance().cancel(videoDownloadRecord.getMediaApi());
                videoDownloadRecord.setState(2);
                videoDownloadRecord.save();
            } else {
                AbsNormalTarget target = Aria.download(this).load(videoDownloadRecord.getTaskId());
                target.resume();
                target.stop();
            }
        }
        // The whole list is redrawn because the clicked row's state has changed.
        if (mediaDownloadRecordAdapter != null) {
            mediaDownloadRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectChange(int state) {
        if (mediaDownloadRecordAdapter.isSelectAll()) {
            tvRightText.setText(R.string.UNSelect_all);
        } else {
            tvRightText.setText(R.string.Select_all);
        }
        checkDeleteIconState();
        refreshSelectedCount(mediaDownloadRecordAdapter.getSelectedCount());
    }

    @Override
    public void onStartNewTask() {
        if (mPresenter != null) {
            ((MediaDownloadManagerPresenter) mPresenter).initParams();
        }
    }

    /**
     * In edit mode a positive count fills the Selected_items string, so 3 shows it with "3", and 0
     * shows Select_video; outside edit mode the count is ignored and the default title is shown.
     */
    public void refreshSelectedCount(int selectedCount) {
        if (isEdit) {
            if (selectedCount > 0) {
                toolbarTitle.setText(getResources().getString(R.string.Selected_items, selectedCount+""));
            } else {
                toolbarTitle.setText(R.string.Select_video);
            }
        } else {
            toolbarTitle.setText(R.string.Download_management);
        }
    }

    /**
     * The delete button gets the dark icon and light_black text when at least one row is selected,
     * and the gray icon and text otherwise; it does nothing before an adapter exists.
     */
    private void checkDeleteIconState() {
        if (mediaDownloadRecordAdapter != null) {
            if (mediaDownloadRecordAdapter.hasSelected()) {
                tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_icon), null, null);
                tvDelete.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.delete_gray_icon), null, null);
                tvDelete.setTextColor(getResources().getColor(R.color.gray));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.tv_view_download_video:
                // Opening the local album needs the write-storage permission; without it, the
                // permission dialog activity is opened with this class name and the permission
                // being asked for.
                if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchActivity(LocalAlbumActivity.newIntent(MediaDownloadManagerActivity.this, 1));
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                break;
            case R.id.tv_delete:
                // The presenter receives the full data list together with the adapter's selection
                // state, and nothing happens when no row is selected.
                if (mediaDownloadRecordAdapter != null && mediaDownloadRecordAdapter.hasSelected()) {
                    ((MediaDownloadManagerPresenter) mPresenter).deleteRecord(mediaDownloadRecordAdapter.getDataList(), mediaDownloadRecordAdapter.getSelectState());
                }
                break;
            case R.id.iv_edit:
                // Edit mode swaps the back arrow and edit icon for the cancel text and the
                // select-all toggle, and replaces the bottom storage panel with the delete panel.
                if (mediaDownloadRecordAdapter != null) {
                    isEdit = true;
                    mediaDownloadRecordAdapter.setEdit(isEdit);
                    mediaDownloadRecordAdapter.notifyDataSetChanged();
                    tvRightText.setVisibility(View.VISIBLE);
                    toolbarBackText.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.INVISIBLE);
                    toolbarBack.setVisibility(View.INVISIBLE);
                    if (mediaDownloadRecordAdapter.isSelectAll()) {
                        tvRightText.setText(R.string.UNSelect_all);
                    } else {
                        tvRightText.setText(R.string.Select_all);
                    }
                    llBottomPanel.setVisibility(View.GONE);
                    llDeletePanel.setVisibility(View.VISIBLE);
                    checkDeleteIconState();
                    toolbarTitle.setText(R.string.Select_video);
                }

                break;
            case R.id.toolbar_back_text:
                // This branch needs an adapter; in this class the text is only made visible by the
                // iv_edit branch, which runs only when an adapter exists.
                isEdit = false;
                mediaDownloadRecordAdapter.setEdit(isEdit);
                mediaDownloadRecordAdapter.notifyDataSetChanged();
                tvRightText.setVisibility(View.INVISIBLE);
                toolbarBackText.setVisibility(View.INVISIBLE);
                ivEdit.setVisibility(View.VISIBLE);
                toolbarBack.setVisibility(View.VISIBLE);
                if (mediaDownloadRecordAdapter.isSelectAll()) {
                    tvRightText.setText(R.string.UNSelect_all);
                } else {
                    tvRightText.setText(R.string.Select_all);
                }
                llBottomPanel.setVisibility(View.VISIBLE);
                llDeletePanel.setVisibility(View.GONE);
                checkDeleteIconState();
                toolbarTitle.setText(R.string.Download_management);

                break;
            case R.id.tv_right_text:
                if (mediaDownloadRecordAdapter != null) {
                    // Flips between selecting all rows and selecting none.
                    mediaDownloadRecordAdapter.changeSelectState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the network type is 1 and the user has not turned off the reminder, every unfinished
     * Aria task is stopped, the rows are redrawn, and a prompt is shown; if no task is unfinished,
     * nothing changes.
     */
    @Subscriber
    public void notifyNetworkChange(NetworkType networkType) {

        boolean noRemind = DataHelper.getBooleanSF(this, "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND");

        if (networkType.getType() == 1 && !noRemind) {
            List<DownloadEntity> downloadEntityList = Aria.download(this).getAllNotCompleteTask();
            if (downloadEntityList != null && downloadEntityList.size() > 0) {
                VideoDownloadManager.stopAllDownloadTask(this);
                if (mediaDownloadRecordAdapter != null) {
                    mediaDownloadRecordAdapter.notifyDataSetChanged();
                }
                showNetTypeWindow(this);
            }
        }
    }

    /**
     * Confirming stores the no-remind flag, so later type-1 network events leave downloads
     * running, and resumes all Aria tasks; cancelling leaves the stopped tasks paused.
     */
    private static void showNetTypeWindow(final Activity context) {
        SpannableStringColorsPromptWindow window = new SpannableStringColorsPromptWindow(context,
                context.getResources().getString(R.string.Net_type_prompt), context.getString(R.string.Continue_download),
                context.getString(R.string.Pause_download), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                DataHelper.setBooleanSF(context, "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND", true);
                Aria.download(this).resumeAllTask();
            }

            @Override
            public void onCancel() {

            }
        });
        window.setContentGravity(Gravity.CENTER);
        window.show(context.getWindow().getDecorView());
    }

    @Override
    public void showSpaceErrorWindow() {
        SpannableStringColorsPromptWindow window = new SpannableStringColorsPromptWindow(this,
                getResources().getString(R.string.Insufficient_disk_space_prompt), getString(R.string.Confirm), null);
        window.setContentGravity(Gravity.CENTER);
        window.show(getWindow().getDecorView());
    }

    @Subscriber
    public void receiveMediaMsg(MediaMsg mediaMsg) {
        // A download error whose message contains "No space left on device" opens the disk-space
        // prompt, and the message is then still processed as a state update below.
        if (mediaMsg != null && mediaMsg.getException() != null && mediaMsg.getException().getMessage() != null
                && mediaMsg.getException().getMessage().contains("No space left on device")) {
            showSpaceErrorWindow();
        }

        // any step before the end shows the record's new state and progress
        if (mediaMsg.getState() != 12 && mediaDownloadRecordAdapter != null) {
            mediaDownloadRecordAdapter.refreshRecord(mediaMsg.getUrl());
        }
        // state 12: the download finished, so the record leaves the list
        if (mediaMsg.getState() == 12) {
            if (mediaDownloadRecordAdapter != null) {
                List<VideoDownloadRecord> list = mediaDownloadRecordAdapter.getDataList();
                // Only the first record whose mediaApi equals the message URL is removed; the
                // break right after remove(i) means the index shift caused by the removal never
                // skips an element.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMediaApi().equals(mediaMsg.getUrl())) {
                        list.remove(i);
                        mediaDownloadRecordAdapter.notifyDataSetChanged();
                        // After the removal the empty panel and edit icon are updated, because
                        // refreshVideoRecordList is not called on this path.
                        if (list.size() == 0){
                            rlEmpty.setVisibility(View.VISIBLE);
                            rvDownloadRecord.setVisibility(View.GONE);
                            ivEdit.setVisibility(View.GONE);
                        }else {
                            rlEmpty.setVisibility(View.GONE);
                            rvDownloadRecord.setVisibility(View.VISIBLE);
                            ivEdit.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }
    }
}
