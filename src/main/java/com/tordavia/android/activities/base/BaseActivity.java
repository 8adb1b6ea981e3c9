/*
 * Base screen for the app's activities: it installs a shared layout with a title fragment, a
 * content container and optional top, bottom and keyboard stubs, and subclasses inflate their own
 * layouts into that container. onCreate must run in a fixed order: install the inflater factory,
 * restore photo state, inflate the base layout, look up its views, then register receivers.
 * Subclass layouts go in through the overridden setContentView, which then calls setupViews and
 * applies the title and status-bar defaults. Loading and failure states are fragments swapped into
 * the content container. The class also offers toasts that are skipped during logout, pop-up
 * menus, photo capture through PhotoController, HTTP posts, and receivers for the mate app.
 */
package com.tordavia.android.activities.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.PetKitTextFactory;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InputMethodRelativeLayout;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.fragment.BaseTitleFragment;
import com.tordavia.android.activities.chat.emotion.EmotionKeyboardView;
import com.tordavia.android.activities.chat.emotion.view.AutoHeightLayout;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.common.fragment.LoadFragment;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.PhotoController;
import com.tordavia.android.utils.PhotoController.PhotoControllerListener;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础Activity
 *
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener, InputMethodRelativeLayout.OnSizeChangedListener, FailureFragment.FailureOnClickListener, PhotoControllerListener {

    /**
     * Action of the local broadcast that sendCloseActivityBroadcast sends and that each instance's
     * local receiver is registered for.
     */
    public static final String BROADCAST_MSG_CLOSE_ACTIVITY = "com.tordavia.android.exit";
    /**
     * Handled by the mate receiver: the intent carries a device ID whose shared record is deleted,
     * and related update broadcasts are sent.
     */
    public static final String BROADCAST_MSG_CANCEL_SHARE = "com.tordavia.android.cancel";

    /**
     * Values accepted by setViewState. GONE takes the same path as Normal. The search values 5 to
     * 7 have no case there, so passing them leaves the overlay as it is.
     */
    protected static final int View_State_Loadding = 0;
    protected static final int View_State_Normal = 1;
    protected static final int View_State_Fail = 2;
    protected static final int View_State_Empty = 3;
    protected static final int View_State_GONE = 4;
    protected static final int View_State_Search_Empty = 5;
    protected static final int View_State_Search_Mode = 6;
    protected static final int View_State_Search_Empty_FOOD = 7;

    /**
     * Received through the context-registered receiver. Depending on the IS_LOGOUT extra, the app
     * either launches the mate app or sends it a login broadcast.
     */
    public static final String BROADCAST_MSG_FROM_MATE_APP = "com.tordavia.android.mate";

    /**
     * Read by initStatusWindowState at the end of setContentView, so a subclass must set it before
     * calling setContentView. STATUS_WINDOW_STATE_VIEW has no case there and leaves
     * fitsSystemWindows as the layout defines it.
     */
    protected int statusWindowState = 0; //状态栏状体 0 系统默认 ，1 透明

    protected static final int STATUS_WINDOW_STATE_NORMAL = 0;
    protected static final int STATUS_WINDOW_STATE_NONE = 1;
    protected static final int STATUS_WINDOW_STATE_VIEW = 2;
    protected static final int KEYBOARD_STATE_NONE = 100;
    protected static final int KEYBOARD_STATE_FUNC = 102;
    protected static final int KEYBOARD_STATE_BOTH = 103;
    /**
     * Container that setContentView clears and inflates subclass layouts into. It also hosts the
     * load and failure fragments, anchors pop-up menus at its bottom and reports keyboard resizes
     * through onSizeChange.
     */
    public InputMethodRelativeLayout contentView;
    /**
     * Assigned by setTopView once its stub has been inflated; null until then.
     */
    protected View mTopView;

    /**
     * Assigned once by setBottomView. A non-null value means the stub is already inflated, and
     * later calls are ignored.
     */
    protected View mBottomView;
    protected EmotionKeyboardView mKeyboardView;
    protected AutoHeightLayout autoHeightView;

    /**
     * Last pop-up menu shown. Both showPopMenu variants check it so that a second menu is not
     * stacked on one that is still visible.
     */
    protected PopupWindow mPopupWindow;

    /**
     * Title-bar fragment found by initBaseViews. Most title setters call it without a null check,
     * so they need onCreate to have finished first.
     */
    protected BaseTitleFragment titleView;
    /**
     * Every setTitleLeft... method sets this to 1. setContentView installs the default back icon
     * only while it is still 0, and that install itself sets it to 1, so the default is applied at
     * most once.
     */
    protected int TitleLeftType = 0;//0 使用默认返回按钮 ， 1 已自定义左侧按钮

    protected String imageFilePath;

    protected String localTempImageFileName;

    /**
     * Read in onCreate and in onSaveInstanceState. A subclass must set it to true before
     * super.onCreate runs, for example in a field initializer. Otherwise photoController stays
     * null and every photo helper below does nothing.
     */
    protected boolean isNeedPhotoController = false;
    private PhotoController photoController;

    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mateBroadcastReceiver;

    /**
     * Cleared by setTitleBackgroundColor. While true, setContentView paints the title background
     * white.
     */
    protected boolean isSetDefaultTitleColor = true;
    private View divider_line;
    private Fragment loadFragment;
    private Fragment failureFragment;
    /**
     * Visibility stored by setTitleLeftButtonVisibility and applied again after setContentView
     * installs the default back icon. The starting value 0 equals View.VISIBLE.
     */
    private int titleLeftImgButtonVisible = 0;

    /**
     * Set only when setupLayoutInflaterFactory installs a new factory, and cleared in onDestroy.
     */
    public WeakReference<PetKitTextFactory> factoryWeakReference;

    /**
     * 全局管理的rxjava消费者
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The factory is installed before super.onCreate so it is in place for all inflation in this
     * activity. Saved photo paths are read before initPhotoController so that a new controller can
     * finish a camera or crop result that was pending when the process died.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置动态 Factory2
        setupLayoutInflaterFactory();
        super.onCreate(savedInstanceState);
        // 设置语言 通过切换locale语言实现
        DeviceUtils.switchLanguage(this, DeviceUtils.getLanguageLocale(this));
        /** handle restore during activity destruction */
        if (savedInstanceState != null) {

            // Keys match those written in onSaveInstanceState. A missing key yields false or null.
            isCrop = savedInstanceState.getBoolean("isCrop");

            tempImagefilePath = savedInstanceState
                    .getString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH");

            cropImagefilePath = savedInstanceState
                    .getString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH");

        }
        // Must come after the restore above, because the controller copies these fields when it is
        // built.
        initPhotoController();
        // Calls the superclass version directly, because this class's override would use
        // contentView, which is still null here.
        super.setContentView(R.layout.activity_base);

        // Needs activity_base to be inflated already, because every lookup in it targets that
        // layout.
        initBaseViews();
        registerBoradcastReceiver();
    }

    /**
     * Disposables added here are disposed together by disposables.clear() in onDestroy, which ties
     * Rx subscriptions to this activity's lifetime.
     */
    public void addDisposable(Disposable d){
        disposables.add(d);
    }

    /**
     * Also public, so a subclass can apply a changed statusWindowState after setContentView has
     * run.
     */
    public void initStatusWindowState() {
        switch (statusWindowState) {
            case STATUS_WINDOW_STATE_NONE:
                findViewById(R.id.main_view).setFitsSystemWindows(false);
                break;
            case STATUS_WINDOW_STATE_NORMAL:
                findViewById(R.id.main_view).setFitsSystemWindows(true);
                break;
        }
    }

    /**
     * On a fresh start the copied values are false and empty strings from the field initializers.
     * After a restore they are the saved ones.
     */
    private void initPhotoController() {
        if (isNeedPhotoController) {
            photoController = new PhotoController(this);
            photoController.setPhotoControllerListener(this);
            photoController.setCrop(isCrop);
            photoController.setTempImagefilePath(tempImagefilePath);
            photoController.setCropImagefilePath(cropImagefilePath);
        }
    }

    /**
     * Teardown clears the factory reference, unregisters all three receivers, cancels this
     * activity's HTTP requests and disposes every Rx subscription added through addDisposable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (factoryWeakReference != null) {
            factoryWeakReference.clear();
        }
        unregisterBroadcastReceiver();
        cancenRequest(true);
        disposables.clear();
        TordaviaLog.d("onDestroy : " + getLocalClassName());
    }

    /**
     * Saves the controller's current values rather than the fields, because the controller changes
     * them during capture. onCreate reads them back under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isNeedPhotoController) {
            if (photoController != null) {
                outState.putBoolean("isCrop", photoController.isCrop());
                outState.putString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH",
                        photoController.getTempImagefilePath());
                outState.putString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH",
                        photoController.getCropImagefilePath());
            }
        }
    }

    /**
     * All lookups target activity_base. Registering the size listener routes keyboard-driven
     * resizes of contentView to onSizeChange.
     */
    private void initBaseViews() {
        autoHeightView = (AutoHeightLayout) findViewById(R.id.auto_height_layout);
        titleView = (BaseTitleFragment) getSupportFragmentManager().findFragmentById(R.id.re_toptitle_frgmt);
        contentView = (InputMethodRelativeLayout) findViewById(R.id.re_basecontent);
        contentView.setOnSizeChangedListener(this);

        divider_line = findViewById(R.id.title_divider_line);

    }

    /**
     * Keeps the base title bar by inflating the subclass layout into contentView instead of
     * replacing the window content. The steps run in order: inflate, make the status bar
     * transparent, call setupViews (where a subclass may set its own left button or title color),
     * then apply the defaults that setupViews left alone, and finally fitsSystemWindows.
     */
    @Override
    public void setContentView(int layoutResID) {
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentView, true);
        setStatusLineTransparent();
        setupViews();

        if (TitleLeftType == 0) {

            // setTitleLeftButton(int) sets TitleLeftType to 1, so a later setContentView skips
            // this block.
            setTitleLeftButton(R.drawable.btn_back_gray);
            titleView.setTitleLeftButtonVisibility(titleLeftImgButtonVisible);
        }
        if (isSetDefaultTitleColor) {
            titleView.setTitleBackgroundColor(CommonUtils.getColorById(R.color.white));
        }
        initStatusWindowState();
    }

    /**
     * Clears the drawable first, so the plain color replaces any background resource set earlier.
     */
    public void setBackgroundColor(int color) {
        findViewById(R.id.main_view).setBackground(null);
        findViewById(R.id.main_view).setBackgroundColor(color);
    }

    /**
     * Its public void (View) signature fits an android:onClick attribute in a layout.
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * Called by setContentView after the subclass layout is inflated, so view lookups and title
     * setters work here.
     */
    public abstract void setupViews();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override

    public void onResume() {
        super.onResume();
    }

    public void setDividerLineVisibility(int visibility){
        divider_line.setVisibility(visibility);
    }

    /**
     * Resolves the string and hands it to the String overload, which ignores null.
     */
    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * The color argument is a color resource ID, resolved here to a color value.
     */
    public void setTitle(int resId, int color) {
        setTitle(getString(resId), getResources().getColor(color));
    }

    public void setTitle(String title, int color) {
        setTitle(title);
        titleView.setTitleTextColor(color);
    }

    public void setTitle(String title) {
        if (title != null)
            titleView.setTitle(title);
    }

    public void setTitleRightDrawble(Drawable drawable) {
        titleView.setTitleRightDrawble(drawable);
    }

    public void setTitleSize(int size) {
        titleView.setTitleTextSize(size);
    }

    public void setTitleNameVisibility(OnClickListener clickListener) {
        titleView.setTitleListner(clickListener);
    }

    public TextView getTitleNameView() {
        return titleView.getTitleNameView();
    }

    public View getTitleView() {
        return titleView.getTitleView();
    }

    /**
     * The argument goes to setBackgroundColor, so it is a color value. Clearing the flag stops the
     * next setContentView from painting the title white.
     */
    public void setTitleBackgroundColor(int resid) {
        isSetDefaultTitleColor = false;
        findViewById(R.id.main_view).setBackgroundColor(resid);
    }

    public void setNoTitle() {
        titleView.setTitleFrgmtVisibility(View.GONE);
    }

    public void setHasTitle() {
        titleView.setTitleFrgmtVisibility(View.VISIBLE);
    }

    /**
     * Each left-button setter sets TitleLeftType to 1 so that setContentView keeps the custom left
     * button instead of the default back icon.
     */
    public void setTitleLeftTextButton(int resId, OnClickListener clickListener) {
        titleView.setTitleLeftTextButton(resId, clickListener);
        TitleLeftType = 1;
    }

    public void setTitleLeftButtonText(int resId, OnClickListener clickListener) {
        titleView.setTitleLeftButtonText(resId, clickListener);
        TitleLeftType = 1;
    }

    public void setTitleLeftButtonListener(OnClickListener clickListener) {
        titleView.setTitleLeftButtonListener(clickListener);
        TitleLeftType = 1;
    }

    public void setTitleLeftButton(int resId, OnClickListener clickListener) {
        titleView.setTitleLeftButton(resId, clickListener);
        TitleLeftType = 1;
    }

    public void setTitleLeftButton(int resId) {
        titleView.setTitleLeftButton(resId, null);
        TitleLeftType = 1;
    }

    public void setNoTitleLeftButton() {
        titleView.setNoTitleLeftButton();
        TitleLeftType = 1;
    }

    /**
     * Stored as well as applied, so the setting survives the default back icon that setContentView
     * installs.
     */
    public void setTitleLeftButtonVisibility(int state) {
        this.titleLeftImgButtonVisible = state;
        titleView.setTitleLeftButtonVisibility(state);
    }


    public void setTitleRightButton(int resId, OnClickListener clickListener) {
        titleView.setTitleRightButton(getString(resId), clickListener);
    }

    public void setTitleRightButton(String str, OnClickListener clickListener) {
        titleView.setTitleRightButton(str, clickListener);
    }

    public void setTitleRightButton(String str, int color, OnClickListener clickListener) {
        titleView.setTitleRightButton(str, color, clickListener);
    }

    public void setTitleRightButton(String str) {

        titleView.setTitleRightButton(str);
    }

    public void setTitleRightButtonTextColor(int color) {//设置字体颜色

        titleView.setTitleRightButtonTextColor(color);
    }

    public void setTitleRightButtonTextSize(int dimens) {//设置字体大小

        titleView.setTitleRightButtonTextSize(dimens);
    }

    public void hideTitle() {
        titleView.hideTitleTab();
    }

    /**
     * Null-checked, unlike most setters, so a call before titleView is found does nothing.
     */
    public void setTitleRightButtonVisibility(int state) {
        if (titleView != null) {
            titleView.setTitleRightButtonVisibility(state);
        }
    }

    public void stTitleRightButtonAlpha(float state) {
        if (titleView != null) {
            titleView.setTitleRightButtonAlpha(state);
        }
    }

    public void setTitleRightImageView(int resId, OnClickListener clickListener) {
        titleView.setTitleRightImageView(resId, clickListener);
    }

    public void setTitleRightImageViewVisiblity(int state) {
        titleView.setTitleRightImageViewVisiblity(state);
    }

    public void setTitleRight2ImageView(int resId1, OnClickListener clickListener1, int resId2, OnClickListener clickListener2) {
        titleView.setTitleRight2ImageView(resId1, clickListener1, resId2, clickListener2);
    }

    public void setTitleRight2ImageViewVisibility(int resId1, int resId2) {
        titleView.setTitleRight2ImageViewVisibility(resId1, resId2);
    }

    public void setTitleStatus(String status, int normalRes, int errorRes) {
        titleView.setTitleStatus(status, normalRes, errorRes);
    }

    public void setTitleStatus(String status, int normalRes, int errorRes, int color) {
        titleView.setTitleStatus(status, normalRes, errorRes, color);
    }

    public void setTitleStatusName(String status) {
        titleView.setTitleStatusName(status);
    }

    public LinearLayout getTitleTab() {
        return titleView.getTitleTab();
    }

    /**
     * Drawable alpha ranges from 0 to 255. main_view must already have a background drawable, for
     * example one set by setBackgroundColor or setBackgroundResourceId.
     */
    public void setBackgroudTransparent(int arg) {
        findViewById(R.id.main_view).getBackground().setAlpha(arg);
    }

    public void setBackgroundResourceId(int resId) {
        findViewById(R.id.main_view).setBackgroundResource(resId);
    }

    public void showTitleTab() {
        getTitleTab();
    }

    /**
     * Same as the two-argument form with no animation.
     */
    public void setTitleMask(int color) {
        setTitleMask(null, color);
    }

    public void setTitleMask(Animation animation, int color) {
        titleView.setTitleMask(animation, color);
    }

    public void setStatusLineBackgroudColor(int color) {
        titleView.setStatusLineBackgroudColor(color);
    }

    /**
     * Runs on every setContentView. The translucent flag and the stable, full-screen layout flags
     * let content draw behind the status bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * setStatusBarColor make the bar transparent.
     */
    private void setStatusLineTransparent() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    /**
     * Clears the flags that setStatusLineTransparent adds but leaves the status-bar color as it
     * was. A later setContentView makes the bar transparent again.
     */
    public void setStatusLineOpaque() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    /**
     * Fail shows the shared failure fragment with the empty-list icon, the network-failed text and
     * 0 as the button value. Empty shows it without setting new arguments.
     */
    public void setViewState(int state) {
        switch (state) {
            case View_State_Loadding:
                setStateLoad();
                break;
            case View_State_Normal:
            case View_State_GONE:
                setStateNormal();
                break;
            case View_State_Fail:
                setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_network_failed, 0);
                break;
            case View_State_Empty:
                setStateFailOrEmpty();
                break;
        }
    }

    /**
     * Reuses one LoadFragment until setStateNormal releases it. The isAdded check stops a second
     * replace while it is already showing.
     */
    public void setStateLoad() {
        if (loadFragment == null) {
            loadFragment = new LoadFragment();
        }
        if (!loadFragment.isAdded()) {
            setFragment(loadFragment);
        }
    }

    /**
     * Sets no arguments. A fragment created here uses FailureFragment's defaults, while an
     * existing instance keeps any arguments the three-argument overload gave it.
     */
    public void setStateFailOrEmpty() {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        setFragment(failureFragment);
    }

    public void setStateFailOrEmpty(int view, int resText, int res) {
        setStateFailOrEmpty(view, getString(resText), res);
    }

    /**
     * Arguments are written only while the fragment is not attached, so a repeat call during
     * display changes nothing. For example, View_State_Fail passes the empty-list icon, the
     * network-failed text and button value 0.
     */
    public void setStateFailOrEmpty(int view, String mText, int res) {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FailureFragment_IconResId", view);
            bundle.putString("FailureFragment_Content", mText);
            bundle.putInt("FailureFragment_Button", res);
            failureFragment.setArguments(bundle);
            setFragment(failureFragment);
        }
    }

    /**
     * Removes both overlays and drops the references, so the next load or failure state builds new
     * fragments with new arguments.
     */
    public void setStateNormal() {
        if (loadFragment != null) {
            removeFragment(loadFragment);
            loadFragment = null;
        }
        if (failureFragment != null) {
            removeFragment(failureFragment);
            failureFragment = null;
        }
    }

    /**
     * replace removes any other fragment in re_basecontent, so showing the loading overlay takes
     * away the failure overlay and the reverse. commitAllowingStateLoss lets this run after
     * onSaveInstanceState, but the change can be lost on restore. Nothing happens while the
     * activity is finishing.
     */
    public void setFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.re_basecontent, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Like setFragment, it does nothing while the activity is finishing and tolerates a call after
     * the state is saved.
     */
    public void removeFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * ViewStub.inflate can run only once because the stub leaves the hierarchy, so a second call
     * finds no stub. The inflated view must carry the ID top_view_id, either in its layout or
     * through the stub's inflated ID.
     */
    public void setTopView(int layoutId) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.top_view);
        viewStub.setLayoutResource(layoutId);
        viewStub.inflate();
        mTopView = findViewById(R.id.top_view_id);
    }

    /**
     * The mBottomView guard ignores later calls, even ones that pass a different layout.
     */
    public void setBottomView(int layoutId) {
        if (mBottomView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.bottom_view);
            viewStub.setLayoutResource(layoutId);
            viewStub.inflate();
            mBottomView = findViewById(R.id.bottom_view_id);
        }
    }

    /**
     * Works once, like setTopView. The view found under keyboard_view_id must be an
     * EmotionKeyboardView or the cast fails.
     */
    public void setKeyboardView(int layoutId) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.keyboard_view);
        viewStub.setLayoutResource(layoutId);
        viewStub.inflate();
        mKeyboardView = (EmotionKeyboardView) findViewById(R.id.keyboard_view_id);
    }

    /**
     * Called by contentView when its size changes, for example when the soft keyboard opens. The
     * base does nothing, and subclasses override it.
     */
    @Override
    public void onSizeChange(boolean shown, int w, int h) {

    }

    /**
     * Each toast helper returns at once while AsyncHttpRespHandler.queryLogout() is true, so no
     * toast appears during logout.
     */
    public void showLongToast(String text, int gravity) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(this, text, gravity);
    }

    public void showLongToast(int resId) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(this, resId);
    }

    public void showLongToast(String text) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(this, text);
    }

    /**
     * Resolves the string here and passes text, unlike showShortToast(int, int), which passes the
     * resource ID.
     */
    public void showLongToast(int resId, int gravity) {

        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(this, getString(resId), gravity);
    }

    public void showShortToast(String text) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(this, text);
    }

    public void showShortToast(String text, int gravity) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(this, text, gravity);
    }

    public void showShortToast(int resId) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(this, resId);
    }

    public void showShortToast(int resId, int gravity) {
        if (AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(this, resId, gravity);
    }

    /**
     * Converts density-independent pixels to pixels for this activity's display, as a float that
     * callers round as needed.
     */
    public float dip2px(float dipValue) {
        return DeviceUtils.dpToPixel(this, dipValue);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, false);
    }

    /**
     * Starts the target before finishing, so the new activity opens and this one leaves the back
     * stack.
     */
    public void startActivity(Class<?> cls, boolean isfinish) {

        startActivity(new Intent(BaseActivity.this, cls));
        if (isfinish) {
            finish();
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {

        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Each map entry becomes a string extra. The map must not be null, because its key set is
     * iterated.
     */
    public void startActivityWithData(Class<?> cls, Map<String, String> map, boolean isfinish) {

        Intent intent = new Intent(BaseActivity.this, cls);
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        intent.putExtras(bundle);
        startActivity(intent);
        if (isfinish) {
            finish();
        }
    }

    /**
     * All entries in the bundle are copied onto the intent as extras before it starts.
     */
    public void startActivityWithData(Class<?> cls, Bundle data, boolean isfinish) {

        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtras(data);
        startActivity(intent);
        if (isfinish) {
            finish();
        }
    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * LoadDialog is driven through static calls, so dismissLoadDialog closes whichever dialog is
     * currently shown.
     */
    public void showLoadDialog() {
        LoadDialog.show(this);
    }
    public void dismissLoadDialog(){
        LoadDialog.dismissDialog();
    }

    /**
     * Registers three receivers on each onCreate: a local one for the close action, a
     * context-registered one for the mate and cancel-share actions, and one for package installs.
     * onDestroy unregisters all three.
     */
    @SuppressLint("WrongConstant")
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_MSG_CLOSE_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);

        try {
            mateBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Logs every action received, at error level, before handling it.
                    TordaviaLog.e("Receiver error ", "action:" + intent.getAction());
                    try {
                        String sessionID = CommonUtils.getSysMap("SHARED_SESSION_ID");
                        String action = intent.getAction();
                        // The launch case needs IS_LOGOUT to be false and a stored session ID,
                        // base gateway and current user ID that are all non-empty. It passes these
                        // to the mate app, along with the login result as JSON and the language
                        // setting.
                        if (action.equals(BROADCAST_MSG_FROM_MATE_APP)) {
                            boolean isLogout = intent.getBooleanExtra("IS_LOGOUT", false);
                            if (!isLogout && !CommonUtils.isEmpty(sessionID) && !CommonUtils.isEmpty(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"))
                                    && !CommonUtils.isEmpty(CommonUtils.getCurrentUserId())) {

                                // getLaunchIntentForPackage returns null when the package has no
                                // launch intent. The putExtra call below then throws, and the
                                // catch at the end of onReceive logs the exception.
                                Intent mateIntent = getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");//包名
                                mateIntent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                                mateIntent.putExtra("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                                mateIntent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                mateIntent.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
                                mateIntent.putExtra("SHARED_SETTING_LANGUAGE", UserInforUtils.getLanguageLocaleString(BaseActivity.this));
                                startActivity(mateIntent);

                            }
                            // The logout case needs the same three non-empty values. It sends a
                            // broadcast limited to the mate package that carries the session ID,
                            // gateway and user ID. If any value is empty, neither branch acts.
                            if (isLogout && !CommonUtils.isEmpty(sessionID) && !CommonUtils.isEmpty(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"))
                                    && !CommonUtils.isEmpty(CommonUtils.getCurrentUserId())) {
                                Intent i = new Intent();
                                i.setAction("com.tordavia.android.login");
                                i.setPackage("com.tordavia.mate");
                                i.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                                i.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                                i.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                sendBroadcast(i);
                            }
                        } else if (action.equals(BROADCAST_MSG_CANCEL_SHARE)) {
                            // 被取消分享
                            String deviceId = intent.getStringExtra("com.tordavia.android.EXTRA_DEVICE_ID");
                            // When true, the device is also removed from the list of pending
                            // mate-device updates.
                            boolean isDel = intent.getBooleanExtra("MATE_APP_IS_DEL", false);
                            // An empty or missing device ID skips all handling.
                            if (!TextUtils.isEmpty(deviceId)) {
                                // Deletes the shared record, ends any call on that device,
                                // refreshes the device lists, then updates the pending-update list
                                // if asked.
                                HsConsts.deleteShareDeviceByID(BaseActivity.this, deviceId);
                                sendEndCallBroadcast(deviceId);
                                sendDeviceUpdateBroadcast();
                                if (isDel) {
                                    updateOtaDevice(deviceId);
                                }
                            }


                        }
                    } catch (Exception e) {
                        // Exceptions from handling are logged to logcat and to the stored log, not
                        // rethrown, so onReceive always returns normally.
                        TordaviaLog.e("Receiver error ", ":" + e.getMessage());
                        LogcatStorageHelper.addLog("Receiver error:" + e.getMessage());
                    }
                }
            };
        } catch (Exception e) {
            TordaviaLog.e("Receiver error ", ":" + e.getMessage());
            LogcatStorageHelper.addLog("Receiver error:" + e.getMessage());
        }
        IntentFilter myMateIntentFilter = new IntentFilter();
        myMateIntentFilter.addAction(BROADCAST_MSG_FROM_MATE_APP);
        myMateIntentFilter.addAction(BROADCAST_MSG_CANCEL_SHARE);
        // On Android 14 (API 34) and later, a receiver registered through a context for broadcasts
        // that are not system broadcasts must declare whether it is exported, so RECEIVER_EXPORTED
        // is passed here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            this.registerReceiver(mateBroadcastReceiver, myMateIntentFilter,Context.RECEIVER_EXPORTED);
        }else {
            this.registerReceiver(mateBroadcastReceiver, myMateIntentFilter);
        }
        // ACTION_PACKAGE_ADDED intents carry a package: data URI, so the filter needs the package
        // scheme in order to match.
        IntentFilter apkInstallIntentFilter = new IntentFilter();
        apkInstallIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        apkInstallIntentFilter.addDataScheme("package");
        apkInstallBroadcastReceiver = new ApkInstallBroadcastReceiver();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            this.registerReceiver(apkInstallBroadcastReceiver, apkInstallIntentFilter,Context.RECEIVER_EXPORTED);
        }else {
            this.registerReceiver(apkInstallBroadcastReceiver, apkInstallIntentFilter);
        }
    }

    /**
     * The local broadcast carries the removed device's ID so that a receiver can end the call for
     * that device.
     */
    private void sendEndCallBroadcast(String deviceId) {
        Intent i = new Intent();
        i.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", deviceId);
        i.setAction("BROADCAST_FINISH_CALL");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    private void sendDeviceUpdateBroadcast() {
        Intent i = new Intent();
        i.setAction("com.tordavia.android.DEVICE_UPDATE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /**
     * The pending list holds device IDs joined by &. For a list of a&b&c and device b, appending &
     * gives a&b&c&, which contains &b&. Replacing that with & gives a&c&, and stripping the
     * trailing & gives a&c. The record is then saved and a notification-refresh broadcast is sent.
     */
    private void updateOtaDevice(String deviceId) {
        ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
        String matedevices = chatCenter.getUpdatematedevices();
        if (!isEmpty(matedevices) && (matedevices + "&").contains("&" + deviceId + "&")) {
            matedevices = (matedevices + "&").replace("&" + deviceId + "&", "&").replaceAll("&$", "");
            chatCenter.setUpdatematedevices(matedevices);
            SugarRecord.save(chatCenter);
            Intent i = new Intent("com.tordavia.android.updateDeviceUpdateNotif");
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        }
    }

    /**
     * Unregisters the same three receivers that registerBoradcastReceiver set up in onCreate.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mBroadcastReceiver);
        this.unregisterReceiver(mateBroadcastReceiver);
        this.unregisterReceiver(apkInstallBroadcastReceiver);
    }

    /**
     * Sent locally, so only receivers inside this app that are registered for the close action get
     * it.
     */
    public void sendCloseActivityBroadcast() {
        Intent intent = new Intent(BROADCAST_MSG_CLOSE_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Requests focus at once, then asks for the keyboard 200 ms later on a Timer thread, giving
     * the view time to take window focus. Each call creates a new Timer.
     */
    public void showSoftInput(final EditText editText) {
        editText.requestFocus();
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }

        };
        timer.schedule(task, 200);

    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    public void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the menu without a title. Clicks go to this activity's onClick.
     */
    public void showPopMenu(String... menu) {
        showPopMenu(null, menu);
    }

    public void dismissPopMenu() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns at once while a menu is showing. Otherwise it hides the keyboard, shows the title
     * row only for a non-empty title, and turns on the buttons menu_1 to menu_N by resource name,
     * each with its own listener. The layout must define a button for every index, or the lookup
     * returns null.
     */
    public void showPopMenu(String title, PopMenuKeyAndListener... menus) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        } else {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);

        mPopupWindow = new BaseTordaviaWindow(BaseActivity.this, view, false);

        if (!isEmpty(title)) {
            TextView tvTitle = (TextView) view.findViewById(R.id.menu_desc);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            view.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < menus.length; i++) {
            Button btn = (Button) view.findViewById(getResources().getIdentifier("menu_" + (i + 1), "id", getPackageName()));
            btn.setVisibility(View.VISIBLE);
            btn.setText(menus[i].key);
            btn.setOnClickListener(menus[i].listener);
        }

        // With two items, for example, menu_1 and menu_2 are shown and menu_gap_2 is hidden. With
        // three or more, no gap is hidden. A name that does not resolve yields a null view, which
        // the check skips.
        if (menus.length < 3) {
            View gap = view.findViewById(getResources().getIdentifier("menu_gap_" + (menus.length), "id", getPackageName()));
            if (gap != null) {
                gap.setVisibility(View.GONE);
            }
        }

        Button cancelBtn = (Button) view.findViewById(R.id.menu_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // With a non-null background, outside-touchable and focusable, a tap outside the pop-up or
        // the back key dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Works like the listener variant, but every item button uses this activity as its listener. A
     * subclass handles the items by overriding onClick and checking the IDs menu_1 to menu_N.
     */
    public void showPopMenu(String title, String... menus) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        } else {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);

        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        String navi = DataHelper.getStringSF(this, "NAVIGATION_BAR_STATUS");
        if (!TextUtils.isEmpty(navi)) {
            String[] naviStatus = navi.split(",");

        }
        mPopupWindow = new BaseTordaviaWindow(BaseActivity.this, view, false);

        if (!isEmpty(title)) {
            TextView tvTitle = (TextView) view.findViewById(R.id.menu_desc);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            view.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < menus.length; i++) {
            Button btn = (Button) view.findViewById(getResources().getIdentifier("menu_" + (i + 1), "id", getPackageName()));
            btn.setVisibility(View.VISIBLE);
            btn.setText(menus[i]);
            btn.setOnClickListener(this);
        }

        if (menus.length < 3) {
            View gap = view.findViewById(getResources().getIdentifier("menu_gap_" + (menus.length), "id", getPackageName()));
            if (gap != null) {
                gap.setVisibility(View.GONE);
            }
        }
        Button cancelBtn = (Button) view.findViewById(R.id.menu_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The base handles only the cancel button. Item IDs from the String pop-up menu reach the
     * subclass's override.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Each photo helper is null-checked and does nothing when isNeedPhotoController was false at
     * onCreate.
     */
    public void setCrop(boolean isCrop) {
        if(photoController!=null) {
            photoController.setCrop(isCrop);
        }
    }

    public void setAspect(int aspectX, int aspectY) {
        if(photoController!=null) {
            photoController.setAspect(aspectX, aspectY);
        }
    }

    public void getPhotoFromAlbum() {
        if(photoController!=null) {
            photoController.getPhotoFromAlbum();
        }
    }

    /**
     * With camera permission granted, it closes the pop-up without animation and starts capture.
     * Both showPopMenu variants create a BaseTordaviaWindow, which the cast depends on. Without
     * permission, it opens the permission dialog activity and passes this class's name and the
     * camera permission.
     */
    public void getPhotoFromCamera() {
        if (CommonUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            if (mPopupWindow != null) {
                ((BaseTordaviaWindow) mPopupWindow).dismisswithOutAnima();
            }
            if (photoController != null) {
                photoController.getPhotoFromCamera();
            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.CAMERA));
        }
    }

    /**
     * Passes every result to the controller, which reports a finished photo through onGetPhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(photoController!=null) {
            photoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The controller calls this once a photo, cropped if requested, is ready. The path then goes
     * to uploadHeadPic.
     */
    @Override
    public void onGetPhoto(String filepath) {
        uploadHeadPic(filepath);
    }

    /**
     * Empty hook. Subclasses that use the photo controller override it to handle the file.
     */
    public void uploadHeadPic(String filepath) {
    }

    /**
     * The post overloads default data to null and isDelivery to false, and all of them end in
     * AsyncHttpUtil.post with this activity as the context.
     */
    public void post(String url, AsyncHttpResponseHandler handler) {
        post(url, null, handler);
    }

    public void post(String url, Map<String, String> data, AsyncHttpResponseHandler handler) {
        post(url, data, handler, false);
    }

    public void post(String url, AsyncHttpResponseHandler handler, boolean isDelivery) {
        post(url, null, handler, isDelivery);
    }

    public void post(String url, Map<String, String> data, AsyncHttpResponseHandler handler, boolean isDelivery) {
        AsyncHttpUtil.post(this, url, data, handler, isDelivery);
    }

    /**
     * onDestroy also calls this with true.
     */
    public void cancenRequest(boolean isData) {
        AsyncHttpUtil.cancenRequest(this, isData);
    }

    public void setTitleLineVisibility(int i) {
        titleView.setTitleLineVisibility(i);
    }

    /**
     * Item 1 is the camera and item 2 is the album, so the clicks reach onClick as menu_1 and
     * menu_2.
     */
    public void showCameraAndAblumMenu() {
        showPopMenu(new String[]{getString(R.string.Camera),getString(R.string.Album)});
    }

    public void setTitleBottomShadeVisibility(int i) {
        titleView.setTitleBottomShadeVisibility(i);
    }

    /**
     * Callback from FailureFragment. The base does nothing, and subclasses override it to reload.
     */
    @Override
    public void onRefresh(boolean isRefresh) {

    }

    /**
     * Installs the text factory only if the inflater has no Factory2 yet, so an existing one is
     * kept. Any exception is logged and ignored, and inflation then proceeds without this factory.
     */
    public void setupLayoutInflaterFactory() {
        try {
            LayoutInflater inflater = getLayoutInflater();
            if (inflater.getFactory2() == null) {
                PetKitTextFactory factory = new PetKitTextFactory();
                factoryWeakReference = new WeakReference<>(factory);
                LayoutInflaterCompat.setFactory2(inflater, factory);
                Log.d("PetKitTextFactory", "LayoutInflater Factory2 set successfully");
            }
        } catch (Exception e) {
            Log.e("PetKitTextFactory", "Error setting LayoutInflater Factory2", e);
        }
    }

    /**
     * Pairs a menu label with its click listener for showPopMenu(String,
     * PopMenuKeyAndListener...).
     */
    public static class PopMenuKeyAndListener {

        public String key;

        public OnClickListener listener;

        public PopMenuKeyAndListener(String key, OnClickListener listener) {
            this.key = key;
            this.listener = listener;
        }
    }

    /**
     * 拍照或相册选图后是否裁剪
     */
    private boolean isCrop = false;

    /**
     * 保存拍摄相片的临时文件绝对路径
     */
    private String tempImagefilePath = "";

    /**
     * 保存剪切后相片的临时文件绝对路径
     */
    private String cropImagefilePath = "";

    /**
     * 广播接收者  监听新app是否安装成功
     */
    private ApkInstallBroadcastReceiver apkInstallBroadcastReceiver;

    /**
     * Reacts only to an install of the mate package. It deletes the downloaded package file at the
     * stored path and resets the stored download-success flag to false, which happens only if that
     * file still exists.
     */
    public class ApkInstallBroadcastReceiver extends BroadcastReceiver {

        /**
         * Private, so the only instances are the ones registerBoradcastReceiver creates. As an
         * inner class, each instance reaches its activity through BaseActivity.this.
         */
        private ApkInstallBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {


            // For a package: data URI, getSchemeSpecificPart returns the installed package's name.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && intent.getData() != null
                    && "com.tordavia.mate".equals(intent.getData().getSchemeSpecificPart())){
                String path = DataHelper.getStringSF(BaseActivity.this, "MATE_APP_DOWNLOAD_PATH");
                if (!TextUtils.isEmpty(path)){
                    File file = new File(path);
                    if (file.exists()){
                        file.delete();
                        DataHelper.setBooleanSF(BaseActivity.this, "MATE_APP_DOWNLOAD_SUCCESS", Boolean.FALSE);
                    }
                }
            }
        }
    }

}
