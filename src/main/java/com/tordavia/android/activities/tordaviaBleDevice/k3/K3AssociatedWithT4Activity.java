/*
 * Lets the user choose which T4 device this K3 device is associated with, or choose none, and
 * passes each choice to the presenter. initData reads the K3 device id from the saved state or the
 * launch intent and hands it to the presenter through initParams. The view callbacks setK3Record,
 * setDevicesView and checkBtnState fill the screen. Row taps keep the shared selectTd4DeviceId in
 * step with presenter calls. Tapping a T4 that already has a K3 opens a confirmation popup instead
 * of selecting it directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3AssociatedWithT4Component;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3AssociatedWithT4Module;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3AssociatedWithT4Presenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class K3AssociatedWithT4Activity extends BaseActivity<K3AssociatedWithT4Presenter> implements K3AssociatedWithT4Contract.View ,View.OnClickListener {

    /**
     * K3 device id read from the EXTRA_DEVICE_ID extra or the saved state, 0 when neither has it.
     */
    private long deviceId;
    /**
     * T4 row last tapped while it already had a K3 id; the popup's confirm button reads it to know
     * which T4 to take over.
     */
    private T4Record operT4Record;
    /**
     * Device id of the T4 currently chosen on this screen, null when nothing or the "no choice"
     * row is chosen; a row tap matching this id is ignored as a repeat.
     */
    private Long selectT4DeviceId;
    /**
     * K3 record supplied through setK3Record; its name is sent along when the user confirms taking
     * over an already bound T4.
     */
    private K3Record k3Record;
    /**
     * Boxed so it stays null until setDevicesView first runs; the popup's cancel handler checks
     * for null before unboxing it.
     */
    private Boolean showUnselectedView;
    private String tag;

    ImageView ivT4Device;
    LinearLayout llT4Devices;
    TextView tvNext;

    /**
     * Puts the K3 device id under the same extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId){
        Intent intent = new Intent(context,K3AssociatedWithT4Activity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection graph with this activity as the contract view, which fills
        // mPresenter for initData and the click handlers.
        DaggerK3AssociatedWithT4Component.builder()
                .appComponent(appComponent)
                .k3AssociatedWithT4Module(new K3AssociatedWithT4Module(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k3_associated_with_t4;
    }

    @Override
    public void setK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first because initBindAnimation resizes ivT4Device and the presenter
        // may call back into the list and button.
        initViews();
        // A saved value wins after recreation; the intent extra is used only when the bundle lacks
        // the key.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0));
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        setTitle(R.string.Associated_t4);
        tag = this.toString();
        initBindAnimation();
        mPresenter.initParams(deviceId);
    }

    private void initViews(){
        ivT4Device = findViewById(R.id.iv_t4_device);
        llT4Devices = findViewById(R.id.ll_t4_devices);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
    }

    /**
     * Sizes the image to 68% of the screen width with height 0.86667 of that width, e.g. 1080 px
     * gives width 734 and height 636, then loads the K3-to-T4 animation URL through Glide's
     * drawable target so an animated image can play.
     */
    public void initBindAnimation(){
        int width=BaseApplication.displayMetrics.widthPixels;
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) ivT4Device.getLayoutParams();
        imageViewParams.width = (int) (width * 0.68f);
        imageViewParams.height = (int) (imageViewParams.width * 0.86667f);
        Glide.with(this).load(CommonUtils.getHttpsString(DeviceGifUtils.getInstance().getGifVideoData(this).getK3().getK3LinkT4())).into(new GlideDrawableImageViewTarget(ivT4Device));
    }

    @Override
    public void setDevicesView(List<T4Record> T4RecordList, boolean showUnselectedView) {
        // Rebuilds the list from scratch: one row per T4 record, then the "no choice" row always
        // last; its flag is also stored for the popup's cancel path.
        llT4Devices.removeAllViews();
        for (T4Record T4Record:T4RecordList){
            llT4Devices.addView(getItemView(T4Record));
        }
        this.showUnselectedView = showUnselectedView;
        llT4Devices.addView(getUnselectView(showUnselectedView));
    }

    @Override
    public void checkBtnState(boolean checkOk) {
        if(checkOk) {
            tvNext.setClickable(true);
            tvNext.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
        }else{
            selectT4DeviceId = null;
            tvNext.setClickable(false);
            tvNext.setBackgroundResource(R.drawable.solid_bind_gray_btn_with_radius);
        }
    }

    /**
     * The K3 line shows only for a nonzero K3 id and prefers the record's K3SelectedName, then the
     * bound K3 record's name (taken from the record or looked up by id through K3Utils), and is
     * hidden when neither exists; INVISIBLE keeps the check mark's space so rows stay aligned.
     */
    public View getItemView(T4Record record){
        View view = View.inflate(this,R.layout.layout_t4_device_item,null);
        TextView tvT4Name = view.findViewById(R.id.tv_t4_name);
        TextView tvK3Name = view.findViewById(R.id.tv_k3_name);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        tvT4Name.setText(record.getName());

        if(record.getK3Id() != 0){
            tvK3Name.setVisibility(View.VISIBLE);
            K3Record k3RecordBound = record.getK3Record();
            if(k3RecordBound == null){
                k3RecordBound = K3Utils.getK3RecordByDeviceId(record.getK3Id());
            }
            if(record.getK3SelectedName() != null){
                tvK3Name.setText(record.getK3SelectedName());
            }else if(k3RecordBound != null){
                tvK3Name.setText(k3RecordBound.getName());
            }else {
                tvK3Name.setVisibility(View.GONE);
            }
        }else {
            tvK3Name.setVisibility(View.GONE);
        }

        if(record.isSelectWithK3()){
            ivSelect.setVisibility(View.VISIBLE);
        }else {
            ivSelect.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectT4DeviceId != null && selectT4DeviceId.longValue() ==  record.getDeviceId()){
                    return;
                }
                // A T4 already tied to a K3 is not selected yet: it is remembered and the user is
                // asked first, with an empty K3 name when no record is found.
                if(record.getK3Id() > 0){
                    operT4Record = record;

                    K3Record k3RecordBound = record.getK3Record() != null ? record.getK3Record() : K3Utils.getK3RecordByDeviceId(record.getK3Id());
                    showBindT4WhichBoundDialog(record.getName(),k3RecordBound != null ? k3RecordBound.getName() : "");
                }else {
                    // A free T4 is sent to the presenter at once and recorded locally so a second
                    // tap on it does nothing.
                    mPresenter.updateSelectRecord(record.getDeviceId());
                    selectT4DeviceId = record.getDeviceId();

                }
            }
        });

        return view;
    }

    /**
     * Builds the trailing "no choice" row from the same item layout: blue text, no K3 line, check
     * mark per showUnselectView; tapping it clears the local choice and calls setUnselectNow.
     */
    public View getUnselectView(boolean showUnselectView){
        View view = View.inflate(this,R.layout.layout_t4_device_item,null);
        TextView tvT4Name = view.findViewById(R.id.tv_t4_name);
        TextView tvK3Name = view.findViewById(R.id.tv_k3_name);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        tvT4Name.setText(getResources().getString(R.string.No_choice_for_the_moment));
        tvT4Name.setTextColor(getResources().getColor(R.color.t4_main_blue));
        tvK3Name.setVisibility(View.GONE);
        if(showUnselectView){
            ivSelect.setVisibility(View.VISIBLE);
        }else {
            ivSelect.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectT4DeviceId = null;
                mPresenter.setUnselectNow();
            }
        });

        return view;
    }

    /**
     * Outside touches do not dismiss the popup, so the user must pick a button. Cancel restores
     * the previous state: the earlier T4 if one was chosen, else the "no choice" state if that row
     * was marked, else updateSelectRecord(0). Confirm moves the selection to operT4Record and
     * sends the current K3's name with it.
     */
    @Override
    public void showBindT4WhichBoundDialog(String T4Name, String K3Name) {
        View mClearView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow dialog = new EasyPopupWindow(this);
        dialog.setOutsideTouchable(false);
        TextView cancel = mClearView.findViewById(R.id.tv_cancel);
        cancel.setTextColor(getResources().getColor(R.color.t3_main_blue));
        cancel.setOnClickListener((View.OnClickListener) view -> {
            if(selectT4DeviceId != null){
                mPresenter.updateSelectRecord(selectT4DeviceId);
            }else if(showUnselectedView != null && showUnselectedView){
                selectT4DeviceId = null;
                mPresenter.setUnselectNow();
            }else {
                selectT4DeviceId = null;
                mPresenter.updateSelectRecord(0);
            }
            dialog.dismiss();
        });
        TextView confirm = mClearView.findViewById(R.id.tv_confirm);
        confirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        confirm.setOnClickListener((View.OnClickListener) view -> {
            if(operT4Record != null) {
                selectT4DeviceId = operT4Record.getDeviceId();
                mPresenter.updateSelectRecord(operT4Record.getDeviceId(),k3Record.getName());
            }
            dialog.dismiss();
        });

        TextView tvContent = mClearView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K3_bind_t4_which_bound,T4Name,K3Name));

        dialog.setContentView(mClearView);
        // -1 is MATCH_PARENT, so the popup spans the full height.
        dialog.setHeight(-1);
        // 80% of the screen width, e.g. 1080 px gives 864 px.
        int windowsWidth = (int) (BaseApplication.displayMetrics.widthPixels * 0.8f);
        dialog.setWidth(windowsWidth);
        dialog.showAtLocation(K3AssociatedWithT4Activity.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void redictToT4HomeActivity(long deviceId){
        launchActivity(T4HomeActivity.newIntent(this, deviceId));
        killMyself();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_next){
            mPresenter.onNext();
        }
    }
}
