/*
 * Pet breed (category) picker used in a pet create or edit flow, with dog and cat tabs, a
 * popular-breed chip area, a letter index bar and a text search. On view creation it first shows
 * categories and popular pets cached by PetCreateUtils, then refreshes both from the server 300 ms
 * later. Loaded categories are sorted and turned into index-bar letters. Choosing a breed goes
 * through the base class's goToNextStep, and goToSelectPetSize writes the category and its size
 * into the shared bundle and params. When a breed has several sizes, the choice finishes only
 * after the user confirms a size in a popup.
 */
package com.tordavia.android.activities.pet;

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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.flexbox.FlexboxLayout;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.PetCateogryListAdapter;
import com.tordavia.android.activities.pet.fragment.create.BasePetDetailCategoryFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.DogCategoriesRsp;
import com.tordavia.android.api.http.apiResponse.PetCategoryInfo;
import com.tordavia.android.api.http.apiResponse.PopularPet;
import com.tordavia.android.api.http.apiResponse.PopularPetsResult;
import com.tordavia.android.api.http.apiResponse.PopularPetsRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.sort.DogCategorySortUtil;
import com.tordavia.android.widget.PetSizePopWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宠物品种选择
 */
public class PetDetailCategoryFragment extends BasePetDetailCategoryFragment implements View.OnClickListener {


    /**
     * Key under which the shared bundle is written in onSaveInstanceState.
     */
    public static final String ACTION_DATA = "ACTION_DATA";
    private PetCategory category;
    private PetSizePopWindow petSizePopWindow;
    private List<PetCategory> mPetCategoryList = new ArrayList<>();
    /**
     * Holds the first letter of each category's index, one entry per category in sorted order, so
     * duplicates are expected.
     */
    ArrayList<String> mListItems;
    /**
     * Holds the position in mListItems where each new letter first appears; for indexes Akita,
     * Beagle, Boxer it becomes [0, 1].
     */
    ArrayList<Integer> mListSectionPos;
    private PetCateogryListAdapter mListAdaper;
    private Context mActivity;
    /**
     * Also decides which popular list is shown, and lets getDogCategory drop responses for a type
     * that is no longer selected.
     */
    private int petType; // 0  无，1 狗狗， 2 猫咪
    private FlexboxLayout flexboxLayout;
    private View indicatorCat;
    private View indicatorDog;
    private LinearLayout titleType;
    private LinearLayout titleCat;
    private LinearLayout titleDog;

