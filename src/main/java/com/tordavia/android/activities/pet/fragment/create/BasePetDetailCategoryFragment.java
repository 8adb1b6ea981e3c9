/*
 * Base fragment for a pet category picker, combining a list with a letter index bar and a search
 * box in one top view. The top view is either the default pinned search header or a subclass
 * layout; only the subclass layout also wires a scroll view, pinned header, hot-category block and
 * step progress strip. Touching the search box, the cancel view or the grey overlay goes through
 * setSearchModeStatus, which flips the flag, visibilities and view state together. Subclasses
 * supply doSearch and onScrollY, while the list view's index callbacks keep the scroll view,
 * pinned header and letter hint in step with the list. setupViews must run before
 * setSearchModeView, and that before any search-mode switch, since each binds views the next one
 * uses.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.activities.pet.widget.FreeScrollView;
import com.tordavia.android.activities.pet.widget.PetDetailCategoryIndexBarView;
import com.tordavia.android.activities.pet.widget.PetDetailCategoryListView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.ClearEditText;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public abstract class BasePetDetailCategoryFragment extends BaseSwitchFragment implements AdapterView.OnItemClickListener,PetDetailCategoryListView.OnIndexChangeListener {

    protected PetDetailCategoryListView mListView;
    private boolean mIsSearchMode = false;
    protected View mSearchModeView;
    protected ClearEditText mClearEditText;
    private View cancelSearchView;
    protected PetDetailCategoryIndexBarView mIndexBarView; // 展示索引条   右边的字母列表
    TextView tvCharHint; // 字母提示
    /**
     * View state passed to setViewState that shows the search overlay; every other state hides it.
     */
    protected static final int View_State_Search_Mode = 6;
    protected LinearLayout llHotPetCategory, llSearch;
    /**
     * Offset added to the list's scroll position in onViewScroll.
     */
    protected int llSearchHeight;
    protected boolean updateWeight;
    protected Pet pet;
    protected RecyclerView rvTitleProcess;
    private RegisterPetProgressAdapter petProgressAdapter;
    protected FreeScrollView scrollView;
    protected View mPinnedHeaderView;
    /**
     * 0 selects the default header layout, and then the views looked up only for custom layouts
     * stay null.
     */
    protected int topViewLayoutRes;
    private ImageView ivShade;
    protected OnSwitchSearchModeListenr onSwitchSearchModeListenr;
    protected int pinnedHeaderLayoutRes;

    protected int mNetworkState = 0;
    private OnTitleRightImageVisible onTitleRightImageVisible;
    protected boolean isModifyCategory;
    protected boolean isFeedCalculator;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setupViews(LayoutInflater inflater) {
        setTopView(topViewLayoutRes==0?R.layout.layout_pinned_search_header:topViewLayoutRes);//默认布局
        // Hot category block, scroll view, pinned header and progress strip are looked up only for
        // a custom layout; null checks such as the one in setSearchModeStatus rely on this.
        if(topViewLayoutRes!=0){
            llHotPetCategory = mTopView.findViewById(R.id.ll_hot_pet_category);
            scrollView = mTopView.findViewById(R.id.scroll_view);
            mPinnedHeaderView = mTopView.findViewById(R.id.pinned_header);
            llSearch =  mTopView.findViewById(R.id.ll_search);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Threshold is 55dp in pixels, for example 165 px at density 3; at or past it
                    // the listener is told to show its image, below it to hide it.
                    if(scrollY >= ArmsUtils.dip2px(getActivity(), 55)){
                        if(null != onTitleRightImageVisible){
                            onTitleRightImageVisible.onStateChange(true);
                        }
                    }else {
                        if(null != onTitleRightImageVisible){
                            onTitleRightImageVisible.onStateChange(false);
                        }
                    }
                    // Subclass hook receives every scroll position, not only threshold crossings.
                    onScrollY(scrollY);
                }
            });
            rvTitleProcess = mTopView.findViewById(R.id.rv_title_process);
            // updateWeight selects a 5-step strip at step 1, otherwise a 6-step strip at step 2.
            if(updateWeight){
                petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 5);
                petProgressAdapter.setCurrentStep(1);
            }else {
                petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
                petProgressAdapter.setCurrentStep(2);
            }
            rvTitleProcess.setAdapter(petProgressAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvTitleProcess.setLayoutManager(layoutManager);
        }
        mIndexBarView = (PetDetailCategoryIndexBarView) mTopView.findViewById(R.id.index_bar_view);
        ivShade = mTopView.findViewById(R.id.iv_shade);
        mSearchModeView = mTopView.findViewById(R.id.list_search_mode);
        mSearchModeView.setBackground(getActivity().getResources().getDrawable(R.color.To_to_bg_gray));
        mListView = (PetDetailCategoryListView) mTopView.findViewById(R.id.list);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setOnItemClickListener(this);
        mListView.setOnIndexChangeListener(this);

        // Starts in state 0, so the search overlay begins hidden.
        setViewState(0);
    }

    @Override
    public void setViewState(int state) {
        super.setViewState(state);
        switch (state) {
            case View_State_Search_Mode:
                mSearchModeView.setVisibility(View.VISIBLE);
                break;
            default:
                mSearchModeView.setVisibility(View.GONE);
        }

    }

    public void setSearchViewVisibility(boolean visibility){
        if(mTopView != null) {
            mTopView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the cancel control (iv_back in a custom layout, cancel_search in the default one) and
     * the search box listeners; call after setupViews.
     */
    public void setSearchModeView() {
        mTopView.setVisibility(View.VISIBLE);
        if(topViewLayoutRes!=0){
            cancelSearchView = mTopView.findViewById(R.id.iv_back);
        }else {
            cancelSearchView = mTopView.findViewById(R.id.cancel_search);
        }

        cancelSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getSearchMode()) {
                    setSearchModeStatus(false);
                }
            }
        });

        mClearEditText = mTopView.findViewById(R.id.filter_edit);
        // Returns false so the edit text still handles the touch and takes focus after search mode
        // is entered.
        mClearEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!getSearchMode()) {
                    setSearchModeStatus(true);
                }
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchQuery = s.toString();
                doSearch(searchQuery);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter; the event is
                // consumed either way, but a search runs only in search mode with non-empty text,
                // after the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(getSearchMode() && !CommonUtils.isEmpty(mClearEditText.getEditableText().toString())) {
                        String searchQuery = mClearEditText.getEditableText().toString();
                        collapseSoftInputMethod();
                        doSearch(searchQuery);
                    }
                    return true;
                }
                return false;
            }
        });


        // Touching the overlay leaves search mode and consumes the touch so the list behind it
        // gets nothing.
        mSearchModeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(getSearchMode()) {
                    setSearchModeStatus(false);
                }
                return true;
            }
        });
    }

    /**
     * Central switch for search mode: it updates the flag, cancel button, header visibilities,
     * scroll position, index bar and view state in one pass.
     */
    public void setSearchModeStatus(boolean searchMode) {
        mIsSearchMode = searchMode;
        setCancelSearchVisible(searchMode);
        if(llHotPetCategory != null) {
            llHotPetCategory.setVisibility(searchMode? View.GONE : View.VISIBLE);
            // Progress strip stays hidden when modifying the category or while searching.
            if(isModifyCategory || searchMode){//如果是修改宠物种类或在查询模式  隐藏宠物进度条
                rvTitleProcess.setVisibility(View.GONE);
            }else {
                rvTitleProcess.setVisibility(View.VISIBLE);
            }
            llSearch.setBackground(getActivity().getResources().getDrawable(R.color.white));
            ivShade.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        }
        scrollView.scrollTo(0,0);
        if(searchMode) {
            // Entering search empties and hides the index bar, then shows the overlay via state 6.
            setIndexBar(null,null);
            setViewState(View_State_Search_Mode);
        } else {
            // Leaving search clears the box, which fires onTextChanged and so doSearch with an
            // empty string, then hides the keyboard and switches to state 1.
            mClearEditText.setText("");
            collapseSoftInputMethod();
            setViewState(1);
        }
    }

    /**
     * Does nothing until setSearchModeView has bound the cancel view; it also toggles the search
     * box's left gravity.
     */
    private void setCancelSearchVisible(boolean visibility) {
        if(cancelSearchView != null) {
            cancelSearchView.setVisibility(visibility? View.VISIBLE : View.GONE);
            mClearEditText.setGravityLeft(visibility);
        }
    }

    public abstract void doSearch(String query);

    public abstract void onScrollY(int scrollY);

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
    }

    public boolean getSearchMode() {
        return mIsSearchMode;
    }

    public void setIndexBar(ArrayList<String> index_keys, ArrayList<Integer> index_pos_in_list) {
        setIndexBar(index_keys,index_pos_in_list,0);
    }

    /**
     * A null in either list empties and hides the bar; index 0 uses the three-argument setData,
     * any other index is passed through.
     */
    public void setIndexBar(ArrayList<String> index_keys, ArrayList<Integer> index_pos_in_list,int index) {
        if(index_keys == null || index_pos_in_list == null) {
            mIndexBarView.setData(mListView, new ArrayList<String>(), new ArrayList<Integer>());
            mIndexBarView.setVisibility(View.GONE);
        } else {
            if(index == 0){
                mIndexBarView.setData(mListView, index_keys, index_pos_in_list);
            }else{
                mIndexBarView.setData(mListView, index_keys, index_pos_in_list,index);
            }

            mIndexBarView.setVisibility(View.VISIBLE);
        }
        // Hint view is looked up once and reused, then attached to the list as its letter preview.
        if(tvCharHint==null)
            tvCharHint = (TextView) mTopView.findViewById(R.id.index_hint);
        mListView.setPreviewView(tvCharHint);
    }

    @Override
    public void onRefresh(boolean removeAll) {
        super.onRefresh(removeAll);
    }

    public void setOnSwitchSearchModeListenr(OnSwitchSearchModeListenr onSwitchSearchModeListenr) {
        this.onSwitchSearchModeListenr = onSwitchSearchModeListenr;
    }

    public void setOnTitleRightImageVisible(OnTitleRightImageVisible onTitleRightImageVisible) {
        this.onTitleRightImageVisible = onTitleRightImageVisible;
    }

    @Override
    public void onViewScroll(int scrollY) {
        // Mirrors the list scroll into the scroll view, offset by the search bar height: list
        // scrollY 100 with llSearchHeight 48 puts the scroll view at 148.
        scrollView.scrollTo(0, scrollY + llSearchHeight);
    }

    @Override
    public void onHeadViewLayout(int top) {
        // Lays the pinned header out at the given top using its measured width and height.
        if(mPinnedHeaderView.getTop() != top) {
            mPinnedHeaderView.layout(0, top, mPinnedHeaderView.getMeasuredWidth(), top + mPinnedHeaderView.getMeasuredHeight());
        } else {
            mPinnedHeaderView.layout(0, top, mPinnedHeaderView.getMeasuredWidth(), top + mPinnedHeaderView.getMeasuredHeight());
        }
    }

    @Override
    public void onPreViewLayout(float y) {
        // Places the letter hint just left of the index bar, vertically centred on y relative to
        // the bar: bar top 200, y 50 and hint height 40 give top 230 and bottom 270.
        tvCharHint.layout(mIndexBarView.getLeft() - tvCharHint.getMeasuredWidth(), (int)y + mIndexBarView.getTop() - tvCharHint.getMeasuredHeight() / 2 , mIndexBarView.getLeft(), (int)(y + mIndexBarView.getTop() - tvCharHint.getMeasuredHeight() / 2) + tvCharHint.getMeasuredHeight());
    }

    @Override
    public void onPreViewTextChange(String content) {
        // The same letter goes to the hint and to the pinned header, which must be a TextView for
        // this cast.
        tvCharHint.setText(content);
        ((TextView)mPinnedHeaderView).setText(content);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Adapter exists only with a custom layout; it is resized to the new screen width.
        if(petProgressAdapter != null){
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }

    public interface OnSwitchSearchModeListenr{
        void isInSearchMode(boolean hasClickSearch);
    }

    public interface OnTitleRightImageVisible{
        void onStateChange(boolean show);
    }
}
