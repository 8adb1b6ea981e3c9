/*
 * Home screen fragment that shows the current family's pets as a horizontal card strip, a
 * two-column grid of daily data cards and a vertical pager of record cards that advances on its
 * own, all inside one NestedScrollView. Dagger injects the presenter in setupFragmentComponent,
 * and the presenter sends data back through refreshPets, refreshCards, refreshPetCard, startLoad
 * and stopLoad. A touch listener on the scroll view drives three behaviours: a damped overscroll
 * at the bottom that springs back, a pull-down header that reloads data on release, and a title
 * bar whose background and status bar style follow the scroll fraction. The fields scale,
 * isEnable, startDragY and lastY carry that state between touch events, scroll callbacks and
 * onHiddenChanged. Clicks open pet creation, pet detail, statistics screens or a family switch
 * window, and picking a family saves its id and tells the presenter.
 */
package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.family.FamilyListActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.HomePetCardPageAdapter;
import com.tordavia.android.activities.home.adapter.HomePetDailyVerticalPageAdapter;
import com.tordavia.android.activities.home.adapter.PetCardAdapter;
import com.tordavia.android.activities.home.adapter.PetDailyDataAdapter;
import com.tordavia.android.activities.home.component.DaggerPetDailyLifeComponent;
import com.tordavia.android.activities.home.contract.PetDailyLifeContract;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.home.mode.RefreshPetDataEvent;
import com.tordavia.android.activities.home.mode.ScrollEvent;
import com.tordavia.android.activities.home.module.PetDailyLifeModule;
import com.tordavia.android.activities.home.presenter.PetDailyLifePresenter;
import com.tordavia.android.activities.home.widget.VerticalViewPager;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.activities.pet.PetItemTouchHelperCallback;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.ActivityStatisticsActivity;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.statistics.EatStatisticsActivity;
import com.tordavia.android.activities.statistics.FeedStatisticsActivity;
import com.tordavia.android.activities.statistics.SleepStatisticsActivity;
import com.tordavia.android.activities.statistics.ToiletStatisticsActivity;
import com.tordavia.android.activities.statistics.WalkPetStatisticsActivity;
import com.tordavia.android.activities.statistics.WeightStatisticsActivity;
import com.tordavia.android.activities.universalWindow.FamilySwitchWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The fragment is itself the listener for pet card clicks, data card clicks, scroll changes,
 * family window choices and plain view clicks, so every callback below shares the same fields.
 */