    public PetDetailCategoryFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, overrides these arguments, so a recreated fragment keeps the
        // user's edits.
        pet = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
            petType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            isModifyCategory = savedInstanceState.getBoolean("com.tordavia.android.MODIFY_PET_PROPS");
            updateWeight = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            isFeedCalculator = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN");
        } else if (getArguments() != null) {
            // Arguments carry an int here while saved state carries a boolean; only the value 2
            // means modify, and a missing key (-1) means false.
            isModifyCategory = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1) == 2;
            pet = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
            if (pet != null) {
                // A passed-in pet's own type takes precedence over the EXTRA_TYPE argument.
                petType = pet.getType().getId();
            } else {
                petType = getArguments().getInt("com.tordavia.android.EXTRA_TYPE");
            }
            updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            isFeedCalculator = getArguments().getBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN");
        }
        // These pick the layouts the base class uses for its search header and its pinned section
        // header.
        topViewLayoutRes = R.layout.layout_pinned_search_header_pet_create;
        pinnedHeaderLayoutRes = R.layout.layout_list_pinned_header_pet_create;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(ACTION_DATA, bundle);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
        outState.putInt("com.tordavia.android.EXTRA_TYPE", petType);
        outState.putBoolean("com.tordavia.android.MODIFY_PET_PROPS", isModifyCategory);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", updateWeight);
        outState.putBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN", isFeedCalculator);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        // The adapter is built with the current petType and also serves as the list's scroll
        // listener.
        mListAdaper = new PetCateogryListAdapter(getActivity(), mPetCategoryList, petType);
        mListView.setAdapter(mListAdaper);
        mListView.setOnScrollListener(mListAdaper);
        setSearchModeView();
        // Touching the search box switches into search mode only while resumed and not already
        // searching; returning false lets the edit text still handle the touch.
        mClearEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isResume && !getSearchMode()) {
                    setSearchModeStatus(true);
                }
                return false;
            }
        });
        setCurrentfragment(2);


        flexboxLayout = (FlexboxLayout)mTopView.findViewById(R.id.flex_box_layout);
        titleType = (LinearLayout) mTopView.findViewById(R.id.title_type);
        titleCat = (LinearLayout) mTopView.findViewById(R.id.title_cat);
        titleDog = (LinearLayout) mTopView.findViewById(R.id.title_dog);
        indicatorCat = (View) mTopView.findViewById(R.id.indicator_cat);
        indicatorDog = (View) mTopView.findViewById(R.id.indicator_dog);

        // Cat maps to type 2 and dog to type 1, matching petType.
        titleCat.setOnClickListener(v -> changeCategory(2));
        titleDog.setOnClickListener(v -> changeCategory(1));

        // The progress title is shown only when creating a new pet, that is, when no pet was
        // passed in.
        if (pet != null) {
            rvTitleProcess.setVisibility(View.INVISIBLE);
        } else {
            rvTitleProcess.setVisibility(View.VISIBLE);
        }
        // The dog/cat tabs appear only in the feed calculator flow.
        if (isFeedCalculator) {
            titleType.setVisibility(View.VISIBLE);
        } else {
            titleType.setVisibility(View.GONE);
        }

    }

    /**
     * Shows cached data at once so the list is not blank, then schedules the network refresh on
     * the main thread's handler.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PetCategoryInfo info = PetCreateUtils.getInfoByType(petType);
        // Cached categories are used only when the cache holds at least one entry.
        if (info != null && info.getResult().size() > 0) {
            sortCategoryList(info.getResult());
        }
        if (petType == 2) {
            indicatorCat.setVisibility(View.VISIBLE);
            indicatorDog.setVisibility(View.INVISIBLE);
        } else {
            indicatorCat.setVisibility(View.INVISIBLE);
            indicatorDog.setVisibility(View.VISIBLE);
        }
        PopularPetsResult petsResult = PetCreateUtils.getPopularPetInfo();
        if (petsResult != null) {
            // With a cached popular result, the chips for the current type are drawn; a type other
            // than 1 or 2 draws none.
            llHotPetCategory.setVisibility(View.VISIBLE);
            if (petType == 1) {
                setPopularPets(petsResult.getDog());
            } else if (petType == 2) {
                setPopularPets(petsResult.getCat());
            }
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getDogCategory();
                getPopularVarieties();
            }
        }, 300);
    }

    /**
     * Always moves the tab indicator, but reloads categories and popular breeds only when the type
     * actually changes, so tapping the active tab is a no-op.
     */
    public void changeCategory(int type) {
        if (type == 2) {
            indicatorCat.setVisibility(View.VISIBLE);
            indicatorDog.setVisibility(View.INVISIBLE);
        } else {
            indicatorCat.setVisibility(View.INVISIBLE);
            indicatorDog.setVisibility(View.VISIBLE);
        }
        if (petType != type) {
            petType = type;
            getDogCategory();
            getPopularVarieties();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * ListView positions include header rows, so the header count is subtracted; with one header,
     * tapping the first breed gives 1, which becomes 0.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        if (!isResume) {
            return;
        }
        position = position - mListView.getHeaderViewsCount();
        collapseSoftInputMethod();
        mListAdaper.setSelectIndex(position);
        category = mListAdaper.getItem(position);
        goToNextStep();
    }

    /**
     * Selection from a popular chip; -1 means no category name matched the chip, and the tap is
     * ignored.
     */
    private void selectPet(int position) {
        if (!isResume) {
            return;
        }
        if (position == -1) {
            return;
        }
        collapseSoftInputMethod();
        mListAdaper.setSelectIndex(position);
        category = mListAdaper.getItem(position);
        goToNextStep();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                if (mListAdaper == null) {
                    return;
                }
                // Uses the adapter's selected category and shows a toast instead of continuing
                // when nothing is selected.
                category = mListAdaper.getSelectedCategory();
                if (category == null) {
                    showLongToast(R.string.Hint_select_dog_category);
                    return;
                }
                goToSelectPetSize(category);
                break;
        }
    }

    private void getDogCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("petType", String.valueOf(petType));
        // The type is captured per request so a late reply can be told apart; a dog request (1)
        // answered after switching to cats (2) is discarded in onSuccess.
        final int requestType = petType;
        post(ApiTools.SAMPLE_API_PET_CATEGORIES, params, new AsyncHttpRespHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (requestType != petType) {
                    return;
                }
                DogCategoriesRsp rsp = gson.fromJson(responseResult, DogCategoriesRsp.class);
                // A server error and an empty result lead to different view states; only a
                // non-empty list is sorted and shown.
                if (rsp.getError() != null) {
                    setViewState(2);
                    showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    if (rsp.getResult() == null || rsp.getResult().size() == 0) {
                        setViewState(3);
                    } else {
                        sortCategoryList(rsp.getResult());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                setStateFailOrEmpty(R.drawable.default_list_empty_icon,
                        R.string.Hint_error_text_network_lost, 0);
            }
        }, false);
    }

    /**
     * An empty list returns early and leaves whatever list is already shown.
     */
    private void sortCategoryList(List<PetCategory> petCategoryList) {
        if (petCategoryList.size() == 0) {
            return;
        }

        // The unsorted list is cached under the current type before the sort and index building
        // below.
        PetCreateUtils.saveDogCategoryInfo(petType, petCategoryList);
        mListSectionPos = new ArrayList<>();
        mListItems = new ArrayList<>();
        Collections.sort(petCategoryList, new DogCategorySortUtil());
        String lastIndex = "";
        for (int i = 0; i < petCategoryList.size(); i++) {
            // Only the first character of each index is used as its section letter.
            String index = petCategoryList.get(i).getIndex().substring(0, 1);
            // For sorted indexes A, B, B, C, this adds items A, B, B, C and section positions 0,
            // 1, 3; indexOf finds the letter just added, because a new letter is not yet in
            // mListItems.
            if (!lastIndex.equals(index)) {
                mListItems.add(index);
                mListSectionPos.add(mListItems.indexOf(index));
                lastIndex = index;
            } else {
                mListItems.add(index);
            }
        }
        mPetCategoryList = petCategoryList;
        setPetCategoryList(petCategoryList);
    }

    private void setPetCategoryList(List<PetCategory> petCategoryList) {
        mListAdaper.setList(petCategoryList);
        // The index bar is shown only outside search mode, since its section positions describe
        // the full sorted list, not a filtered one.
        if (!getSearchMode()) {
            setIndexBar(mListItems, mListSectionPos, R.color.login_new_blue);
        } else {
            setIndexBar(null, null);
        }
        mListView.setDividerHeight(0);
        // A non-empty list shows the content state and re-measures the index bar offset; an empty
        // one, such as a search with no hits, shows the empty-result icon.
        if (petCategoryList.size() > 0) {
            setViewState(1);
            initIndexBarHeight();
        } else {
            setPetCreateStateFailOrEmpty(R.drawable.pet_category_list_empty_icon,
                    R.string.No_available_result, 0, 12);
        }
    }

    /**
     * Waits for the next layout pass so measured heights are real, then places the index bar below
     * the pinned header and search header. It is hooked to the chip layout because new chips
     * change the header height.
     */
    private void initIndexBarHeight() {
        flexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llSearchHeight = llSearch.getMeasuredHeight() + ArmsUtils.dip2px(getActivity(), 4);
                        llSearchHeight = llSearch.getMeasuredHeight();
                        // Extra 4 dp is added when the progress title is visible; for example a 40
                        // px pinned header, 300 px search area and 4 dp = 12 px give a 352 px top
                        // margin.
                        if (rvTitleProcess.getVisibility() == View.VISIBLE) {
                            llSearchHeight = llSearchHeight + ArmsUtils.dip2px(mActivity, 4);
                        }
                        RelativeLayout.LayoutParams indexBarLayoutParams = (RelativeLayout.LayoutParams) mIndexBarView.getLayoutParams();
                        indexBarLayoutParams.topMargin = mPinnedHeaderView.getMeasuredHeight() + llSearchHeight;
                        mIndexBarView.setLayoutParams(indexBarLayoutParams);
                        mListView.setPinnedHeaderView(mPinnedHeaderView);
                        mListView.setIndexBarView(mIndexBarView);
                        // The listener removes itself after one run, so each call produces exactly
                        // one re-measure.
                        flexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void getPopularVarieties() {
        // The section is shown up front and hidden again if the reply has no breeds for the
        // current type.
        if (llHotPetCategory != null) {
            llHotPetCategory.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        post("pet/getPopularPets", params, new AsyncHttpRespHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PopularPetsRsp rsp = gson.fromJson(responseResult, PopularPetsRsp.class);
                if (rsp.getError() != null) {
                    llHotPetCategory.setVisibility(View.GONE);
                } else {
                    // petType is read when the reply arrives, so the chips shown follow the tab
                    // selected at that moment.
                    if (rsp.getResult() == null || (petType == 2 && (rsp.getResult().getCat() == null || rsp.getResult().getCat().size() == 0) )
                            || (petType == 1 && (rsp.getResult().getDog() == null || rsp.getResult().getDog().size() == 0))) {
                        llHotPetCategory.setVisibility(View.GONE);
                    } else {
                        // The whole result, dogs and cats, is cached so a later tab switch can
                        // draw chips before its own request returns.
                        PetCreateUtils.savePopularPetInfo(rsp.getResult());
                        llHotPetCategory.setVisibility(View.VISIBLE);
                        if (petType == 1) {
                            setPopularPets(rsp.getResult().getDog());
                        } else if (petType == 2) {
                            setPopularPets(rsp.getResult().getCat());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                llHotPetCategory.setVisibility(View.GONE);
            }
        }, false);
    }

    /**
     * Null or empty lists, or a detached fragment, leave the existing chips untouched; otherwise
     * all chips are rebuilt.
     */
    private void setPopularPets(List<PopularPet> petList) {
        if (petList == null || petList.size() == 0 || getActivity() == null) {
            return;
        }
        flexboxLayout.removeAllViews();
        for (final PopularPet pet : petList) {

            TextView textView = new TextView(CommonUtils.getAppContext());
            textView.setBackground(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.pet_category_detail_gray));
            textView.setText(pet.getName());
            textView.setTextSize(14);
            textView.setTextColor(getActivity().getResources().getColor(R.color.light_black));
            // Each chip is 31 dp high, with 21 dp side padding and 10 dp top and left margins.
            textView.setPadding(ArmsUtils.dip2px(getActivity(), 21), 0, ArmsUtils.dip2px(getActivity(), 21), 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the fragment is not resumed.
                    if (!isResume) {
                        return;
                    }
                    // Every chip is reset to gray first, so only the tapped one ends up blue.
                    for (int i=0;i<flexboxLayout.getChildCount();i++) {
                        View view = flexboxLayout.getChildAt(i);
                        ((TextView)view).setTextColor(CommonUtils.getAppContext().getResources().getColor(R.color.light_black));
                        view.setBackground(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.pet_category_detail_gray));
                    }
                    v.setBackground(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.pet_category_detail_blue));
                    ((TextView)v).setTextColor(CommonUtils.getAppContext().getResources().getColor(R.color.pet_create_text_blue));
                    // Picks the first category whose lowercased name contains the chip name or is
                    // contained in it, as in getSearchedCategoryIndex.
                    selectPet(getSearchedCategoryIndex(pet.getName()));
                }
            });
            FlexboxLayout.LayoutParams flexboxLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ArmsUtils.dip2px(getActivity(), 31));
            flexboxLayoutParams.topMargin = ArmsUtils.dip2px(getActivity(), 10);
            flexboxLayoutParams.leftMargin = ArmsUtils.dip2px(getActivity(), 10);
            flexboxLayout.addView(textView, flexboxLayoutParams);
        }
        // Chip rows change the header height, so the index bar position is recomputed.
        initIndexBarHeight();
    }

    @Override
    public void setResume(boolean isResume, BaseSwitchFragment.OnResumeListener resumeListener) {
        super.setResume(isResume, resumeListener);
        // On returning to this page, any chip left blue from an earlier tap is reset to gray.
        if (isResume && flexboxLayout != null && flexboxLayout.getChildCount() > 0) {
            for (int i=0;i<flexboxLayout.getChildCount();i++) {
                View view = flexboxLayout.getChildAt(i);
                ((TextView)view).setTextColor(getResources().getColor(R.color.light_black));
                view.setBackground(getResources().getDrawable(R.drawable.pet_category_detail_gray));
            }
        }
    }

    @Override
    public void onRefresh(boolean fromUser) {
        // Pull-to-refresh reloads categories only outside search mode.
        if (!getSearchMode()) {
            setViewState(0);
            getDogCategory();
        }
    }

    @Override
    public void setSearchModeStatus(boolean searchMode) {
        super.setSearchModeStatus(searchMode);
        // Entering search mode flags the adapter, notifies the listener and opens the keyboard on
        // the search box.
        if (searchMode) {
            if (mListAdaper != null) {
                mListAdaper.setSeachMode(true);
                if (onSwitchSearchModeListenr != null) {
                    onSwitchSearchModeListenr.isInSearchMode(true);
                }
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mClearEditText, 0);
        } else {
            mListAdaper.setSeachMode(false);
            if (onSwitchSearchModeListenr != null) {
                onSwitchSearchModeListenr.isInSearchMode(false);
            }
            // Leaving search mode restores the full list, which also brings back the index bar.
            setPetCategoryList(mPetCategoryList);
        }
    }

    @Override
    public void doSearch(String searchString) {
        List<PetCategory> categoryList;
        // An empty query restores the full list instead of filtering.
        if (searchString.isEmpty()) {
            setPetCategoryList(mPetCategoryList);
            setViewState(6);
        } else {
            categoryList = getSearchedCategoryList(searchString);
            setPetCategoryList(categoryList);
        }
    }

    /**
     * y is the page scroll offset; the pinned header appears once the search header is scrolled
     * past.
     */
    @Override
    public void onScrollY(final int y) {
        mListAdaper.setListViewAllVisible(y >= llSearchHeight);
        if (y >= llSearchHeight) {
            mPinnedHeaderView.setVisibility(View.VISIBLE);
            // t is the offset inside the list; with llSearchHeight 300 and y 350, t is 50, and a
            // child spanning 0 to 120 gets the header configured for it.
            int t = y - llSearchHeight;
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                TordaviaLog.d("distance:" + t + ",top:" + view.getTop() + ",bottom:" + view.getBottom());
                // The comparisons are strict, so a t lying exactly on a row boundary matches no
                // row and the header is left as it was.
                if (t < view.getBottom() && t > view.getTop()) {
                    mListView.configureHeaderView(i, t);
                    break;
                }
            }
        } else {
            mPinnedHeaderView.setVisibility(View.GONE);
        }
        // While the search view is showing, any downward scroll is undone so the search box stays
        // at the top.
        if (getSearchMode() && mSearchModeView.getVisibility() == View.VISIBLE && y > 0) {
            scrollView.scrollBy(0, -y);
        }
    }

    /**
     * Matching is case-insensitive and works both ways: query "lab" matches "Labrador", and query
     * "golden retriever puppy" matches "Golden Retriever". Categories with empty names are
     * skipped, and the list order is kept.
     */
    private List<PetCategory> getSearchedCategoryList(String searchString) {
        List<PetCategory> resultList = new ArrayList<>();
        for (int i = 0; i < mPetCategoryList.size(); i++) {
            String categoryName = mPetCategoryList.get(i).getName();
            if (!TextUtils.isEmpty(categoryName)) {
                categoryName = categoryName.toLowerCase();
                searchString = searchString.toLowerCase();
                if (categoryName.contains(searchString) || searchString.contains(categoryName)) {
                    resultList.add(mPetCategoryList.get(i));
                }
            }
        }
        return resultList;
    }

    /**
     * Returns the position in mPetCategoryList of the first match under the same rule, or -1 when
     * nothing matches.
     */
    private int getSearchedCategoryIndex(String searchString) {
        for (int i = 0; i < mPetCategoryList.size(); i++) {
            String categoryName = mPetCategoryList.get(i).getName();
            if (!TextUtils.isEmpty(categoryName)) {
                categoryName = categoryName.toLowerCase();
                searchString = searchString.toLowerCase();
                if (categoryName.contains(searchString) || searchString.contains(categoryName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Writes the chosen category into the shared bundle and its id into params; the pet type is
     * added only when modifying inside the feed calculator.
     */
    private void goToSelectPetSize(PetCategory category) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("com.tordavia.android.EXTRA_CATEGORY", category);
        if (isModifyCategory && isFeedCalculator) {
            bundle.putInt("com.tordavia.android.EXTRA_TYPE", petType);
        }
        params.put("category", category.getId());
        // With several sizes, the data stays not done until the user confirms a size in the popup,
        // whose confirm writes the size and calls dataDone.
        if (category.getSizes().size() > 1) {
            isDataDone = false;
            View petSizeView = getActivity().getLayoutInflater().inflate(R.layout.layout_pet_detail_size, null);
            petSizePopWindow = new PetSizePopWindow(getActivity(), petSizeView, category.getSizes(), true);
            petSizePopWindow.setPetSizeSelectListner(new PetSizePopWindow.PetSizeSelectListner() {
                @Override
                public void onConfirmBtnClicked(PetSize petSize) {
                    params.put("size", petSize.getId());
                    bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", petSize);
                    isDataDone = true;
                    onSwitchListner.dataDone(bundle, params);
                }
            });
            petSizePopWindow.setBackgroundDrawable(new BitmapDrawable());
            petSizePopWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        } else if (category.getSizes().size() == 1) {
            bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", category.getSizes().get(0));
            params.put("size", category.getSizes().get(0).getId());
        }
        // Search mode is always left at the end, so the full list is shown again.
        setSearchModeStatus(false);
    }

    @Override
    public void collectDataToBundle() {
        isDataDone = true;
        goToSelectPetSize(category);
    }

    @Override
    public int getTitleStringId() {
        return R.string.Pet_info;
    }

    @Override
    public int getTitleRightButtonStringId(boolean isTitleBarAlpha, int position) {
        // The right button reads OK over a transparent title bar and Next otherwise, though
        // getTitleRightButtonVisibility keeps it hidden.
        if (isTitleBarAlpha) {
            return R.string.OK;
        }
        return R.string.Next;
    }

    @Override
    public int getTitleRightButtonVisibility(int position) {
        return View.GONE;
    }
}
