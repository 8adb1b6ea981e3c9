/*
 * Loads the server region list with one POST, picks out the preferred region for the row above the
 * list, and sorts the rest by index for the letter index bar. It then marks the region the screen
 * was opened with. getSelectedRegion resolves the choice from three places in order: a tapped row,
 * the preferred row while its tick is visible, then the opening region. Search mode filters the
 * already loaded list by name without a new request, and restores the full list and index bar when
 * it ends. Views such as rlPref, icon, mListView and llSearch come from BaseRegionFragment.
 */
package com.tordavia.android.activities.registe.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.tordavia.android.activities.registe.adapter.RegionListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.RegionServicesRsp;
import com.tordavia.android.model.Region;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list of server regions from the passport server, sorted by index, with the index bar and a
 * search by name. The region the server prefers stands in the row above the list; a tap on it
 * selects it again.
 */
public class RegionFragment extends BaseRegionFragment implements View.OnClickListener {

    /**
     * The full loaded list. Search results are built from it and it is put back when a search
     * ends, so it must never hold a filtered list.
     */
    private List<Region> mRegionList = new ArrayList<>();
    /**
     * Row positions where a new first letter starts; with indexes "Al", "Ar", "Br" it holds 0 and
     * 2.
     */
    private ArrayList<Integer> mListSectionPos;
    /**
     * The first letter of each row's index, one entry per row, parallel to the sorted list.
     */
    private ArrayList<String> mListItems;
    private RegionListAdapter mListAdapter;
    /**
     * The region whose id equals the reply's pref; stays null when no id matches.
     */
    private Region prefRegion;
    /**
     * The region the screen was opened with; it is marked once the list is loaded.
     */
    private Region selectRegion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the arguments, so a choice made before recreation is
        // not lost.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            selectRegion = (Region) args.getSerializable("com.tordavia.android.EXTRA_REGION");
        }
        topViewLayoutRes = R.layout.fragment_timezone_top;
        pinnedHeaderLayoutRes = R.layout.layout_list_pinned_header_pet_create;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the effective choice rather than only the opening region, so onCreate restores
        // what the user last picked.
        Region region = getSelectedRegion();
        if (region != null) {
            outState.putSerializable("com.tordavia.android.EXTRA_REGION", region);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        mListAdapter = new RegionListAdapter(getActivity(), mRegionList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(mListAdapter);
        setSearchModeView();
        rlPref.setOnClickListener(this);
        // Stays hidden until a reply names a preferred region.
        rlPref.setVisibility(View.GONE);
        getRegionList();
    }

    /**
     * The selected row, else the preferred region when its row is marked.
     */
    public Region getSelectedRegion() {
        // A tapped row wins; onItemClick sets it and a tap on the preferred row clears it.
        if (mListAdapter != null && mListAdapter.getSelectedCategory() != null) {
            return mListAdapter.getSelectedCategory();
        }
        // The tick on the preferred row stands for its selection; onItemClick hides it when a list
        // row is tapped.
        if (icon != null && icon.getVisibility() == View.VISIBLE) {
            return prefRegion;
        }
        return selectRegion;
    }

    private void getRegionList() {
        setViewState(0);
        AsyncHttpUtil.post(ApiTools.PASSPORT_REGIONSERVERS, new AsyncHttpRespHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The fragment may have been detached before the reply came back, and its views
                // must not be touched then.
                if (getActivity() == null) {
                    return;
                }
                RegionServicesRsp rsp = gson.fromJson(responseResult, RegionServicesRsp.class);
                // An error, or a reply without a list, shows the same failed state as a network
                // failure.
                if (rsp.getError() != null || rsp.getResult() == null || rsp.getResult().getList() == null) {
                    mNetworkState = 2;
                    setViewState(2);
                    return;
                }
                List<Region> list = rsp.getResult().getList();
                String pref = rsp.getResult().getPref();
                // There is no break, so if several ids match, the last one is kept.
                for (Region region : list) {
                    if (region.getId().equals(pref)) {
                        prefRegion = region;
                    }
                }
                if (prefRegion != null) {
                    rlPref.setVisibility(View.VISIBLE);
                    textName.setText(prefRegion.getName());
                    // The tick shows when nothing was chosen on opening or the opening choice is
                    // the preferred region. Otherwise sortRegionList marks the opening region in
                    // the list instead.
                    icon.setVisibility(selectRegion == null || prefRegion.getId().equals(selectRegion.getId()) ? View.VISIBLE : View.INVISIBLE);
                }
                sortRegionList(list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                mNetworkState = 2;
                setViewState(2);
            }
        });
    }

    /**
     * Sorts by index and notes, for the index bar, each row where a new first letter starts.
     */
    private void sortRegionList(List<Region> list) {
        // An empty reply shows the empty state and leaves any earlier list in place.
        if (list.size() == 0) {
            setViewState(3);
            return;
        }
        // Sorts in place, ignoring case. The substring below needs every index to be non-empty.
        Collections.sort(list, (a, b) -> a.getIndex().compareToIgnoreCase(b.getIndex()));
        mListSectionPos = new ArrayList<>();
        mListItems = new ArrayList<>();
        String firstChar = "";
        // Example: indexes "Al", "Ar", "Br" give items A, A, B and section starts 0 and 2.
        for (int i = 0; i < list.size(); i++) {
            String index = list.get(i).getIndex().substring(0, 1);
            if (!firstChar.equals(index)) {
                mListSectionPos.add(i);
                firstChar = index;
            }
            mListItems.add(index);
        }
        mRegionList = list;
        setRegionList(list);
        // The opening region is marked in the list only when the preferred row does not already
        // stand for it, so one region is never marked in both places.
        if (selectRegion != null && (prefRegion == null || !prefRegion.getId().equals(selectRegion.getId()))) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(selectRegion.getId())) {
                    mListAdapter.setSelectIndex(i);
                    break;
                }
            }
        }
    }

    private void setRegionList(List<Region> list) {
        mListAdapter.setList(list);
        // The index bar only fits the full sorted list, so filtered results get none.
        if (!getSearchMode()) {
            setIndexBar(mListItems, mListSectionPos);
        } else {
            setIndexBar(null, null);
        }
        mListView.setDividerHeight(0);
        if (list.size() > 0) {
            setViewState(1);
            initIndexBarHeight();
        } else {
            setPetCreateStateFailOrEmpty(R.drawable.pet_category_list_empty_icon, R.string.No_available_result, 0, 12);
        }
    }

    private void initIndexBarHeight() {
        // post runs after the pending layout, so getHeight returns the measured height of the
        // search row.
        llSearch.post(() -> {
            llSearchHeight = llSearch.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndexBarView.getLayoutParams();
            // Example: a 120-pixel search row and a 40-pixel header put the bar 160 pixels from
            // the top.
            params.topMargin = llSearchHeight + mPinnedHeaderView.getMeasuredHeight();
            mIndexBarView.setLayoutParams(params);
            mListView.setPinnedHeaderView(mPinnedHeaderView);
            mListView.setIndexBarView(mIndexBarView);
        });
    }

    @Override
    public void onClick(View v) {
        // Clearing the row selection lets getSelectedRegion fall through to the preferred region.
        if (v == rlPref) {
            icon.setVisibility(View.VISIBLE);
            mListAdapter.clearSelectIndex();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list's header views, so those are subtracted; taps on a header or
        // past the end are ignored.
        int actualPos = position - mListView.getHeaderViewsCount();
        if (actualPos < 0 || actualPos >= mListAdapter.getCount()) {
            return;
        }
        collapseSoftInputMethod();
        mListAdapter.setSelectIndex(actualPos);
        icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh(boolean down) {
        // A reload is skipped while searching, since its result would overwrite the filtered rows.
        if (!getSearchMode()) {
            getRegionList();
        }
    }

    @Override
    public void setSearchModeStatus(boolean status) {
        super.setSearchModeStatus(status);
        // This may run before setupViews has created the adapter.
        if (mListAdapter == null) {
            return;
        }
        mListAdapter.setSeachMode(status);
        if (onSwitchSearchModeListenr != null) {
            onSwitchSearchModeListenr.isInSearchMode(status);
        }
        // The preferred row shows only outside search and only when a preferred region was found.
        rlPref.setVisibility(status || prefRegion == null ? View.GONE : View.VISIBLE);
        if (!status) {
            setRegionList(mRegionList);
        }
    }

    @Override
    public void doSearch(String key) {
        if (mListAdapter == null) {
            return;
        }
        // An empty key shows the full list again but stays in search mode.
        if (key.isEmpty()) {
            setRegionList(mRegionList);
            setViewState(View_State_Search_Mode);
            return;
        }
        String lower = key.toLowerCase();
        List<Region> list = new ArrayList<>();
        for (Region region : mRegionList) {
            // Case-insensitive substring match on the name, and nameless regions never match. For
            // example, the key "ger" matches both "Germany" and "Algeria".
            if (!TextUtils.isEmpty(region.getName()) && region.getName().toLowerCase().contains(lower)) {
                list.add(region);
            }
        }
        setRegionList(list);
    }

    @Override
    public void onScrollY(int y) {
        if (mListAdapter == null) {
            return;
        }
        // Rows count as fully visible once the scroll has passed the search row.
        mListAdapter.setListViewAllVisible(y >= llSearchHeight);
        if (y >= llSearchHeight) {
            mPinnedHeaderView.setVisibility(View.VISIBLE);
            // Finds the first visible row whose bounds strictly contain the distance past the
            // search row, and lays the pinned header out for it. Example: search row 100, y 150
            // gives distance 50, which picks a row spanning 0 to 80.
            int distance = y - llSearchHeight;
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View underView = mListView.getChildAt(i);
                if (distance < underView.getBottom() && distance > underView.getTop()) {
                    mListView.configureHeaderView(i, distance);
                    break;
                }
            }
        } else {
            mPinnedHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void collectDataToBundle() {
    }

    @Override
    public int getTitleStringId() {
        return R.string.Title_region;
    }

    @Override
    public int getTitleRightButtonStringId(boolean hasKeyboard, int keyboardHeight) {
        return R.string.OK;
    }

    @Override
    public int getTitleRightButtonVisibility(int keyboardHeight) {
        // The OK button stays hidden whatever the keyboard height.
        return View.GONE;
    }
}
