/*
 * Shows the status, record dates and purchase links for one consumable of a device, with viewType
 * choosing which consumable and deviceType choosing between the T6 (27) and T5 product data.
 * Device id, viewType, deviceType and the product info arrive through the intent built by
 * newIntent, or through the saved state after recreation, and are handed to the presenter. The
 * presenter reports back through the View callbacks, which fill the state banner and the record
 * rows. Clicks open record, guide, setting and store screens, or a reset or uninstall popup.
 * Event-bus events make the presenter reload device detail or the clean record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4BoxCleanRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6ConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceErrorWarnWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 消耗品
 */
@SuppressLint("NonConstantResourceId")
public class T6ConsumablesActivity extends BaseActivity<T6ConsumablesPresenter> implements T6ConsumablesContract.View, View.OnClickListener {
    /**
     * View references filled by initViews; they stay null until it runs, so nothing may touch them
     * before initData has started.
     */
    TextView tvState;
    TextView tvN60Uninstall;
    TextView tvBtn;
    RelativeLayout rlState;
    TextView tvContent;
    TextView tvContentPrompt;
    LinearLayout llCenter;
    TextView tvCleanRecord;
    LinearLayout llCleanRecord;
    View lineClean;
    TextView tvReplaceRecord;
    LinearLayout llReplaceRecord;
    View line;
    TextView tvShoppingRecord;
    LinearLayout llShoppingRecord;
    LinearLayout llReplaceGuide;
    TextView tvReplaceGuide;
    TextView tvPeriodicSubscription;
    ImageView tvPeriodicSubscriptionExplain;
    RelativeLayout rlSubscription;
    TextView tvBuy;
    LinearLayout llBottomPanel;
    TextView tvPackageRecord;
    LinearLayout llPackageRecord;
    View linePackage;
    TextView tvPackageBoxReplaceRecord;
    LinearLayout llPackageBoxReplaceRecord;
    View linePackageBoxReplace;
    TextView tvPackageBoxRecord;
    LinearLayout llPackageBoxRecord;
    ImageView ivContent;
    ImageButton ibBack;
    /**
     * Device id from the intent or saved state, 0 when the extra is missing; passed to the
     * presenter and to every screen this one opens.
     */
    private long mDeviceId;
    /**
     * Selects the consumable shown; the switches here handle 1 to 6, and any other value,
     * including the default 0, matches no case, so the layout keeps its initial state.
     */
    private int viewType;
    /**
     * Null until the presenter first calls setupViews; unInstallN60 and the copy click both read
     * it, so they need that call to have happened.
     */
    private T6Record t6Record;
    /**
     * Compared with 27 to choose the T6 branch of relatedProductsInfor and the T6 button logic;
     * other values read the T5 branch. It also selects layouts inside viewType 2.
     */
    private int deviceType;
    TextView tvBottomDes;
    TextView tvPackageSn;
    TextView tvCopy;
    /**
     * Prints a year/month/day date with slashes; setupViews moves it to the record's time zone
     * before setupPackageInfo formats any timestamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private DeviceErrorWarnWindow unInstallWindow;
    /**
     * Product texts and purchase URLs for each consumable; may be null when the caller passed
     * none, and then the buy button and subscription row are hidden.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Parsed on the first uninstall tap and reused on later taps; stays null while the stored text
     * is missing or empty.
     */
    private T5CopyWritingGifVideoResult copyWritingGifVideo;
    ImageButton ibSetting;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract's view and injects
        // mPresenter, which initData calls right away.
        DaggerT6ConsumablesComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must contain every id that initViews looks up; a missing id gives null and
        // the listener setup there would throw.
        return R.layout.activity_t6_consumables;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before the listeners below are set on ibBack and tvN60Uninstall.
        initViews();
        // After recreation the saved bundle is used instead of the intent; both use the same keys
        // as newIntent and onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            // Missing extras fall back to 0 for the numbers and to null for the product info.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        ibBack.setOnClickListener(view -> killMyself());
        tvN60Uninstall.setOnClickListener(v -> unInstallN60());