public class PetDailyLifeFragment extends BaseFragment<PetDailyLifePresenter> implements PetDailyLifeContract.View, PetCardAdapter.OnItemClickListener,
        PetDailyDataAdapter.OnClickListener, NestedScrollView.OnScrollChangeListener, FamilySwitchWindow.FamilySwitchOnClickListener, View.OnClickListener {
    private RecyclerView rvData;
    private TextView tvTitle;
    private ViewPager vpPetsCard;
    private RelativeLayout rlTopView;
    private RelativeLayout rlTitlePanel;
    private TextView headerRefreshView;
    private ImageView iconDataLoad;
    private ImageButton ibAddPet;
    private ImageButton ibTopTitleAddPet ;
    private ImageButton ibTopTitleDailyLife;
    private NestedScrollView nsvLayout;
    private FrameLayout rootPanel;
    private View viewBottom;
    private RelativeLayout rlTopTitlePanel;
    private VerticalViewPager vpPetRecordCard;
    private View viewCard;
    private RecyclerView rvPetsCard;
    private PetCardAdapter petCardAdapter;
    private TextView tvTopTitle;
    private TextView tvTodayData;
    private ImageView ivTodayDataSetting;
    private ImageButton titleLeftBtn;
    /**
     * Measured height of rlTitlePanel, set once by the first global layout pass in initViewSize.
     */
    int maxHeight = 0;
    /**
     * Set to 36dp in initData before initViewSize reads it for minMarginTop.
     */
    int minHeight = 0;
    int minMarginTop = 0;
    int maxMarginTop = 0;

    /**
     * Set to 35dp in initData; the scroll offset divided by this gives the title fade fraction, so
     * about 35dp of scrolling makes the bar fully opaque.
     */
    int scrollDistance = 0;

    /**
     * Raw Y where a drag past the bottom began; 0 means no such drag is active, and
     * ACTION_UP/ACTION_CANCEL reset it.
     */
    float startDragY = 0;
    float lastX = 0;
    /**
     * Raw position of the previous move event, used to get the per-event delta for the pull-down
     * header.
     */
    float lastY = 0;
    /**
     * Gates the NestedScrollView scroll callback: set false while a finger is down or moving and
     * true after a release that left no overscroll, so the callback only drives the title bar
     * after the finger is lifted.
     */
    boolean isEnable = false;

    /**
     * Height used to push the top title panel and scroll view below the status bar; 0 on API 35
     * and up.
     */
    private int statusBarHeight;

    private int titleMaxTextSize = 34;
    private int titleMinTextSize = 20;


    private HomePetDailyVerticalPageAdapter homePetDailyVerticalPageAdapter;
    /**
     * Subscription of the three-second pager timer started in refreshPetCard and disposed in
     * onDestroyView.
     */
    private Disposable topCardDisposable;
    /**
     * Kept so the previous helper can be detached before a new one is attached in refreshCards.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Layout manager of the pet strip while pets exist; null in the empty state, so refreshPets
     * does not try to restore a scroll position from it.
     */
    private LinearLayoutManager manager;

    /**
     * Last clamped fade fraction from onScrollChange(float), reused by onHiddenChanged to restore
     * the bar style.
     */
    float scale;
    private int screenWidth;


    private HomePetCardPageAdapter homePetCardPageAdapter;

    public static PetDailyLifeFragment newInstance() {
        PetDailyLifeFragment fragment = new PetDailyLifeFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component from the app component plus a module bound to this view, then
        // injects the fields of this fragment, which includes mPresenter.
        DaggerPetDailyLifeComponent
                .builder()
                .appComponent(appComponent)
                .petDailyLifeModule(new PetDailyLifeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pet_daily_life, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups run after super.onViewCreated, so the fields are set before initData uses
        // them.
        initViews(view);
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ibAddPet = view.findViewById(R.id.ib_add_pet);
        rlTitlePanel = view.findViewById(R.id.rl_title_panel);
        vpPetsCard = view.findViewById(R.id.vp_pets_card);
        rlTopView = view.findViewById(R.id.rl_top_view);
        headerRefreshView = view.findViewById(R.id.header_refresh_view);
        iconDataLoad = view.findViewById(R.id.icon_data_load);
        rvData = view.findViewById(R.id.rv_data);
        nsvLayout = view.findViewById(R.id.nsv_layout);
        rootPanel = view.findViewById(R.id.root_panel);
        viewBottom = view.findViewById(R.id.view_bottom);
        tvTopTitle = view.findViewById(R.id.tv_top_title);
        ibTopTitleAddPet = view.findViewById(R.id.ib_top_title_add_pet);
        rlTopTitlePanel = view.findViewById(R.id.rl_top_title_panel);
        vpPetRecordCard = view.findViewById(R.id.vp_pet_record_card);
        viewCard = view.findViewById(R.id.view_card);
        rvPetsCard = view.findViewById(R.id.rv_pets_card);
        tvTodayData = view.findViewById(R.id.tv_today_data);
        ivTodayDataSetting = view.findViewById(R.id.iv_today_data_setting);
        titleLeftBtn = view.findViewById(R.id.title_left_btn);
        ibTopTitleDailyLife = view.findViewById(R.id.ib_top_title_daily_life);

        // All six clickable views route to onClick(View), which branches on the view id.
        ibAddPet.setOnClickListener(this);
        ibTopTitleAddPet.setOnClickListener(this);
        ivTodayDataSetting.setOnClickListener(this);
        titleLeftBtn.setOnClickListener(this);
        ibTopTitleDailyLife.setOnClickListener(this);
        tvTopTitle.setOnClickListener(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle savedInstanceState) {
        // From API 35 (VANILLA_ICE_CREAM) the status bar height is taken as 0; on older versions
        // ImmersionBar measures it, and the value becomes the top margin of the title panel and
        // the scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = (int) ImmersionBar.getStatusBarHeight(this);
        }
        // Turning off nested scrolling makes the grid scroll with the outer NestedScrollView
        // rather than on its own.
        rvData.setNestedScrollingEnabled(false);
        rvData.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        minHeight = ArmsUtils.dip2px(getActivity(), 36);
        scrollDistance = ArmsUtils.dip2px(getActivity(), 35);
        FrameLayout.LayoutParams topTitleParams = (FrameLayout.LayoutParams) rlTopTitlePanel.getLayoutParams();
        // Pushes the top title panel down by the status bar height, leaving its other margins
        // unchanged.
        topTitleParams.setMargins(topTitleParams.leftMargin, statusBarHeight, topTitleParams.rightMargin, topTitleParams.bottomMargin);
        rlTopTitlePanel.setLayoutParams(topTitleParams);
        // Presenter parameters are set up before the family name is read and before any reload can
        // be triggered.
        mPresenter.initParams(getContext());
        // The title shows the name of the family whose id FamilyUtils reports as current.
        tvTopTitle.setText(FamilyUtils.getInstance().getFamilyInfor(getActivity(), FamilyUtils.getInstance().getCurrentFamilyId(getActivity())).getName());

        initViewSize();


        // An off-screen TextView in the title style with the daily life text is measured only to
        // learn the height of one title line.
        TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), R.style.New_Style_Title_28_Dark_Black);
        textView.setText(getResources().getString(R.string.Homepage_daily_life));
        textView.setMaxLines(1);
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST here places no real
        // limit on the measured size.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        textView.measure(w, h);
        // Half the line height minus half of 26dp, plus 8dp, centres a 26dp add button on the
        // title line and then lowers it by 8dp; e.g. at density 1 with a 40px line, 20 - 13 + 8 =
        // 15px top margin.
        int padding = textView.getMeasuredHeight()/2 - ArmsUtils.dip2px(getActivity(), 26)/2 + ArmsUtils.dip2px(getActivity(), 8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ibAddPet.getLayoutParams();
        layoutParams.topMargin = padding;
        ibAddPet.setLayoutParams(layoutParams);
    }


    private void initViewSize() {

        rlTopTitlePanel.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Runs once after the first layout and then removes itself, so maxHeight and the margin
        // bounds come from real measured sizes, not from zero.
        rlTitlePanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maxHeight = rlTitlePanel.getHeight();
                minMarginTop = statusBarHeight + minHeight;
                // E.g. at density 1 with a 24px status bar and a 50px panel: minMarginTop = 24 +
                // 36 = 60, maxMarginTop = 24 + 60 + 50 = 134.
                maxMarginTop =  statusBarHeight +  ArmsUtils.dip2px(getActivity(), 60) + maxHeight;

                rlTitlePanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Scroll changes go to onScrollChange(NestedScrollView, ...), which acts only while
        // isEnable is true.
        nsvLayout.setOnScrollChangeListener(this);

        // After the first layout the scroll view is moved below the status bar, and viewBottom is
        // sized so that content that overflows by less than 100dp gets extra room at the bottom.
        nsvLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nsvLayout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
                nsvLayout.setLayoutParams(layoutParams);

                // Overflow is content height minus viewport height; at or below 0 the spacer gets
                // a full 100dp, and between 0 and 100dp it gets the gap, e.g. 40px overflow at
                // density 1 gives a 60px spacer.
                if (ArmsUtils.dip2px(getActivity(), 100) - (nsvLayout.getChildAt(0).getHeight() - nsvLayout.getHeight()) > 0) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewBottom.getLayoutParams();
                    if (nsvLayout.getChildAt(0).getHeight() - nsvLayout.getHeight() <= 0){
                        layoutParams1.height = ArmsUtils.dip2px(getActivity(), 100);

                    }else if (nsvLayout.getChildAt(0).getHeight() - nsvLayout.getHeight() > 0 && nsvLayout.getChildAt(0).getHeight()  - nsvLayout.getHeight() < ArmsUtils.dip2px(getActivity(), 100)){
                        layoutParams1.height = ArmsUtils.dip2px(getActivity(), 100) - (nsvLayout.getChildAt(0).getHeight() - nsvLayout.getHeight());
                    }else{
                        layoutParams1.height = ArmsUtils.dip2px(getActivity(), 0);
                    }
                    viewBottom.setLayoutParams(layoutParams1);
                }

                // Removing the listener stops the margin and spacer changes from re-running on
                // every later layout.
                nsvLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // The spring pulls translationY back to 0 after a bottom overscroll; a damping ratio of
        // 0.5 is below 1, so it overshoots slightly before settling.
        SpringAnimation springAnimation = new SpringAnimation(nsvLayout, DynamicAnimation.TRANSLATION_Y, 0);

        springAnimation.getSpring().setStiffness(800f);
        springAnimation.getSpring().setDampingRatio(0.5f);

        // Returning false lets the scroll view handle every event itself, except moves during a
        // bottom overscroll, which return true and are consumed.
        nsvLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops the scroll callback from driving the title bar until the
                    // finger is lifted again.
                    isEnable = false;
                    lastY = event.getRawY();
                    lastX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // True when the viewport's bottom edge has reached the end of the content,
                    // i.e. the view is scrolled to the bottom.
                    if(nsvLayout.getScrollY() + nsvLayout.getHeight() >= nsvLayout.getChildAt(0).getMeasuredHeight()) {

                        // The first move at the bottom sets the anchor that later moves are
                        // measured against.
                        if(startDragY == 0) {
                            startDragY = event.getRawY();
                        }

                        float yDelta = (event.getRawY() - startDragY);
                        // Only upward drags (negative delta) overscroll, and they move a third as
                        // far as the finger: a 90px drag up gives -30px.
                        if (yDelta < 0) {
                            yDelta = yDelta / 3;
                            nsvLayout.setTranslationY(yDelta);
                            return true;
                        }else {
                            // Dragging back below the anchor cancels any running spring and puts
                            // the view back at rest.
                            springAnimation.cancel();
                            nsvLayout.setTranslationY(0);
                        }

                    } else {
                        // Away from the bottom, the touch listener drives the title bar itself and
                        // measures dy for the refresh header.
                        isEnable = false;
                        float endY = event.getRawY();
                        float endX = event.getRawX();
                        int dy = (int) (endY - lastY);

                        TordaviaLog.d("setOnTouchListener", " nestedScrollView.getScrollY():" + nsvLayout.getScrollY() + " scrollDistance:" + scrollDistance
                                + " scale:" + nsvLayout.getScrollY() * 1.0f / scrollDistance);
                        // E.g. with scrollDistance 105px, scrollY 52 gives about 0.5 and scrollY 0
                        // gives 0.
                        float scale = nsvLayout.getScrollY()  * 1.0f / scrollDistance;

                        onScrollChange(scale);
                        // The header grows only when the view cannot scroll further up and the
                        // fraction is 0; Math.abs makes the size of the move count, not its
                        // direction.
                        if (!nsvLayout.canScrollVertically(-1) && scale == 0){
                            onRefreshStart(Math.abs(dy));
                        }


                        // Stored so the next move event yields only its own delta.
                        lastY = endY;
                        lastX = endX;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A non-zero translation means a bottom overscroll is active, so the spring
                    // takes it back to 0; otherwise the scroll callback is re-enabled and
                    // onRefreshFinish decides whether to reload.
                    float yDelta = nsvLayout.getTranslationY();
                    if (yDelta != 0) {
                        springAnimation.start();
                    } else {
                        isEnable = true;
                        onRefreshFinish();
                    }
                    // Cleared so the next drag past the bottom sets a fresh anchor.
                    startDragY = 0;
                    break;
            }

            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id; both add buttons open pet creation for the current family.
        int id = v.getId();
        if (id == R.id.ib_top_title_add_pet || id == R.id.ib_add_pet) {
            launchActivity(PetCreateActivity.newIntent(getContext(), FamilyUtils.getInstance().getCurrentFamilyId(getActivity()), false));
        } else if (id == R.id.iv_today_data_setting) {
            launchActivity(new Intent(getActivity(), CardMangeActivity.class));
        }  else if (id == R.id.title_left_btn) {
            // getActivity() is null-checked here before finishing the host activity.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.ib_top_title_daily_life) {
            getActivity().startActivity(CommonFragmentActivity.newIntent(getActivity(), 0, 1));
        } else if (id == R.id.tv_top_title) {
                // The window's offset is the title's bottom edge plus the status bar height; it is
                // shown centred on the decor view with this fragment as listener, the all-family
                // entry off, the manager entry on and the current family preselected.
                FamilySwitchWindow familySwitchWindow = new FamilySwitchWindow(getActivity(), tvTitle.getBottom() + ImmersionBar.getStatusBarHeight(getActivity()));
                familySwitchWindow.setFamilySwitchOnClickListener(this);
                familySwitchWindow.setNeedAllFamily(false);
                familySwitchWindow.setNeedFamilyManager(true);
                familySwitchWindow.setOutsideTouchable(true);
                familySwitchWindow.setCurrentFamilyId(FamilyUtils.getInstance().getCurrentFamilyId(getContext()));
                familySwitchWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 处理scrollView滚动逻辑
     */
    private void onScrollChange(float scale) {
        // Values above 0.9 snap to 1 and below 0.1 snap to 0, so the bar reaches exactly
        // transparent or opaque near the ends: 0.95 becomes 1, 0.05 becomes 0, 0.5 stays.
        TordaviaLog.d("PetFragment onScrollChange1:" + scale);
        //换算滑动阈值
        if(scale>0.9) {
            scale = 1;
        }else if(scale<0.1) {
            scale = 0;
        }
        // Saved so onHiddenChanged can rebuild the same bar style when the fragment is shown
        // again.
        this.scale = scale;
        // At 0 the title panel sits over the content: the status bar becomes transparent with dark
        // text, the navigation bar gray, and an empty ScrollEvent is posted.
        if (scale == 0) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.gray_bg)
                    .navigationBarDarkIcon(true)
                    .init();

            //标题栏和scrollView重叠 开启沉浸
            EventBus.getDefault().post(new ScrollEvent());
            rlTopTitlePanel.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // The fraction becomes a two-digit hex alpha, zero-padded below 16; e.g. 0.5 gives
            // 127, so "7f" and then "#7FFFFFFF" after upper-casing, a white in #AARRGGBB order.
            int int255 = (int) (255 * scale);
            String alpha = Integer.toHexString(int255);
            if(alpha.length()<2) {
                alpha = "0" + Integer.toHexString(int255);
            }
            String color_2 = "#" + alpha + "FFFFFF";

            EventBus.getDefault().post(new ScrollEvent(color_2.toUpperCase()));
            // For any fraction above 0 the panel's own background is solid white; only the posted
            // colour carries the alpha.
            rlTopTitlePanel.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    /**
     * The header grows by a tenth of each move, capped at 30dp; e.g. at density 2 (cap 60px) a
     * height of 55 with disY 80 gives 63, capped to 60, and a height of 20 with disY 50 gives 25.
     */
    public void onRefreshStart(int disY) {

        ViewGroup.LayoutParams layoutParams = headerRefreshView.getLayoutParams();
        float avg = (disY / 10f);
        boolean isAvgSupplement = ((int) (layoutParams.height + avg)) > ArmsUtils.dip2px(getContext(), 30);
        layoutParams.height = isAvgSupplement ? ArmsUtils.dip2px(getContext(), 30) : (int) (layoutParams.height + avg);
        headerRefreshView.setLayoutParams(layoutParams);
    }

    /**
     * Called on every release with no overscroll; a header height of 0 means no pull took place,
     * so taps and plain scrolls return early without reloading.
     */
    public void onRefreshFinish() {
        ViewGroup.LayoutParams layoutParams = headerRefreshView.getLayoutParams();
        if (layoutParams.height == 0){
            return;
        }
        // The header collapses before the reload, so a second release does not start another
        // reload.
        layoutParams.height = 0;
        headerRefreshView.setLayoutParams(layoutParams);
        // A pull-to-refresh asks the presenter for pets, home statistics and home cards.
        mPresenter.refreshPets();
        mPresenter.getStatisticsHome();
        mPresenter.getHomeCard();
    }


    @Override
    public void refreshPets(List<Pet> pets) {
        int transRv = 0;
        int currentPos = 0;
        // With no pets, a single blank Pet with the adapter flag set fills the strip, and manager
        // is cleared so the next refresh does not read positions from this layout.
        if (pets.size() == 0){
            List<Pet> addModeList = new ArrayList<>(pets);
            addModeList.add(new Pet());
            petCardAdapter = new PetCardAdapter(getContext(), addModeList, PetDailyLifeFragment.this);
            petCardAdapter.setFlag(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvPetsCard.setLayoutManager(layoutManager);
            rvPetsCard.setAdapter(petCardAdapter);
            manager = null;
        } else {
            // Before the adapter is replaced, the on-screen x of the first visible card is read so
            // the new strip can be scrolled back to about the same place.
            if (petCardAdapter != null && manager != null) {
                currentPos = manager.findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder = petCardAdapter.getPetCardViewHolder(currentPos);
                if (viewHolder != null) {
                    int[] position = new int[2];
                    viewHolder.itemView.getLocationOnScreen(position);
                    transRv = position[0];
                }
            }

            petCardAdapter = new PetCardAdapter(getContext(), pets, PetDailyLifeFragment.this);
            manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            // E.g. if position 2 was first visible with its left edge at -120px, the new manager
            // starts at 2 offset by -120; an x of exactly 0 skips the restore.
            if (transRv != 0) {
                manager.scrollToPositionWithOffset(currentPos, transRv);
            }
            rvPetsCard.setLayoutManager(manager);
            rvPetsCard.setAdapter(petCardAdapter);
        }
        // The family name is refreshed along with the pets.
        tvTopTitle.setText(FamilyUtils.getInstance().getFamilyInfor(getActivity(), FamilyUtils.getInstance().getCurrentFamilyId(getActivity())).getName());
    }

    @Override
    public void refreshCards(List<PetDataCard> cards) {
        // A new adapter is built for each card list.
        PetDailyDataAdapter petDailyDataAdapter = new PetDailyDataAdapter(getActivity(), PetDailyLifeFragment.this, cards);
        rvData.setAdapter(petDailyDataAdapter);
        // 使用ItemTouchHelper
        PetItemTouchHelperCallback callback = new PetItemTouchHelperCallback(petDailyDataAdapter);
        // The previous helper is detached first, so only one ItemTouchHelper handles touches on
        // rvData.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvData);
    }

    @Override
    public void onItemClick(int position) {
        // Position -1 is the add entry and opens pet creation; any other position opens the detail
        // screen for that pet, passed under the extra key shown.
        if (-1 == position) {
                launchActivity(PetCreateActivity.newIntent(getContext(), FamilyUtils.getInstance().getCurrentFamilyId(getActivity()), false));
        } else {
            if (petCardAdapter != null && petCardAdapter.getPets() != null && petCardAdapter.getPets().size() > 0 ) {
                final Pet pet = (Pet) petCardAdapter.getPets().get(position);
                Intent intent = new Intent(getActivity(), PetDetailModifyActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                launchActivity(intent);
            }
        }
    }

    @Override
    public void onClick(PetDataCard card) {
        // Each card key maps to one statistics screen; a key that matches none of the types listed
        // opens nothing.
        Map<String, Object> maps = new HashMap<>();
        if (PetDataCard.CardType.FEED.equals(card.getKey())) {
            launchActivity(FeedStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "feed");
        } else if (PetDataCard.CardType.EAT.equals(card.getKey())) {
            launchActivity(EatStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "eat");
        } else if (PetDataCard.CardType.TOILET.equals(card.getKey())) {
            launchActivity(ToiletStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "toilet");
        } else if (PetDataCard.CardType.ACTIVITY.equals(card.getKey())) {
            launchActivity(ActivityStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "sport");
        } else if (PetDataCard.CardType.SLEEP.equals(card.getKey())) {
            launchActivity(SleepStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "sleep");
        } else if (PetDataCard.CardType.WEIGHT.equals(card.getKey())) {
            launchActivity(WeightStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "weight");
        } else if (PetDataCard.CardType.WALK_PET.equals(card.getKey())) {
            launchActivity(WalkPetStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "walkpet");
        } else if (PetDataCard.CardType.DRINK.equals(card.getKey())) {
            launchActivity(DrinkStatisticsActivity.newIntent(getActivity()));
            maps.put("type", "drink");
        }
    }

    @Override
    public void startLoad() {
        // The loading icon is shown and spun with the rotate animation until stopLoad.
        iconDataLoad.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        iconDataLoad.startAnimation(animation);
    }

    @Override
    public void refreshPetCard(HomeCardData homeCardData) {
        // The first call creates the pager adapter and a main-thread RxJava timer that moves the
        // record pager forward one page every three seconds; later calls only replace the data and
        // notify the adapter.
        if (homePetDailyVerticalPageAdapter == null) {
            homePetDailyVerticalPageAdapter = new HomePetDailyVerticalPageAdapter(homeCardData.getPetCards(), getActivity());
            vpPetRecordCard.setAdapter(homePetDailyVerticalPageAdapter);
            topCardDisposable = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The null check on the pager guards the tick that advances it.
                        if (vpPetRecordCard != null) {
                            vpPetRecordCard.setCurrentItem(vpPetRecordCard.getCurrentItem() + 1);
                        }
                    });
        } else {
            homePetDailyVerticalPageAdapter.setDataList(homeCardData.getPetCards());
            homePetDailyVerticalPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopLoad() {
        // The animation is cleared before hiding; INVISIBLE keeps the icon's layout space.
        iconDataLoad.clearAnimation();
        iconDataLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * EventBus subscriber: a RefreshPetDataEvent reloads the home statistics only, not the pets or
     * cards.
     */
    @Subscriber
    public void refreshPetData(RefreshPetDataEvent event) {
        mPresenter.getStatisticsHome();
    }



    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int l, int t, int oldl, int oldt) {
        TordaviaLog.d("onScrollChange", "t:" + t + " half:" + (nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight()) / 2);

        if(isEnable) {
            float scrollY = nestedScrollView.getScrollY() * 1.0f / scrollDistance;
            onScrollChange(scrollY);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, the status bar style and ScrollEvent are rebuilt from the saved scale; the
        // alpha is computed the same way as in onScrollChange(float).
        if (!hidden) {
            if (scale == 0) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();

                //标题栏和scrollView重叠 开启沉浸
                EventBus.getDefault().post(new ScrollEvent());
            } else {
                int int255 = (int) (255 * scale);
                String alpha = Integer.toHexString(int255);
                if (alpha.length() < 2) {
                    alpha = "0" + Integer.toHexString((int) (255 * scale));
                } else {
                    alpha = Integer.toHexString((int) (255 * scale));
                }
                String color_2 = "#" + alpha + "FFFFFF";

                EventBus.getDefault().post(new ScrollEvent(color_2.toUpperCase()));
            }
        } else {
            // On hide, the presenter reloads the pets.
            mPresenter.refreshPets();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-initialises the presenter parameters and re-reads the current family
        // name.
        mPresenter.initParams(getContext());
        tvTopTitle.setText(FamilyUtils.getInstance().getFamilyInfor(getActivity(), FamilyUtils.getInstance().getCurrentFamilyId(getActivity())).getName());

    }

    @Override
    public void onDestroyView() {
        // The timer is disposed before the view is torn down, and the adapter is cleared so a
        // recreated view gets a new adapter and a new timer from refreshPetCard.
        if (topCardDisposable != null) {
            topCardDisposable.dispose();
            topCardDisposable = null;
        }
        homePetDailyVerticalPageAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewClick(FamilyInfor familyInfor) {
        // The chosen family's group id becomes the current family id before the title changes and
        // the presenter is told to switch.
        FamilyUtils.getInstance().saveCurrentFamilyId(getActivity(), familyInfor.getGroupId());
        tvTopTitle.setText(familyInfor.getName());
        mPresenter.changeFamily();
    }

    @Override
    public void onAllFamily() {

    }

    @Override
    public void onFamilyManager() {
        // Opens the family list screen from the window's manager entry.
        getActivity().startActivity(FamilyListActivity.newIntent(getContext()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
