/*
 * Shows a paged banner card in the home device list, built from the banner list of a
 * HomeDeviceData. updateData wraps that list in a HomeBannerPageAdapter, links the circle
 * indicator to the pager and sizes the card from the screen width. When there is more than one
 * banner, it also starts a five-second RxJava timer that advances the pager on the main thread.
 * The timer writes the current index and calls the optional OnPageChanged listener. The holder
 * keeps at most one timer subscription, which survives later rebinds.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.home.adapter.HomeBannerPageAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerHomeDeviceViewHolder extends BaseHomeDeviceViewHolder implements HomeBannerPageAdapter.OnItemClickListener {

    public ImageView ivClose;
    public ViewPager pager;
    public CirclePageIndicator indicator;
    public Context context;
    /**
     * Banner index last reported by the auto-scroll timer, computed as pager item modulo banner
     * count. Apart from setCurrent, only the timer callback changes it.
     */
    public int current = 0;
    public Button click;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /**
     * Optional listener; the timer checks it for null on every tick.
     */
    public OnPageChanged onPageChanged;
    /**
     * Subscription of the auto-scroll timer. It is null while no timer runs, and that null check
     * is what keeps updateData from starting a second timer.
     */
    public Disposable disposable;
    /**
     * The base constructor has already bound the shared card views, including parentPanel, which
     * updateData resizes.
     */
    public BannerHomeDeviceViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ivClose = itemView.findViewById(R.id.iv_banner_close);
        pager = itemView.findViewById(R.id.discover_pager);
        indicator = itemView.findViewById(R.id.indicator);
        click = itemView.findViewById(R.id.btn_click);
    }

    @Override
    public void updateData(HomeDeviceData deviceCard) {
        // A null banner list returns before any view is touched, so the pager keeps its previous
        // adapter.
        final List appBanner = deviceCard.getAppBanner();
        if (appBanner==null){
            return;
        }
        HomeBannerPageAdapter adapter = new HomeBannerPageAdapter(context,appBanner,this);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager,0,appBanner.size());
        indicator.setPageColor(CommonUtils.getColorById(R.color.cozy_circle_color));
        indicator.setFillColor(CommonUtils.getColorById(R.color.white));
        indicator.setSnap(true);
        indicator.setIndicatorStyle(1);
        indicator.setRadius(ArmsUtils.dip2px(CommonUtils.getAppContext(),3));
        ViewGroup.LayoutParams layoutParams = parentPanel.getLayoutParams();
        // Integer arithmetic truncates the division before multiplying. For example, 1080 px width
        // minus 48 px (16dp at density 3) is 1032, 1032/343 is 3, and 3*90 gives a height of 270.
        layoutParams.height = (BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(CommonUtils.getAppContext(),16))/343*90;
        parentPanel.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = click.getLayoutParams();
        // The click button gets the same height so it covers the whole card.
        layoutParams1.height = layoutParams.height;
        click.setLayoutParams(layoutParams1);
        // With one banner the indicator is hidden and any running timer is stopped. An empty list
        // matches neither branch, so it leaves the indicator and timer unchanged.
        if (appBanner.size() == 1) {
            indicator.setVisibility(View.GONE);
            if (disposable!=null && !disposable.isDisposed()){
                disposable.dispose();
                disposable = null;
            }
        }else if(appBanner.size()>0){
            indicator.setVisibility(View.VISIBLE);
            // An existing timer is kept. Its callback keeps using the list captured when the timer
            // was first created.
            if (disposable == null) {
                // The first tick comes after 5000 ms and later ticks every 5000 ms. Ticks are
                // delivered on the main thread because they change the pager.
                disposable = Observable.interval(5000,5000,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (appBanner!=null && appBanner.size() > 0){
                            pager.setCurrentItem(pager.getCurrentItem()+1);
                            // Example: with 3 banners and the pager at item 4 after the step,
                            // current becomes 1.
                            current = pager.getCurrentItem()%appBanner.size();
                            if (onPageChanged != null) {
                                onPageChanged.onChange(current);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Banner clicks from the adapter are received here but do nothing.
     */
    @Override
    public void onBannerItemClick(int position) {

    }

    /**
     * Receives the banner index each time the timer advances the pager.
     */
    public interface OnPageChanged{
        void onChange(int page);
    }
}