        // Starts loading. The results come back through setupViews and the record callbacks, so
        // the screen fills in only after this call.
        mPresenter.initParams(mDeviceId, viewType, deviceType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass saves view state first, then the four values needed to rebuild the screen
        // are added under the intent keys.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", viewType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // The product info is Serializable, so the whole object is stored and read back with
        // getSerializable.
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Looks up each view by id and sends the clickable ones to onClick, which tells them apart by
     * id.
     */
    private void initViews() {
        tvState = findViewById(R.id.tv_state);
        tvN60Uninstall = findViewById(R.id.tv_n60_uninstall);
        tvBtn =  findViewById(R.id.tv_btn);
        rlState =  findViewById(R.id.rl_state);
        tvContent =  findViewById(R.id.tv_content);
        tvContentPrompt =  findViewById(R.id.tv_content_prompt);
        llCenter =  findViewById(R.id.ll_center);
        tvCleanRecord =  findViewById(R.id.tv_clean_record);
        llCleanRecord =  findViewById(R.id.ll_clean_record);
        lineClean =  findViewById(R.id.line_clean);
        tvReplaceRecord =  findViewById(R.id.tv_replace_record);
        llReplaceRecord =  findViewById(R.id.ll_replace_record);
        line =  findViewById(R.id.line);
        tvShoppingRecord =  findViewById(R.id.tv_shopping_record);
        llShoppingRecord =  findViewById(R.id.ll_shopping_record);
        llReplaceGuide =  findViewById(R.id.ll_replace_guide);
        tvReplaceGuide =  findViewById(R.id.tv_replace_guide);
        tvPeriodicSubscription =  findViewById(R.id.tv_periodic_subscription);
        tvPeriodicSubscriptionExplain =  findViewById(R.id.tv_periodic_subscription_explain);
        rlSubscription =  findViewById(R.id.rl_subscription);
        tvBuy =  findViewById(R.id.tv_buy);
        llBottomPanel =  findViewById(R.id.ll_bottom_panel);
        tvPackageRecord =  findViewById(R.id.tv_package_record);
        llPackageRecord =  findViewById(R.id.ll_package_record);
        linePackage =  findViewById(R.id.line_package);
        tvPackageBoxReplaceRecord =  findViewById(R.id.tv_package_box_replace_record);
        llPackageBoxReplaceRecord =  findViewById(R.id.ll_package_box_replace_record);
        linePackageBoxReplace =  findViewById(R.id.line_package_box_replace);
        tvPackageBoxRecord =  findViewById(R.id.tv_package_box_record);
        llPackageBoxRecord =  findViewById(R.id.ll_package_box_record);
        ivContent =  findViewById(R.id.iv_content);
        ibBack =  findViewById(R.id.ib_back);
        tvBottomDes =  findViewById(R.id.tv_bottom_des);
        tvPackageSn =  findViewById(R.id.tv_package_sn);
        tvCopy =  findViewById(R.id.tv_copy);
        ibSetting = findViewById(R.id.ib_setting);
        // Both the package-box replace row and its text view are registered; onClick handles them
        // in one branch, so a tap on either opens the same screen.
        ibSetting.setOnClickListener(this);
        llPackageBoxReplaceRecord.setOnClickListener(this);
        llReplaceRecord.setOnClickListener(this);
        llPackageRecord.setOnClickListener(this);
        tvReplaceGuide.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);
        llPackageBoxRecord.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvPackageBoxReplaceRecord.setOnClickListener(this);
        llCleanRecord.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

    }

