/*
 * Hosts three local album fragments for photos, videos and vlogs in one container and switches
 * between them by showing one and hiding the other two, restyling the tab labels and their frames
 * to match. The starting tab comes from an int extra, and a boolean extra marks entry from a
 * device; the static intent builders set these extras. The isEdit flag is kept here and pushed
 * into all three fragments. The photo fragment calls back into refreshSelectedCount, setEdit and
 * startMediaDisplayActivity. A preview result with code 4 makes the fragment matching the request
 * code reload.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.download.component.DaggerLocalAlbumComponent;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalAlbumContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalAlbumPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class LocalAlbumActivity extends BaseActivity<LocalAlbumPresenter> implements LocalAlbumContract.View, View.OnClickListener {

    /**
     * Text button that replaces toolbarBack while in edit mode; clicking it leaves edit mode for
     * all three fragments.
     */
    TextView toolbarBackText;
    /**
     * 返回
     */
    ImageView toolbarBack;
    /**
     * 标题
     */
    TextView toolbarTitle;
    /**
     * 编辑
     */
    ImageView ivEdit;
    /**
     * 全选
     */
    TextView tvRightText;
    AutoToolbar toolbar;
    /**
     * 照片
     */
    TextView tvPhoto;
    /**
     * 视频
     */
    TextView tvVideo;
    /**
     * vlog
     */
    TextView tvVlog;
    /**
     * 照片
     */
    View viewPhoto;
    /**
     * 视频
     */
    View viewVideo;
    /**
     * vlog
     */
    View viewVlog;
    /**
     * 碎片布局容器
     */
    FrameLayout flFragment;
    /**
     * Frames under each tab label. Only the selected tab's frame is VISIBLE and the others are
     * INVISIBLE, which keeps their space in the layout. They take clicks the same way as the
     * labels.
     */
    FrameLayout flPhoto;
    FrameLayout flVideo;
    FrameLayout flVlog;

    /**
     * 本地相册图片碎片
     */
    private LocalPhotoFragment localPhotoFragment;
    /**
     * 本地相册视频碎片
     */
    private LocalVideoFragment localVideoFragment;
    /**
     * 本地相册vlog碎片
     */
    private LocalVlogFragment localVlogFragment;

    /**
     * 碎片管理
     */
    private FragmentManager fragmentManager;
    /**
     * 碎片切换
     */
    private FragmentTransaction transaction;


    /**
     * True only when started through getDeviceJumpIntent. The list overload of
     * startMediaDisplayActivity reads it and then resets it, so only the first preview opened
     * after a device jump uses the device intent.
     */
    private boolean fromDevice;



    /**
     * 是否编辑
     */
    private boolean isEdit;


    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, which sets its presenter through LocalAlbumActivity_MembersInjector.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLocalAlbumComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource id rather than a view. The views themselves are looked up later
     * by initViews, called from initData.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_local_album;
    }

    /**
     * Each tab's label and its frame are both wired to this listener, and onClick treats the two
     * ids alike, so tapping either one switches the tab.
     */
    private void initViews() {
        toolbarBackText = findViewById(R.id.toolbar_back_text);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ivEdit = findViewById(R.id.iv_edit);
        tvRightText = findViewById(R.id.tv_right_text);
        toolbar = findViewById(R.id.toolbar);
        tvPhoto = findViewById(R.id.tv_photo);
        tvVideo = findViewById(R.id.tv_video);
        tvVlog = findViewById(R.id.tv_vlog);
        viewPhoto = findViewById(R.id.view_photo);
        viewVideo = findViewById(R.id.view_video);
        viewVlog = findViewById(R.id.view_vlog);
        flFragment = findViewById(R.id.fl_fragment);
        flPhoto = findViewById(R.id.fl_photo);
        flVideo = findViewById(R.id.fl_video);
        flVlog = findViewById(R.id.fl_vlog);

        tvRightText.setOnClickListener(this);
        toolbarBackText.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        flPhoto.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        flVideo.setOnClickListener(this);
        tvVlog.setOnClickListener(this);
        flVlog.setOnClickListener(this);

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Views must be bound before the tab styling below touches them.
        initViews();

        setTitle(R.string.Album);
        // 0 selects photos, 1 videos and 2 vlogs; the default is 0 when the extra is absent. Only
        // these three values are handled, and commit happens inside each branch, so any other
        // value leaves the transaction uncommitted.
        int pageIndex = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        fromDevice = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        // isEdit has not been assigned yet at this point, so it still holds false and every
        // fragment is created outside edit mode.
        localPhotoFragment = LocalPhotoFragment.newInstance(isEdit);
        localVideoFragment = LocalVideoFragment.newInstance(isEdit);
        localVlogFragment = LocalVlogFragment.newInstance(isEdit);
        fragmentManager = getSupportFragmentManager();
        // All three fragments go into the same container in one transaction. Tabs are switched by
        // show and hide rather than replace, so a hidden fragment keeps its state.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_fragment, localPhotoFragment);
        transaction.add(R.id.fl_fragment, localVideoFragment);
        transaction.add(R.id.fl_fragment, localVlogFragment);
        if (pageIndex == 0) {
            transaction.show(localPhotoFragment);
            transaction.hide(localVideoFragment);
            transaction.hide(localVlogFragment);
            transaction.commit();

            // Selected-tab pattern, also used in onClick: the chosen label gets the dark style and
            // its frame becomes VISIBLE, while the other two get the gray style and INVISIBLE.
            tvPhoto.setTextAppearance(this, R.style.Text_Home_Tool_Black);
            flPhoto.setVisibility(View.VISIBLE);
            tvVideo.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
            flVideo.setVisibility(View.INVISIBLE);
            tvVlog.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
            flVlog.setVisibility(View.INVISIBLE);
        } else if (pageIndex == 1) {
            transaction.show(localVideoFragment);
            transaction.hide(localPhotoFragment);
            transaction.hide(localVlogFragment);
            transaction.commit();

            tvPhoto.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
            flPhoto.setVisibility(View.INVISIBLE);
            tvVideo.setTextAppearance(this, R.style.Text_Home_Tool_Black);
            flVideo.setVisibility(View.VISIBLE);
            tvVlog.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
            flVlog.setVisibility(View.INVISIBLE);
        } else if (pageIndex == 2) {
                transaction.show(localVlogFragment);
                transaction.hide(localPhotoFragment);
                transaction.hide(localVideoFragment);
                transaction.commit();

                tvPhoto.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                flPhoto.setVisibility(View.INVISIBLE);
                tvVideo.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                flVideo.setVisibility(View.INVISIBLE);
                tvVlog.setTextAppearance(this, R.style.Text_Home_Tool_Black);
                flVlog.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Sets no extras, so initData falls back to page 0 and fromDevice stays false.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LocalAlbumActivity.class);
    }

    public static Intent newIntent(Context context,int pageIndex) {
        Intent intent = new Intent(context,LocalAlbumActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", pageIndex);
        return intent;
    }

    /**
     * The only builder that sets the boolean extra, which turns on fromDevice.
     */
    public static Intent getDeviceJumpIntent(Context context,int pageIndex){
        Intent intent = new Intent(context,LocalAlbumActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", pageIndex);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        return intent;
    }


    /**
     * In edit mode, a count of 3 gives the Selected_items string formatted with "3", and a count
     * of 0 gives Select_file. The right-hand label then shows unselect-all or select-all,
     * depending on the fragment that is currently visible. Outside edit mode the count is ignored
     * and the title goes back to Album.
     */
    public void refreshSelectedCount(int count){
        if(isEdit){
            if(count > 0){
                toolbarTitle.setText(getResources().getString(R.string.Selected_items,String.valueOf(count)));
            }else{
                toolbarTitle.setText(R.string.Select_file);
            }
            // Fragments are checked in the order video, vlog, photo. Because the show/hide
            // transactions leave one fragment shown, only one of these branches normally applies.
            if(localVideoFragment.isVisible()) {
                if (localVideoFragment.isSelectAll()) {
                    tvRightText.setText(R.string.UNSelect_all);
                } else {
                    tvRightText.setText(R.string.Select_all);
                }
            }else if(localVlogFragment.isVisible()){
                if (localVlogFragment.isSelectAll()) {
                    tvRightText.setText(R.string.UNSelect_all);
                } else {
                    tvRightText.setText(R.string.Select_all);
                }
            }else if(localPhotoFragment.isVisible()){
                if (localPhotoFragment.isSelectAll()) {
                    tvRightText.setText(R.string.UNSelect_all);
                } else {
                    tvRightText.setText(R.string.Select_all);
                }
            }

        }else{
            toolbarTitle.setText(R.string.Album);
        }
    }

    /**
     * Same effect as the edit icon or cancel text clicks, but callable from a fragment. The photo
     * fragment calls setEdit(false) after a delete. Entering edit mode hides the back arrow and
     * edit icon and shows the cancel text and select-all label; leaving reverses this.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        localPhotoFragment.setEdit(isEdit);
        localVideoFragment.setEdit(isEdit);
        localVlogFragment.setEdit(isEdit);
        if (isEdit) {
            toolbarTitle.setText(R.string.Select_file);
            ivEdit.setVisibility(View.GONE);
            tvRightText.setVisibility(View.VISIBLE);
            toolbarBackText.setVisibility(View.VISIBLE);
            toolbarBack.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText(R.string.Album);
            ivEdit.setVisibility(View.VISIBLE);
            tvRightText.setVisibility(View.GONE);
            toolbarBackText.setVisibility(View.GONE);
            toolbarBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Select-all toggles only on the visible fragment. The photo fragment then runs
        // checkState, which pushes its new count back through refreshSelectedCount.
        if (id == R.id.tv_right_text) {
                if(localPhotoFragment.isVisible()){
                    localPhotoFragment.changeSelectState();
                }
                if(localVideoFragment.isVisible()){
                    localVideoFragment.changeSelectState();
                }
                if(localVlogFragment.isVisible()){
                    localVlogFragment.changeSelectState();
                }
        } else if (id == R.id.toolbar_back_text) {
                // Inline copy of setEdit(false).
                isEdit = false;
                localPhotoFragment.setEdit(isEdit);
                localVideoFragment.setEdit(isEdit);
                localVlogFragment.setEdit(isEdit);
                ivEdit.setVisibility(View.VISIBLE);
                tvRightText.setVisibility(View.GONE);
                toolbarBackText.setVisibility(View.GONE);
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarTitle.setText(R.string.Album);
        } else if (id == R.id.iv_edit) {

                // Inline copy of setEdit(true).
                isEdit = true;
                localPhotoFragment.setEdit(isEdit);
                localVideoFragment.setEdit(isEdit);
                localVlogFragment.setEdit(isEdit);
                ivEdit.setVisibility(View.GONE);
                tvRightText.setVisibility(View.VISIBLE);
                toolbarBackText.setVisibility(View.VISIBLE);
                toolbarBack.setVisibility(View.GONE);
                toolbarTitle.setText(R.string.Select_file);
        } else if (id == R.id.tv_photo || id == R.id.fl_photo) {
                // Tab switching is ignored while editing, so a selection stays within the fragment
                // it was made in.
                if(!isEdit) {
                    tvPhoto.setTextAppearance(this, R.style.Text_Home_Tool_Black);
                    flPhoto.setVisibility(View.VISIBLE);
                    tvVideo.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flVideo.setVisibility(View.INVISIBLE);
                    tvVlog.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flVlog.setVisibility(View.INVISIBLE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(localPhotoFragment);
                    transaction.hide(localVideoFragment);
                    transaction.hide(localVlogFragment);
                    transaction.commit();
                }
        } else if (id == R.id.tv_video || id == R.id.fl_video) {
                if(!isEdit) {
                    tvPhoto.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flPhoto.setVisibility(View.INVISIBLE);
                    tvVideo.setTextAppearance(this, R.style.Text_Home_Tool_Black);
                    flVideo.setVisibility(View.VISIBLE);
                    tvVlog.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flVlog.setVisibility(View.INVISIBLE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(localVideoFragment);
                    transaction.hide(localPhotoFragment);
                    transaction.hide(localVlogFragment);
                    transaction.commit();
                }
        } else if (id == R.id.tv_vlog || id == R.id.fl_vlog) {
                if(!isEdit) {
                    tvPhoto.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flPhoto.setVisibility(View.INVISIBLE);
                    tvVideo.setTextAppearance(this, R.style.New_Style_Content_16_Gray_Normal);
                    flVideo.setVisibility(View.INVISIBLE);
                    tvVlog.setTextAppearance(this, R.style.Text_Home_Tool_Black);
                    flVlog.setVisibility(View.VISIBLE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(localPhotoFragment);
                    transaction.hide(localVideoFragment);
                    transaction.show(localVlogFragment);
                    transaction.commit();
                }
        }
    }

    /**
     * Passes the string through to MediaDisplayActivity.newIntent without a media type or
     * time-lapse flag.
     */
    public void startMediaDisplayActivity(String str,int selectPosition,int requestCode){
        startActivityForResult(MediaDisplayActivity.newIntent(this, str, selectPosition),requestCode);
    }

    /**
     * The path list is serialized to a JSON array string for the intent. The photo fragment calls
     * this with type 2 and request code 1; the code comes back to onActivityResult.
     */
    public void startMediaDisplayActivity(List<String> list, int selectPosition,int type,int requestCode,boolean isTimeLapsePhoto) {
        if(fromDevice){
            startActivityForResult(MediaDisplayActivity.getDeviceHomeJumpIntent(this,JSON.toJSONString(list),selectPosition, type),requestCode);
            fromDevice = false;
        }else {
            startActivityForResult(MediaDisplayActivity.newIntent(this, JSON.toJSONString(list), selectPosition, type, isTimeLapsePhoto), requestCode);
        }
    }

    /**
     * Only result code 4 acts. The request code then picks the fragment to reload: 1 photo, 2
     * video, 3 vlog. For example, a photo preview opened with code 1 that returns 4 reloads the
     * photo list. Other codes do nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 4){
            if(requestCode == 1){
                localPhotoFragment.refreshData();
            }else if(requestCode == 2){
                localVideoFragment.refreshData();
            }else if(requestCode == 3){
                localVlogFragment.refreshData();
            }
        }
    }
}
