/*
 * Shows a device's paged list of water-addition records, lets the user add a dated manual record
 * or delete one, and switches automatic recording on or off. initData reads the device id and
 * interconnect flag from saved state or the launch intent, looks up the device record, and wires
 * the scroll listener and list adapter. It then hands the id to the presenter through initParams.
 * setAddWaterRecord appends a fetched page, addWaterRecord inserts a saved record,
 * removeWaterRecord drops a deleted one and refreshCheckBox sets the toggle. Those callbacks and
 * the scroll listener share addWaterList, totalNum, showedNum, isLoading and startIndex, and the
 * scroll listener uses them to request the next page once the view reaches the bottom.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.BleHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.AddWaterRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerAddWaterRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AddWaterRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AddWaterRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowWithLinkWindow;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5AddWaterTimeWindow;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWaterRecordActivity extends BaseActivity<AddWaterRecordPresenter> implements AddWaterRecordContract.View, View.OnClickListener {
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private TextView tvTagShowPrompt;
    private TextView tvTagShowContent;
    private CheckBox cbTag;
    private TextView tvSumRecordNum;
    private LinearLayout rlEmptyView;
    private InterceptRecyclerView rvAddWaterRecord;
    private ImageView ivLoading;
    private LinearLayout llAddWaterRecord;
    private VerticalScrollView scrollview;
    /**
     * Restored from saved state or the intent; 0 when the launch intent carries no device id.
     */
    private long mDeviceId;
    /**
     * When false, tapping the toggle opens a tip window instead of changing the setting, and
     * setupView always shows the toggle unchecked.
     */
    private boolean isInterconnect;
    /**
     * Last picked date in yyyy/MM/dd form with a 1-based month, the same format addWaterRecord
     * parses.
     */
    private String date;
    private AddWaterRecordAdapter addWaterRecordAdapter;
    private Animation animation;
    /**
     * Page size. startIndex starts at 0 and moves forward by this much per request: 0, 20, 40, ...
     * It also moves by one for each record added among or removed from the loaded rows.
     */
    private int distanceIndex = 20;
    /**
     * Rows currently held in addWaterList; the scroll listener fetches another page only while
     * this is below totalNum.
     */
    private int showedNum;
    /**
     * Set when a page request is sent and cleared when a page with records arrives, so reaching
     * the bottom again while a request is pending sends nothing.
     */
    boolean isLoading;
    /**
     * Total reported with the last page, then moved by one on each local add or remove so the
     * count text stays current without a reload.
     */
    private int totalNum;
    /**
     * Rows shown, newest day first; the adapter is handed this list after every change.
     */
    List<AddWaterRecord.AddWaterInfor> addWaterList = new ArrayList<>();
    private int deviceType;
    /**
     * Device record looked up by mDeviceId; when null, setupView leaves the toggle as it is and
     * addWaterRecord skips the type tag.
     */
    private W5Record w5Record;
    /**
     * Offset of the most recently requested page.
     */
    private int startIndex;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity to the module and injects the component's members into it, which is
        // how mPresenter gets its value.
        DaggerAddWaterRecordComponent
                .builder()
                .appComponent(appComponent)
                .addWaterRecordModule(new AddWaterRecordModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extra keys here are the same ones initData reads and onSaveInstanceState writes, so a
     * launch and a recreation yield the same id and flag.
     */
    public static Intent newIntent(Context context,long tordaviaDeviceId,boolean isInterconnect) {
        Intent intent = new Intent(context, AddWaterRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", tordaviaDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_IS_INTERCONNECT", isInterconnect);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add_water_record;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving both values lets a recreated activity read them from the bundle in initData
        // instead of from the intent.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_INTERCONNECT", isInterconnect);
    }
    /**
     * Binds the views and registers this activity as click listener for the back button, the
     * toggle and the add button; onClick tells them apart by view id.
     */
    private void initViews(){
        ibBack = (ImageButton)findViewById(R.id.ib_back);
        ibSetting = (ImageButton)findViewById(R.id.ib_setting);
        tvSetting = (TextView)findViewById(R.id.tv_setting);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar)findViewById(R.id.toolbar);
        tvTagShowPrompt = (TextView)findViewById(R.id.tv_tag_show_prompt);
        tvTagShowContent = (TextView)findViewById(R.id.tv_tag_show_content);
        cbTag = (CheckBox)findViewById(R.id.cb_tag);
        tvSumRecordNum = (TextView)findViewById(R.id.tv_sum_record_num);
        rlEmptyView = (LinearLayout)findViewById(R.id.rl_empty_view);
        rvAddWaterRecord = (InterceptRecyclerView)findViewById(R.id.rv_add_water_record);
        ivLoading = (ImageView)findViewById(R.id.iv_loading);
        llAddWaterRecord = (LinearLayout)findViewById(R.id.ll_add_water_record);
        scrollview = (VerticalScrollView)findViewById(R.id.scrollview);
        ibBack.setOnClickListener(this);
        cbTag.setOnClickListener(this);
        findViewById(R.id.tv_set_next).setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because every later step uses scrollview, rvAddWaterRecord, cbTag or the
        // text views it binds.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isInterconnect = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_INTERCONNECT");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isInterconnect = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_INTERCONNECT", false);
        }
        // Looked up only after mDeviceId is settled, so a restored activity finds the same device
        // as the original launch.
        w5Record = W5Utils.getW5RecordByDeviceId(mDeviceId);
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content; diff is the distance in pixels between its
                // bottom and the visible bottom edge, e.g. content bottom 2400, view height 800,
                // scrollY 1600 gives diff 0.
                View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
                int diff = contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY());
                // reached the bottom: load the next page if more records remain
                if (diff == 0) {
                    // Requests only when no request is pending and fewer rows are held than the
                    // total, e.g. 20 shown of 45 fetches, 45 of 45 does not.
                    if (!isLoading && showedNum < totalNum) {
                        startLoading();
                        // The offset moves forward before the request, so the request asks for the
                        // page after the last one requested.
                        startIndex = startIndex + distanceIndex;
                        mPresenter.getAddWaterRecord(startIndex);
                        isLoading =true;
                    }

                }
            }
        });
        rvAddWaterRecord.setLayoutManager(new LinearLayoutManager(this));
        // The delete callback only sends the row's numId to the presenter; the row leaves the list
        // in removeWaterRecord.
        addWaterRecordAdapter = new AddWaterRecordAdapter(addWaterList, this, new AddWaterRecordAdapter.OnClickListener() {
            @Override
            public void onDelete(int position) {
                mPresenter.removeAddWaterRecord(addWaterList.get(position).getNumId());
            }
        });
        rvAddWaterRecord.setAdapter(addWaterRecordAdapter);
        // Shows the empty view and sets the toggle before initParams, so the screen has a defined
        // state until the first page arrives.
        setupView();
        mPresenter.initParams(this, mDeviceId);
    }

    /**
     * The toggle is checked only when the device is interconnected and
     * getRecordAutomaticAddWater() returns 1; every other case shows it unchecked with the plain
     * prompt.
     */
    public void setupView(){
        setTitle(getString(R.string.Add_water_record));
        rlEmptyView.setVisibility(View.VISIBLE);
        llAddWaterRecord.setVisibility(View.GONE);
        if(w5Record != null){
            if(isInterconnect){
                if(w5Record.getRecordAutomaticAddWater() == 1){
                    cbTag.setChecked(true);
                    tvTagShowContent.setText(getString(R.string.Add_water_record_open_prompt));
                }else{
                    cbTag.setChecked(false);
                    tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
                }
            }else{
                cbTag.setChecked(false);
                tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
            }
        }
    }
    /**
     * A click has already flipped the checkbox, so OK unchecks it again; the link opens
     * BleHomeActivity with the inverse of the record's device flag.
     */
    private void showTipWindow() {
        new NewIKnowWithLinkWindow(AddWaterRecordActivity.this,
                new NewIKnowWithLinkWindow.OnClickOk() {
                    @Override
                    public void onOkCLick() {
                        cbTag.setChecked(false);
                    }

                    @Override
                    public void onLinkClick() {
                        launchActivity(BleHomeActivity.newIntent(AddWaterRecordActivity.this, !w5Record.isDeviceFlag(), true));
                    }
                },
                null,
                getString(R.string.W5_add_watter_tip),
                getString(R.string.Get_detail))
                .show(getWindow().getDecorView());
    }

    /**
     * Opens the date picker preset to the given day; month is 0-based, as Calendar gives it.
     */
    private void showTimeWindow(int year,int month,int day) {
        W5AddWaterTimeWindow timeWindow = new W5AddWaterTimeWindow(AddWaterRecordActivity.this, true, new W5AddWaterTimeWindow.onTimeSelectListener() {
            @Override
            public void onTimeSelect(int year, int month, int day) {
                // month + 1 turns the picker's 0-based month into the stored 1-based form: month
                // index 2 and day 5 give "03" and "05" after zero padding.
                date = String.format("%04d/%02d/%02d", year, month+1, day);
                mPresenter.saveAddWaterRecord(date);
            }
        });
        timeWindow.setTextColor(R.color.text_content_color, R.color.w5_main_blue);
        timeWindow.initDate(year,month,day);
        timeWindow.show(getWindow().getDecorView());
    }
    /**
     * Creates the rotate animation once and reuses it; it pivots on the view's centre, turns once
     * every 1000 ms and repeats until stopLoading cancels it.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(1000L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }

    /**
     * Hides the spinner and cancels the animation if startLoading ever created one.
     */
    private void stopLoading() {
        ivLoading.setVisibility(View.GONE);
        if (this.animation != null) {
            this.animation.cancel();
        }
    }

    /**
     * 展示toast
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a toast at the top of the screen with a warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    /**
     * 启动activity
     * @param intent
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view among the three registered in initViews.
        if(v.getId() == R.id.ib_back){
            killMyself();
        }else if(v.getId() == R.id.cb_tag){
            if(isInterconnect){
                // The checkbox has already flipped when onClick runs, so isChecked is the new
                // state: checked sends 1, unchecked sends 0.
                if(cbTag.isChecked()){
                    mPresenter.update(1);
                }else{
                  mPresenter.update(0);
                }
            }else{
                showTipWindow();
            }
        }else if(v.getId() == R.id.tv_set_next){
            // Presets the picker to today; Calendar.MONTH is 0-based, which the picker callback
            // offsets by one.
            Calendar now = Calendar.getInstance();
            showTimeWindow(now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DATE));
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void setAddWaterRecord(AddWaterRecord addWaterRecord) {
        // A total of 0 shows only the empty view; otherwise the page's items are appended, the
        // pending flag and spinner are cleared and both counters are updated.
        if(addWaterRecord.getTotal() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
            llAddWaterRecord.setVisibility(View.GONE);
            tvSumRecordNum.setVisibility(View.GONE);
        }else{
            rlEmptyView.setVisibility(View.GONE);
            llAddWaterRecord.setVisibility(View.VISIBLE);
            tvSumRecordNum.setVisibility(View.VISIBLE);
            isLoading = false;
            stopLoading();
            // The count and its unit are joined into one string that fills the format placeholder.
            tvSumRecordNum.setText(String.format(getString(R.string.Add_water_record_num), addWaterRecord.getTotal() + " " + getString(R.string.Unit_times) ));
            totalNum = addWaterRecord.getTotal();
            addWaterList.addAll(addWaterRecord.getItems());
            showedNum = addWaterList.size();
            addWaterRecordAdapter.setDataList(addWaterList);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void addWaterRecord(String date,int numId) {
        Map<String,String> pointMap = new HashMap<>();
        // Maps the device type code to a tag name; a null record or a code outside 1 to 6 leaves
        // the map empty.
        switch (w5Record != null ? w5Record.getTypeCode() : 0){
            case 1:
                pointMap.put("type","w5");
                break;
            case 2:
                pointMap.put("type","w5c");
                break;
            case 3:
                pointMap.put("type","w5n");
                break;
            case 4:
                pointMap.put("type","w4x");
                break;
            case 5:
                pointMap.put("type","ctw2");
                break;
            case 6:
                pointMap.put("type","w4x-uvc");
                break;
        }
        // Builds a manual record for the saved date and inserts it so the list stays in descending
        // day order.
        Calendar cal = Calendar.getInstance();
        List<AddWaterRecord.AddWaterInfor> newAddWaterList = new ArrayList<>();
        List<AddWaterRecord.AddWaterInfor> addWaterList2 = new ArrayList<>();
        AddWaterRecord.AddWaterInfor addWater = new AddWaterRecord.AddWaterInfor();
        addWater.setType("manual");
        addWater.setDay(date);
        addWater.setNumId(numId);
        // dates are stored as yyyy/MM/dd with a 1-based month
        List<String> addWaterTimeList = Arrays.asList(date.split("/"));
        // The calendar keeps the current time of day for both the new date and each listed date,
        // so comparisons depend only on year, month and day.
        cal.set(Integer.parseInt(addWaterTimeList.get(0)), Integer.parseInt(addWaterTimeList.get(1)) - 1, Integer.parseInt(addWaterTimeList.get(2)));
        Date addDate = cal.getTime();
        boolean addFlag = false;
        // With no rows, the new record is simply added and no day comparison is needed.
        if (addWaterList.size() == 0) {
            addWaterList.add(addWater);
        } else {
            // insert before the first record that is older than the new one
            for (int i = 0; i < addWaterList.size(); i++) {
                List<String> timeList = Arrays.asList(addWaterList.get(i).getDay().split("/"));
                cal.set(Integer.parseInt(timeList.get(0)), Integer.parseInt(timeList.get(1)) - 1, Integer.parseInt(timeList.get(2)));
                Date initDate = cal.getTime();
                // The first row with an earlier day receives the new record in front of it;
                // addFlag blocks further inserts as the loop walks the shifted list, e.g. days 10
                // and 8 with new day 9 inserts at index 1.
                if (addDate.compareTo(initDate) == 1 && !addFlag) {
                    addFlag = true;
                    addWaterList.add(i, addWater);
                    // A row placed among loaded rows shifts later rows' offsets by one, so the
                    // next page request starts one further on.
                    startIndex++;
                }
            }
            // No listed row is older, so the record goes at the end and startIndex stays as it
            // was.
            if (!addFlag) {
                addWaterList.add(addWater);
            }
        }
        addWaterRecordAdapter.setDataList(addWaterList);
        // Resetting the adapter makes the list redraw with the inserted row.
        rvAddWaterRecord.setAdapter(addWaterRecordAdapter);
        totalNum++;
        showedNum = addWaterList.size();
        tvSumRecordNum.setText(String.format(getString(R.string.Add_water_record_num), totalNum + " " + getString(R.string.Unit_times) ));
        // The list is never empty here after the insert, so the record views are always shown.
        if(addWaterList.size() != 0){
            rlEmptyView.setVisibility(View.GONE);
            llAddWaterRecord.setVisibility(View.VISIBLE);
            tvSumRecordNum.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void removeWaterRecord(int numId) {
        // Removes only the first row whose numId matches; an id not in the list leaves the rows,
        // startIndex and totalNum unchanged.
        boolean removeFlag = false;
        for(int i = 0; i < addWaterList.size(); i++){
            if(!removeFlag){
                if(addWaterList.get(i).getNumId() == numId){
                    addWaterList.remove(i);
                    removeFlag = true;
                    // A removed row pulls later rows' offsets back by one, keeping the next page
                    // request from skipping a record.
                    startIndex--;
                    totalNum--;
                }
            }
        }
        addWaterRecordAdapter.setDataList(addWaterList);
        showedNum = addWaterList.size();
        tvSumRecordNum.setText(String.format(getString(R.string.Add_water_record_num), totalNum + " " + getString(R.string.Unit_times)));
        // When the last row is gone, the empty view replaces the list and the count.
        if(addWaterList.size() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
            llAddWaterRecord.setVisibility(View.GONE);
            tvSumRecordNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshCheckBox(int isAutomaticAddWater) {
        // 1 checks the toggle and shows the "open" prompt; any other value unchecks it and shows
        // the plain prompt.
        if(isAutomaticAddWater == 1){
            cbTag.setChecked(true);
            Map<String,String> pointMap = new HashMap<>();
            pointMap.put("status","open");
            tvTagShowContent.setText(getString(R.string.Add_water_record_open_prompt));
        }else{
            cbTag.setChecked(false);
            Map<String,String> pointMap = new HashMap<>();
            pointMap.put("status","off");
            tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
