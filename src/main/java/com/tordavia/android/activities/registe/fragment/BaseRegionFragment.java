/*
 * Abstract list screen with an alphabetical index bar, a pinned section header and a search box
 * that toggles a search mode. setupViews sets either a custom top layout or a default pinned
 * search header, then finds the index bar, list and search overlay; only the custom layout also
 * wires a scroll view whose vertical offset goes to onScrollY. setSearchModeView must run
 * afterwards: touching the field enters search mode, while the cancel control or the overlay
 * leaves it, and every text change goes to the subclass's doSearch. The list calls back into
 * onHeadViewLayout, onPreViewLayout and onPreViewTextChange to move the pinned header and letter
 * preview as the index changes.
 */
package com.tordavia.android.activities.registe.fragment;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.widget.FreeScrollView;
import com.tordavia.android.activities.pet.widget.PetDetailCategoryIndexBarView;
import com.tordavia.android.activities.pet.widget.PetDetailCategoryListView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.ClearEditText;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public abstract class BaseRegionFragment extends BaseSwitchFragment implements AdapterView.OnItemClickListener, PetDetailCategoryListView.OnIndexChangeListener {


    /**
     * View state for an empty search result; setViewState treats it like any non-search state and
     * hides the search overlay.
     */
    protected static final int View_State_Search_Empty_FOOD = 7;
    /**
     * Only this state makes the search overlay visible in setViewState, and entering search mode
     * sets it.
     */
    protected static final int View_State_Search_Mode = 6;
    protected PetDetailCategoryIndexBarView mIndexBarView;
    TextView tvCharHint;
    protected ClearEditText mClearEditText;
    protected PetDetailCategoryListView mListView;
    private Button mCancelSearchMode;
    protected View mPinnedHeaderView;
    protected View mSearchModeView;

    private View cancelSearchView;
    /**
     * Whether search mode is on; it is changed only through setSearchModeStatus.
     */
    private boolean mIsSearchMode = false;
    /**
     * Picks the view from getStateView: 0 gives a loading indicator, 2 an empty view with a
     * network-failure message, and any other value the plain empty view.
     */
    protected int mNetworkState = 0;
    /**
     * Layout for the top view. 0 selects the default pinned search header; any other value also
     * turns on the lookups of the scroll view, search bar, pinned header and back icon.
     */
    protected int topViewLayoutRes;
    protected RelativeLayout rlPref;

    protected int pinnedHeaderLayoutRes;
    protected FreeScrollView scrollView;
    protected TextView textName;
    protected ImageView icon;
    /**
     * Extra offset added to every scroll made by onViewScroll.
     */
    protected int llSearchHeight;
    protected LinearLayout llSearch;

    private ImageView ivShade;

    /**
     * Instantiates a new base fragment.
     *
     */
    public BaseRegionFragment() {
        super();
    }

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            return;

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            return;
        }
    };

    /**
     * Requires API 23 because View.setOnScrollChangeListener exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setupViews(LayoutInflater inflater) {
        // The layout must be set before any findViewById on mTopView below.
        if(topViewLayoutRes != 0){
            setTopView(topViewLayoutRes);
        }else {
            setTopView(R.layout.layout_pinned_search_header);
        }
        // Only the custom layout has a scroll view, search bar and pinned header; with the default
        // layout these fields stay null.
        if(topViewLayoutRes != 0 ){
            scrollView = (FreeScrollView) mTopView.findViewById(R.id.scroll_view);
            mPinnedHeaderView = mTopView.findViewById(R.id.pinned_header);
            llSearch = mTopView.findViewById(R.id.ll_search);
            textName = mTopView.findViewById(R.id.text_name);
            icon = mTopView.findViewById(R.id.right_arrow);
            rlPref =  mTopView.findViewById(R.id.rl_pref);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Only the vertical offset is passed on, and the subclass decides how the page
                    // reacts.
                    onScrollY(scrollY);
                }
            });
        }
        mIndexBarView = (PetDetailCategoryIndexBarView) mTopView.findViewById(R.id.index_bar_view);
        ivShade = (ImageView) mTopView.findViewById(R.id.iv_shade);

        // Overlay shown only in search mode, given a gray background.
        mSearchModeView = mTopView.findViewById(R.id.list_search_mode);
        mSearchModeView.setBackground(getActivity().getResources().getDrawable(R.color.To_to_bg_gray));

        mListView = (PetDetailCategoryListView) mTopView.findViewById(R.id.list);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setOnScrollListener(mScrollListener);
        // Taps go to onItemClick, and index changes go to this fragment's header and preview
        // layout callbacks.
        mListView.setOnItemClickListener(this);
        mListView.setOnIndexChangeListener(this);
        // State 0 is not the search state, so the search overlay starts hidden.
        setViewState(0);

    }

    public abstract void onScrollY(int scrollY);

    @Override
    public void setViewState(int state) {
        super.setViewState(state);
        // The base class handles the state first. After that, only the search-mode state reveals
        // the overlay, and every other state, the empty-search one included, hides it.
        if (state == View_State_Search_Mode) {
            mSearchModeView.setVisibility(View.VISIBLE);

        } else {
            mSearchModeView.setVisibility(View.GONE);
        }
    }

    /**
     * show search view (top view)
     *
     * @param searchVisible
     */
    public void setSearchViewVisibility(boolean searchVisible) {
        if (mTopView != null) {
            mTopView.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * Shows the search box and wires up the cancel button, the input field and the search-mode overlay.
     */
    public void setSearchModeView() {
        // Uses mTopView and mSearchModeView, so this must be called after setupViews.
        mTopView.setVisibility(View.VISIBLE);
        // The cancel control depends on the layout: a back icon in the custom one and a cancel
        // button in the default one.
        if(topViewLayoutRes != 0){
            cancelSearchView = mTopView.findViewById(R.id.iv_back);
        }else {
            cancelSearchView = mTopView.findViewById(R.id.cancel_search);
        }

        cancelSearchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling acts only while in search mode, so a click outside it does nothing.
                if (getSearchMode()) {
                    setSearchModeStatus(false);
                }

            }
        });

        mClearEditText = (ClearEditText) mTopView.findViewById(R.id.filter_edit);
        mClearEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the field enters search mode once; returning false lets the field still
                // take focus and place the cursor.
                if (!getSearchMode()) {
                    setSearchModeStatus(true);
                }
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Searches on every change, including clearing, since leaving search mode sets the
                // text to an empty string and doSearch then gets "".
                doSearch(str);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or an Enter key; event can be null when the
                // action does not come from a key press, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Searches only in search mode with non-empty text, hiding the keyboard first;
                    // true is returned either way, so the action is consumed.
                    if (getSearchMode()
                            && !CommonUtils.isEmpty(mClearEditText.getEditableText().toString())) {
                        String str = mClearEditText.getEditableText().toString();
                        collapseSoftInputMethod();
                        doSearch(str);
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchModeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the overlay leaves search mode, and returning true keeps the touch from
                // reaching the views beneath it.
                if (getSearchMode()) {
                    setSearchModeStatus(false);
                }
                return true;
            }
        });

    }

    /**
     * Called with the field's text on each edit and on the search key; the text may be empty.
     */
    public abstract void doSearch(String search);

    /**
     * Sets the flag and the cancel control first, then scrolls the page to the top before
     * switching the view state.
     */
    public void setSearchModeStatus(boolean isSearchMode) {
        mIsSearchMode = isSearchMode;
        setCancelSearchVisible(mIsSearchMode);
        // Only the custom layout has a search bar, and there the shade image shows only while
        // searching.
        if(llSearch != null){
            llSearch.setBackground(getActivity().getResources().getDrawable(R.color.white));
            ivShade.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        }
        scrollView.scrollTo(0,0);
        if (isSearchMode) {
            // Passing nulls empties and hides the index bar while search results are shown.
            setIndexBar(null, null);
            setViewState(View_State_Search_Mode);
        } else {
            // Clearing the field fires onTextChanged, so doSearch runs with an empty string before
            // the keyboard is hidden.
            mClearEditText.setText("");
            collapseSoftInputMethod();
            // State 1 hides the search overlay again.
            setViewState(1);
        }
    }

    private void setCancelSearchVisible(boolean isSearchMode) {
        // Does nothing until setSearchModeView has found the cancel control and the input field;
        // the mode is also passed to the field's setGravityLeft.
        if (cancelSearchView != null) {
            cancelSearchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
            mClearEditText.setGravityLeft(isSearchMode);
        }

    }

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the input field's window, with no extra flags.
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
    }

    public boolean getSearchMode() {
        return mIsSearchMode;
    }

    public void setIndexBar(ArrayList<String> indexChar, ArrayList<Integer> indexPosition) {
        setIndexBar(indexChar, indexPosition, 0);
    }

    public void setIndexBar(ArrayList<String> indexChar, ArrayList<Integer> indexPosition,int startPosition) {
        // If either list is null, the bar gets empty lists and is hidden, which is how search mode
        // clears it.
        if (indexChar == null || indexPosition == null) {
            mIndexBarView.setData(mListView, new ArrayList<String>(), new ArrayList<Integer>());
            mIndexBarView.setVisibility(View.GONE);
        } else {
            // A start position of 0 uses the three-argument overload, and any other value is
            // passed on.
            if(startPosition == 0){
                mIndexBarView.setData(mListView,indexChar,indexPosition);
            }else {
                mIndexBarView.setData(mListView,indexChar,indexPosition,startPosition);
            }

            mIndexBarView.setVisibility(View.VISIBLE);
        }
        // The letter preview is looked up once and cached, then attached to the list on every
        // call.
        if (tvCharHint == null) {
            tvCharHint = (TextView) mTopView.findViewById(R.id.index_hint);
        }
        mListView.setPreviewView(tvCharHint);

    }

    public View getStateView() {
        View view;
        if (mNetworkState == 0) {
            // Inflated without a parent, so the caller must attach the returned view itself.
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_fullscreen_loading_indicator, null);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_empty,null);
            view.setVisibility(View.VISIBLE);
            // Only state 2 replaces the message, with the network-failure text; other states keep
            // the layout's own text.
            switch (mNetworkState) {
                case 2:
                    TextView emptyClew = (TextView) view.findViewById(R.id.list_empty_text);
                    emptyClew.setText(R.string.Hint_network_failed);
                    break;

                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
    }

    /**
     * Set through the setter below and protected, so subclasses can read it.
     */
    protected OnSwitchSearchModeListenr onSwitchSearchModeListenr;

    public void setOnSwitchSearchModeListenr(OnSwitchSearchModeListenr onSwitchSearchModeListenr) {
        this.onSwitchSearchModeListenr = onSwitchSearchModeListenr;
    }

    /**
     * The Interface OnSwitchSearchModeListenr.
     */
    public interface OnSwitchSearchModeListenr {

        /**
         * Called When search mode switch.
         *
         * @param isSearchMode true if is search mode.
         */
        void isInSearchMode(boolean isSearchMode);

    }

    /**
     * The Interface OnTitleRightImageVisible.
     */
    public interface OnTitleRightImageVisible {

        /**
         * Called when the visibility of the title's right image changes.
         *
         * @param isVisible true if the image is visible.
         */
        void onStateChange(boolean isVisible);

    }

    public void onViewScroll(int scrollY){
        // Scrolls the page to the given offset plus llSearchHeight, so with scrollY 100 and
        // llSearchHeight 48 it ends at 148.
        scrollView.scrollTo(0,scrollY + llSearchHeight);
    }

    private OnTitleRightImageVisible onTitleRightImageVisible;

    public void setOnTitleRightImageVisible(OnTitleRightImageVisible onTitleRightImageVisible) {
        this.onTitleRightImageVisible = onTitleRightImageVisible;
    }

    @Override
    public void onHeadViewLayout(int delta) {
        // Places the pinned header with its top at delta while keeping its measured size; with
        // delta -20 and height 40 it spans -20 to 20, half pushed out of view.
        if(mPinnedHeaderView.getTop() != delta){
            mPinnedHeaderView.layout(0,delta,mPinnedHeaderView.getMeasuredWidth(),mPinnedHeaderView.getMeasuredHeight() + delta);
        }else {
            mPinnedHeaderView.layout(0,delta,mPinnedHeaderView.getMeasuredWidth(),mPinnedHeaderView.getMeasuredHeight() + delta);
        }
    }

    @Override
    public void onPreViewLayout(float delta) {
        // Puts the letter preview just left of the index bar, with its right edge on the bar's
        // left, and centers it on the bar top plus delta; with bar top 100, delta 50 and preview
        // height 40 it spans 130 to 170.
        tvCharHint.layout(mIndexBarView.getLeft() - tvCharHint.getMeasuredWidth(),(int) delta + mIndexBarView.getTop() -tvCharHint.getMeasuredHeight()/2,
                mIndexBarView.getLeft(), (int) (delta + mIndexBarView.getTop() -tvCharHint.getMeasuredHeight()/2) +tvCharHint.getMeasuredHeight() );
    }

    @Override
    public void onPreViewTextChange(String text) {
        // Shows the current letter in both the preview and the pinned header, which must be a
        // TextView for the cast.
        tvCharHint.setText(text);
        ((TextView) mPinnedHeaderView).setText(text);
    }
}
