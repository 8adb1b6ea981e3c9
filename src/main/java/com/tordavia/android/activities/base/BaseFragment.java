/*
 * Provides a fragment base that inflates a shared shell layout with a title child fragment, a
 * content container and optional top and bottom stubs, then calls the subclass's setupViews to
 * fill the content. Title methods forward to the BaseTitleFragment found in the child fragment
 * manager, so they work only after onCreateView has run initBaseViews. Loading and failure/empty
 * placeholders are child fragments put into the same content container by replace transactions,
 * and setStateNormal removes them and drops the cached instances. It also wraps toasts, activity
 * launches, a bottom popup menu and HTTP posts, which go through the hosting BaseActivity when
 * there is one.
 */
package com.tordavia.android.activities.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavia.android.activities.base.fragment.BaseTitleFragment;
import com.tordavia.android.activities.chat.emotion.view.AutoHeightLayout;
import com.tordavia.android.activities.common.fragment.FailureCreatePetFragment;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.common.fragment.LoadFragment;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        FailureFragment.FailureOnClickListener {

    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name rather than
     * BaseFragment's.
     */
    private String fragmentName =  getClass().getSimpleName();

    /**
     * Delegates to titleView, which stays null until onCreateView has run, so calling this earlier
     * throws a NullPointerException; the same holds for every title method below.
     */
    public LinearLayout getTitleTab2() {
        return titleView.getTitleTab2();
    }

    /**
     * Empty so subclasses can override it; showPopMenu registers this fragment as the listener of
     * each menu button, so menu taps arrive here.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Empty implementation of the failure screen's callback; subclasses override it to react when
     * the FailureFragment reports a click.
     */
    @Override
    public void onRefresh(boolean isVisible) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The re_basecontent container: both setContentView overloads clear it, and setFragment and
     * removeFragment put the placeholders into it by the same id.
     */
    protected RelativeLayout contentView ;
    private BaseTitleFragment titleView;
    protected View mainView;
    /**
     * Holds the last menu built by showPopMenu, which checks it so that a second menu is not
     * opened while one is showing.
     */
    protected PopupWindow mPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Attached to container only for layout params (attachToRoot false); the view is returned
        // and the fragment framework adds it.
        mainView = inflater.inflate(R.layout.activity_base, container, false);
        // Reset because setBottomView inflates only while this is null; without the reset, a
        // recreated view would keep the old reference and never inflate its new stub.
        mBottomView = null;
        // Must run before the next line and before setupViews, since both use titleView and
        // contentView.
        initBaseViews();
        titleView.setTitleBackgroundColor(CommonUtils.getColorById(R.color.white));
        // Runs last so the subclass finds the shell, title and content container ready.
        setupViews(inflater);
        return mainView;
    }

    private void initBaseViews() {
        autoHeightView = (AutoHeightLayout) mainView.findViewById(R.id.auto_height_layout);
        // The title is a child fragment registered under re_toptitle_frgmt; if the layout did not
        // add it, this returns null and every title method would throw.
        titleView = (BaseTitleFragment) getChildFragmentManager().findFragmentById(
                R.id.re_toptitle_frgmt);
        contentView =(RelativeLayout) mainView.findViewById(R.id.re_basecontent);
    }

    protected View mTopView;

    /**
     * A ViewStub can be inflated only once and leaves the hierarchy afterwards, so a second call
     * on the same view finds no stub; the inflated root is then looked up by top_view_id.
     */
    public void setTopView(int layoutId) {
        ViewStub stub = (ViewStub) mainView.findViewById(R.id.top_view);
        stub.setLayoutResource(layoutId);
        stub.inflate();
        mTopView = mainView.findViewById(R.id.top_view_id);
    }

    protected View mBottomView;

    public void setBottomView(int layoutId) {
        // Guards against a second inflation: after the first call, later calls with another layout
        // are ignored until onCreateView resets mBottomView.
        if (mBottomView == null) {
            ViewStub stub = (ViewStub) mainView.findViewById(R.id.bottom_view);
            stub.setLayoutResource(layoutId);
            stub.inflate();
            mBottomView = mainView.findViewById(R.id.bottom_view_id);
        }
    }

    public void setContentView(LayoutInflater inflater, int layoutId) {
        // Existing children are removed first, so each call replaces the content instead of
        // stacking it.
        contentView.removeAllViews();
        inflater.inflate(layoutId, contentView, true);
        // The main_view background is made transparent once real content is set.
        mainView.findViewById(R.id.main_view).setBackgroundColor(
                CommonUtils.getColorById(R.color.transparent));
    }

    public void setContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from onCreateView after the base views are found; the subclass builds its content
     * here, usually through setContentView.
     */
    public abstract void setupViews(LayoutInflater inflater);

    public void setTitle(int title) {
        setTitle(getString(title));
    }

    /**
     * A null title is ignored and the previous text stays.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setTitle(title);
        }
    }

    /**
     * color is a color resource id resolved here; the String overload expects an already resolved
     * ARGB value.
     */
    public void setTitle(int title, int color) {
        setTitle(getString(title), getResources().getColor(color));
    }

    public void setTitle(String title, int color) {
        // The color is applied even when title is null.
        setTitle(title);
        titleView.setTitleTextColor(color);
    }

    public void setTitleLineVisibility(int visibility) {
        titleView.setTitleLineVisibility(visibility);
    }

    public View getTitleView() {
        return titleView.getTitleView();
    }

    public void setTitleNameVisibility(int visibility) {
        titleView.setTitleNameVisibility(visibility);
    }

    public void setNoTitle() {
        // Hides the whole title fragment, not only its text.
        titleView.setTitleFrgmtVisibility(View.GONE);
    }

    public void setTitleBackgroundColor(int color) {
        titleView.setTitleBackgroundColor(color);
    }

    /**
     * Reset to 0 by each setTitleLeftButton variant; setNoTitleLeftButton leaves it unchanged.
     */
    protected int TitleLeftType = 0;

    public void setTitleLeftButton(int drawableid, View.OnClickListener l) {
        titleView.setTitleLeftButton(drawableid, l);
        TitleLeftType = 0;
    }

    public void setTitleLeftButton(int drawableid) {
        titleView.setTitleLeftButton(drawableid, null);
        TitleLeftType = 0;
    }

    public void setTitleLeftButtonMoreClickArea(int drawableid, View.OnClickListener l) {
        titleView.setTitleLeftButtonMoreClickArea(drawableid, l);
        TitleLeftType = 0;
    }

    public void setNoTitleLeftButton() {
        titleView.setNoTitleLeftButton();
    }

    /**
     * textid is a string resource id, resolved before forwarding.
     */
    public void setTitleRightButton(int textid, View.OnClickListener l) {
        titleView.setTitleRightButton(getString(textid), l);
    }

    public void setTitleRightButton(String textid, View.OnClickListener l) {
        titleView.setTitleRightButton(textid, l);
    }

    public void setTitleRightButton(String textid, int color, View.OnClickListener l) {
        titleView.setTitleRightButton(textid, color, l);
    }

    public void setTitleRightImageView(int drawableid, View.OnClickListener l) {
        titleView.setTitleRightImageView(drawableid, l);
    }

    public void setTitleRightImageView(int drawableid, String textDesc, View.OnClickListener l) {
        titleView.setTitleRightImageView(drawableid, textDesc, l);
    }

    public void setTitleRightImageViewVisiblity(int visibility){
        titleView.setTitleRightImageViewVisiblity(visibility);
    }

    public void setTitleRight2ImageView(int drawableid, View.OnClickListener l,
            int drawableid2, View.OnClickListener l2) {
        titleView.setTitleRight2ImageView(drawableid, l, drawableid2, l2);
    }

    public void setTitleRight2ImageView(int drawableid, String textDesc,View.OnClickListener l,
            int drawableid2, View.OnClickListener l2) {
        titleView.setTitleRight2ImageView(drawableid,textDesc, l, drawableid2, l2);
    }

    public void setTitleRight2ImageViewVisibility(int visibility, int visibility2) {
        titleView.setTitleRight2ImageViewVisibility(visibility, visibility2);
    }

    public LinearLayout getTitleTab() {
        return titleView.getTitleTab();
    }

    /**
     * Values for setViewState; fail and empty share one placeholder screen.
     */
    protected static final int View_State_Loadding = 0;
    protected static final int View_State_Normal = 1;
    protected static final int View_State_Fail = 2;
    protected static final int View_State_Empty = 3;

    protected AutoHeightLayout autoHeightView;

    /**
     * Unknown values fall through the switch and change nothing; for example setViewState(3) calls
     * the no-argument setStateFailOrEmpty just as 2 does.
     */
    public void setViewState(int state) {
        switch (state) {
            case View_State_Loadding:
                setStateLoad();
                break;
            case View_State_Fail:
                setStateFailOrEmpty();
                break;
            case View_State_Empty:
                setStateFailOrEmpty();
                break;
            case View_State_Normal:
                setStateNormal();
                break;
        }
    }
    /**
     * Cached so repeated loading calls reuse one instance; setStateNormal removes and nulls it so
     * the next call builds a new one.
     */
    private Fragment loadFragment;
    /**
     * Shared by the plain, food-brand and pet-create failure screens: whichever type is created
     * first is reused until setStateNormal clears it, so setPetCreateStateFailOrEmpty shows a
     * FailureFragment if one is already cached.
     */
    private Fragment failureFragment;


    public void setStateLoad() {
        if (loadFragment == null) {
            loadFragment = new LoadFragment();
        }
        // Skips the transaction while the loading screen is already added, so repeated calls do
        // not commit it again.
        if (!loadFragment.isAdded()) {
            setFragment(loadFragment);
        }
    }

    public void setStateFailOrEmpty() {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Unlike the overloads below, this replaces even when already added and sets no arguments,
        // so the instance keeps whatever arguments an earlier call gave it.
        setFragment(failureFragment);
    }

    public void setStateFailOrEmpty(int icon, int text, int button) {
        setStateFailOrEmpty(icon,getString(text),button);
    }

    public void setStateFailOrEmpty(int icon, int text, int button, int textSize) {
        setStateFailOrEmpty(icon,getString(text),button,textSize);
    }


    public void setStateFailOrEmpty(int icon, String content, int button) {
        // A text size of 0 is passed when none is given.
        setStateFailOrEmpty(icon,content,button,0);
    }

    public void setStateFailOrEmpty(int icon, String content, int button, int textSize) {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Arguments are set only while the screen is not added; if it is already showing, the call
        // does nothing, so new icon or text needs setStateNormal first.
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FailureFragment_IconResId", icon);
            bundle.putString("FailureFragment_Content", content);
            bundle.putInt("FailureFragment_Button", button);
            bundle.putInt("FailureFragment_TextSize", textSize);
            failureFragment.setArguments(bundle);
            setFragment(failureFragment);
        }
    }

    public void setFoodBrandEmpty(String content, String brands){
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            // Icon -1 is passed, with no button or text size key, plus the extra food_brand
            // string.
            bundle.putInt("FailureFragment_IconResId", -1);
            bundle.putString("FailureFragment_Content", content);
            bundle.putString("FailureFragment_food_brand", brands);
            failureFragment.setArguments(bundle);
            setFragment(failureFragment);
        }
    }

    /**
     * Since replace swaps only fragments, views added with setContentView stay in the container;
     * removing the placeholders leaves them as they were.
     */
    public void setStateNormal() {
        if (null != loadFragment) {
            removeFragment(loadFragment);
            loadFragment = null;
        }
        if (null != failureFragment) {
            removeFragment(failureFragment);
            failureFragment = null;
        }
    }

    public void setFragment(Fragment fragment) {
        // Skips the transaction when the fragment is detached or the host is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.re_basecontent, fragment);
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // change may then be lost when state is restored.
        ft.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    public void setViewEmpty(int icon, int text, int button) {
        setStateFailOrEmpty(icon, text, button);
    }

    public Drawable getDrawable(int icon) {
        // Uses Resources.getDrawable(int) with no theme, so theme attributes in the drawable are
        // not resolved.
        return getResources().getDrawable(icon);
    }

    public void showLongToast(String msg, int type) {
        // Every toast helper returns without showing anything when the fragment has no activity or
        // AsyncHttpRespHandler.queryLogout() returns true.
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(getActivity(),msg,type);
    }

    public void showLongToast(int msg) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(getActivity(),msg);
    }

    public void showLongToast(String msg) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showLongToast(getActivity(),msg);
    }

    public void showLongToast(int msg, int type) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        // The string is resolved here, whereas the int overload at the end passes the resource id
        // on to TordaviaToast.
        TordaviaToast.showLongToast(getActivity(), getString(msg),type);
    }

    public void showShortToast(String msg) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(getActivity(),msg);
    }

    public void showShortToast(String msg, int type) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(getActivity(), msg, type);
    }

    public void showShortToast(int msg) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(getActivity(),msg);
    }

    public void showShortToast(int msg, int type) {
        if (getActivity() == null || AsyncHttpRespHandler.queryLogout()) {
            return;
        }
        TordaviaToast.showShortToast(getActivity(), msg, type);
    }

    public float dip2px(float dp) {
        // Uses the application context, so the conversion works even when the fragment is
        // detached.
        return DeviceUtils.dpToPixel(CommonUtils.getAppContext(), dp);
    }

    public void startActivity(Class<?> clazz, boolean isFinish) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        // Started from the host activity; with isFinish true the host finishes right after the
        // launch.
        getActivity().startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    public void startActivityForResult(Class<?> clazz, int reqCode) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        // Calls the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, reqCode);
    }

    public void startActivityWithData(Class<?> clazz, Map<String, String> map, boolean isFinish) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        Bundle bundle = new Bundle();
        // Each map entry becomes a String extra under the same key; map must not be null, as
        // keySet() is called on it directly.
        Iterator<String> iterator = map.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            bundle.putString(key, map.get(key));
        }
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    public void showPopMenu(String... strings) {
        showPopMenu(null, strings);
    }

    /**
     * Returns early while a menu is showing, so a second call cannot open another window.
     */
    public void showPopMenu(String title, String... menuStrings) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        // Hides the soft keyboard first when a focused view has a window token, so the menu is not
        // shown under it.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.layout_pop_menu, null);
        mPopupWindow = new BaseTordaviaWindow(getActivity(),view,false);
        // The header and its gap are shown only for a non-empty title; with the one-argument
        // overload title is null and both stay in the layout's default state.
        if (!isEmpty(title)) {
            TextView menuDesc = (TextView) view.findViewById(R.id.menu_desc);
            menuDesc.setVisibility(View.VISIBLE);
            menuDesc.setText(title);
            view.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }
        // Buttons are found by name, so layout_pop_menu must hold menu_1, menu_2 and so on, one
        // per string; for example two strings fill menu_1 and menu_2.
        for (int i = 0; i < menuStrings.length; i++) {
            Resources resources = getResources();
            Button btn = (Button) view.findViewById(resources.getIdentifier("menu_" + (i + 1),
                    "id", getActivity().getPackageName()));
            btn.setVisibility(View.VISIBLE);
            btn.setText(menuStrings[i]);
            // Taps reach this fragment's onClick; the menu is not dismissed here, only the cancel
            // button below dismisses it.
            btn.setOnClickListener(this);
        }
        // With fewer than three entries the gap named after the count is hidden: two strings hide
        // menu_gap_2; three or more hide none, and a missing id is skipped by the null check.
        if (menuStrings.length < 3) {
            View gap = view.findViewById(getResources().getIdentifier("menu_gap_" + menuStrings.length,
                    "id", getActivity().getPackageName()));
            if (gap != null) {
                gap.setVisibility(View.GONE);
            }
        }
        Button cancel =(Button) view.findViewById(R.id.menu_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // A background drawable is set so that, with outside touch and focus enabled, tapping
        // outside or pressing back dismisses the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // contentView only supplies the window token; the popup sits at the bottom of the window
        // with no offset.
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void startActivityWithData(Class<?> clazz, Bundle bundle, boolean isFinish) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    public boolean isEmpty(String str) {
        return CommonUtils.isEmpty(str);
    }

    public void post(String url,AsyncHttpResponseHandler handler) {
        post(url,null,handler);
    }

    public void post(String url, Map<String, String> paramsMap, final AsyncHttpResponseHandler handler) {
        post(url, paramsMap, handler, false);
    }

    public void post(String url,AsyncHttpResponseHandler handler,boolean isList) {
        post(url,null,handler,isList);
    }

    /**
     * When the host is a BaseActivity the request goes through its post, so the activity's own
     * handling applies; otherwise AsyncHttpUtil is called directly. The shorter overloads pass
     * null params and isList false.
     */
    public void post(String url, Map<String, String> paramsMap, final AsyncHttpResponseHandler handler, boolean isList) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).post(url,paramsMap,handler,isList);
        }else {
            AsyncHttpUtil.post(url, paramsMap, handler, isList);
        }
    }

    public void launchActivity(Intent intent) {
        // Goes through ArmsUtils rather than this fragment or its activity.
        ArmsUtils.startActivity(intent);
    }

    public void setPetCreateStateFailOrEmpty(int icon, int text, int button, int textSize) {
        setPetCreateStateFailOrEmpty(icon,getString(text),button,textSize);
    }

    /**
     * Same flow as setStateFailOrEmpty, but it creates a FailureCreatePetFragment only when no
     * failure screen is cached.
     */
    public void setPetCreateStateFailOrEmpty(int icon, String content, int button, int textSize) {
        if (failureFragment == null) {
            failureFragment = new FailureCreatePetFragment();
        }
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FailureFragment_IconResId", icon);
            bundle.putString("FailureFragment_Content", content);
            bundle.putInt("FailureFragment_Button", button);
            bundle.putInt("FailureFragment_TextSize", textSize);
            failureFragment.setArguments(bundle);
            setFragment(failureFragment);
        }
    }

}
