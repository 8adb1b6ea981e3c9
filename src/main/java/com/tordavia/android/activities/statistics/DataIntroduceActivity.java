/*
 * Shows a "data introduce" screen that lists, in two three-column grids, which feeder devices
 * supply a given kind of statistic. Callers build the launch intent with newIntent, passing a type
 * that initData reads back from the saved state or the intent. Type 1 and type 2 each set two
 * highlighted section titles and fill list1 and list2; any other value leaves both grids empty.
 * The Dagger component injects the presenter in setupActivityComponent before initData runs, and
 * initData binds views, chooses the branch, then attaches one adapter per grid.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.statistics.adapter.DataIntroduceAdapter;
import com.tordavia.android.activities.statistics.component.DaggerDataIntroduceComponent;
import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;
import com.tordavia.android.activities.statistics.module.DataIntroduceModule;
import com.tordavia.android.activities.statistics.presenter.DataIntroducePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DataIntroduceActivity extends BaseActivity<DataIntroducePresenter> implements DataIntroduceContract.View {

    /**
     * Both grids are bound in initViews and each gets its own layout manager and adapter in
     * initData.
     */
    private InterceptRecyclerView rvDevice1;
    private InterceptRecyclerView rvDevice2;
    private TextView tvSuppliedTitle1;
    private TextView tvSuppliedTitle2;
    private NestedScrollView nsvRoot;

    /**
     * Key used for both the intent extra and the saved-state bundle entry, so either source yields
     * the same type value.
     */
    public static final String EXTRA_DATA_INTRODUCE_TYPE = "com.tordavia.android.EXTRA_DATA_INTRODUCE_TYPE";

    /**
     * Devices for the first grid, under tvSuppliedTitle1; filled only by the type 1 or type 2
     * branch.
     */
    private List<DataIntroduceDevice> list1 = new ArrayList<>();

    /**
     * Devices for the second grid, under tvSuppliedTitle2.
     */
    private List<DataIntroduceDevice> list2 = new ArrayList<>();


    private AutoToolbar toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private LinearLayout p3ViewTitleCenter;
    private ImageView toolbarSetting;

    /**
     * Stays 0 if no extra was passed, which matches neither branch in initData.
     */
    private int type = 0; //1 表示健康数据 2表示喂食数据
    /**
     * Builds the Dagger component with the app graph and a module holding this view, then injects
     * the presenter field.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDataIntroduceComponent
                .builder()
                .appComponent(appComponent)
                .dataIntroduceModule(new DataIntroduceModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout whose ids initViews looks up; a renamed id there makes findViewById
     * return null.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_data_introduce;
    }

    /**
     * Must run before anything in initData touches a view field, which is why it is the first call
     * there.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        p3ViewTitleCenter = findViewById(R.id.p3_view_title_center);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        tvSuppliedTitle1 = findViewById(R.id.tv_supplied_title1);
        rvDevice1 = findViewById(R.id.rv_device1);
        tvSuppliedTitle2 = findViewById(R.id.tv_supplied_title2);
        rvDevice2 = findViewById(R.id.rv_device2);

        nsvRoot = findViewById(R.id.nsv_root);
    }

    /**
     * Wraps the type in the extra initData reads; pass 1 or 2 to get a populated screen.
     */
    public static Intent newIntent(Context context, int type){
        Intent intent = new Intent(context, DataIntroduceActivity.class);
        intent.putExtra(EXTRA_DATA_INTRODUCE_TYPE, type);
        return intent;
    }

    /**
     * Reads the type, then builds two styled titles and the device lists for that type, then wires
     * both grids to adapters over list1 and list2.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            // Falls back to the intent's type when the key is absent.
            type = savedInstanceState.getInt(EXTRA_DATA_INTRODUCE_TYPE, getIntent().getIntExtra(EXTRA_DATA_INTRODUCE_TYPE, 0));
        }else{
            type = getIntent().getIntExtra(EXTRA_DATA_INTRODUCE_TYPE, 0);
        }
        setTitle(R.string.Data_introduce);
        // Each title is the Supplied_feeder format with one metric word inserted, and that word
        // alone is tinted green and enlarged.
        if(type == 1){//健康数据
            // Finds where the inserted word lands in the formatted title; for a formatted text
            // "Data: Eat time" with the word "Eat time", start is 6 and the span below covers [6,
            // 14). The format must contain the word, because indexOf returns -1 if it does not and
            // setSpan then throws.
            int startHealth = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Eating_amount)).indexOf(getResources().getString(R.string.Eating_amount));
            String totalStrHealth = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Eating_amount));
            SpannableString SpannableStringHealth = new SpannableString(totalStrHealth);
            SpannableStringHealth.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), startHealth,  getResources().getString(R.string.Eating_amount).length() + startHealth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Scales only the inserted word; with 16sp body text it draws at 18sp.
            SpannableStringHealth.setSpan(new RelativeSizeSpan(1.125f), startHealth, getResources().getString(R.string.Eating_amount).length() + startHealth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSuppliedTitle1.setText(SpannableStringHealth);

            int startHealth2 = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Eat_time)).indexOf(getResources().getString(R.string.Eat_time));
            String totalStrHealth2 = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Eat_time));
            SpannableString SpannableStringHealth2 = new SpannableString(totalStrHealth2);
            SpannableStringHealth2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), startHealth2,  getResources().getString(R.string.Eat_time).length() + startHealth2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringHealth2.setSpan(new RelativeSizeSpan(1.125f), startHealth2, getResources().getString(R.string.Eat_time).length() + startHealth2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSuppliedTitle2.setText(SpannableStringHealth2);

//            展示的设备列表
            list1.add(new DataIntroduceDevice(R.drawable.dev_d3_search, getString(R.string.Device_d3_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4h_3_search, getString(R.string.Device_d4h3_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4sh_3_search, getString(R.string.Device_d4sh3_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4sh_search, getString(R.string.Device_d4sh_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4s_search, getString(R.string.Device_d4s_name)));

            list2.add(new DataIntroduceDevice(R.drawable.dev_d3_search, getString(R.string.Device_d3_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4h_search, getString(R.string.Device_d4h_name)));


        }else if(type == 2){//喂食数据
            // Same title styling as type 1, with the feeding metrics Amount_of_food and Feed_times
            // as the highlighted words.
            int startAmount = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Amount_of_food)).indexOf(getResources().getString(R.string.Amount_of_food));
            String totalStrAmount = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Amount_of_food));
            SpannableString SpannableStringAmount = new SpannableString(totalStrAmount);
            SpannableStringAmount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), startAmount,  getResources().getString(R.string.Amount_of_food).length() + startAmount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringAmount.setSpan(new RelativeSizeSpan(1.125f), startAmount, getResources().getString(R.string.Amount_of_food).length() + startAmount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSuppliedTitle1.setText(SpannableStringAmount);

            int startTimes = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Feed_times)).indexOf(getResources().getString(R.string.Feed_times));
            String totalStrTimes = String.format(getResources().getString(R.string.Supplied_feeder),getResources().getString(R.string.Feed_times));
            SpannableString SpannableStringTimes = new SpannableString(totalStrTimes);
            SpannableStringTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), startTimes,  getResources().getString(R.string.Feed_times).length() + startTimes, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringTimes.setSpan(new RelativeSizeSpan(1.125f), startTimes, getResources().getString(R.string.Feed_times).length() + startTimes, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSuppliedTitle2.setText(SpannableStringTimes);

//            展示的设备列表
            list1.add(new DataIntroduceDevice(R.drawable.dev_d4h_3_search,  getString(R.string.Device_d4h3_name)));
            list1.add(new DataIntroduceDevice(R.drawable.dev_d4h_search, getString(R.string.Device_d4h_name)));
            list1.add(new DataIntroduceDevice(R.drawable.dev_d4_search, getString(R.string.Device_d4_name)));
            list1.add(new DataIntroduceDevice(R.drawable.dev_d3_search, getString(R.string.Device_d3_name)));
            list1.add(new DataIntroduceDevice(R.drawable.dev_d2_search, getString(R.string.D2)));

            list1.add(new DataIntroduceDevice(R.drawable.dev_feeder_search, getString(R.string.Device_d1_name)));

            list2.add(new DataIntroduceDevice(R.drawable.dev_d4sh_3_search, getString(R.string.Device_d4sh3_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4s_search, getString(R.string.Device_d4s_name)));
            list2.add(new DataIntroduceDevice(R.drawable.dev_d4sh_search, getString(R.string.Device_d4sh_name)));

        }


        // A separate GridLayoutManager is needed per RecyclerView, since one manager cannot be
        // attached to two views at once.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        rvDevice1.setLayoutManager(layoutManager);
        // Called by the adapter when a device tile is tapped; the body is empty, so tapping has no
        // effect.
        DataIntroduceAdapter.OnClickListener listener = new DataIntroduceAdapter.OnClickListener() {

            @Override
            public void onViewClick(DataIntroduceDevice device) {

            }
        };
        // The adapter gets the list itself, so any later change to list1 only shows after the
        // adapter is notified.
        DataIntroduceAdapter adapter = new DataIntroduceAdapter(this, listener, list1);
        rvDevice1.setAdapter(adapter);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        rvDevice2.setLayoutManager(layoutManager2);
        DataIntroduceAdapter.OnClickListener listener2 = new DataIntroduceAdapter.OnClickListener() {

            @Override
            public void onViewClick(DataIntroduceDevice device) {

            }
        };
        DataIntroduceAdapter adapter2 = new DataIntroduceAdapter(this, listener2, list2);
        rvDevice2.setAdapter(adapter2);



    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    /**
     * Lets the presenter close this screen through the View contract.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Plain data holder for one grid tile: iconRes is a drawable id and nameRes holds the
     * already-resolved text, not a string id. The constructor does not set type, so it stays 0
     * unless setType is called.
     */
    public static class DataIntroduceDevice{
        public int iconRes;

        public String nameRes;

        public int type;

        public DataIntroduceDevice(int iconRes, String nameRes){
            this.iconRes = iconRes;
            this.nameRes = nameRes;

        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getNameRes() {
            return nameRes;
        }

        public void setNameRes(String nameRes) {
            this.nameRes = nameRes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
