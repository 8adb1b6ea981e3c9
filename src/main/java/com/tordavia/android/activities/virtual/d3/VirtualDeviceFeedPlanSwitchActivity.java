/*
 * Shows a week of feed-plan days and lets the user mark which days a plan should be opened or
 * closed on, without sending anything to a device. initData reads the device id, the type, the day
 * list as Gson JSON, the open/close mode and a selected day, from either the saved state or the
 * launching intent. It toggles that selected day, then calls checkStatus and refreshView to draw
 * the select-all icon and the seven rows. Taps on a day row or on select-all change the suspended
 * flags in differentFeederPlans and repeat checkStatus followed by refreshView. The bottom button
 * opens an ExperienceMoreWindow, and onSaveInstanceState writes the same keys that initData reads.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualDeviceFeedPlanSwitchComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedPlanSwitchModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedPlanSwitchPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the View of the Dagger-wired contract and handles every click itself. mPresenter
 * supplies the device URL and can call back through saveFeedSuccess or showMessage.
 */
public class VirtualDeviceFeedPlanSwitchActivity extends BaseActivity<VirtualDeviceFeedPlanSwitchPresenter> implements VirtualDeviceFeedPlanSwitchContract.View, View.OnClickListener{

    /**
     * Row widgets are grouped per weekday, Sunday through Saturday. They map to list indices 0 to
     * 6 in both refreshView and onClick.
     */
    private TextView tvSelectAll;
    private RelativeLayout rlPrompt;
    private TextView tvSundayAmountPrompt;
    private TextView tvSundayAmount;
    private ImageView ivSundayCheck;
    private RelativeLayout rlSunday;
    private TextView tvMondayAmountPrompt;
    private TextView tvMondayAmount;
    private ImageView ivMondayCheck;
    private RelativeLayout rlMonday;
    private TextView tvTuesdayAmountPrompt;
    private TextView tvTuesdayAmount;
    private ImageView ivTuesdayCheck;
    private RelativeLayout rlTuesday;
    private TextView tvWednesdayAmountPrompt;
    private TextView tvWednesdayAmount;
    private ImageView ivWednesdayCheck;
    private RelativeLayout rlWednesday;
    private TextView tvThursdayAmountPrompt;
    private TextView tvThursdayAmount;
    private ImageView ivThursdayCheck;
    private RelativeLayout rlThursday;
    private TextView tvFridayAmountPrompt;
    private TextView tvFridayAmount;
    private ImageView ivFridayCheck;
    private RelativeLayout rlFriday;
    private TextView tvSaturdayAmountPrompt;
    private TextView tvSaturdayAmount;
    private ImageView ivSaturdayCheck;
    private RelativeLayout rlSaturday;
    private TextView tvSave;
    private ImageView ivAllPlanCheck;
    /**
     * Used with deviceType in DeviceUtils.findDeviceInfo. For types 11 and 20 it is also the key
     * into the D4 and D4s record stores that supply amount factors.
     */
    private long deviceId;
    /**
     * Drives styling and formatting. 9 selects the d3 drawables, the d3 color and the gram-only
     * total. 11 and 20 pull per-device factors, and 20 switches rows to the two-amount format.
     */
    private int deviceType;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    /**
     * The whole select-all row is the click target, and ivAllPlanCheck inside it shows the row's
     * state.
     */
    private LinearLayout llSelectAll;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private TextView tvChooseDatePrompt;

