/*
 * Abstract base activity that builds a fixed frame of title fragment, observable scroll view and
 * content container, then inflates each subclass layout into that container through the overridden
 * setContentView, which in turn calls the subclass hooks setupViews and refreshTitleView.
 * Scrolling turns the scroll offset into a title alpha and a two-state title mode, and
 * refreshTitleView is called only when that mode flips. Loading, failure and empty screens are
 * fragments swapped into the same container and sized from a screen height worked out once. It
 * also offers bottom pop-up menus, photo picking through an optional PhotoController whose paths
 * survive recreation, an in-process close-all broadcast, and HTTP wrappers whose requests are
 * cancelled when the activity is destroyed. onCreate must run before setContentView, because
 * contentView and titleView are looked up there.
 */
package com.tordavia.android.activities.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InputMethodRelativeLayout;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavia.android.activities.base.fragment.BaseTitleFragment;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.common.fragment.LoadFragment;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.PhotoController;
import com.tordavia.android.widget.ObservableScrollView;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SpecialStatusBaseActivity extends SwipeBackBaseActivity implements
        View.OnClickListener, InputMethodRelativeLayout.OnSizeChangedListener,
        FailureFragment.FailureOnClickListener, PhotoController.PhotoControllerListener {

    /**
     * Title fragment found in the base layout; nearly every title method below forwards to it, so
     * none of them can be used before onCreate has run.
     */
    protected BaseTitleFragment titleView;

    /**
     * Values of specialViewState: VISIBILITY while the scroll alpha is at most 250, GONE once it
     * passes 250.
     */
    protected static final int SPECIAL_VIEW_STATE_VISIBILITY = 0;
    protected static final int SPECIAL_VIEW_STATE_GONE = 1;


    /**
     * Container that holds the subclass layout and also receives the load and failure fragments;
     * its size-change callback reports to onSizeChange.
     */
    public InputMethodRelativeLayout contentView;
    /**
     * TitleLeftType stays 0 until a left title button is set, and setContentView adds the default
     * back button only while it is 0; specialViewState starts at -1, so the first title state
     * update always calls refreshTitleView.
     */
    protected int TitleLeftType = 0, specialViewState = -1;
    private View divider_line;
    protected PopupWindow mPopupWindow;
    protected ObservableScrollView mScrollView;
    protected View mBottomView;

    private View mainView;

    /**
     * Read once in onCreate, so it must already be true by then; setting it later never creates
     * the controller and the photo methods below do nothing.
     */
    protected boolean isNeedPhotoController = false;
    protected String imageFilePath;
    protected String localTempImageFileName;
    private PhotoController photoController;
    /**
     * These three hold only the values restored from saved state until initPhotoController copies
     * them into the controller.
     */
    private String tempImagefilePath = "";
    private String cropImagefilePath = "";
    private boolean isCrop = false;

    /**
     * Action of the local close broadcast; every live instance of this base class registers for it
     * and finishes when it arrives.
     */
    public static final String BROADCAST_MSG_CLOSE_ACTIVITY = "com.tordavia.android.exit";
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Arguments of setViewState; GONE and Normal give the same result there.
     */
    protected final static int View_State_Loadding = 0x0;
    protected final static int View_State_Normal = 0x1;
    protected final static int View_State_Fail = 0x2;
    protected final static int View_State_Empty = 0x3;
    protected final static int View_State_GONE = 0x4;

    /**
     * Height given to the load and failure fragments; 0 means it has not been computed yet, and
     * once set it is never recomputed.
     */
    private int stateViewHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys match those written in onSaveInstanceState, and they are read before
        // initPhotoController so that a recreated activity hands the camera or crop paths back to
        // the new controller.
        if (savedInstanceState != null) {
            isCrop = savedInstanceState.getBoolean("isCrop");
            tempImagefilePath = savedInstanceState.getString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH");
            cropImagefilePath = savedInstanceState.getString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH");
        }

        initPhotoController();

        // Calls the superclass version on purpose, because the override below inflates into
        // contentView, which is still null at this point.
        super.setContentView(R.layout.activity_base_special_status);

        this.initBaseViews();

        registerBoradcastReceiver();
    }

    /**
     * Creates the controller only when isNeedPhotoController is set, registers this activity as
     * its listener, and seeds it with the crop flag and the two paths, which are empty strings
     * unless saved state supplied them.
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

    public abstract void setupViews();

    public abstract void refreshTitleView();

    /**
     * Unregisters the close receiver and cancels this activity's HTTP requests, passing true so
     * the request dialog is cancelled as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.cancenRequest(true);
        TordaviaLog.d("onDestroy : " + getLocalClassName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the controller's current crop flag and paths so that a result arriving after
        // recreation can still find the image files.
        if (isNeedPhotoController && photoController != null) {
            outState.putBoolean("isCrop", photoController.isCrop());
            outState.putString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH", photoController.getTempImagefilePath());
            outState.putString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH", photoController.getCropImagefilePath());
        }
    }

    private void initBaseViews() {

        mainView = findViewById(R.id.scroll_main);

        mScrollView = (ObservableScrollView) findViewById(R.id.scrollview);

        titleView = (BaseTitleFragment) getSupportFragmentManager().findFragmentById(R.id.re_toptitle_frgmt);

        contentView = (InputMethodRelativeLayout) findViewById(R.id.re_basecontent);
        contentView.setOnSizeChangedListener(this);

        divider_line = findViewById(R.id.title_divider_line);

        // Maps the vertical offset t to an alpha: nothing happens in the first 70% of the gap
        // between the real title height and the standard title height (bar plus status bar), and
        // the last 30% ramps it up. Example: real 500, standard 200, gap 300, start 210, ramp 90;
        // t = 255 gives 45 * 255 / 90 = 127, and t = 300 gives 255. The value is not clamped, so t
        // = 330 gives 340.
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                int titleRealHeight = findViewById(R.id.special_title_id).getHeight();
                int titleSpecHeight = (int) getResources().getDimension(R.dimen.base_titleheight) + CommonUtils.getStatusHeight();
                int alpha = 0;
                double startAlphaHeight = (titleRealHeight - titleSpecHeight) * 0.7;
                double changeAlphaHeight = (titleRealHeight - titleSpecHeight) * 0.3;
                if (t > startAlphaHeight) {
                    alpha = (int) ((int)(t - startAlphaHeight) * 255 / (changeAlphaHeight));
                }
                setSpecialTitleViewState(alpha);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The string-only pop-up menu sets this activity as the listener of every entry button, so
        // those clicks land here; only the cancel id is handled at this level.
        if (v.getId() == R.id.menu_cancel) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Replaces whatever the container holds with the given layout, sets a translucent status bar,
     * then lets the subclass wire its views. The title state is reset to alpha 0 afterwards, and
     * the default back button is added only if setupViews did not already choose a left button.
     */
    @Override
    public void setContentView(int layoutResID) {
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentView, true);
        setStatusLineTransparent();
        this.setupViews();

        this.setSpecialTitleViewState(0);
        if (TitleLeftType == 0) {
            setTitleLeftButton(R.drawable.btn_back_gray);
        }
    }

    public void cancel(View view) {
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the special title stub with the given layout. After the first inflate the stub no
     * longer sits in the layout, so later calls find no ViewStub and do nothing.
     */
    public void setSpecialTitleView(int layoutId) {
        View v = findViewById(R.id.special_title_view);
        if (v != null && v instanceof ViewStub) {
            ViewStub vs = (ViewStub) v;
            vs.setLayoutResource(layoutId);
            vs.inflate();
        }
    }

    public void setDividerLineVisibility(int visibility) {
        divider_line.setVisibility(visibility);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * Resolves the colour resource to a colour value before applying it, unlike
     * setTitleBackgroundColor, which passes its id straight to the fragment.
     */
    public void setTitle(int resId, int color) {
        setTitle(getString(resId), getResources().getColor(color));
    }

    public void setTitle(String title, int color) {
        setTitle(title);
        titleView.setTitleTextColor(color);
    }

    /**
     * 设置主标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null title is ignored, and the old title stays in place.
        if (title != null) {
            titleView.setTitle(title);
        }
    }

    public void setTitleNameVisibility(View.OnClickListener listner) {
        titleView.setTitleListner(listner);
    }

    public TextView getTitleNameView() {
        return titleView.getTitleNameView();
    }

    public View getTitleView() {
        return titleView.getTitleView();
    }

    /**
     * 设置主title背景
     *
     * @param colorId
     */
    public void setTitleBackgroundColor(int colorId) {
        titleView.setTitleBackgroundColor(colorId);
    }

    /**
     * 设置背景图片
     *
     * @param resourceId
     */
    public void setBackgroundResourceId(int resourceId) {
        // Sets the background on the whole special title area rather than the title fragment, and
        // makes it fit system windows so it reaches under the translucent status bar.
        findViewById(R.id.special_title_id).setBackgroundResource(resourceId);
        findViewById(R.id.special_title_id).setFitsSystemWindows(true);
    }

    /**
     * 设置背景图片
     *
     * @param drawable
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN)
    public void setBackground(Drawable drawable) {
        findViewById(R.id.special_title_id).setBackground(drawable);
        findViewById(R.id.special_title_id).setFitsSystemWindows(true);
    }

    public void setNoTitle() {
        titleView.setTitleFrgmtVisibility(View.GONE);
    }

    public void setHasTitle() {
        titleView.setTitleFrgmtVisibility(View.VISIBLE);
    }

    /**
     * Each of the left-button setters marks TitleLeftType as 1, so a later setContentView will not
     * put the default back button over the choice.
     */
    public void setTitleLeftTextButton(int resId, View.OnClickListener l) {
        titleView.setTitleLeftTextButton(resId, l);
        TitleLeftType = 1;
    }

    public void setTitleLeftButton(int resourceId, View.OnClickListener l) {
        titleView.setTitleLeftButton(resourceId, l);
        TitleLeftType = 1;
    }

    public void setTitleLeftButton(int resourceId) {
        titleView.setTitleLeftButton(resourceId, null);
        TitleLeftType = 1;
    }

    public void setNoTitleLeftButton() {
        titleView.setNoTitleLeftButton();
        TitleLeftType = 1;
    }

    public void setTitleRightButton(int resId_text, View.OnClickListener l) {
        titleView.setTitleRightButton(getString(resId_text), l);
    }

    public void setTitleRightButton(String text, View.OnClickListener l) {
        titleView.setTitleRightButton(text, l);
    }

    public void setTitleRightButton(String text, int resourceId, View.OnClickListener l) {
        titleView.setTitleRightButton(text, resourceId, l);
    }

    public void setTitleRightButtonVisibility(int visibility) {
        titleView.setTitleRightButtonVisibility(visibility);
    }

    public void setTitleRightImageView(int resourceId, View.OnClickListener l) {
        titleView.setTitleRightImageView(resourceId, l);
    }


    public void setTitleRightUserAvatar(String url, int resourceId, View.OnClickListener l) {
        titleView.setTitleRightUserAvatar(url, resourceId, l);
    }

    public void setTitleRightImageViewVisiblity(int visibility) {
        titleView.setTitleRightImageViewVisiblity(visibility);

    }

    public void setTitleRight2ImageView(int resourceId1, View.OnClickListener l1, int resourceId2, View.OnClickListener l2) {
        titleView.setTitleRight2ImageView(resourceId1, l1, resourceId2, l2);
    }

    public void setTitleRight2ImageViewVisibility(int visibility1, int visibility2) {
        titleView.setTitleRight2ImageViewVisibility(visibility1, visibility2);
    }

    /**
     * 设置设备状态
     *
     * @param text
     * @param textColor
     * @param resourceId
     */
    public void setTitleStatus(String text, int textColor, int resourceId) {
        titleView.setTitleStatus(text, textColor, resourceId);
    }

    public void setTitleStatusName(String name) {
        titleView.setTitleStatusName(name);
    }

    public LinearLayout getTitleTab() {
        return titleView.getTitleTab();
    }

    public void showTitleTab() {
        titleView.getTitleTab();
    }

    public void setTitleMask(int resId) {
        setTitleMask(null, resId);
    }

    public void setTitleMask(Animation animation, int resId) {
        titleView.setTitleMask(animation, resId);
    }

    /**
     * 设置沉浸式状态栏（半透明）
     */
    public void setStatusLineTransparent() {
        // Adds the translucent-status flag, which lets content draw behind the status bar;
        // setContentView applies it each time it runs, and setStatusLineOpaque clears it.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setStatusLineOpaque() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onRefresh(boolean isLoadMore) {
    }

    /**
     * Makes sure the state view height is known, then shows the matching state. Empty uses the
     * failure fragment with its defaults, while Fail passes an icon and the network-failure text
     * with 0 as the button text. An unknown state computes the height and changes nothing.
     */
    public void setViewState(int state) {
        canculateStateViewHeight();
        switch (state) {
            case View_State_GONE:
            case View_State_Normal:
                setStateNormal();
                break;
            case View_State_Empty:
                setStateFailOrEmpty();
                break;
            case View_State_Fail:
                setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_network_failed, 0);
                break;
            case View_State_Loadding:
                setStateLoad();
                break;
        }
    }

    private Fragment loadFragment, failureFragment;

    /**
     * One fragment instance per kind is reused while it isn't added. One that is added already
     * read its arguments, so a new one with the new arguments takes its place.
     */
    public void setStateLoad() {
        if (loadFragment == null || loadFragment.isAdded()) {
            loadFragment = new LoadFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("LoadFragment_Height", stateViewHeight);
        loadFragment.setArguments(bundle);

        setFragment(loadFragment);
    }

    /**
     * Same reuse rule as setStateLoad, with only the height as its argument so the failure
     * fragment falls back on its own defaults.
     */
    public void setStateFailOrEmpty() {
        if (failureFragment == null || failureFragment.isAdded()) {
            failureFragment = new FailureFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("FailureFragment_Height", stateViewHeight);
        failureFragment.setArguments(bundle);

        setFragment(failureFragment);
    }

    /**
     * Resolves the text resource and delegates to the string version.
     */
    public void setStateFailOrEmpty(int iconId, int contentId, int buttontextId) {
        setStateFailOrEmpty(iconId, getString(contentId), buttontextId);

    }

    /**
     * Passes the icon, text, button-text id and height as arguments, using the same reuse rule as
     * setStateLoad.
     */
    public void setStateFailOrEmpty(int iconId, String content, int buttontextId) {
        if (failureFragment == null || failureFragment.isAdded()) {
            failureFragment = new FailureFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("FailureFragment_IconResId", iconId);
        bundle.putString("FailureFragment_Content", content);
        bundle.putInt("FailureFragment_Button", buttontextId);
        bundle.putInt("FailureFragment_Height", stateViewHeight);
        failureFragment.setArguments(bundle);

        setFragment(failureFragment);
    }

    /**
     * Removes whichever state fragments exist, so the layout in contentView shows again; GONE and
     * Normal both land here.
     */
    public void setStateNormal() {
        if (loadFragment != null) {
            removeFragment(loadFragment);
        }
        if (failureFragment != null) {
            removeFragment(failureFragment);
        }

    }

    /**
     * Computes the height once: the screen height minus the title, the bottom view and the status
     * bar. Example: 1920 - 300 - 150 - 60 = 1410. The title falls back to special_title_id only
     * when no view carries special_title_view. A bottom view set after the first call is never
     * subtracted, because the result is cached.
     */
    private void canculateStateViewHeight() {
        if (stateViewHeight == 0) {
            View titleView = findViewById(R.id.special_title_view);
            if (titleView == null) {
                titleView = findViewById(R.id.special_title_id);
            }
            // Measuring with 0,0 uses unspecified specs, so the title reports its natural height
            // even before a layout pass has run.
            titleView.measure(0, 0);
            int titleHeight = titleView.getMeasuredHeight();

            int bottomHeight = 0;
            if (mBottomView != null) {
                mBottomView.measure(0, 0);
                bottomHeight = mBottomView.getMeasuredHeight();
            }
            stateViewHeight = BaseApplication.displayMetrics.heightPixels - titleHeight - bottomHeight - CommonUtils
                    .getStatusHeight();
        }
    }

    /**
     * Replace leaves only this fragment among those in the container, so a load fragment and a
     * failure fragment never stack. The isAdded check prevents adding the same instance twice, and
     * the state-loss commit does not throw when it runs after the state has been saved.
     */
    public void setFragment(Fragment fragment) {
        if (!isFinishing() && !fragment.isAdded()) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.re_basecontent, fragment);
            trans.commitAllowingStateLoss();
        }
    }

    /**
     * Skipped while finishing; like setFragment, the commit does not throw after the state has
     * been saved.
     */
    public void removeFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
        }
    }

    /**
     * Inflates the bottom stub only once, so later calls with another layout have no effect. The
     * inflated layout must contain bottom_view_id, which is the view kept in mBottomView.
     */
    public void setBottomView(int layoutId) {
        if (mBottomView == null) {
            ViewStub v = (ViewStub) findViewById(R.id.bottom_view);
            v.setLayoutResource(layoutId);
            v.inflate();
            mBottomView = findViewById(R.id.bottom_view_id);
        }
    }

    public void showLongToast(String msg, int gravity) {
        TordaviaToast.showLongToast(this, msg, gravity);
    }

    public void showLongToast(int msgId) {
        TordaviaToast.showLongToast(this, msgId);
    }

    public void showLongToast(String msgId) {
        TordaviaToast.showLongToast(this, msgId);
    }

    public void showLongToast(int msgId, int gravity) {
        TordaviaToast.showLongToast(this, getString(msgId), gravity);
    }

    @Override
    public void onSizeChange(boolean shown, int w, int h) {
    }

    public void showShortToast(String msg) {
        TordaviaToast.showShortToast(this, msg);
    }

    public void showShortToast(String msg, int gravity) {
        TordaviaToast.showShortToast(this, msg, gravity);
    }

    public void showShortToast(int msgId) {
        TordaviaToast.showShortToast(this, msgId);
    }

    public void showShortToast(int msgId, int gravity) {
        TordaviaToast.showShortToast(this, msgId, gravity);
    }

    /**
     * The converted pixel value is truncated toward zero, not rounded.
     */
    public int dip2px(float dip) {
        return (int) DeviceUtils.dpToPixel(this, dip);
    }

    public void startActivity(Class<?> t) {
        startActivity(t, false);
    }

    /**
     * The new activity is started before this one finishes, so the two transitions happen
     * together.
     */
    public void startActivity(Class<?> t, boolean isFinish) {
        startActivity(new Intent(this, t));
        if (isFinish) finish();
    }

    public void startActivityForResult(Class<?> t, int requestCode) {
        startActivityForResult(new Intent(this, t), requestCode);
    }

    /**
     * Each map entry becomes a string extra under its own key; the map must not be null.
     */
    public void startActivityWithData(Class<?> t, Map<String, String> map, boolean isFinish) {
        Intent intent = new Intent(this, t);

        Bundle b = new Bundle();
        for (String key : map.keySet()) {
            b.putString(key, map.get(key));
        }

        intent.putExtras(b);

        startActivity(intent);
        if (isFinish) finish();
    }

    public void startActivityWithData(Class<?> t, Bundle b, boolean isFinish) {
        Intent intent = new Intent(this, t);
        intent.putExtras(b);
        startActivity(intent);
        if (isFinish) finish();
    }

    public boolean isEmpty(String checkString) {
        if (TextUtils.isEmpty(checkString))
            return true;
        else
            return false;
    }

    public void showLoadDialog() {
        LoadDialog.show(this);

    }

    public void dismissLoadDialog() {
        LoadDialog.dismissDialog();
    }

    /**
     * LocalBroadcastManager delivers only inside this process. A close broadcast therefore
     * finishes every activity of this base class that has been created and not yet destroyed, the
     * sender included.
     */
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_MSG_CLOSE_ACTIVITY);

        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    public void sendCloseActivityBroadcast() {
        Intent intent = new Intent(BROADCAST_MSG_CLOSE_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Focus is requested at once, but the keyboard is asked for 200 ms later, which gives the view
     * time to take focus. A new Timer is made on each call, and the task runs on that timer's
     * thread, not on the main thread.
     */
    public void showSoftInput(final EditText editText) {
        editText.requestFocus();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 200);
    }

    public void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Passes a null description, so no description row is shown.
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
     * One pop-up menu entry: the text shown on its button and the listener that button receives.
     */
    public static class PopMenuKeyAndListener {
        public String key;
        public View.OnClickListener listener;

        public PopMenuKeyAndListener(String key, View.OnClickListener listener) {
            this.key = key;
            this.listener = listener;
        }
    }

    /**
     * Does nothing while a menu is already showing. Entries fill the buttons menu_1, menu_2 and so
     * on in order, found by generated resource names, so the layout must define a button for every
     * index passed. With fewer than three entries, the gap named after the entry count is hidden;
     * for example, two entries hide menu_gap_2. Each entry keeps its own listener.
     */
    public void showPopMenu(String desc, PopMenuKeyAndListener... menu) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }

        //隐藏软键盘
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // A new window is built on every call, replacing the reference to any earlier one that is
        // no longer showing.
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);
        mPopupWindow = new BaseTordaviaWindow(this, popupView, false);

        if (!isEmpty(desc)) {
            TextView descView = (TextView) popupView.findViewById(R.id.menu_desc);
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
            popupView.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < menu.length; i++) {
            Button menuBt = (Button) popupView.findViewById(getResources().
                    getIdentifier("menu_" + (i + 1), "id", getPackageName()));
            menuBt.setVisibility(View.VISIBLE);
            menuBt.setText(menu[i].key);
            menuBt.setOnClickListener(menu[i].listener);
        }

        if (menu.length < 3) {
            View menuGap = popupView.findViewById(getResources().
                    getIdentifier("menu_gap_" + menu.length, "id", getPackageName()));
            if (menuGap != null) {
                menuGap.setVisibility(View.GONE);
            }
        }

        Button cancelBt = (Button) popupView.findViewById(R.id.menu_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // An empty background with outside touches and focus enabled lets a tap outside the menu,
        // or the back key, dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Same layout and rules as the listener version above, but every entry button reports to this
     * activity's onClick, where subclasses must tell the entries apart by view id.
     */
    public void showPopMenu(String desc, String... menu) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        //隐藏软键盘
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);
        mPopupWindow = new BaseTordaviaWindow(this, popupView, false);

        if (!isEmpty(desc)) {
            TextView descView = (TextView) popupView.findViewById(R.id.menu_desc);
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
            popupView.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < menu.length; i++) {
            Button menuBt = (Button) popupView.findViewById(getResources().getIdentifier("menu_" + (i + 1), "id", getPackageName()));
            menuBt.setVisibility(View.VISIBLE);
            menuBt.setText(menu[i]);
            menuBt.setOnClickListener(this);
        }

        if (menu.length < 3) {
            View menuGap = popupView.findViewById(getResources().getIdentifier("menu_gap_" + menu.length, "id", getPackageName()));
            if (menuGap != null) {
                menuGap.setVisibility(View.GONE);
            }
        }

        Button cancelBt = (Button) popupView.findViewById(R.id.menu_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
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
     * The photo methods below do nothing when no controller was created in onCreate.
     */
    public void setCrop(boolean isCrop) {
        if (photoController != null) {
            photoController.setCrop(isCrop);
        }
    }

    public void getPhotoFromAlbum() {
        if (photoController != null) {
            photoController.getPhotoFromAlbum();
        }
    }

    public void getPhotoFromCamera() {
        // mPopupWindow is only ever assigned a BaseTordaviaWindow in this class. The menu closes
        // without animation before the camera opens.
        if (mPopupWindow != null) {
            ((BaseTordaviaWindow)mPopupWindow).dismisswithOutAnima();
        }

        if (photoController != null) {
            photoController.getPhotoFromCamera();
        }
    }

    public void uploadHeadPic(String pathString) {
    }


    /**
     * Forwards every result to the controller, which picks out its own requests; a finished photo
     * comes back through onGetPhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoController != null) {
            photoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hands the final image path to uploadHeadPic, which does nothing unless a subclass overrides
     * it.
     */
    @Override
    public void onGetPhoto(String pathString) {
        uploadHeadPic(pathString);
    }

    /**
     * The shorter post overloads fill in null params and false for isShowRequst. Requests are tied
     * to this activity, so cancenRequest in onDestroy can cancel them.
     */
    public void post(String url, AsyncHttpResponseHandler responseHandler) {
        post(url, null, responseHandler);
    }

    public void post(final String url, Map<String, String> params, AsyncHttpResponseHandler responseHandler) {
        post(url, params, responseHandler, false);
    }

    public void post(String url, AsyncHttpResponseHandler responseHandler, boolean isShowRequst) {
        post(url, null, responseHandler, isShowRequst);
    }

    public void post(final String url, Map<String, String> params, AsyncHttpResponseHandler responseHandler, boolean isShowRequst) {
        AsyncHttpUtil.post(this, url, params, responseHandler, isShowRequst);
    }

    public void cancenRequest(boolean cancenDialog) {
        AsyncHttpUtil.cancenRequest(this, cancenDialog);
    }

    /**
     * refreshTitleView runs only when the mode crosses the 250 threshold, in either direction,
     * while the raw alpha is passed to the title fragment on every call. Example: alpha 127 keeps
     * VISIBILITY, and 255 switches to GONE once.
     */
    private void setSpecialTitleViewState(int changeAlpha) {
        if (250 < changeAlpha) {
            if (specialViewState != SPECIAL_VIEW_STATE_GONE) {
                specialViewState = SPECIAL_VIEW_STATE_GONE;
                refreshTitleView();
            }
        } else {
            if (specialViewState != SPECIAL_VIEW_STATE_VISIBILITY) {
                specialViewState = SPECIAL_VIEW_STATE_VISIBILITY;
                refreshTitleView();
            }
        }
        titleView.setSpecialTitleViewState(changeAlpha);

    }

    /**
     * Needs both camera and storage permissions before the Camera/Album menu can be shown. It goes
     * through showPopMenu(String...), so the menu has no description and entry clicks reach
     * onClick. Otherwise it opens the permission dialog activity with this class's name and both
     * permissions.
     */
    public void showCameraAndAblumMenu() {

        if (CommonUtils.checkPermission(this, Manifest.permission.CAMERA) && CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPopMenu(new String[]{getString(R.string.Camera), getString(R.string.Album)});
        } else {
            startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }
}
