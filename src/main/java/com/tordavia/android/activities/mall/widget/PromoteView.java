/*
 * Shows a swipeable strip of promotions with a dot indicator, automatic paging, and a close
 * control that hides the promotions for the current user and device type. Callers supply items
 * through refreshPromoteData. It drops items already recorded as closed in shared preferences,
 * installs a fresh adapter, rebuilds the dots and restarts a timer that moves the pager one page
 * each period. The pager starts at a large multiple of the list size. Each page position is then
 * reduced modulo that size, both to pick the lit dot and to pick the item passed to the click
 * listener. Closing writes a key for every shown item to the same stored string the filter reads
 * back, and the timer is disposed on refresh, close and detach.
 */
package com.tordavia.android.activities.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.mall.adapter.PromotePageAdapter;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the adapter's click listener and turns the pager position it receives into a PromoteData
 * for the outer listener.
 */
public class PromoteView extends LinearLayout implements PromotePageAdapter.OnItemClickListener {

    /**
     * Dot container, emptied and rebuilt from scratch on every refresh and on every page
     * selection.
     */
    private LinearLayout llIndicator;

    private Context context;

    private InterceptViewPager vpPromote;

    /**
     * Dot width, height and gap are in pixels; init replaces these defaults with 8 dp, 2 dp and 2
     * dp converted to pixels.
     */
    private int indicatorWidth = 6;

    private int indicatorHeight = 2;

    private int indicatorInterval = 3;

    /**
     * Items currently shown; every adapter is given this same list object, so it is changed in
     * place rather than replaced.
     */
    private List<PromoteData> promoteList = new ArrayList<>();

    private LinearLayout llRoot;

    private RelativeLayout rlCloseIcon;

    /**
     * Auto-advance interval in milliseconds; 5000 moves one page every five seconds.
     */
    private int period = 5000;

    /**
     * Subscription of the running auto-advance timer, or null when none runs.
     */
    private Disposable disposable;

    private PromoteViewOnItemListener promoteViewOnItemListener;

    /**
     * Drawables for the lit dot and the other dots, applied only when the dots are rebuilt.
     */
    private int currentDrawable = R.drawable.solid_promote_current_with_radius;

    private int normalDrawable = R.drawable.solid_promote_normal_with_radius;

    private boolean switchable = false;

    /**
     * Middle part of each closed-item key, stays null until enableSwitchable runs.
     */
    private String deviceType;


    public PromoteView(Context context) {
        super(context);
        // isInEditMode is true in the layout editor preview, where inflation and app utilities are
        // skipped.
        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    public PromoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        init(context);
    }