    /**
     * Builds the launch intent; the keys must match the ones read in initData, or the values
     * arrive as defaults.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int viewType, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T6ConsumablesActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", viewType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public void setupViews(T6Record t6Record, int viewType) {
        // Kept for later click handlers: the copy button reads the package SN and unInstallN60
        // reads the model code.
        this.t6Record = t6Record;
        // Dates from setupPackageInfo are then shown in the device's time zone, not the phone's.
        dateFormat.setTimeZone(t6Record.getActualTimeZone());
        // For any locale other than zh_CN the state text is set to 24 sp; in zh_CN the size from
        // the layout stays.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvState.setTextSize(24);
        }
        // Each case sets the title, image and buy-button text, shows only the record rows and
        // separators that belong to that consumable, and sets the state banner: blue background
        // for normal, red for a warning.
        switch (viewType) {
            case 1://猫砂
                ibSetting.setVisibility(View.GONE);
                setTitle(R.string.Toilet_cat_litter);
                tvBuy.setText(R.string.Buy);
                llPackageRecord.setVisibility(View.GONE);
                llPackageBoxReplaceRecord.setVisibility(View.GONE);
                llPackageBoxRecord.setVisibility(View.GONE);
                llCleanRecord.setVisibility(View.GONE);
                llReplaceRecord.setVisibility(View.GONE);
                tvBtn.setVisibility(View.GONE);
                lineClean.setVisibility(View.GONE);
                linePackage.setVisibility(View.GONE);
                linePackageBoxReplace.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ivContent.setImageResource(R.drawable.t6_cat_litter_icon);
                // Sand status 1 shows adequate and 3 shows insufficient; any other value leaves
                // the state text and background as they were.
                if(t6Record.getState().getSandStatus()==1){
                    tvState.setText(R.string.T4_sand_adequate);
                    rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                } else if(t6Record.getState().getSandStatus()==3){
                    tvState.setText(R.string.T4_sand_insufficient);
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                }
                tvBottomDes.setVisibility(View.VISIBLE);
                // The phrase is inserted into a formatted prompt, then found again by indexOf so
                // that only the phrase is coloured and clickable.
                String calibration_prompt_two = getResources().getString(R.string.T4_calibration_prompt_two);
                SpannableString text = new SpannableString(getString(R.string.T4_calibration_prompt_three,calibration_prompt_two));
                // The colour span and the clickable span share the same start and end, the first
                // index of the phrase and that index plus its length.
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), text.toString().indexOf(calibration_prompt_two), text.toString().indexOf(calibration_prompt_two) + calibration_prompt_two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without the override, ClickableSpan would paint the link in the theme's link
                // colour; the phrase is repainted in the blue used above.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.new_bind_blue));
                    }

                    @Override
                    public void onClick(View view) {
                        // Opens calibration for this device with the same id and type this screen
                        // was given.
                        launchActivity(T6CalibrateLitterActivity.newIntent(T6ConsumablesActivity.this, mDeviceId, deviceType));
                    }
                }, text.toString().indexOf(calibration_prompt_two), text.toString().indexOf(calibration_prompt_two) + calibration_prompt_two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvBottomDes.setText(text);
                //设置点击后的颜色为透明，否则会一直出现高亮
                tvBottomDes.setHighlightColor(0);
                //开始响应点击事件
                tvBottomDes.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2://尿垫
                ibSetting.setVisibility(View.GONE);
                setTitle(R.string.Garbage_bin);
                // Device type 21 gets the box image, the packet buy text and a clean-record row
                // instead of the package rows.
                if(deviceType==21) {
                    ivContent.setImageResource(R.drawable.t5_box_icon);
                    tvBuy.setText(R.string.Purchase_packet);
                    llPackageRecord.setVisibility(View.GONE);
                    llPackageBoxReplaceRecord.setVisibility(View.GONE);
                    llPackageBoxRecord.setVisibility(View.GONE);
                    if(deviceType==27){
                        llCleanRecord.setVisibility(View.GONE);
                        llReplaceRecord.setVisibility(View.VISIBLE);
                    } else {
                        // The clean-record date arrives later through setupCleanRecord.
                        mPresenter.getCleanRecord(deviceType);
                        llCleanRecord.setVisibility(View.VISIBLE);
                        llReplaceRecord.setVisibility(View.GONE);
                    }
                    tvBtn.setVisibility(View.GONE);
                    lineClean.setVisibility(View.GONE);
                    linePackage.setVisibility(View.GONE);
                    linePackageBoxReplace.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    if(deviceType==27) {
                        if(!t6Record.getState().isBoxFull()) {
                            tvState.setText(R.string.Pet_state_normal);
                            rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                        } else {
                            tvState.setText(R.string.Box_full);
                            rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                        }
                    } else {
                        // A box state other than 1 shows the not-installed text before fullness is
                        // checked, so a full but uninstalled box reads as not installed.
                        if(t6Record.getState().getBoxState()!=1){
                            tvState.setText(R.string.T_Not_Install_Tips);
                            rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                        } else if(!t6Record.getState().isBoxFull()){
                            tvState.setText(R.string.Pet_state_normal);
                            rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                        } else {
                            tvState.setText(R.string.Box_full);
                            rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                        }

                    }
                } else {
                    // Any other device type shows the bag-box image and the package and
                    // package-replace rows, and the state depends only on whether the box is full.
                    ivContent.setImageResource(R.drawable.t6_box_icon);
                    tvBuy.setText(R.string.T6_buy_bagBox);
                    llPackageRecord.setVisibility(View.VISIBLE);
                    llPackageBoxReplaceRecord.setVisibility(View.VISIBLE);
                    llPackageBoxRecord.setVisibility(View.GONE);
                    llCleanRecord.setVisibility(View.GONE);
                    llReplaceRecord.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.GONE);
                    lineClean.setVisibility(View.GONE);
                    linePackage.setVisibility(View.VISIBLE);
                    linePackageBoxReplace.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    if(!t6Record.getState().isBoxFull()) {
                        tvState.setText(R.string.Pet_state_normal);
                        rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                    } else {
                        tvState.setText(R.string.Box_full);
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    }
                }

                break;
            case 3://垃圾袋和包装盒
                ibSetting.setVisibility(View.GONE);
                // Only this case shows the package SN line; the copy button is shown per state
                // below, and not for state 5.
                tvPackageSn.setVisibility(View.VISIBLE);
                setTitle(R.string.Garbage_bags_box);
                tvBuy.setText(R.string.T6_buy_bagBox);
                llPackageRecord.setVisibility(View.VISIBLE);
                llPackageBoxReplaceRecord.setVisibility(View.VISIBLE);
                llPackageBoxRecord.setVisibility(View.GONE);
                llCleanRecord.setVisibility(View.GONE);
                llReplaceRecord.setVisibility(View.GONE);
                tvBtn.setVisibility(View.GONE);
                lineClean.setVisibility(View.GONE);
                linePackage.setVisibility(View.VISIBLE);
                linePackageBoxReplace.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                ivContent.setImageResource(R.drawable.t6_package_box_icon);
                // Indexes 1 and 3 of this list are the running-out and run-out thresholds for the
                // used count, so the list needs at least four entries.
                List<Integer> packageStandard=t6Record.getSettings().getPackageStandard();
                // Package state 0 is graded by count. With thresholds 50 at index 1 and 100 at
                // index 3, a count of 60 shows running out, 100 shows run out (>= is inclusive)
                // and 49 shows adequate.
                if(t6Record.getState().getPackageState()==0){
                    if(t6Record.getPackageUsedCount()>=packageStandard.get(3)){
                        tvState.setText(R.string.Have_run_out);
                        tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                        tvCopy.setVisibility(View.VISIBLE);
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    } else if(t6Record.getPackageUsedCount()>=packageStandard.get(1)){
                        tvState.setText(R.string.Running_out);
                        tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                        tvCopy.setVisibility(View.VISIBLE);
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    } else {
                        tvState.setText(R.string.T4_sand_adequate);
                        tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                        tvCopy.setVisibility(View.VISIBLE);
                        rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                    }
                } else if(t6Record.getState().getPackageState()==1){
                    // In state 1 the run-out test is strict: with 100 at index 3, a count of 100
                    // still shows running out and only 101 shows run out. This state never shows
                    // adequate.
                    if(t6Record.getPackageUsedCount()>packageStandard.get(3)){
                        tvState.setText(R.string.Have_run_out);
                        tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                        tvCopy.setVisibility(View.VISIBLE);
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    } else {
                        tvState.setText(R.string.Running_out);
                        tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                        tvCopy.setVisibility(View.VISIBLE);
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    }
                } else if(t6Record.getState().getPackageState()==2){
                    tvState.setText(R.string.Have_run_out);
                    tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                    tvCopy.setVisibility(View.VISIBLE);
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                } else if(t6Record.getState().getPackageState()==3){
                    tvState.setText(R.string.T6_box_expired);
                    tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                    tvCopy.setVisibility(View.VISIBLE);
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                } else if(t6Record.getState().getPackageState()==4){
                    tvState.setText(R.string.Not_avaliable);
                    tvPackageSn.setText(getString(R.string.T6_box_sn_title)+t6Record.getState().getPackageSn());
                    tvCopy.setVisibility(View.VISIBLE);
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                } else if(t6Record.getState().getPackageState()==5){
                    // State 5 prints an undetected marker instead of an SN and leaves the copy
                    // button hidden, so there is nothing to copy.
                    tvState.setText(R.string.T_Not_Install_Tips);
                    tvPackageSn.setText(getString(R.string.T6_box_sn_title)+getString(R.string.T6_box_sn_title_undetection));
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                }
                break;
            case 4://消臭
                ibSetting.setVisibility(View.VISIBLE);
                setTitle(R.string.T5_n60);
                // Zero or negative days left shows expired; any positive count shows normal.
                long purificationLeftDays =  t6Record.getState().getPurificationLeftDays();
                ivContent.setImageResource(R.drawable.t6_n60_icon);
                tvBuy.setText(R.string.Buy);
                llPackageRecord.setVisibility(View.GONE);
                llPackageBoxReplaceRecord.setVisibility(View.GONE);
                llPackageBoxRecord.setVisibility(View.GONE);
                llCleanRecord.setVisibility(View.GONE);
                llReplaceRecord.setVisibility(View.VISIBLE);
                // Only cases 4, 5 and 6 make tvBtn visible, so showResetWindow is only reached for
                // these view types.
                tvBtn.setVisibility(View.VISIBLE);
                lineClean.setVisibility(View.GONE);
                linePackage.setVisibility(View.GONE);
                linePackageBoxReplace.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                if(purificationLeftDays<=0){
                    tvState.setText(getResources().getString(R.string.T6_box_expired));
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                } else {
                    tvState.setText(getResources().getString(R.string.Pet_state_normal));
                    rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                }
                break;
            case 5:
                ibSetting.setVisibility(View.VISIBLE);
                setTitle(R.string.T5_n50);
                // Left days of zero or less are shown as 0, so -3 is shown as "0" with a red
                // background; 12 is shown as "12" with blue.
                long deodorantLeftDays =  t6Record.getState().getDeodorantLeftDays();
                ivContent.setImageResource(R.drawable.consumables_block_icon);
                tvBuy.setText(R.string.Buy);
                llPackageRecord.setVisibility(View.GONE);
                llPackageBoxReplaceRecord.setVisibility(View.GONE);
                llPackageBoxRecord.setVisibility(View.GONE);
                llCleanRecord.setVisibility(View.GONE);
                llReplaceRecord.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.VISIBLE);
                lineClean.setVisibility(View.GONE);
                linePackage.setVisibility(View.GONE);
                linePackageBoxReplace.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                if(deodorantLeftDays<=0){
                    tvState.setText(getResources().getString(R.string.Desiccant_left_time_format,String.valueOf(0)));
                    rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                } else {
                    tvState.setText(getResources().getString(R.string.Desiccant_left_time_format,String.valueOf(t6Record.getState().getDeodorantLeftDays())));
                    rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                }
                break;
            case 6://杀菌
                ibSetting.setVisibility(View.VISIBLE);
                setTitle(R.string.T5_n60);
                llPackageRecord.setVisibility(View.GONE);
                llPackageBoxReplaceRecord.setVisibility(View.GONE);
                llPackageBoxRecord.setVisibility(View.GONE);
                llCleanRecord.setVisibility(View.GONE);
                lineClean.setVisibility(View.GONE);
                linePackage.setVisibility(View.GONE);
                linePackageBoxReplace.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                llReplaceRecord.setVisibility(View.VISIBLE);
                tvBuy.setText(R.string.Buy_n60);
                ivContent.setImageResource(R.drawable.t6_n60_icon);
                // Spray state 1 shows expired or normal from the left days and shows the reset
                // button. Any other state shows a dash placeholder, hides reset and shows the
                // uninstall link that opens unInstallN60.
                if(t6Record.getState().getSprayState()==1){
                    if(t6Record.getState().getSprayLeftDays()<=0){
                        tvState.setText(getResources().getString(R.string.T6_box_expired));
                        rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
                    } else {
                        tvState.setText(getResources().getString(R.string.Pet_state_normal));
                        rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                    }
                    tvBtn.setVisibility(View.VISIBLE);
                    tvN60Uninstall.setVisibility(View.GONE);
                }  else {
                    tvState.setText("— —");
                    rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
                    tvBtn.setVisibility(View.GONE);
                    tvN60Uninstall.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The product title and tips come from the T6 standard for type 27, where cases 1 to 4 are
        // handled, and from the T5 standard otherwise, where cases 1, 2, 5 and 6 are. A
        // combination with no case keeps the layout text. Each string goes through the presenter's
        // handleString and then T6Utils.getStr.
        if(relatedProductsInfor!=null){
            if(deviceType==27) {
                if(relatedProductsInfor.getStandard().getT6()!=null) {
                    switch (viewType) {
                        case 1:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getCatLitter().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getCatLitter().getTips()), deviceType));
                            break;
                        case 2:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getUrinal().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getUrinal().getTips()), deviceType));
                            break;
                        case 3:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getTips()), deviceType));
                            break;
                        case 4:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getPurification().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getPurification().getTips()), deviceType));
                            break;
                    }
                }
            } else {
                if(relatedProductsInfor.getStandard().getT5()!=null) {
                    switch (viewType) {
                        case 1:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getCatLitter().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getCatLitter().getTips()), deviceType));
                            break;
                        case 2:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getUrinal().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getUrinal().getTips()), deviceType));
                            break;
                        case 5:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getDeodorant().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getDeodorant().getTips()), deviceType));
                            break;
                        case 6:
                            tvContent.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getTitle()), deviceType));
                            tvContentPrompt.setText(T6Utils.getStr(this, mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getTips()), deviceType));
                            break;
                    }
                }
            }
        }
        // Button state is set after the texts, using the same choice between the T6 and T5
        // branches.
        if(deviceType==27){
            refreshT6BtnState();
        } else {
            refreshT5BtnState();
        }
    }

    /**
     * Shows the buy button only when the consumable for this viewType has a non-empty share URL.
     * The subscription row is hidden on every path, and for a viewType without a case the button
     * keeps its current visibility.
     */
    private void refreshT6BtnState() {
        if (relatedProductsInfor != null) {
            if( relatedProductsInfor.getStandard().getT6()!=null) {
                tvBuy.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                rlSubscription.setVisibility(View.GONE);
                switch (viewType) {
                    case 1:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getUrinal().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT6().getPurification().getShareUrl())) {
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                tvBuy.setVisibility(View.GONE);
                rlSubscription.setVisibility(View.GONE);
            }
        } else {
            tvBuy.setVisibility(View.GONE);
            rlSubscription.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as refreshT6BtnState, read from the T5 standard and matched to view types 1, 2, 5
     * and 6.
     */
    private void refreshT5BtnState() {
        if (relatedProductsInfor != null) {
            if( relatedProductsInfor.getStandard().getT5()!=null) {
                tvBuy.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                rlSubscription.setVisibility(View.GONE);
                switch (viewType) {
                    case 1:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getCatLitter().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getUrinal().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        if(!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getDeodorant().getShareUrl())){
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getShareUrl())) {
                            tvBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvBuy.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                tvBuy.setVisibility(View.GONE);
                rlSubscription.setVisibility(View.GONE);
            }
        } else {
            tvBuy.setVisibility(View.GONE);
            rlSubscription.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spray uninstall popup built from the first step of the stored copy-writing data.
     * When a T5 K4 product with a non-empty share URL exists, the popup offers a buy action that
     * opens that product. Otherwise it shows only an acknowledgement button.
     */
    private void unInstallN60(){
        if (copyWritingGifVideo == null) {
            String content;
            // Model code 2 reads its own stored entry; every other model code reads the default
            // entry.
            if (t6Record.getModelCode() == 2) {
                content = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO");
            } else {
                content = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO");
            }
            // Null or empty content leaves the cache null, so the method returns without showing
            // anything and tries to parse again on the next tap.
            if (content != null && !content.isEmpty()) {
                copyWritingGifVideo = (new Gson()).fromJson(content, T5CopyWritingGifVideoResult.class);
            }
        }
        if (copyWritingGifVideo == null) {
            return;
        }

        if (relatedProductsInfor != null && relatedProductsInfor.getStandard().getT5() != null
                && relatedProductsInfor.getStandard().getT5().getK4() != null) {
            if (!TextUtils.isEmpty(relatedProductsInfor.getStandard().getT5().getK4().getShareUrl())) {
                // Title, description and media URL come from element 0 of the spray-uninstall
                // steps, so that list must not be empty.
                DeviceErrorWarnWindow mUnInstallWindow = new DeviceErrorWarnWindow(this, deviceType, copyWritingGifVideo.getSprayUnInstall().get(0).getStepName(), copyWritingGifVideo.getSprayUnInstall().get(0).getStepDesc(),copyWritingGifVideo.getSprayUnInstall().get(0).getStepUrl(), "", getString(R.string.Go_to_buy));
                // A listener is set only for this variant; it passes both the share URL and its
                // URL type to the store helper, which chooses between a web page and a product
                // page.
                mUnInstallWindow.setOnClickListener(new DeviceErrorWarnWindow.OnClickListener() {
                    @Override
                    public void onClickLearnMore() {
                        //有商品信息
                        String shareUrl = relatedProductsInfor.getStandard().getT5().getK4().getShareUrl();
                        int urlType = relatedProductsInfor.getStandard().getT5().getK4().getUrlType();
                        MallUtils.goToWebOrProductDetail(T6ConsumablesActivity.this,shareUrl,urlType);
                    }
                });
                // Shown centred over the whole window via the decor view.
                mUnInstallWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                DeviceErrorWarnWindow mUnInstallWindow = new DeviceErrorWarnWindow(this, deviceType, copyWritingGifVideo.getSprayUnInstall().get(0).getStepName(), copyWritingGifVideo.getSprayUnInstall().get(0).getStepDesc(),copyWritingGifVideo.getSprayUnInstall().get(0).getStepUrl(), "", getString(R.string.I_already_know));
                mUnInstallWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else {
            DeviceErrorWarnWindow mUnInstallWindow = new DeviceErrorWarnWindow(this, deviceType, copyWritingGifVideo.getSprayUnInstall().get(0).getStepName(), copyWritingGifVideo.getSprayUnInstall().get(0).getStepDesc(),copyWritingGifVideo.getSprayUnInstall().get(0).getStepUrl(), "", getString(R.string.I_already_know));
            mUnInstallWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * A null date clears the row, an empty but non-null date leaves the previous text, and any
     * other date is shown after the last-buy label.
     */
    @Override
    public void setupShoppingRecord(ShoppingRecord  e) {
        if (e.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            if (!TextUtils.isEmpty(e.getLastRecordDate())) {
                tvShoppingRecord.setText(CommonUtils.getApplicationString(R.string.Last_buy) + e.getLastRecordDate());
            }
        }
    }

    /**
     * Same rules as setupShoppingRecord, using the last-replace label.
     */
    @Override
    public void setupReplaceRecord(ReplaceRecord  e) {
        if (e.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            if (!TextUtils.isEmpty(e.getLastRecordDate())) {
                tvReplaceRecord.setText(CommonUtils.getApplicationString(R.string.Last_replace) + e.getLastRecordDate());
            }
        }
    }

    /**
     * Both fields hold Unix times in seconds as strings. A null info, an empty string or "-1"
     * clears the row. Otherwise the value is multiplied by 1000 for Date, so "60" becomes 60000
     * ms, one minute after the epoch, printed by dateFormat. A non-numeric value makes
     * Long.parseLong throw NumberFormatException.
     */
    @Override
    public void setupPackageInfo(PackageInfo packageInfo) {
        if (packageInfo == null || TextUtils.isEmpty(packageInfo.getPackageRecord()) || "-1".equals(packageInfo.getPackageRecord())) {
            tvPackageRecord.setText("");
        } else {
            if (!TextUtils.isEmpty(packageInfo.getPackageRecord())) {
                tvPackageRecord.setText(CommonUtils.getApplicationString(R.string.Last_package) + dateFormat.format(new Date(Long.parseLong(packageInfo.getPackageRecord()) * 1000)));
            }
        }

        // The package-changed time follows the same rules and fills the box-replace row under the
        // last-replace label.
        if (packageInfo == null || TextUtils.isEmpty(packageInfo.getPackageChanged()) || "-1".equals(packageInfo.getPackageChanged())) {
            tvPackageBoxReplaceRecord.setText("");
        } else {
            if (!TextUtils.isEmpty(packageInfo.getPackageChanged())) {
                tvPackageBoxReplaceRecord.setText(CommonUtils.getApplicationString(R.string.Last_replace) + dateFormat.format(new Date(Long.parseLong(packageInfo.getPackageChanged()) * 1000)));
            }
        }
    }

    /**
     * TextUtils.isEmpty covers both null and empty, and either one clears the row; result itself
     * must not be null.
     */
    @Override
    public void setupCleanRecord(CleanRecordResult result) {
        if (TextUtils.isEmpty(result.getLastRecordDate())) {
            tvCleanRecord.setText("");
        } else {
            tvCleanRecord.setText(CommonUtils.getApplicationString(R.string.Last_clean) + result.getLastRecordDate());
        }
    }

    /**
     * Sends each registered view to its action by id; each id reaches at most one branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_setting) {
            String deviceTypeStr;
            // The setting screen is told "N50" for view type 5 and "N60" for every other type that
            // shows the setting button.
            if(viewType==5) {
                deviceTypeStr = "N50";
            } else {
                deviceTypeStr = "N60";
            }
            launchActivity(T6TagSettingActivity.newIntent(this, mDeviceId, deviceType, deviceTypeStr));
        } else if (view.getId() == R.id.ll_clean_record) {
            launchActivity(T4BoxCleanRecordActivity.newIntent(this, mDeviceId, deviceType));
        } else if (view.getId() == R.id.tv_copy) {
            // Copies the package SN from the stored record, so setupViews must already have stored
            // it.
            TextUtil.getInstance().copyToClipboard(this, t6Record.getState().getPackageSn());
        } else if (view.getId() == R.id.ll_replace_record) {
            // The record key and the fixed type passed (27 or 21) depend on viewType; types other
            // than 4, 5 and 6 do nothing here.
            if(viewType==4) {
                launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId, "purification", 27));
            } else if(viewType==5){
                launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId, "deodorant", 21));
            } else if(viewType==6){
                launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId, "purifyingLiquid", 21));
            }
        } else if (view.getId() == R.id.ll_package_record) {
            launchActivity(T6PackageRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", 27));
        } else if (view.getId() == R.id.ll_package_box_replace_record||view.getId() == R.id.tv_package_box_replace_record) {
            launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", 27));
        } else if (view.getId() == R.id.tv_btn) {
            showResetWindow();
        } else if (view.getId() == R.id.tv_replace_guide) {
            launchActivity(T6ReplaceGuideActivity.newIntent(this, mDeviceId,relatedProductsInfor,viewType,deviceType));
        } else if (view.getId() == R.id.ll_shopping_record) {
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard() != null) {
                    new HashMap<>();
                    // Each view type opens the shopping record with its own record key and the
                    // matching share URL. For types 1 and 2 the URL comes from the T6 standard on
                    // a type-27 device and from T5 otherwise.
                    switch (viewType) {
                        case 1:
                            if(deviceType==27) {
                                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "catLitter", relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl()));
                            } else {
                                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "catLitter", relatedProductsInfor.getStandard().getT5().getCatLitter().getShareUrl()));
                            }
                            break;
                        case 2:
                            if(deviceType==27) {
                                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", relatedProductsInfor.getStandard().getT6().getUrinal().getShareUrl()));
                            } else {
                                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", relatedProductsInfor.getStandard().getT5().getUrinal().getShareUrl()));
                            }
                            break;
                        case 3:
                            launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl()));
                            break;
                        case 4:
                            launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "purification", relatedProductsInfor.getStandard().getT6().getPurification().getShareUrl()));
                            break;
                        case 5:
                            launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "deodorant", relatedProductsInfor.getStandard().getT5().getDeodorant().getShareUrl()));
                            break;
                        case 6:
                            launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "purifyingLiquid", relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getShareUrl()));
                            break;
                    }
                }
            }
        } else if (view.getId() == R.id.ll_package_box_record) {
            launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBagBox", relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl()));
        } else if (view.getId() == R.id.tv_buy) {
            // Opens the store for the shown consumable with its URL and URL type. The button is
            // only visible when refreshT6BtnState or refreshT5BtnState found a non-empty URL for
            // that same branch.
            switch (viewType) {
                case 1:
                    if(deviceType==27) {
                        MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT6().getCatLitter().getShareUrl(),relatedProductsInfor.getStandard().getT6().getCatLitter().getUrlType());
                    } else {
                        MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT5().getCatLitter().getShareUrl(),relatedProductsInfor.getStandard().getT5().getCatLitter().getUrlType());
                    }
                    break;
                case 2:
                    if(deviceType==27) {
                        MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT6().getUrinal().getShareUrl(),relatedProductsInfor.getStandard().getT6().getUrinal().getUrlType());
                    } else {
                        MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT5().getUrinal().getShareUrl(),relatedProductsInfor.getStandard().getT5().getUrinal().getUrlType());
                    }
                    break;
                case 3:
                    MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getShareUrl(),relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getUrlType());
                    break;
                case 4:
                    MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT6().getPurification().getShareUrl(),relatedProductsInfor.getStandard().getT6().getPurification().getUrlType());
                    break;
                case 5:
                    MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT5().getDeodorant().getShareUrl(),relatedProductsInfor.getStandard().getT5().getDeodorant().getUrlType());
                    break;
                case 6:
                    MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getShareUrl(),relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getUrlType());
                    break;
            }
        }
    }

    /**
     * Runs on the main thread when a setting-update event is posted, and asks the presenter to
     * reload the device detail for this device.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T6UpdateSettingEvent event) {
        mPresenter.getDeviceDetail(mDeviceId, deviceType);
    }

    /**
     * Chooses the reset prompt for view types 4, 6 and 5; any other type leaves an empty message,
     * though the reset button is only visible for those three.
     */
    private void showResetWindow() {
        String msg = "";
        switch (viewType) {
            case 4:
                msg = getResources().getString(R.string.T6_hint_reset_xiaofang);
                break;
            case 6:
                msg = getResources().getString(R.string.T5_n60_reset_tips);
                break;

            case 5:
                msg = getResources().getString(R.string.T5_n50_reset_tips);
                break;

        }
        BottomMenuWindow resetWindow = new BottomMenuWindow(this, new BottomMenuWindow.OnClickListener() {
            @Override
            public void onClickMenuOne() {
                // The reset sent depends on viewType: 4 calls purificationReset, 6 sends command
                // 10 through controlDevice, and 5 calls N50Reset.
                switch (viewType) {
                    case 4:
                        mPresenter.purificationReset();
                        break;
                    case 6:
                        mPresenter.controlDevice(mDeviceId, 10);
                        break;
                    case 5:
                        mPresenter.N50Reset();
                        break;
                }
            }

            @Override
            public void onClickCancel() {

            }
        }, msg);
        // The first menu item is labelled Reset, and it runs onClickMenuOne above.
        resetWindow.setMenuOneText(getResources().getString(R.string.Reset));
        resetWindow.show(T6ConsumablesActivity.this.getWindow().getDecorView());
    }


    /**
     * Reloads the clean-record date when a refresh event arrives. It skips the request while the
     * activity is finishing and when no presenter has been injected.
     */
    @Subscriber()
    public void refreshRecord(RefreshRecord refreshRecord) {
        if (isFinishing()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.getCleanRecord(deviceType);
        }
    }
}
