/*
 * Base fragment for a list with a pinned section header, an index bar and a search box in a top
 * view. setupViews inflates the content and top view and wires the list listeners.
 * setSearchModeView must run next to bind the cancel control and the edit text, because
 * setSearchModeStatus and collapseSoftInputMethod use mClearEditText. Touching the edit text
 * enters search mode, and each text change calls the subclass's doSearch; the cancel control or a
 * touch on the overlay leaves search mode. setIndexBar inflates the index bar, preview hint and
 * pinned header only on first use and attaches them to the list again on every call.
 */
package com.tordavia.android.activities.base.fragment;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.base.widget.IndexBarView;
import com.tordavia.android.activities.base.widget.PinnedHeaderListView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.ClearEditText;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public abstract class BasePinnedHeaderListFragment extends BaseSwitchFragment
        implements AdapterView.OnItemClickListener {
    private View mSearchModeView;
    private Button mCancelSearchMode;
    protected PinnedHeaderListView mListView;
    protected ClearEditText mClearEditText;
    private IndexBarView mIndexBarView;
    protected View mPinnedHeaderView;
    /**
     * Changed only through setSearchModeStatus, which also updates the overlay, index bar and
     * keyboard to match.
     */
    private boolean mIsSearchMode = false;
    /**
     * Zero selects the default pinned header layout. It is read only on the first setIndexBar
     * call, so subclasses must set it before then.
     */
    protected int pinnedHeaderLayoutRes;
    /**
     * Zero selects the default search header, which uses cancel_search. A non-zero layout must
     * contain iv_back and filter_edit, and may contain ll_hot_pet_category. It must be set before
     * setupViews runs.
     */
    protected int topViewLayoutRes;
    /**
     * Passed to setViewState, where 6 shows the search overlay and every other state hides it.
     */
    protected static final int View_State_Search_Mode = 6;
    protected static final int View_State_Search_Empty_FOOD = 7;
    private View cancelSearchView;
    protected LinearLayout llHotPetCategory;
    /**
     * Read by getStateView: 0 gives the loading indicator, 2 gives the empty layout with the
     * network-failure text, and any other value gives the plain empty layout.
     */
    protected int mNetworkState = 0;

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.layout_expand_list);
        setTopView(topViewLayoutRes == 0 ? R.layout.layout_pinned_search_header : topViewLayoutRes);
        if (topViewLayoutRes != 0) {
            // Only a custom top view has the hot category row. With the default header this stays
            // null, and setSearchModeStatus skips it.
            llHotPetCategory = (LinearLayout) mTopView.findViewById(R.id.ll_hot_pet_category);
        }
        mSearchModeView = contentView.findViewById(R.id.list_search_mode);
        mSearchModeView.setBackground(getActivity().getResources().getDrawable(R.color.To_to_bg_gray));
        mListView = (PinnedHeaderListView) contentView.findViewById(R.id.list);
        mListView.setScrollbarFadingEnabled(true);

        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        // State 0 is not the search state, so the overlay starts hidden.
        setViewState(0);
    }

    /**
     * Inflated once in setIndexBar and handed to the list as its index preview view.
     */
    TextView tvCharHint;

    @Override
    public void setViewState(int state) {
        // The base state is applied first, and then only the overlay's visibility is adjusted on
        // top of it.
        super.setViewState(state);
        switch (state) {
            case View_State_Search_Mode:
                mSearchModeView.setVisibility(View.VISIBLE);
                break;
            default:
                mSearchModeView.setVisibility(View.GONE);
        }
    }

    public void setSearchViewVisibility(boolean visibility) {
        if (mTopView != null) {
            mTopView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must run after setupViews, because it uses mTopView and mSearchModeView, and before search
     * mode is toggled. Each call adds another TextWatcher, so it is meant to be called once.
     */
    public void setSearchModeView() {
        mTopView.setVisibility(View.VISIBLE);
        // The custom header uses iv_back as its cancel control and the default header uses
        // cancel_search.
        if (topViewLayoutRes != 0) {
            cancelSearchView = mTopView.findViewById(R.id.iv_back);
        } else {
            cancelSearchView = mTopView.findViewById(R.id.cancel_search);
        }
        cancelSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSearchMode()) {
                    setSearchModeStatus(false);
                }
            }
        });
        mClearEditText = (ClearEditText) mTopView.findViewById(R.id.filter_edit);
        // Returns false so the edit text still handles the touch for focus and cursor placement.
        mClearEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!getSearchMode()) {
                    setSearchModeStatus(true);
                }
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // Fires on every change, including setText("") in setSearchModeStatus(false), so
                // leaving search mode also calls doSearch with an empty string.
                doSearch(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key. The event is null
                // for plain IME actions, hence the null check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Searches only in search mode with non-empty text, hiding the keyboard first.
                    // The key is consumed either way, since true is returned for every matching
                    // action.
                    if (getSearchMode()
                            && !CommonUtils.isEmpty(mClearEditText
                            .getEditableText().toString())) {
                        String text = mClearEditText.getEditableText()
                                .toString();
                        collapseSoftInputMethod();
                        doSearch(text);
                    }
                    return true;
                }
                return false;
            }
        });

        // A touch on the overlay leaves search mode. Returning false lets the touch carry on to
        // other handlers.
        mSearchModeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getSearchMode()) {
                    setSearchModeStatus(false);
                }
                return false;
            }
        });
    }

    public abstract void doSearch(String searchContext);

    protected OnSwitchSearchModeListenr onSwitchSearchModeListenr;

    public void setOnSwitchSearchModeListenr(OnSwitchSearchModeListenr onSwitchSearchModeListenr) {
        this.onSwitchSearchModeListenr = onSwitchSearchModeListenr;
    }

    /**
     * Entering search mode hides the hot category row, clears and hides the index bar, and shows
     * the overlay (state 6). Leaving clears the text, which triggers doSearch(""), hides the
     * keyboard and sets state 1.
     */
    public void setSearchModeStatus(boolean status) {
        mIsSearchMode = status;
        setCancelSearchVisible(status);
        if (llHotPetCategory != null) {
            llHotPetCategory.setVisibility(status ? View.GONE : View.VISIBLE);
        }
        if (status) {
            // Null labels make setIndexBar load empty data and hide the bar while searching.
            setIndexBar(null, null);
            setViewState(View_State_Search_Mode);
        } else {
            mClearEditText.setText("");
            collapseSoftInputMethod();
            setViewState(1);
        }
    }

    private void setCancelSearchVisible(boolean isVisible) {
        // Null until setSearchModeView has run, in which case neither the cancel control nor the
        // text gravity changes.
        if (cancelSearchView != null) {
            cancelSearchView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mClearEditText.setGravityLeft(isVisible);
        }
    }

    /**
     * Hides the keyboard using the edit text's window token, so mClearEditText must be bound and
     * the fragment attached to an activity.
     */
    public void collapseSoftInputMethod() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                mClearEditText.getWindowToken(), 0);
    }

    public boolean getSearchMode() {
        return mIsSearchMode;
    }

    public void setIndexBar(ArrayList<String> labels,
                            ArrayList<Integer> labelPosition) {
        setIndexBar(labels, labelPosition, 0);
    }

    public void setIndexBar(ArrayList<String> labels,
                            ArrayList<Integer> labelPosition, int fontSize) {
        // Inflated once, with the list as parent only for layout params (attachToRoot false).
        // Later calls reuse it and just replace its data.
        if (mIndexBarView == null) {
            mIndexBarView = (IndexBarView) LayoutInflater
                    .from(getActivity()).inflate(
                            R.layout.widget_listfilter_index_bar_view, mListView,
                            false);
        }

        // If either list is null, the bar gets empty data and is hidden. Both must be non-null to
        // show it.
        if (labels == null || labelPosition == null) {
            mIndexBarView.setData(mListView, new ArrayList<String>(),
                    new ArrayList<Integer>());
            mIndexBarView.setVisibility(View.GONE);
        } else {
            // A font size of 0 means the IndexBarView overload without a size is used.
            if (fontSize == 0) {
                mIndexBarView.setData(mListView, labels, labelPosition);
            } else {
                mIndexBarView.setData(mListView, labels, labelPosition,
                        fontSize);
            }
            mIndexBarView.setVisibility(View.VISIBLE);
        }
        if (tvCharHint == null) {
            // Inflated without a parent, and only the index_hint TextView is kept.
            tvCharHint = (TextView) LayoutInflater
                    .from(getActivity()).inflate(R.layout.layout_index_view,
                            null).findViewById(R.id.index_hint);
        }
        mListView.setPreviewView(tvCharHint);
        mListView.setIndexBarView(mIndexBarView);

        // Inflated once, into the list_pinned_header_layout frame. Because attachToRoot is true,
        // inflate returns that FrameLayout, so mPinnedHeaderView holds the container.
        if (mPinnedHeaderView == null) {
            if (pinnedHeaderLayoutRes == 0) {
                mPinnedHeaderView = LayoutInflater
                        .from(getActivity())
                        .inflate(
                                R.layout.layout_list_pinned_header,
                                ((FrameLayout) contentView
                                        .findViewById(R.id.list_pinned_header_layout)),
                                true);
            } else {
                mPinnedHeaderView = LayoutInflater
                        .from(getActivity())
                        .inflate(
                                pinnedHeaderLayoutRes,
                                ((FrameLayout) contentView
                                        .findViewById(R.id.list_pinned_header_layout)),
                                true);
            }
        }
        mListView.setPinnedHeaderView(mPinnedHeaderView);
    }

    /**
     * Inflates a new view on every call, with no parent attached.
     */
    public View getStateView() {
        View view = null;
        if (mNetworkState == 0) {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_fullscreen_loading_indicator, null);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_list_empty, null);
            view.setVisibility(View.VISIBLE);
            // State 2 replaces the empty text with the network-failure message; other non-zero
            // states keep the layout's own text.
            if (mNetworkState == 2) {
                TextView textView = (TextView) view
                        .findViewById(R.id.list_empty_text);
                textView.setText(R.string.Hint_network_failed);
                return view;
            }
        }
        return view;
    }

    /**
     * Only delegates to the base refresh.
     */
    @Override
    public void onRefresh(boolean bySelf) {
        super.onRefresh(bySelf);
    }

    /**
     * Both callbacks are empty, so setting this listener has no effect on scrolling.
     */
    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Callback for search mode switches. Its setter only stores it.
     */
    public interface OnSwitchSearchModeListenr {
        public void isInSearchMode(boolean isSearchMode);
    }
}