    /**
     * Holds one entry per day, with index 0 for Sunday. It starts empty and is replaced by the
     * Gson-decoded list when the plan extra is non-empty. Each entry's suspended value is toggled
     * in place, so onSaveInstanceState serializes the current edits.
     */
    private  List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans = new ArrayList<>();
    /**
     * Inverts what a checked row means. When true, a day is checked while its suspended value is
     * 0; when false, while it is 1.
     */
    private boolean isOpenPlan;
    /**
     * Per-day checked icon, chosen from deviceType in initData before the first refreshView reads
     * it.
     */
    private int checkDrawable;
    /**
     * Checked icon for the select-all row. Its unchecked picture is the suspended drawable used in
     * both modes.
     */
    private int checkDrawable2;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component plus a module holding this view, then
        // injects this activity. The injection fills the mPresenter that onClick reads for the
        // device URL.
        DaggerVirtualDeviceFeedPlanSwitchComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .virtualDeviceFeedPlanSwitchModule(new VirtualDeviceFeedPlanSwitchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // initViews looks up every widget by id in this layout, so those ids and this layout must
        // stay in step.
        return R.layout.activity_virtual_device_feed_plan_switch;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the mode branches below write to tvSave and
        // tvChooseDatePrompt, and checkStatus writes to ivAllPlanCheck.
        initViews();
        String devicePlan = "";
        // A non-null bundle means the activity is being recreated, so the saved state holds the
        // latest edits rather than the intent.
        if(savedInstanceState!=null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            devicePlan = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            isOpenPlan = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_OPEN_PLAN");
            selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_SELECT_DAY");
            // Null or empty JSON leaves the list as the empty ArrayList it was initialised with.
            if(!TextUtils.isEmpty(devicePlan)){
                differentFeederPlans = new Gson().fromJson(devicePlan, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        }else{
            // Missing extras fall back to 0, 0, false and 0, so selectDay defaults to the Sunday
            // entry.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
            isOpenPlan = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_OPEN_PLAN",false);
            devicePlan = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_SELECT_DAY",0);
            if(!TextUtils.isEmpty(devicePlan)){
                differentFeederPlans = new Gson().fromJson(devicePlan, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        }
                // Toggles the chosen day once on entry, so 0 becomes 1 and 1 becomes 0, and that
                // day starts opposite to the incoming plan. The list must have an entry at
                // selectDay; with an empty plan, get throws IndexOutOfBoundsException.
                differentFeederPlans.get(selectDay).setSuspended(differentFeederPlans.get(selectDay).getSuspended()==0?1:0);

        // Open mode gives the button a solid background with its default text color. Close mode
        // gives it an outlined background with matching text color: the d3 green for type 9 and
        // the d4 yellow otherwise.
        if(isOpenPlan){
            setTitle(getResources().getString(R.string.Open_plan));
            tvSave.setText(getResources().getString(R.string.Open_plan));
            tvChooseDatePrompt.setText(getResources().getString(R.string.Choose_plan_prompt));
            tvSave.setBackgroundResource(deviceType==9?R.drawable.solid_d3_green_btn_with_radius:R.drawable.solid_d4_yellow_btn_with_radius);
        }else{
            setTitle(getResources().getString(R.string.Close_plan));
            tvSave.setText(getResources().getString(R.string.Close_plan));
            tvChooseDatePrompt.setText(getResources().getString(R.string.Choose_close_plan_prompt));
            tvSave.setBackgroundResource(deviceType== 9?R.drawable.shape_new_stroke_1_corner_26_d3_main_green:R.drawable.shape_new_stroke_1_corner_26_orange);
            tvSave.setTextColor(getResources().getColor(deviceType== 9?R.color.d3_main_green:R.color.d4_main_yellow));
        }
        // Both icons must be assigned here, before checkStatus and refreshView, because those two
        // methods read them.
        checkDrawable = deviceType==9 ? R.drawable.feed_plan_d3_select : R.drawable.feed_plan_d4_select;
        checkDrawable2  = deviceType==9 ? R.drawable.icon_all_plan_checked_green : R.drawable.icon_all_plan_checked;

        // checkStatus sets checkAllFlag and the select-all icon, then refreshView draws each row
        // from the same list.
        checkStatus();
        refreshView();
        // When no stored info exists for this id and type, the screen stays fully editable.
        DeviceInfos mDeviceInfo = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        if (mDeviceInfo != null){
            // A shared device is shown read only. The button and prompt are hidden, and
            // setClickable(false) stops the seven day rows from handling taps.
            if (mDeviceInfo.getDeviceShared() != null){
                tvSave.setVisibility(View.GONE);
                rlSunday.setClickable(false);
                rlMonday.setClickable(false);
                rlTuesday.setClickable(false);
                rlWednesday.setClickable(false);
                rlThursday.setClickable(false);
                rlFriday.setClickable(false);
                rlSaturday.setClickable(false);
                rlPrompt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds each widget by id. It registers this activity as the click listener for the button,
     * the seven day rows and the select-all row, and onClick then dispatches on the view id.
     */
    private void initViews() {
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        rlPrompt = (RelativeLayout) findViewById(R.id.rl_prompt);
        tvSundayAmountPrompt = (TextView) findViewById(R.id.tv_sunday_amount_prompt);
        tvSundayAmount = (TextView) findViewById(R.id.tv_sunday_amount);
        ivSundayCheck = (ImageView) findViewById(R.id.iv_sunday_check);
        rlSunday = (RelativeLayout) findViewById(R.id.rl_sunday);
        tvMondayAmountPrompt = (TextView) findViewById(R.id.tv_monday_amount_prompt);
        tvMondayAmount = (TextView) findViewById(R.id.tv_monday_amount);
        ivMondayCheck = (ImageView) findViewById(R.id.iv_monday_check);
        rlMonday = (RelativeLayout) findViewById(R.id.rl_monday);
        tvTuesdayAmountPrompt = (TextView) findViewById(R.id.tv_tuesday_amount_prompt);
        tvTuesdayAmount = (TextView) findViewById(R.id.tv_tuesday_amount);
        ivTuesdayCheck = (ImageView) findViewById(R.id.iv_tuesday_check);
        rlTuesday = (RelativeLayout) findViewById(R.id.rl_tuesday);
        tvWednesdayAmountPrompt = (TextView) findViewById(R.id.tv_wednesday_amount_prompt);
        tvWednesdayAmount = (TextView) findViewById(R.id.tv_wednesday_amount);
        ivWednesdayCheck = (ImageView) findViewById(R.id.iv_wednesday_check);
        rlWednesday = (RelativeLayout) findViewById(R.id.rl_wednesday);
        tvThursdayAmountPrompt = (TextView) findViewById(R.id.tv_thursday_amount_prompt);
        tvThursdayAmount = (TextView) findViewById(R.id.tv_thursday_amount);
        ivThursdayCheck = (ImageView) findViewById(R.id.iv_thursday_check);
        rlThursday = (RelativeLayout) findViewById(R.id.rl_thursday);
        tvFridayAmountPrompt = (TextView) findViewById(R.id.tv_friday_amount_prompt);
        tvFridayAmount = (TextView) findViewById(R.id.tv_friday_amount);
        ivFridayCheck = (ImageView) findViewById(R.id.iv_friday_check);
        rlFriday = (RelativeLayout) findViewById(R.id.rl_friday);
        tvSaturdayAmountPrompt = (TextView) findViewById(R.id.tv_saturday_amount_prompt);
        tvSaturdayAmount = (TextView) findViewById(R.id.tv_saturday_amount);
        ivSaturdayCheck = (ImageView) findViewById(R.id.iv_saturday_check);
        rlSaturday = (RelativeLayout) findViewById(R.id.rl_saturday);
        tvSave = (TextView) findViewById(R.id.tv_save);
        ivAllPlanCheck = (ImageView) findViewById(R.id.iv_all_plan_check);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvChooseDatePrompt = (TextView) findViewById(R.id.tv_choose_date_prompt);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        tvSave.setOnClickListener(this);
        rlSunday.setOnClickListener(this);
        rlMonday.setOnClickListener(this);
        rlTuesday.setOnClickListener(this);
        rlWednesday.setOnClickListener(this);
        rlThursday.setOnClickListener(this);
        rlFriday.setOnClickListener(this);
        rlSaturday.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);
    }

    /**
     * Set by checkStatus and read by the select-all click. True means that click writes suspended
     * 1 to every day; false means it writes 0.
     */
    private boolean checkAllFlag ;
    /**
     * Scans for the first day that is not checked in the current mode and stops there. Open-mode
     * example: values 0,0,1,0,0,0,0 make check false, so checkAllFlag is false and select-all
     * writes 0 everywhere, checking every day. All zeros make check true, so checkAllFlag is true
     * and select-all writes 1, unchecking every day. Close mode inverts the flag with the same
     * outcome. An empty list leaves check true.
     */
    private void checkStatus(){
        // true when every day is in the checked state
        boolean check = true;
        for (int i = 0; i < differentFeederPlans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean df = differentFeederPlans.get(i);
            // A day counts as unchecked when its suspended value is 1 in open mode, or 0 in close
            // mode.
            boolean b = isOpenPlan?df.getSuspended()==1:df.getSuspended()==0;
            if(b){
                check = false;
                break;
            }
        }
        if(isOpenPlan){
            checkAllFlag = check;
        }else{
            // In close mode a checked day has suspended 1. So when not all days are checked, the
            // flag is true and select-all writes 1.
            checkAllFlag = !check;
        }
        // The icon follows check rather than checkAllFlag, so in both modes it shows the checked
        // picture exactly when every day is checked.
        ivAllPlanCheck.setImageResource(check ? checkDrawable2 : R.drawable.icon_all_plan_suspended);
    }

    /**
     * Redraws each row from its list entry by position, from 0 for Sunday to 6 for Saturday.
     * Entries past index 6 match no case and are skipped. With fewer than seven entries, the later
     * rows keep whatever they showed before.
     */
    private void refreshView(){
        for (int i = 0; i < differentFeederPlans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean df = differentFeederPlans.get(i);
            switch (i){
                // Every case repeats the same steps for its own weekday widgets. It sets the icon
                // from the mode and the suspended value, makes the amount text gray, then shows
                // either the no-plan string or a formatted summary.
                case 0:
                    if(isOpenPlan){
                        ivSundayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivSundayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvSundayAmount.setTextColor(getResources().getColor(R.color.gray));
                    // A count of 0 shows the no-plan string instead of a summary, so the
                    // formatters never receive a zero count.
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvSundayAmount.setText(R.string.No_plan);
                    }else{
                        // Type 20 keeps two amounts per day and uses the two-amount formatter;
                        // every other type uses the single total.
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                case 1:
                    if(isOpenPlan){
                        ivMondayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivMondayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvMondayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvMondayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                case 2:
                    if(isOpenPlan){
                        ivTuesdayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivTuesdayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvTuesdayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvTuesdayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                case 3:
                    if(isOpenPlan){
                        ivWednesdayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivWednesdayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvWednesdayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvWednesdayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                case 4:
                    if(isOpenPlan){
                        ivThursdayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivThursdayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvThursdayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvThursdayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                case 5:
                    if(isOpenPlan){
                        ivFridayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivFridayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvFridayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvFridayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
                // Saturday is index 6, the last row this switch handles.
                case 6:
                    if(isOpenPlan){
                        ivSaturdayCheck.setImageResource(df.getSuspended()==0?checkDrawable:R.drawable.feed_plan_gray_select);
                    }else{
                        ivSaturdayCheck.setImageResource(df.getSuspended()==1?checkDrawable:R.drawable.feed_plan_gray_select);
                    }
                    tvSaturdayAmount.setTextColor(getResources().getColor(R.color.gray));
                    if(differentFeederPlans.get(i).getCount()==0){
                        tvSaturdayAmount.setText(R.string.No_plan);
                    }else{
                        if(deviceType != 20){
                            refreshD3OrD4EverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }else{
                            refreshD4sEverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Dispatches on the view id. The seven day cases differ only in the widgets and the list index
     * they toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This button does not send the edited plan anywhere. It opens a two-choice window
            // whose texts are read from application-context resources.
            case R.id.tv_save:
              // The last constructor argument is whether the presenter's device URL is non-empty.
              // The window is shown against the window's decor view.
              new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
                    @Override
                    public void onClickFirstChoice() {
                        // The first choice passes the presenter's device URL and the extra
                        // argument 2 to MallUtils.
                        MallUtils.goToWebOrProductDetail(VirtualDeviceFeedPlanSwitchActivity.this,mPresenter.getDeviceUrl(),2);
                    }

                    @Override
                    public void onClickSecondChoice() {
                        // The second choice goes on only when the current user id, parsed as a
                        // long, equals the owner of the current family. Otherwise it shows a
                        // warning toast and returns without launching anything.
                        if(Long.parseLong(UserInforUtils.getCurrentUserId(VirtualDeviceFeedPlanSwitchActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualDeviceFeedPlanSwitchActivity.this).getOwner()){
                            TordaviaToast.showTopToast(VirtualDeviceFeedPlanSwitchActivity.this,getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                            return;
                        }
                        // Starts the bind-network screen with device id 0, type 9, an empty string
                        // and true.
                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualDeviceFeedPlanSwitchActivity.this, 0L, 9,"",true));
                    }
                },                        CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two),
                        CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),CommonUtils.getAppContext().getResources().getString(R.string.Device_add),!TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
                break;
            // Applies the single value chosen by checkStatus to every day, then recomputes.
            // Repeated taps therefore alternate between all checked and all unchecked.
            case R.id.ll_select_all:

                // Any edit makes the bottom button visible.
                tvSave.setVisibility(View.VISIBLE);

                for (int i=0;i<differentFeederPlans.size();i++){
                    differentFeederPlans.get(i).setSuspended(checkAllFlag?1:0);
                }
                // Recomputes checkAllFlag for the next tap, then redraws the icon and every row
                // from the updated list.
                checkStatus();
                refreshView();
                break;
            case R.id.rl_sunday:
                tvSave.setVisibility(View.VISIBLE);
                // Tapping a day flips only that day's suspended flag between 0 and 1 and redraws
                // the rows. checkAllFlag and the select-all icon are recomputed as well.
                differentFeederPlans.get(0).setSuspended(differentFeederPlans.get(0).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_monday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(1).setSuspended(differentFeederPlans.get(1).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_tuesday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(2).setSuspended(differentFeederPlans.get(2).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_wednesday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(3).setSuspended(differentFeederPlans.get(3).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_thursday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(4).setSuspended(differentFeederPlans.get(4).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_friday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(5).setSuspended(differentFeederPlans.get(5).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
            case R.id.rl_saturday:
                tvSave.setVisibility(View.VISIBLE);
                differentFeederPlans.get(6).setSuspended(differentFeederPlans.get(6).getSuspended()==0?1:0);
                checkStatus();
                refreshView();
                break;
        }
    }


    /**
     * Builds the launching intent under the same keys initData reads, with the list encoded by
     * Gson as a JSON array of FeedDailyListBean. selectDay must index into that list because
     * initData toggles that entry.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType,List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans,boolean isOpenPlan,int selectDay) {
        Intent intent = new Intent(packageContext, VirtualDeviceFeedPlanSwitchActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN",new Gson().toJson(differentFeederPlans,new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        intent.putExtra("com.tordavia.android.EXTRA_IS_OPEN_PLAN",isOpenPlan);
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_DAY",selectDay);
        return intent;
    }

    /**
     * Index of the day toggled on entry, where 0 is Sunday. It is saved so that a restore toggles
     * the same entry.
     */
    private int selectDay;

    /**
     * Builds one row summary: the count with the singular unit for 1 and the plural above 1, then
     * the total. For type 9, count 3 and total 20 give the plan-number label, "3" with the plural
     * unit, a bar, the total label, and the about string followed by 20 and the gram unit. Other
     * types show DeviceUtils' amount format, the feeder unit and the grams in brackets.
     */
    private void refreshD3OrD4EverydayFeedData(TextView textView, int count, int totalAmount) {
        String unit;
        if(count>1){
            unit = getResources().getString(R.string.Unit_times);
        }else{
            unit = getResources().getString(R.string.Unit_time);
        }
        SpannableString timeString = new SpannableString(count+unit);
        // The default format uses only the total and the type.
        String AmountFormat = DeviceUtils.getAmountFormat(totalAmount,deviceType);
        // Type 11 recomputes the format with the factor from the stored D4 record when one exists.
        // Without a record, the default format stays.
        if(deviceType == 11){
            D4Record d4R = D4Utils.getD4RecordByDeviceId(deviceId);
            if(d4R != null){
                AmountFormat = DeviceUtils.getAmountFormat(totalAmount,deviceType, d4R.getSettings().getFactor());
            }
        }
        // Appends the feeder unit and the bracketed gram figure. This string is displayed only
        // when the type is not 9.
        AmountFormat += (getResources().getString(R.string.Feeder_unit)+"("+getString(R.string.About)+totalAmount+getString(R.string.Unit_g)+")");
        SpannableString spannableString = new SpannableString(AmountFormat);
        String gString= getResources().getString(R.string.Unit_g);
        String aboutString= getResources().getString(R.string.About);
        // Type 9 displays this shorter about-grams text in place of the formatted amount.
        SpannableString sp = new SpannableString(aboutString+totalAmount+gString);
        // Non-breaking spaces around the colons and the bar keep each label together with its
        // value when the text wraps.
        textView.setText(getString(R.string.Feeder_plan_number)+":"+"\u00A0"+timeString
                +"\u00A0"+"|"+"\u00A0"+getString(R.string.Feeder_plan_total_amount)+":"+"\u00A0"+(deviceType==9?sp:spannableString));
    }
    /**
     * Two-amount summary used for type 20. It looks up the D4s record by device id and formats
     * each amount with its own factor. If no record exists, the amount part is only the feeder
     * unit.
     */
    private void refreshD4sEverydayFeedData(TextView textView, int count, int totalAmount1, int totalAmount2) {
        String unit;
        // Same singular and plural unit rule as the single-amount summary.
        if(count>1){
            unit = getResources().getString(R.string.Unit_times);
        }else{
            unit = getResources().getString(R.string.Unit_time);
        }
        SpannableString timeString = new SpannableString(count+unit);
        String amountFormat = "";
        // refreshView calls this only for type 20, so from there the lookup always runs and only a
        // missing record changes the result.
        if(deviceType == 20) {
		    D4sRecord d4R = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if(d4R != null){
                amountFormat = D4sUtils.getTotalAmountFormat(totalAmount1,d4R.getSettings().getFactor1(),totalAmount2,d4R.getSettings().getFactor2());
            }
        }
        amountFormat += getResources().getString(R.string.Feeder_unit);
        SpannableString spannableString = new SpannableString(amountFormat);
        textView.setText(getString(R.string.Feeder_plan_number)+":"+"\u00A0"+timeString
                +"\u00A0"+"|"+"\u00A0"+getString(R.string.Feeder_plan_total_amount)+":"+"\u00A0"+spannableString);
    }

    /**
     * Writes under the same keys as newIntent, so initData reads the saved state and the intent
     * the same way.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_OPEN_PLAN", isOpenPlan);
        outState.putInt("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        // initData flips the selected day again on restore, so it is stored flipped back.
        DifferentFeedPlan.FeedDailyListBean day = differentFeederPlans.get(selectDay);
        day.setSuspended(day.getSuspended()==0?1:0);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        // Flips the entry back so the live list and the visible rows keep the user's edits after
        // saving.
        day.setSuspended(day.getSuspended()==0?1:0);
    }

    /**
     * Contract callback that closes the screen.
     */
    @Override
    public void saveFeedSuccess() {
        killMyself();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a warning toast. The last argument here is 0, whereas the
        // family-owner check in onClick passes 1.
        TordaviaToast.showTopToast(this,message, R.drawable.top_toast_warn_icon, 0);
    }
    /**
     * Event-bus subscriber. It closes this screen when a FinishDevicePageMsg arrives for device
     * type 9, 25 or 26, and ignores every other type.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg){
        if(msg.getDeviceType()== 9||msg.getDeviceType()== 25||msg.getDeviceType()== 26){
            killMyself();
        }
    }
}
