/*
 * Builds a searchable, letter-indexed list of the device's time zones and lets the user pick one.
 * After the view is created, a delayed task lists every TimeZone ID, drops duplicates and names
 * containing "GMT", sorts the rest with TimezoneSortUtil, works out index-bar sections and pushes
 * the list into TimezoneListAdapter. Touching the search field switches the fragment and adapter
 * into search mode, where the list is filtered by localized display name; leaving search mode
 * restores the full list and index bar. Region flags, login params and the selected region come
 * from the arguments or the saved state, and are written back on save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.TimezoneListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTimezone;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.TimezoneSortUtil;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.model.SerMap;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.PetSizePopWindow;
import com.tordavia.android.widget.PetSizePopWindow.PetSizeSelectListner;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class TimezoneFragment extends BaseTimezoneFragment implements OnClickListener {
    /**
     * Full sorted list shown outside search mode and the source for every search filter;
     * sortCategoryList replaces it as a whole.
     */
    private List<D4shTimezone> mPetCategoryList = new ArrayList<>();
    private PetCategory category;
    private PetSizePopWindow petSizePopWindow;
    /**
     * mListSectionPos holds the index in mListItems where each new first letter starts. For index
     * letters A, A, B, mListItems is [A, A, B] and mListSectionPos is [0, 2].
     */
    ArrayList<Integer> mListSectionPos;
    ArrayList<String> mListItems;
    public final static String ACTION_DATA="ACTION_DATA";
    private boolean isModifyCategory = false;
    private boolean isChangedRegion=false;
    private boolean isFirstChange=false;
    private SerMap mLoginParams;
    private OnSearchResultClickListener onSearchResultClickListener;
    private TimezoneListAdapter mListAdaper;
    private D4shTimezone prefRegion;
    private D4shTimezone selectRegion;
    private Handler mHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first creation reads the arguments, with false as the default for the flags. A
        // recreation reads the same four keys from the saved state, so onSaveInstanceState must
        // keep writing all of them or they come back false or null.
        if (savedInstanceState == null) {
            isChangedRegion=getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN", false);
            isFirstChange=getArguments().getBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN", false);
            mLoginParams=(SerMap)getArguments().getSerializable("params");
            selectRegion=(D4shTimezone)getArguments().getSerializable("com.tordavia.android.EXTRA_REGION");
        } else {
            isChangedRegion = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            isFirstChange=savedInstanceState.getBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN");
            mLoginParams = (SerMap)savedInstanceState.getSerializable("params");
            selectRegion=(D4shTimezone)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REGION");
        }
        // These base-class layout fields are set on every create and are not part of the saved
        // state.
        topViewLayoutRes = R.layout.fragment_timezone_top;
        pinnedHeaderLayoutRes = R.layout.layout_list_pinned_header_pet_create;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",isChangedRegion);
        outState.putBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN",isFirstChange);
        outState.putSerializable("params",mLoginParams);
        outState.putSerializable("com.tordavia.android.EXTRA_REGION",selectRegion);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        // The adapter starts with the empty list; real data arrives later through setList in
        // setPetCategoryList.
        mListAdaper = new TimezoneListAdapter(getActivity(), mPetCategoryList);
        mListView.setAdapter(mListAdaper);
        mListView.setOnScrollListener(mListAdaper);
        setSearchModeView();
        // The first touch enters search mode. Returning false lets the edit text still handle the
        // touch itself, for focus and cursor.
        mClearEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!getSearchMode()) setSearchModeStatus(true);
                return false;
            }
        });

        // Tapping the preferred-region row shows its check icon and clears the list selection.
        // onItemClick does the reverse, so only one of the two stays marked.
        rlPref.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                icon.setVisibility(View.VISIBLE);
                mListAdaper.clearSelectIndex();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new Handler();
        // Loading waits 300 ms after view creation. onDestroyView removes any pending callback so
        // the load cannot run after the view is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTimezoneList();
            }
        },300);
    }

    @Override
    public void onDestroyView() {
        // mHandler is still null if the view was never created.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void getTimezoneList(){
            // Duplicates are judged by D4shTimezone equality, and any zone whose display name
            // contains "GMT" is dropped. The same method also runs directly from onRefresh.
            String[] ids = TimeZone.getAvailableIDs();
            List<D4shTimezone> list = new ArrayList<>();
            for (String id : ids) {
                //获取时区
                TimeZone tz = TimeZone.getTimeZone(id);
                D4shTimezone timeZone = new D4shTimezone(tz);
                if (!list.contains(timeZone) && !timeZone.getDisplayName().contains("GMT")) {
                    list.add(timeZone);
                }
            }

            sortCategoryList(list);
    }

    public D4shTimezone getPrefRegion() {
        return prefRegion;
    }

    public void setOnSearchResultClickListener(OnSearchResultClickListener onSearchResultClickListener) {
        this.onSearchResultClickListener = onSearchResultClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so subtracting them gives the adapter index. With
        // one header, a tap at position 5 selects item 4.
        int actualPos = position - mListView.getHeaderViewsCount();
        collapseSoftInputMethod();
        mListAdaper.setSelectIndex(actualPos);
        icon.setVisibility(View.INVISIBLE);
        // Outside search mode a tap only moves the selection; in search mode the listener is also
        // told after the selection is set.
        if(mListAdaper.getSearchMode())onSearchResultClickListener.click();
    }

    private void selectPet(int position){
        // -1 means no match and leaves the selection as it is; any other position is converted the
        // same way as in onItemClick.
        if(position == -1){
            return;
        }
        int actualPos = position - mListView.getHeaderViewsCount();
        collapseSoftInputMethod();
        mListAdaper.setSelectIndex(actualPos);
    }

    private void sortCategoryList(List<D4shTimezone> mPetCategoryList){
        // An empty list returns early, so the previous list, index bar and view state all stay as
        // they were.
        if(mPetCategoryList.size() == 0){
            return;
        }
        mListSectionPos = new ArrayList<Integer>();//存放标签栏的位置
        mListItems = new ArrayList<String>();
        // Sorts the passed list in place; the same object becomes the field further down.
        Collections.sort(mPetCategoryList,new TimezoneSortUtil());

        StringBuilder sb =new StringBuilder();
        // Debug dump per zone: ID, display name, DST savings, and the long and short daylight
        // names in the app's language locale.
        for(int i =0;i<mPetCategoryList.size();i++){
            sb.append(mPetCategoryList.get(i).getTimeZone().getID() + "||" + mPetCategoryList.get(i).getTimeZone().getDisplayName()+ "||" + mPetCategoryList.get(i).getTimeZone().getDSTSavings() + "||" + mPetCategoryList.get(i).getTimeZone().getDisplayName(true,TimeZone.LONG, DeviceUtils.getLanguageLocale(getActivity()))+ "||" + mPetCategoryList.get(i).getTimeZone().getDisplayName(true,TimeZone.SHORT, DeviceUtils.getLanguageLocale(getActivity()))+"\n");
        }
        TordaviaLog.d("sortCategoryList", sb.toString());
        String firstChar = "";
        for(int i =0;i<mPetCategoryList.size();i++){
            // Only the first character of getIndex() is used, so every index must be non-empty.
            String index = mPetCategoryList.get(i).getIndex().substring(0,1);
            if(!firstChar.equals(index)){
                mListItems.add(index);
                // indexOf returns the first occurrence of the letter, which is the element just
                // added as long as each letter appears in one unbroken run.
                mListSectionPos.add(mListItems.indexOf(index));
                firstChar = index;
            }else{
                mListItems.add(index);
            }
        }
        // The parameter hides the field, so this assignment is what stores the sorted list as the
        // new full list.
        this.mPetCategoryList = mPetCategoryList;
        setPetCategoryList(mPetCategoryList);
    }

    private void setPetCategoryList(List<D4shTimezone> mPetCategoryList){
        mListAdaper.setList(mPetCategoryList);
        // The index bar is shown only outside search mode; filtered results would not line up with
        // the section positions.
        if(!getSearchMode()){
            setIndexBar(mListItems, mListSectionPos,R.color.light_black);
        }else{
            setIndexBar(null, null);
        }
        mListView.setDividerHeight(0);
        // A non-empty list switches to the content state and positions the index bar. An empty
        // one, for example a search with no hits, shows the empty icon and "No available result".
        if (mPetCategoryList.size() > 0) {
            setViewState(1);
            initIndexBarHeight();
        } else {
            setPetCreateStateFailOrEmpty(R.drawable.pet_category_list_empty_icon, R.string.No_available_result, 0, 12);
        }
    }

    private void initIndexBarHeight() {
        // Posting waits for llSearch to be laid out so getHeight is real. The bar's top margin is
        // the search height plus the pinned header height, for example 120 + 60 = 180 px.
        llSearch.post(() -> {
            llSearchHeight = llSearch.getHeight();
            RelativeLayout.LayoutParams indexBarViewParams = (RelativeLayout.LayoutParams) mIndexBarView
                    .getLayoutParams();
            indexBarViewParams.topMargin = llSearchHeight + mPinnedHeaderView.getMeasuredHeight();
            mIndexBarView.setLayoutParams(indexBarViewParams);
            mListView.setPinnedHeaderView(mPinnedHeaderView);
            mListView.setIndexBarView(mIndexBarView);
        });
    }

    @Override
    public void onRefresh(boolean down) {
        // Refresh is ignored while searching; otherwise it shows state 0 and reloads the whole
        // zone list.
        if(!getSearchMode()) {
            setViewState(0);
            getTimezoneList();
        }
    }

    @Override
    public void setSearchModeStatus(boolean status) {
        super.setSearchModeStatus(status);
        // The adapter null check covers calls made before setupViews has created the adapter.
        if(status){
            if(mListAdaper != null) {
                mListAdaper.setSeachMode(true);
                if(onSwitchSearchModeListenr!=null)  onSwitchSearchModeListenr.isInSearchMode(true);
            }
            rlPref.setVisibility(View.GONE);
            // Entering search hides the preferred row and asks the keyboard to open for the search
            // field.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mClearEditText, 0);
        }else{
            rlPref.setVisibility(View.VISIBLE);
            mListAdaper.setSeachMode(false);
            if(onSwitchSearchModeListenr!=null)  onSwitchSearchModeListenr.isInSearchMode(false);
            // Leaving search re-sets the full list, which also brings back the index bar.
            setPetCategoryList(mPetCategoryList);
        }
    }

    @Override
    public void doSearch(String key) {
        // An empty key restores the full list, then forces view state 6 over the state that
        // setPetCategoryList chose.
        if(key.isEmpty()){
            setPetCategoryList(mPetCategoryList);
            setViewState(6);
        }else{
            setPetCategoryList(getSearchedCategoryList(key));
        }
    }

    @Override
    public void onScrollY(int y) {
        // Once the scroll passes the search bar, the pinned header appears. It is set up for the
        // child whose span strictly contains distance: with llSearchHeight 120 and y 300, distance
        // is 180, which matches a child spanning 150 to 250.
        mListAdaper.setListViewAllVisible(y >= llSearchHeight);
        if (y >= llSearchHeight) {
            mPinnedHeaderView.setVisibility(View.VISIBLE);
            int distance = y - llSearchHeight;
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View underView = mListView.getChildAt(i);
                TordaviaLog.d("distance:" + distance + ",top:" + underView.getTop() + ",bottom:" + underView.getBottom());
                if (distance < underView.getBottom() && distance > underView.getTop()) {
                    mListView.configureHeaderView(i, y - llSearchHeight);
                    break;
                }
            }
        } else {
            mPinnedHeaderView.setVisibility(View.GONE);
        }

        // While searching with the search view visible, any downward scroll is undone so the
        // content stays at the top.
        if(getSearchMode()&&(mSearchModeView.getVisibility() == View.VISIBLE) && y > 0) {
            scrollView.scrollBy(0,-y);
        }
    }

    /**
     * A zone matches when its localized display name contains the key or the key contains the
     * name, compared in lower case. "pacific" matches "Pacific Standard Time", and so does
     * "pacific standard time zone". Zones with empty names are skipped.
     */
    private List<D4shTimezone> getSearchedCategoryList(String searchKey){
        List<D4shTimezone> list = new ArrayList<D4shTimezone>();
        for(int i =0;i<mPetCategoryList.size();i++){
            String displayName = mPetCategoryList.get(i).getTimeZone().getDisplayName(DeviceUtils.getLanguageLocale(getActivity()));
            if(!TextUtils.isEmpty(displayName)) {
                displayName = displayName.toLowerCase();
                searchKey = searchKey.toLowerCase();
                if (displayName.contains(searchKey)||searchKey.contains(displayName)) {
                    list.add(mPetCategoryList.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Uses the same matching rule but returns the first matching index in mPetCategoryList, or -1.
     */
    private int getSearchedCategoryIndex(String searchKey){
        int index = -1;
        for(int i =0;i<mPetCategoryList.size();i++){
            String displayName = mPetCategoryList.get(i).getTimeZone().getDisplayName(DeviceUtils.getLanguageLocale(getActivity()));
            if(!TextUtils.isEmpty(displayName)) {
                displayName = displayName.toLowerCase();
                searchKey = searchKey.toLowerCase();
                if (displayName.contains(searchKey)||searchKey.contains(displayName)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Fills the shared bundle and params with the category. More than one size opens a popup and
     * holds isDataDone false until a size is confirmed; exactly one size is stored at once; none
     * adds no size. Every path ends by leaving search mode.
     */
    private void goToSelectPetSize(PetCategory category) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("com.tordavia.android.EXTRA_CATEGORY", category);
        params.put("category", category.getId());
        if (category.getSizes().size() > 1) {
            isDataDone = false;

            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_pet_detail_size, null);
            petSizePopWindow = new PetSizePopWindow(getActivity(), view, category.getSizes(), true);
            petSizePopWindow.setPetSizeSelectListner(new PetSizeSelectListner() {

                @Override
                public void onConfirmBtnClicked(PetSize petSize) {
                    params.put("size", petSize.getId());
                    bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", petSize);
                    isDataDone = true;
                    onSwitchListner.dataDone(bundle, params);
                }
            });

            petSizePopWindow.setBackgroundDrawable(new BitmapDrawable());
            petSizePopWindow
                    .showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
        } else if (category.getSizes().size() == 1) {
            bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", category.getSizes().get(0));
            params.put("size", category.getSizes().get(0).getId());
        }
        setSearchModeStatus(false);
    }

    @Override
    public void collectDataToBundle() {
            // isDataDone is set first, but goToSelectPetSize sets it back to false when a size
            // still has to be chosen.
            isDataDone = true;
            goToSelectPetSize(category);
    }

    @Override
    public int getTitleStringId() {
        return R.string.Pet_info;
    }

    @Override
    public int getTitleRightButtonStringId(boolean hasKeyboard, int keyboardHeight) {
        // The label becomes OK while the keyboard is showing, otherwise Next.
        if (hasKeyboard) {
            return R.string.OK;
        }
        return R.string.Next;
    }

    @Override
    public int getTitleRightButtonVisibility(int keyboardHeight) {
        // The right button stays hidden regardless of keyboard height, so the labels above are not
        // shown here.
        return View.GONE;
    }

    public TimezoneListAdapter getListAdapter() {
        return mListAdaper;
    }

    public interface OnSearchResultClickListener {
        void click();
    }
}
