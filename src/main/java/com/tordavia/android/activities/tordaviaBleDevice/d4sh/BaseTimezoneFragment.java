/*
 * Builds a searchable, indexed list screen on top of a switchable fragment. setupViews installs
 * either a default search header or a layout chosen by the subclass, then wires the list, the
 * index bar and the search overlay. setSearchModeView wires the filter field and relies on views
 * and fields that setupViews sets, so it must run afterwards. setSearchModeStatus is the one
 * switch between search and normal mode. The list's index callbacks drive the scroll view, the
 * pinned header and a floating letter hint. Subclasses supply doSearch and onScrollY.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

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

/**
 * Abstract; subclasses must implement doSearch and onScrollY, and must set topViewLayoutRes before
 * setupViews runs for it to take effect.
 */
public abstract class BaseTimezoneFragment extends BaseSwitchFragment implements AdapterView.OnItemClickListener, PetDetailCategoryListView.OnIndexChangeListener {

	protected PetDetailCategoryListView mListView;

	protected PetDetailCategoryIndexBarView mIndexBarView;

	/**
	 * View-state code that makes setViewState show the search overlay; every other code hides it.
	 */
	protected static final int View_State_Search_Mode = 6;
	protected static final int View_State_Search_Empty_FOOD = 7;

	/**
	 * True between setSearchModeStatus(true) and setSearchModeStatus(false); the touch handlers
	 * read it so that entering or leaving search mode happens only once per switch.
	 */
	private boolean mIsSearchMode = false;
	protected ClearEditText mClearEditText;

	protected View mSearchModeView;
	private Button mCancelSearchMode;
	private View cancelSearchView;

	/**
	 * Read by getStateView: 0 gives a loading indicator, 2 gives the empty layout with the
	 * network-failed text, and any other value gives the plain empty layout.
	 */
	protected int mNetworkState = 0;

	public abstract void doSearch(String str);

	/**
	 * Added to every scroll target in onViewScroll; it stays 0 unless a subclass sets it.
	 */
	protected int llSearchHeight;
	protected View mPinnedHeaderView;
	protected LinearLayout llSearch;
	private ImageView ivShade;

	/**
	 * 0 selects the default pinned search header; a non-zero layout must contain a scroll_view,
	 * because setupViews registers a listener on it without a null check.
	 */
	protected int topViewLayoutRes;

	protected TextView textName;

	protected ImageView icon;

	protected RelativeLayout rlPref;

	protected FreeScrollView scrollView;

	protected int pinnedHeaderLayoutRes;

