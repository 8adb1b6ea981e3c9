/*
 * Shows a device's skins as a swipeable pager and a horizontal thumbnail strip, with a full-screen
 * background image that cross-fades while the user swipes. The device id comes from the intent or
 * the saved state and is handed to the presenter. setupView then receives a record holding the
 * skin list and the stored background index, and builds or refreshes both adapters. Tapping a
 * thumbnail jumps the pager. When scrolling settles, the selected index goes to the presenter's
 * setSkin. Pressing back posts an AqrSkinChangeEvent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.adapter.AqrSkinAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.adapter.AqrSkinPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.component.DaggerAqrSkinManagerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSkinManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkin;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkinChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrSkinManagerModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrSkinManagerPresenter;
import com.tordavia.oversea.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.simple.eventbus.EventBus;

public class AqrSkinManagerActivity extends BaseActivity<AqrSkinManagerPresenter> implements AqrSkinManagerContract.View {


    /**
     * Bound in initViews from the layout returned by initView, so they stay null until initData
     * runs.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    AutoToolbar toolbar;

    ImageView ivAqrSkinBg;
    ViewPager vpAqrSkin;
    RecyclerView rvAqrSkin;
    /**
     * Index into the skin list of the page the pager is on. onPageSelected updates it, and both
     * the scroll fade and setSkin read it when scrolling stops.
     */
    private int currentPosition;
    /**
     * True until the first setupView call with a non-empty skin list, which is the only call that
     * sets the background image directly.
     */
    private boolean isFirstInfo;
    private long deviceId;
    /**
     * Set when a thumbnail is tapped so the swipe fade is skipped during the resulting pager jump;
     * cleared once scrolling goes idle.
     */
    private boolean btnClick;
    private AqrSkinAdapter skinAdapter;
    private AqrSkinPageAdapter skinPageAdapter;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAqrSkinManagerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aqrSkinManagerModule(new AqrSkinManagerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqr_skin_manager; //如果你不需要框架帮你设置 contentView ,请return 0,否则返回你的布局文件id
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);

        ivAqrSkinBg = findViewById(R.id.iv_aqr_skin_bg);
        vpAqrSkin = findViewById(R.id.vp_aqr_skin);
        rvAqrSkin = findViewById(R.id.rv_aqr_skin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the views first so they exist before the presenter is given the device id.
        initViews();
        if (savedInstanceState != null) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            // Falls back to 0 if the launching intent carries no device id; newIntent and
            // onSaveInstanceState use the same key.
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        isFirstInfo = true;
        setTitle(R.string.Aqr_change_skin);

        // Placeholder index only; setupView replaces it with the stored background before the
        // pager uses it.
        currentPosition = 1;
        mPresenter.initParams(deviceId);

    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, AqrSkinManagerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(AqrRecord aqrRecord) {
        if (aqrRecord == null) {
            return;
        }
        if (aqrRecord.getAqrSkinList() == null || aqrRecord.getAqrSkinList().size() == 0) {
            // With no skins there is nothing to show, so the presenter's initSkin is called
            // instead and the views are left untouched.
            mPresenter.initSkin();
            return;
        }

        // The stored background must be the decimal index of a skin in the list, e.g. "2" selects
        // the third entry; it also becomes the pager's starting page.
        currentPosition = Integer.parseInt(aqrRecord.getSettings().getBackground());

        //初始化skin recyclerview
        if (skinAdapter == null) {
            skinAdapter = new AqrSkinAdapter(this, aqrRecord.getAqrSkinList(), new AqrSkinAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    btnClick = true;
                    // Moves the pager and sets the background at once, with no fade, because
                    // btnClick makes onPageScrolled return early.
                    vpAqrSkin.setCurrentItem(position);
                    ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(position).getSkinBgResId());
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvAqrSkin.setLayoutManager(layoutManager);
            rvAqrSkin.setAdapter(skinAdapter);
        } else {
            // On later calls the existing adapters are reused and only their list is replaced.
            skinAdapter.setmSkinList(aqrRecord.getAqrSkinList());
        }


        //初始化皮肤viewpager
        if (skinPageAdapter == null) {
            skinPageAdapter = new AqrSkinPageAdapter(this, aqrRecord.getAqrSkinList());
            vpAqrSkin.setAdapter(skinPageAdapter);
            vpAqrSkin.setCurrentItem(currentPosition); //setCurrentItem时会触发onPageSelect，position是马上即将要滑动到的position

            vpAqrSkin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //如果点击了skin recyclerview的item，那么不执行下方的vp跟随逻辑
                    if (btnClick) {
                        return;
                    }
                    // Fraction of the swipe as p, floored to two places, e.g. 0.759 becomes 0.75.
                    BigDecimal percent = BigDecimal.valueOf(positionOffset).setScale(2, RoundingMode.FLOOR);
                    if (position < currentPosition) {  //向右滑动position可能取到0或者小于currentPosition的值
                        // Dragging toward a lower page: above half, the current page's image fades
                        // in with alpha 255*(2p-1), e.g. p=0.75 gives 127. At or below half, the
                        // target page's image shows with 255*(1-2p), e.g. p=0.25 gives 127. Alpha
                        // reaches 0 at the midpoint, where the two images swap.
                        if (percent.compareTo(new BigDecimal(0.5)) > 0) {
                            //如果滑动的percent大于0.5，那么显示当前页的皮肤图片，alpha为1-(1-percent)*2,让alpha值从0到1
                            ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(currentPosition).getSkinBgResId());
                            ivAqrSkinBg.setAlpha((int) (255 * (1 - (1 - percent.doubleValue()) * 2)));

                        } else {
                            //如果滑动的percent小于0.5，那么显示滑动将要到达page position的皮肤图片，alpha为1-percent*2
                            ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(position).getSkinBgResId());
                            double reverse = 1 - percent.doubleValue();
                            ivAqrSkinBg.setAlpha((int) (255 * (1 - (1 - reverse) * 2)));
                        }
                    } else {
                        //这里是考虑到用户向左滑有可能回到上一个不动，此时取positon有可能到position+1
                        if (currentPosition + 1 >= aqrRecord.getAqrSkinList().size()) {
                            return;
                        }
                        // Mirror of the branch above: below half, the current image fades out with
                        // 255*(1-2p); from half up, the next page's image fades in with
                        // 255*(2p-1), e.g. p=0.6 gives 51.
                        if (percent.compareTo(new BigDecimal(0.5)) < 0) {
                            ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(currentPosition).getSkinBgResId());
                            double reverse = 1 - percent.doubleValue();
                            ivAqrSkinBg.setAlpha((int) (255 * (1 - (1 - reverse) * 2)));
                        } else {
                            ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(currentPosition + 1).getSkinBgResId());
                            ivAqrSkinBg.setAlpha((int) (255 * (1 - (1 - percent.doubleValue()) * 2)));
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // The index is sent to the presenter only when the pager comes to
                            // rest, so pages passed mid-swipe are never sent.
                            mPresenter.setSkin(currentPosition);
                            btnClick = false;
                            break;
                    }
                }
            });
        } else {
            // When the pager already exists, it only moves to the stored index.
            vpAqrSkin.setCurrentItem(currentPosition);
        }

        if (isFirstInfo) {
            //第一次isFirstInfo
            ivAqrSkinBg.setImageResource(aqrRecord.getAqrSkinList().get(currentPosition).getSkinBgResId());
            isFirstInfo = false;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device id across recreation so initData can restore it.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted on every back press, after the default handling, so subscribers on the default
        // EventBus can react to a possible skin change.
        EventBus.getDefault().post(new AqrSkinChangeEvent());
    }
}
