/*
 * Hosts a single content fragment chosen by a page-type extra: types 1 and 2 show pet daily life
 * or posts full screen under a transparent status bar, and any other value shows a log list titled
 * by the log type. Page type and log type come from saved state when the activity is recreated,
 * otherwise from the intent, and are saved again in onSaveInstanceState. For the log list, the
 * family label opens a switcher whose choice is forwarded to the fragment. The activity also sends
 * post comments to an input screen and passes a picked photo on to the publish screen.
 */
package com.tordavia.android.activities.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.PostCommentInputActivity;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.community.fragment.PostsListFragment;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.component.DaggerLogListComponent;
import com.tordavia.android.activities.home.contract.LogListContract;
import com.tordavia.android.activities.home.mode.ScrollEvent;
import com.tordavia.android.activities.home.module.LogListModule;
import com.tordavia.android.activities.home.presenter.LogListPresenter;
import com.tordavia.android.activities.universalWindow.FamilySwitchWindow;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CommonFragmentActivity extends BaseActivity<LogListPresenter> implements LogListContract.View, View.OnClickListener, FamilySwitchWindow.FamilySwitchOnClickListener{

    /**
     * A value of 0 selects the device log title; 1 selects the pet daily title and shows the
     * family switcher. The value is also handed to the fragment as an argument.
     */
    private int logType;
    /**
     * Key for the page type, used both as an intent extra and in saved state.
     */
    private static String FRAGMENT_PAGE_TYPE = "FRAGMENT_PAGE_TYPE";
    private int mPageType;
    private TextView tvFamily;
    /**
     * Currently selected family id, where -1 means all families; it is given to the switcher so
     * the switcher can mark the current choice.
     */
    private long currentFamilyId = -1L;
    /**
     * Holds the restored fragment after recreation, otherwise the newly added one.
     */
    Fragment fragment;

    /**导入相册的临时存放路径*/
    private String localTempImageFileName;
    private Uri uri;

    /**
     * Builds the launch intent: pageType 1 or 2 picks the full-screen fragments, and logType is
     * passed to whichever fragment is shown.
     */
    public static Intent newIntent(Context context, int pageType, int logType) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra(FRAGMENT_PAGE_TYPE, pageType);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", logType);

        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger wiring that supplies the LogListPresenter for this view.
        DaggerLogListComponent
                .builder()
                .appComponent(appComponent)
                .logListModule(new LogListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_log_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            logType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            mPageType = savedInstanceState.getInt(FRAGMENT_PAGE_TYPE);
        } else {
            logType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            mPageType = getIntent().getIntExtra(FRAGMENT_PAGE_TYPE, 0);
        }

        tvFamily = findViewById(R.id.tv_family);
        tvFamily.setVisibility(View.GONE);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        switch (mPageType){
            case 1:
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                fragment = new PetDailyLifeFragment();
                break;
            case 2:
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                fragment = new PostsListFragment();
                break;
            default:
                fragment = new LogListFragment();
                // For example, logType 0 gives the device log title with no family label, and
                // logType 1 gives the pet daily title with the label shown.
                setTitle(logType == 0 ? R.string.Device_log : R.string.Pet_daily);
                tvFamily.setVisibility(logType == 1 ? View.VISIBLE : View.GONE);
                break;
        }
        // Arguments go on the new fragment even when a restored one replaces it below; in that
        // case the restored fragment keeps its own arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("com.tordavia.android.EXTRA_INTEGER", logType);
        fragment.setArguments(bundle);
        Fragment restored = mFragmentManager.findFragmentById(R.id.content_fragment);
        // After recreation the fragment manager has already put back the old fragment, so reusing
        // it avoids stacking a second copy on top.
        if (restored != null) {
            fragment = restored;
        } else {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.content_fragment, fragment);
            transaction.commit();
        }
        tvFamily.setOnClickListener(v -> {
            // The switcher opens below the label and offers an all-families entry but no
            // family-management entry. It reports back through onViewClick or onAllFamily.
            FamilySwitchWindow familySwitchWindow = new FamilySwitchWindow(this, tvFamily.getBottom());
            familySwitchWindow.setFamilySwitchOnClickListener(this);
            familySwitchWindow.setNeedAllFamily(true);
            familySwitchWindow.setNeedFamilyManager(false);
            familySwitchWindow.setCurrentFamilyId(currentFamilyId);
            familySwitchWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });

    }

    /**
     * Called through the event bus when a ScrollEvent is posted; only page types 1 and 2 react to
     * it.
     */
    @Subscriber
    public void changeStatusBarColor(ScrollEvent event){
        if (mPageType == 1 || mPageType == 2) {
            // An empty color restores the transparent bar; any other string is applied as the
            // status bar color.
            if (TextUtils.isEmpty(event.getColor())) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();
                TordaviaLog.d("changeStatusBarColor", "transparent");
            } else {
                ImmersionBar.with(this)
                        .statusBarColor(event.getColor())
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();
                TordaviaLog.d("changeStatusBarColor", event.getColor());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_comments:// 发送评论
                Bundle bundle = new Bundle();
                // The clicked view carries its PostItem in its tag; the post is sent to the
                // comment input screen, which opens with a zoom-in animation.
                bundle.putSerializable("com.tordavia.android.EXTRA_POST_DATA", (PostItem) v.getTag());
                Intent intent = new Intent(this, PostCommentInputActivity.class);
                intent.putExtras(bundle);
                launchActivity(intent);
                overridePendingTransition(R.anim.zoom_in, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", logType);
        outState.putInt(FRAGMENT_PAGE_TYPE, mPageType);
    }

    /**
     * Must be called before the picker for request 1 returns, since onActivityResult reads this
     * path and this uri.
     */
    public void setLocalTempImageFileName(String fileName, Uri uri) {
        localTempImageFileName = fileName;
        this.uri = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回調圖片
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // From Android 10 on, the picked content is copied from the uri into the temp file
                // path, so the following steps can use a plain file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (uri != null) {
                        try {
                            InputStream inputStream = getContentResolver().openInputStream(uri);
                            FileUtils.writeStringToFile(localTempImageFileName, ByteUtil.inputStreamToBytes(inputStream));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The photo list stays null when no temp path is set, and the publish screen is
                // started with it anyway.
                List<PhotoInfo> mPhotoArray = null;
                if (!CommonUtils.isEmpty(localTempImageFileName)) {
                    mPhotoArray = new ArrayList<PhotoInfo>();
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPath_file("file://" + localTempImageFileName);
                    photoInfo.setPath_absolute(localTempImageFileName);
                    mPhotoArray.add(photoInfo);
                }
                // With config_photo_fiter on, the publish screen is also told not to return a
                // result; otherwise only the photo list is sent.
                boolean needFilter = getResources().getBoolean(R.bool.config_photo_fiter);
                if (needFilter) {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("photo_list", (ArrayList<PhotoInfo>) mPhotoArray);
                    intent.putExtra("flag_forResult", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("photo_list", (ArrayList<PhotoInfo>) mPhotoArray);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Forwards the chosen family's group id to the log list, then shows the family's name and
     * remembers the id for the next time the switcher opens. The cast relies on the default page
     * type, the only one in which the family label can be made visible.
     */
    @Override
    public void onViewClick(FamilyInfor info) {
        ((LogListFragment)fragment).switchFamilyId(info.getGroupId());
        tvFamily.setText(info.getName());
        currentFamilyId = info.getGroupId();
    }

    @Override
    public void onFamilyManager() {

    }

    /**
     * Resets to all families, passing -1 both to the fragment and to currentFamilyId.
     */
    @Override
    public void onAllFamily() {
        ((LogListFragment)fragment).switchFamilyId(-1);
        tvFamily.setText(R.string.Family_all);
        currentFamilyId = -1L;
    }
}