    public PromoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        init(context);
    }


    private void init(final Context context) {
        this.context = context;
        indicatorWidth = ArmsUtils.dip2px(CommonUtils.getAppContext(), 8);
        indicatorHeight = ArmsUtils.dip2px(CommonUtils.getAppContext(), 2);
        indicatorInterval = ArmsUtils.dip2px(CommonUtils.getAppContext(), 2);
        // Inflated without a parent, then added to this view with full width and height further
        // down.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_promote_view_root, null);
        rlCloseIcon = rootView.findViewById(R.id.rl_close);
        vpPromote = rootView.findViewById(R.id.vp_promote);
        llIndicator = rootView.findViewById(R.id.ll_indicator);
        llRoot = rootView.findViewById(R.id.ll_root);
        vpPromote.setPagingEnabled(true);
        // promoteList is empty at this point, so the first branch below runs and the pager and
        // dots stay hidden until refreshPromoteData supplies items.
        promoteList.clear();
        PromotePageAdapter promotePageAdapter = new PromotePageAdapter(context, promoteList, this);
        vpPromote.setAdapter(promotePageAdapter);
        if (promoteList.size() == 0) {
            llIndicator.removeAllViews();
            llIndicator.setVisibility(GONE);
            vpPromote.setVisibility(GONE);
        } else {
            if (promoteList.size() == 1) {
                llIndicator.removeAllViews();
                llIndicator.setVisibility(GONE);
                vpPromote.setVisibility(VISIBLE);
            } else {
                vpPromote.setVisibility(VISIBLE);
                llIndicator.setVisibility(VISIBLE);
                llIndicator.removeAllViews();
                // For n items this adds n dots with a spacer before every dot but the first; for
                // example, three items give dot, gap, dot, gap, dot.
                for (int i = 0; i < promoteList.size(); i++) {
                    View view = View.inflate(context, R.layout.layout_view_indicator_item, null);
                    if (i == 0) {
                        view.setBackgroundResource(currentDrawable);
                        llIndicator.addView(view, indicatorWidth, indicatorHeight);
                    } else {
                        view.setBackgroundResource(normalDrawable);
                        View emptyView = View.inflate(context, R.layout.layout_view_empty_indicator_item, null);
                        llIndicator.addView(emptyView, indicatorInterval, indicatorHeight);
                        llIndicator.addView(view, indicatorWidth, indicatorHeight);
                    }
                }
                // Starting at size * 100, a multiple of the size, gives position % size == 0, so
                // the first item shows with the first dot lit and there is room to swipe
                // backwards; 3 items start at page 300.
                vpPromote.setCurrentItem(promoteList.size() * 100);
            }
        }

        // -1 is MATCH_PARENT for both width and height.
        addView(rootView, -1, -1);

        vpPromote.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the dots for the newly selected page; unlike refresh, every dot here,
                // including the first, gets a spacer before it.
                if (promoteList.size() == 0) {
                    llIndicator.removeAllViews();
                    llIndicator.setVisibility(GONE);
                    vpPromote.setVisibility(GONE);
                } else {
                    if (promoteList.size() == 1) {
                        llIndicator.removeAllViews();
                        llIndicator.setVisibility(GONE);
                        vpPromote.setVisibility(VISIBLE);
                    } else {
                        llIndicator.setVisibility(VISIBLE);
                        vpPromote.setVisibility(VISIBLE);
                        llIndicator.removeAllViews();
                        for (int i = 0; i < promoteList.size(); i++) {
                            View view = View.inflate(context, R.layout.layout_view_indicator_item, null);
                            // The lit dot is the page position modulo the list size; page 301 with
                            // 3 items lights the dot at index 1.
                            if (i == (position % promoteList.size())) {
                                view.setBackgroundResource(currentDrawable);
                                View emptyView = View.inflate(context, R.layout.layout_view_empty_indicator_item, null);
                                llIndicator.addView(emptyView, indicatorInterval, indicatorHeight);
                                llIndicator.addView(view, indicatorWidth, indicatorHeight);
                            } else {
                                view.setBackgroundResource(normalDrawable);
                                View emptyView = View.inflate(context, R.layout.layout_view_empty_indicator_item, null);
                                llIndicator.addView(emptyView, indicatorInterval, indicatorHeight);
                                llIndicator.addView(view, indicatorWidth, indicatorHeight);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // 关闭
        rlCloseIcon.setOnClickListener((v) -> {
            // The shown items are recorded as closed before the views are hidden, so the next
            // refresh filters them out; promoteList itself is left as it is.
            closeCurrentPromote();
            llIndicator.removeAllViews();
            llIndicator.setVisibility(GONE);
            rlCloseIcon.setVisibility(GONE);
            vpPromote.setVisibility(GONE);
            // Stops auto-advance so the hidden pager no longer changes pages.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        });

    }


    /**
     * Shows the close control and sets the device type used in the keys that closing writes and
     * filtering reads; it must run before refreshPromoteData for filtering to use the same type.
     */
    public void enableSwitchable(String deviceType) {
        this.switchable = true;
        this.deviceType = deviceType;
        rlCloseIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        if (promoteViewOnItemListener != null) {
            // The adapter reports a pager position that can exceed the list size, so it is reduced
            // modulo the size; the list must be non-empty or the modulo throws
            // ArithmeticException.
            promoteViewOnItemListener.onItemClick(promoteList.get(position % promoteList.size()));
        }
    }

    /**
     * Replaces the shown items with those in list that this user and device type have not closed,
     * then rebuilds the adapter, height, dots and timer.
     */
    public void refreshPromoteData(List<PromoteData> list) {
        // Clearing first means list must not be promoteList itself, which is why the setters pass
        // a copy.
        this.promoteList.clear();
        this.promoteList.addAll(fliterClosedPromoteData(list));
        PromotePageAdapter currentPromotePageAdapter = new PromotePageAdapter(context, this.promoteList, this);
        // A new adapter on each refresh makes the pager drop the pages it built for the old items.
        vpPromote.setAdapter(currentPromotePageAdapter);
        // Height is set after the next layout pass, once the adapter can report its line count: 90
        // dp when the maximum line count is above one, otherwise 80 dp.
        vpPromote.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (currentPromotePageAdapter.getMaxLine() > 1) {
                    ViewGroup.LayoutParams layoutParams = vpPromote.getLayoutParams();
                    layoutParams.height = ArmsUtils.dip2px(context, 90);
                    vpPromote.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = vpPromote.getLayoutParams();
                    layoutParams.height = ArmsUtils.dip2px(context, 80);
                    vpPromote.setLayoutParams(layoutParams);
                }
                // Removed after one run so later layout passes leave the height alone; each
                // refresh registers its own listener.
                vpPromote.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Any earlier timer is disposed first so two intervals never advance the pager
        // together, and a single-item or hidden pager is not advanced.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        if (promoteList.size() == 0) {
            llIndicator.removeAllViews();
            llIndicator.setVisibility(GONE);
            vpPromote.setVisibility(GONE);
            // With nothing left to show, the close control is hidden as well.
            rlCloseIcon.setVisibility(GONE);
        } else {
            if (promoteList.size() == 1) {
                llIndicator.removeAllViews();
                llIndicator.setVisibility(GONE);
                vpPromote.setVisibility(VISIBLE);
            } else {
                vpPromote.setVisibility(VISIBLE);
                llIndicator.setVisibility(VISIBLE);
                llIndicator.removeAllViews();
                for (int i = 0; i < promoteList.size(); i++) {
                    View view = View.inflate(context, R.layout.layout_view_indicator_item, null);
                    if (i == 0) {
                        view.setBackgroundResource(currentDrawable);
                        llIndicator.addView(view, indicatorWidth, indicatorHeight);
                    } else {
                        view.setBackgroundResource(normalDrawable);
                        View emptyView = View.inflate(context, R.layout.layout_view_empty_indicator_item, null);
                        llIndicator.addView(emptyView, indicatorInterval, indicatorHeight);
                        llIndicator.addView(view, indicatorWidth, indicatorHeight);
                    }
                }
                // Each refresh returns the pager to the first item and the first dot.
                vpPromote.setCurrentItem(promoteList.size() * 100);

                // The interval first fires after one period and then once every period; ticks are
                // observed on the main thread because setCurrentItem touches views. With a period
                // of 5000 the pager moves at 5 s, 10 s, 15 s and so on.
                Observable.interval(period, period, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Stored here so the next refresh, the close click or detaching
                                // can stop this timer.
                                disposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Advances one page; the modulo mapping in onPageSelected lights
                                // the first dot again after the last item.
                                vpPromote.setCurrentItem(vpPromote.getCurrentItem() + 1);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Each of the three setters stores its value, then reruns refreshPromoteData on a copy of the
     * current list so the timer and dots pick up the change. This also refilters closed items and
     * resets the page.
     */
    public void setPeriod(int period) {
        this.period = period;
        refreshPromoteData(new ArrayList<>(promoteList));
    }

    public void setCurrentDrawable(int currentDrawable) {
        this.currentDrawable = currentDrawable;
        refreshPromoteData(new ArrayList<>(promoteList));
    }

    public void setNormalDrawable(int normalDrawable) {
        this.normalDrawable = normalDrawable;
        refreshPromoteData(new ArrayList<>(promoteList));
    }

    public void setPromoteViewOnItemListener(PromoteViewOnItemListener promoteViewOnItemListener) {
        this.promoteViewOnItemListener = promoteViewOnItemListener;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer so it does not keep driving a pager that is off screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

    public interface PromoteViewOnItemListener {

        void onItemClick(PromoteData data);
    }

    /**
     * 关闭当前所有的PromoteData
     */
    private void closeCurrentPromote() {
        // Closed entries build up in a single preference string, and new ones are appended after
        // any already stored.
        String user_ids = DataHelper.getStringSF(context, "ClosedPromoteData");
        StringBuilder user_ids_sb = new StringBuilder();
        StringBuilder id_sb = new StringBuilder();
        if (!CommonUtils.isEmpty(user_ids)) {
            user_ids_sb.append(user_ids);
        }

        for (PromoteData promoteData : promoteList
                   ) {
            // Each entry is userId.deviceType.contentId followed by &; user 42, type pad and
            // content 7 give 42.pad.7&.
            user_ids_sb.append(UserInforUtils.getCurrentUserId(context) + "." + deviceType + "." + promoteData.getContentId());
            user_ids_sb.append("&");
            id_sb.append(promoteData.getContentId() + ", ");
        }

        DataHelper.setStringSF(context, "ClosedPromoteData", user_ids_sb.toString());

        Map<String, String> sendMap = new HashMap<String, String>();
        sendMap.put("id", id_sb.toString());
        sendMap.put("type", deviceType);
    }

    /**
     * 过滤已关闭的PromoteData
     */
    private List<PromoteData> fliterClosedPromoteData(List<PromoteData> promoteDataList) {
        List<PromoteData> validPromoteDataList = new ArrayList<>();
        String user_ids = DataHelper.getStringSF(context, "ClosedPromoteData");
        if (CommonUtils.isEmpty(user_ids)) {
            // With nothing stored, the input list object itself is returned rather than a filtered
            // copy.
            return promoteDataList;
        }

        // The leading & lets the first stored entry match as well: stored 42.pad.7& becomes
        // &42.pad.7&, which contains the key for content 7. It does not match content 17, whose
        // key is &42.pad.17&, nor user 142.
        for (PromoteData promoteData : promoteDataList) {
            // Matching is a search for a whole "&"-bounded entry in the stored string, using the
            // same key layout closeCurrentPromote writes.
            if (!("&" + user_ids).contains("&" + UserInforUtils.getCurrentUserId(context) + "." + deviceType + "." + promoteData.getContentId() + "&")) {
                validPromoteDataList.add(promoteData);
            }
        }

        return validPromoteDataList;
    }
}
