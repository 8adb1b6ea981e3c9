/*
 * Shows and edits a device's list of dated add-water records. It reads a device id and an
 * interconnect flag from saved state or from the launching Intent, and it looks up the device
 * record through CTW3Utils. Every data operation goes to the injected presenter. The presenter
 * answers through the contract callbacks setAddWaterRecord, addWaterRecord, removeWaterRecord and
 * refreshCheckBox. Each of these edits the shared addWaterList that the adapter displays. Records
 * load in pages as the scroll view reaches its bottom, new entries come from a date picker, and
 * the checkbox changes a stored setting only when the device is interconnected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.BleHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3AddWaterRecordActivityComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3AddWaterRecordActivityPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.AddWaterRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowWithLinkWindow;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5AddWaterTimeWindow;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CTW3AddWaterRecordActivity extends BaseActivity<CTW3AddWaterRecordActivityPresenter> implements CTW3AddWaterRecordActivityContract.View, View.OnClickListener {
    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    TextView tvTagShowPrompt;
    TextView tvTagShowContent;
    CheckBox cbTag;
    TextView tvSumRecordNum;
    LinearLayout rlEmptyView;
    InterceptRecyclerView rvAddWaterRecord;
    LinearLayout llAddWaterRecord;
    TextView tvSetNext;
    ImageView ivLoading;
    VerticalScrollView scrollview;
    /**
     * Set when a next-page request is sent, and cleared in setAddWaterRecord when a non-empty
     * result arrives; while it is true, bottom-of-scroll events send no request.
     */
    boolean isLoading;


    private Animation animation;
    private long mDeviceId;
    /**
     * Page step: each bottom-of-scroll load moves startIndex forward by this many records.
     */
    private int distanceIndex = 20;
    private CTW3Record ctw3Record;
    private boolean isInterconnect;
    private String date;
    private AddWaterRecordAdapter addWaterRecordAdapter;
    /**
     * Offset sent to the presenter for the next page; it only grows, by distanceIndex on each
     * load.
     */
    private int startIndex;
    /**
     * showedNum is the size of addWaterList after the latest page, and totalNum is the reported
     * total. Paging stops once showedNum reaches totalNum. For example, with a total of 45, pages
     * bring the count to 20, then 40, then 45, and no request follows.
     */
    private int showedNum, totalNum;
    private int deviceType;


    /**
     * Backing list shared with the adapter: every callback changes this list and passes it back
     * through setDataList, so adapter positions index it directly, which onDelete relies on.
     */
    List<AddWaterRecord.AddWaterInfor> addWaterList = new ArrayList<>();



    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3AddWaterRecordActivityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_add_water_record;
    }

    /**
     * Must run before anything touches the view fields, so initData calls it first.
     */
    private void initViews(){
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvTagShowPrompt = findViewById(R.id.tv_tag_show_prompt);
        tvTagShowContent = findViewById(R.id.tv_tag_show_content);
        cbTag = findViewById(R.id.cb_tag);
        tvSumRecordNum = findViewById(R.id.tv_sum_record_num);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        rvAddWaterRecord = findViewById(R.id.rv_add_water_record);
        llAddWaterRecord = findViewById(R.id.ll_add_water_record);
        ivLoading = findViewById(R.id.iv_loading);
        scrollview = findViewById(R.id.scrollview);
        tvSetNext = findViewById(R.id.tv_set_next);

        ibBack.setOnClickListener(this);
        cbTag.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // Saved state takes precedence over the Intent, and both use the keys written by
        // onSaveInstanceState and newIntent; a missing id falls back to 0 and a missing flag to
        // false.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isInterconnect = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_INTERCONNECT");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isInterconnect = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_INTERCONNECT",false);
        }

        // May be null for an unknown id; setupView and the tip window's link both check for that.
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(mDeviceId);


        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // distance is the gap between the bottom of the content and the bottom of the
                // viewport; it is 0 only when the view is scrolled to the very end, which is when
                // the next page is requested.
                View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
                int distance = contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY());
                if (distance == 0 && !isLoading) {
                    if (showedNum < totalNum) {
                        startLoading();
                        // The offset is advanced before the request, so the first scroll load asks
                        // from 20 and the next from 40.
                        startIndex = startIndex + distanceIndex;
                        mPresenter.getAddWaterRecord(startIndex);
                        isLoading = true;
                    }
                }
            }
        });

        rvAddWaterRecord.setLayoutManager(new LinearLayoutManager(this));
        addWaterRecordAdapter = new AddWaterRecordAdapter(addWaterList, this, new AddWaterRecordAdapter.OnClickListener() {
            @Override
            public void onDelete(int pos) {
                // Only asks the presenter; the row stays until removeWaterRecord is called back
                // with the same numId.
                mPresenter.removeAddWaterRecord(addWaterList.get(pos).getNumId());
            }
        });
        rvAddWaterRecord.setAdapter(addWaterRecordAdapter);


        setupView();


        // Runs last, so the adapter and views exist before the presenter can call back into them.
        mPresenter.initParams(CTW3AddWaterRecordActivity.this, mDeviceId);
    }

    public void setupView() {
        setTitle(getString(R.string.Add_water_record));


        // Starts in the empty state; the list appears only once a callback reports records.
        rlEmptyView.setVisibility(View.VISIBLE);
        llAddWaterRecord.setVisibility(View.GONE);

        // With a null record, the checkbox keeps its layout state. Without interconnection it is
        // forced off whatever the stored setting is; with interconnection, a stored value of 1
        // means on.
        if(ctw3Record != null) {
            if (isInterconnect){
                if (ctw3Record.getRecordAutomaticAddWater() == 1) {
                    cbTag.setChecked(true);
                    tvTagShowContent.setText(getString(R.string.Add_water_record_open_prompt));
                } else {
                    cbTag.setChecked(false);
                    tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
                }
            }else {
                cbTag.setChecked(false);
                tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
            }


        }


    }

    private void showTipWindow(){
        new NewIKnowWithLinkWindow(this, new NewIKnowWithLinkWindow.OnClickOk() {
            @Override
            public void onOkCLick() {
                // The click had already toggled the box before this tip opened; OK puts it back to
                // unchecked, the state setupView gives a device that is not interconnected.
                cbTag.setChecked(false);
            }

            @Override
            public void onLinkClick() {
                if (ctw3Record != null) {
                    launchActivity( BleHomeActivity.newIntent(CTW3AddWaterRecordActivity.this, !ctw3Record.isDeviceFlag(), true));
                }
            }
        },  null, getString(R.string.W5_add_watter_tip), getString(R.string.Get_detail)).show(getWindow().getDecorView());
    }


    private void showTimeWindow(int year, int month, int day){
        W5AddWaterTimeWindow w5AddWaterTimeWindow = new W5AddWaterTimeWindow(this, true, new W5AddWaterTimeWindow.onTimeSelectListener() {
            @Override
            public void onTimeSelect(int y, int m, int d) {
                // m from the picker is 0-based, hence m+1. For example, m=0 and d=7 give month 01
                // and day 07 in the zero-padded slash layout that addWaterRecord splits on "/".
                date = String.format("%04d/%02d/%02d",y,m+1,d);

                mPresenter.saveAddWaterRecord(date);
            }
        });

        w5AddWaterTimeWindow.setTextColor(R.color.text_content_color,R.color.w5_main_blue);
        // month is Calendar's 0-based value, the same base that onTimeSelect adds 1 to.
        w5AddWaterTimeWindow.initDate(year,month,day);

        w5AddWaterTimeWindow.show(getWindow().getDecorView());

    }


    private void startLoading(){
        ivLoading.setVisibility(View.VISIBLE);
        // Built once and reused; each start sets it to a linear, endlessly repeating one-second
        // turn around the image's center.
        if (animation == null) {
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }


    private void stopLoading(){
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }





    /**
     * Stores only the two values that initData reads back; the loaded list and the paging offsets
     * are not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_INTERCONNECT", isInterconnect);
    }

    /**
     * 快速创建一个跳转到该Activity的Intent
     *
     * @param deviceId 设备ID
     */
    public static Intent newIntent(Context context, long deviceId, boolean isInterconnect) {
        // Uses the same extra keys that initData reads.
        Intent intent = new Intent(context, CTW3AddWaterRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_IS_INTERCONNECT", isInterconnect);
        return intent;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            killMyself();
        } else if (id==R.id.cb_tag) {
            if (isInterconnect){
                // A CheckBox flips its checked state before onClick runs, so isChecked already
                // holds the new value: checked sends 1 and unchecked sends 0, and refreshCheckBox
                // later sets the box from the presenter's answer.
                if(cbTag.isChecked()){
                    mPresenter.update(1);
                }else {
                    mPresenter.update(0);
                }
            }else {
                showTipWindow();
            }

        }else if(id==R.id.tv_set_next){
            // Opens the picker preset to today; MONTH is 0-based, which is what showTimeWindow
            // expects.
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH);
            int day = ca.get(Calendar.DAY_OF_MONTH);
            showTimeWindow(year,month,day);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void setAddWaterRecord(AddWaterRecord addWaterRecord) {

        // A total of 0 shows the empty view and hides the count.
        if(addWaterRecord.getTotal() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
            llAddWaterRecord.setVisibility(View.GONE);
            tvSumRecordNum.setVisibility(View.GONE);
        }else {
            rlEmptyView.setVisibility(View.GONE);
            llAddWaterRecord.setVisibility(View.VISIBLE);
            tvSumRecordNum.setVisibility(View.VISIBLE);
            // Clears the paging guard so the next bottom-of-scroll event can request again.
            isLoading = false;
            stopLoading();

            // The count shown here is the reported total, not the number of rows loaded so far.
            String num = String.format(getString(R.string.Add_water_record_num), addWaterRecord.getTotal() + " " + (addWaterRecord.getTotal() <= 1 ? getString(R.string.Unit_times) : getString(R.string.Unit_times)));

            tvSumRecordNum.setText(num);
            totalNum = addWaterRecord.getTotal();
            // Pages are appended, never replaced, so rows appear in the order the pages arrive.
            addWaterList.addAll(addWaterRecord.getItems());
            showedNum = addWaterList.size();
            addWaterRecordAdapter.setDataList(addWaterList);
        }
    }




    @SuppressLint("StringFormatMatches")
    @Override
    public void addWaterRecord(String date,int numId){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "ctw3");
        Calendar calendar = Calendar.getInstance();
        List<Integer> dateList = new ArrayList<>();
        List<String> times = new ArrayList<>();

        // New rows are marked manual and keep the presenter's numId, which onDelete and
        // removeWaterRecord later match on.
        AddWaterRecord.AddWaterInfor newIndex =new AddWaterRecord.AddWaterInfor();
        newIndex.setType("manual");
        newIndex.setDay(date);
        newIndex.setNumId(numId);

        List<String> split = Arrays.asList(date.split("/"));
        // One Calendar is reused for every parse, so the time-of-day fields match and only the
        // date fields decide the comparison. The 1-based month is converted to Calendar's 0-based
        // field on both sides, in the same way.
        calendar.set(Integer.parseInt(split.get(0)), Integer.parseInt(split.get(1)) - 1, Integer.parseInt(split.get(2)));
        Date newDate = calendar.getTime();

        boolean isAdd = false;
        if(addWaterList.size() == 0){
            addWaterList.add(newIndex);
            isAdd = true;
        }else {
            // The list is kept newest first: the new record goes before the first entry with a
            // strictly earlier date, and isAdd stops a second insert while the loop runs on over
            // the grown list. For example, with entries for days 10 and 3 and a new day 5, it
            // lands at index 1. An existing entry for the same day stays ahead of the new one.
            for (int i = 0; i < addWaterList.size(); i++) {
                List<String> timeList = Arrays.asList(addWaterList.get(i).getDay().split("/"));
                calendar.set(Integer.parseInt(timeList.get(0)), Integer.parseInt(timeList.get(1)) - 1, Integer.parseInt(timeList.get(2)));
                Date dateItem = calendar.getTime();

                if (newDate.compareTo(dateItem) == 1 && !isAdd) {
                    addWaterList.add(i, newIndex);
                    isAdd = true;
                }
            }
        }

        if(!isAdd){  //不晚于列表中任何一条记录时追加到末尾
            addWaterList.add(newIndex);
        }


        addWaterRecordAdapter.setDataList(addWaterList);
        rvAddWaterRecord.setAdapter(addWaterRecordAdapter);

        // Here the count is the size of the loaded list, so after an add made mid-paging it can
        // differ from the total shown by setAddWaterRecord.
        String num = String.format(getString(R.string.Add_water_record_num), addWaterList.size() + " " + (addWaterList.size() <= 1 ? getString(R.string.Unit_times) : getString(R.string.Unit_times)));
        tvSumRecordNum.setText(num);



        if(addWaterList.size() != 0){
            rlEmptyView.setVisibility(View.GONE);
            llAddWaterRecord.setVisibility(View.VISIBLE);
            tvSumRecordNum.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void removeWaterRecord(int numtId){
        boolean isRemove = false;

        // Removes only the first row with a matching numId; once isRemove is set, the remaining
        // checks are skipped, so the index shift after the removal has no effect.
        for(int i=0;i<addWaterList.size();i++){
            if(!isRemove){
                if(addWaterList.get(i).getNumId() == numtId){
                    addWaterList.remove(i);
                    isRemove = true;
                }
            }
        }

        addWaterRecordAdapter.setDataList(addWaterList);

        String num = String.format(getString(R.string.Add_water_record_num), addWaterList.size() + " " + getString(R.string.Unit_times));
        tvSumRecordNum.setText(num);


        // The empty view returns only when the last row is removed; the count text is updated
        // before that check.
        if(addWaterList.size() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
            llAddWaterRecord.setVisibility(View.GONE);
            tvSumRecordNum.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshCheckBox(int status) {
        // A status of 1 means on; any other value is treated as off.
        if (status == 1) {
            cbTag.setChecked(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("status","open");
            tvTagShowContent.setText(getString(R.string.Add_water_record_open_prompt));
        } else {
            cbTag.setChecked(false);
            HashMap<String, String> map = new HashMap<>();
            map.put("status","off");
            tvTagShowContent.setText(getString(R.string.Add_water_record_prompt));
        }
    }
}