	/**
	 * View.OnScrollChangeListener needs API level 23, hence the annotation.
	 */
	@RequiresApi (api = Build.VERSION_CODES.M)
	@Override
	public void setupViews(LayoutInflater inflater) {

		// setTopView must come first, since every later lookup goes through mTopView.
		setTopView(topViewLayoutRes == 0 ? R.layout.layout_pinned_search_header: topViewLayoutRes);

		// Only a custom top layout supplies these views; with the default header they stay null,
		// and the null checks on llSearch and scrollView in setSearchModeStatus depend on that.
		if (topViewLayoutRes != 0) {
			scrollView = (FreeScrollView) mTopView.findViewById(R.id.scroll_view);
			mPinnedHeaderView = mTopView.findViewById(R.id.pinned_header);
			llSearch = mTopView.findViewById(R.id.ll_search);
			textName = mTopView.findViewById(R.id.text_name);
			icon = mTopView.findViewById(R.id.right_arrow);
			rlPref = mTopView.findViewById(R.id.rl_pref);
			scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

					// Passes the vertical offset to the subclass, which decides how the header
					// reacts.
					onScrollY(scrollY);

				}
			});
		}

		mIndexBarView = mTopView.findViewById(R.id.index_bar_view);

		ivShade = mTopView.findViewById(R.id.iv_shade);

		//搜索
		mSearchModeView = mTopView.findViewById(R.id.list_search_mode);
		mSearchModeView.setBackground(getActivity().getResources().getDrawable(R.color.To_to_bg_gray));

		//列表
		mListView = mTopView.findViewById(R.id.list);

		// Initialize list view control.
		mListView.setScrollbarFadingEnabled(true);
		// Both callbacks of mScrollListener are empty, so list scrolling itself triggers nothing
		// here.
		mListView.setOnScrollListener(mScrollListener);
		mListView.setOnItemClickListener(this);
		// Registers this fragment for the index callbacks implemented at the end of the class.
		mListView.setOnIndexChangeListener(this);

		// State 0 falls into the default branch of setViewState, so the screen starts with the
		// search overlay hidden.
		setViewState(0);
	}

	@Override
	public void setViewState(int viewState) {

		// The base state is applied first, then the overlay is shown only for
		// View_State_Search_Mode.
		super.setViewState(viewState);
		switch (viewState) {
		case View_State_Search_Mode:
			mSearchModeView.setVisibility(View.VISIBLE);
			break;
		default:
			mSearchModeView.setVisibility(View.GONE);
			break;
		}
	}

	public void setSearchViewVisibility(boolean visibility) {

		// Guarded so it can be called before setupViews has created the top view.
		if (mTopView != null) {
			mTopView.setVisibility(visibility ? View.VISIBLE: View.GONE);
		}
	}

	/**
	 * A custom top layout uses iv_back as the cancel control, and the default header uses
	 * cancel_search.
	 */
	public void setSearchModeView() {

		mTopView.setVisibility(View.VISIBLE);
		if (topViewLayoutRes != 0) {
			cancelSearchView = mTopView.findViewById(R.id.iv_back);
		} else {
			cancelSearchView = mTopView.findViewById(R.id.cancel_search);
		}
		cancelSearchView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (getSearchMode()) {
					setSearchModeStatus(false);
				}
			}
		});
		mClearEditText = (ClearEditText) mTopView.findViewById(R.id.filter_edit);
		mClearEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returns false so the touch is not consumed and the field still takes focus and
				// places the cursor.
				if (!getSearchMode()) {
					setSearchModeStatus(true);
				}

				return false;
			}
		});
		mClearEditText.addTextChangedListener(new TextWatcher() {

			// Runs doSearch with the whole current text on every change, including an empty string
			// when the field is cleared.
			public void onTextChanged(CharSequence charSequence, int j, int k, int l) {

				String s = charSequence.toString();
				doSearch(s);
			}

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
		});
		mClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action or a hardware Enter key; event is null for
				// pure IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// In search mode with non-empty text, it hides the keyboard and repeats
					// doSearch, even though onTextChanged already searched for this text. The
					// action is consumed in both cases.
					if (getSearchMode() && !CommonUtils.isEmpty(mClearEditText.getEditableText().toString())) {
						String s = mClearEditText.getEditableText().toString();
						collapseSoftInputMethod();
						doSearch(s);
					}
					return true;
				}
				return false;
			}
		});
		// Tapping the overlay leaves search mode; returning true keeps the touch from reaching
		// views underneath.
		mSearchModeView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (getSearchMode()) {
					setSearchModeStatus(false);
				}
				return true;
			}
		});
	}


	/**
	 * Sets the flag first, so getSearchMode already reports the new mode while the rest of the
	 * switch runs.
	 */
	public void setSearchModeStatus(boolean status) {

		mIsSearchMode = status;
		setCancelSearchVisible(status);
		if (llSearch != null) {
			llSearch.setBackground(getActivity().getResources().getDrawable(R.color.white));
			ivShade.setVisibility(status ? View.VISIBLE: View.GONE );
		}
		if (scrollView != null) {
			// Resets the custom scroll view to the top on both entering and leaving.
			scrollView.scrollTo(0,0);
		}
		if (status) {
			// Passing null clears and hides the index bar, since letter jumps do not apply to
			// search results.
			setIndexBar(null, null);
			setViewState(View_State_Search_Mode);
		} else {
			// mClearEditText is set only in setSearchModeView, so leaving search mode needs that
			// to have run first. Clearing the text also reaches doSearch through the text watcher.
			mClearEditText.setText("");
			collapseSoftInputMethod();
			setViewState(1);
		}
	}

	private void setCancelSearchVisible(boolean visible) {

		// cancelSearchView is null until setSearchModeView runs; while it is set, the field is
		// also left-aligned during search.
		if (!(cancelSearchView == null)) {
			cancelSearchView.setVisibility(visible ? View.VISIBLE: View.GONE);
			mClearEditText.setGravityLeft(visible);
		}
	}

	/**
	 * Uses the filter field's window token, so it needs mClearEditText to be set and the fragment
	 * to be attached to an activity.
	 */
	public void collapseSoftInputMethod() {

		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
	}

	public boolean getSearchMode() {

		return mIsSearchMode;
	}

	public void setIndexBar(ArrayList<String> indexList, ArrayList<Integer> indexPos) {

		setIndexBar(indexList, indexPos, 0);
	}

	public void setIndexBar(ArrayList<String> indexList, ArrayList<Integer> indexPos, int typeCode) {

		// If either list is null, the bar gets empty data and is hidden.
		if (indexList == null || indexPos == null) {
			mIndexBarView.setData(mListView, new ArrayList<String>(), new ArrayList<Integer>());
			mIndexBarView.setVisibility(View.GONE);
		} else {
			// typeCode 0 uses the three-argument setData; any other code is passed on.
			if (typeCode == 0) {
				mIndexBarView.setData(mListView, indexList, indexPos);
			} else {
				mIndexBarView.setData(mListView, indexList, indexPos, typeCode);
			}
			mIndexBarView.setVisibility(View.VISIBLE);
		}
		// The hint view is looked up once and attached as the list's preview on every call.
		if (tvCharHint == null) {
			tvCharHint = (TextView) mTopView.findViewById(R.id.index_hint);
		}
		mListView.setPreviewView(tvCharHint);
	}

	/**
	 * Floating letter hint; null until the first setIndexBar call, which onPreViewLayout and
	 * onPreViewTextChange depend on.
	 */
	TextView tvCharHint;

	public View getStateView() {

		// A new view is inflated on every call, so callers must not expect the same instance back.
		View view;
		if (this.mNetworkState == 0) {
			view = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_fullscreen_loading_indicator, null);
		} else {
			view = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_list_empty, null);
			view.setVisibility(View.VISIBLE);
			if (this.mNetworkState == 2) {
				TextView errorHint = (TextView) view.findViewById(R.id.list_empty_text);
				errorHint.setText(R.string.Hint_network_failed);
			}
		}

		return view;
	}

	@Override
	public void onRefresh(boolean refresh) {

		super.onRefresh(refresh);
	}

	protected OnSwitchSearchModeListenr onSwitchSearchModeListenr;
	private OnTitleRightImageVisible onTitleRightImageVisible;

	public void setOnSwitchSearchModeListenr(OnSwitchSearchModeListenr onSwitchSearchModeListenr) {

		this.onSwitchSearchModeListenr = onSwitchSearchModeListenr;
	}

	public void setOnTitleRightImageVisible(OnTitleRightImageVisible onTitleRightImageVisible) {

		this.onTitleRightImageVisible = onTitleRightImageVisible;
	}

	public interface OnSwitchSearchModeListenr {

		void isInSearchMode(boolean mState);
	}

	public interface OnTitleRightImageVisible {

		void onStateChange(boolean visible);
	}

	//-------------------------实现滚动的一系列接口--------------------------------

	private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView absListView, int i, int i1, int i2) {

		}

		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {

		}
	};

	public abstract void onScrollY(int scrollY);

	@Override
	public void onViewScroll(int top) {

		// With top 120 and llSearchHeight 48, the scroll view moves to y 168.
		scrollView.scrollTo(  0, top + llSearchHeight);

	}

	@Override
	public void onHeadViewLayout(int top) {

		// The header's bottom is top plus its measured height.
		mPinnedHeaderView.layout(0, top, mPinnedHeaderView.getMeasuredWidth(), top + mPinnedHeaderView.getMeasuredHeight());
	}

	@Override
	public void onPreViewLayout(float y) {

		// Puts the hint just left of the index bar, centred on the touch y. For a bar at left 1000
		// and top 200, a hint 80 wide and 60 tall, and y 150, it spans 920 to 1000 across and 320
		// to 380 down.
		tvCharHint.layout(mIndexBarView.getLeft() - tvCharHint.getMeasuredWidth(),
				(int)y + mIndexBarView.getTop() - tvCharHint.getMeasuredHeight() / 2,
				mIndexBarView.getLeft(),
				(int)(y + mIndexBarView.getTop() - tvCharHint.getMeasuredHeight() / 2) + tvCharHint.getMeasuredHeight());
	}

	@Override
	public void onPreViewTextChange(String str) {

		// The same letter goes to the hint and the pinned header; the cast requires pinned_header
		// to be a TextView.
		tvCharHint.setText(str);
		((TextView) mPinnedHeaderView).setText(str);

	}

}
