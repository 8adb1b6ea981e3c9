/*
 * Shows the success screen after a D2 device is bound and tells the rest of the app about it.
 * initData reads the device id and bind flag from the launching intent, or from restored state,
 * then looks up the device record. It then sizes the artwork to the screen, labels the button,
 * sends local bind-complete and device-update broadcasts, and posts a BindResultEvent with code 1.
 * Tapping the button may open a follow-up screen, sends the same notifications again, and
 * finishes. deviceId, isBindD2 and mD2Record are set in initData before setupView and onClick read
 * them.
 */
package com.tordavia.android.activities.d2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindCompleteComponent;
import com.tordavia.android.activities.d2.contract.D2BindCompleteContract;
import com.tordavia.android.activities.d2.food.D2PlanPromptActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2BindCompleteModule;
import com.tordavia.android.activities.d2.presenter.D2BindCompletePresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class D2BindCompleteActivity extends BaseActivity<D2BindCompletePresenter> implements D2BindCompleteContract.View ,View.OnClickListener{

    /**
     * 0 when neither the intent nor the saved state carries the id.
     */
    long deviceId;
    private TextView nextTextView;
    /**
     * Decides whether the posted event carries a pet id and whether tapping the button opens a
     * follow-up screen.
     */
    private boolean isBindD2;
    /**
     * Null when no record exists for deviceId, so every read here checks it first.
     */
    private D2Record mD2Record;

    /**
     * Uses the same extra keys that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBindD2) {
        Intent intent = new Intent(context, D2BindCompleteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBindD2);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as the view, and inject fills mPresenter through the
        // members injector.
        DaggerD2BindCompleteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d2BindCompleteModule(new D2BindCompleteModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_complete;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restored state is read first so that a recreated screen keeps the values written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBindD2 = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        } else {
            // Falls back to 0 and false when the extras are missing.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            isBindD2 =  getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN",false);
        }
        // 绑定成功重新刷新下设备列表
        initViews();
        // The lookup must come before setupView and the event below, because both depend on it.
        mD2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        setupView();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_D2_BIND_COMPLETE"));
        // The pet id is sent only when isBindD2 is set and a record exists; otherwise the event
        // carries null.
        if(mD2Record != null ){
            EventBus.getDefault().post(new BindResultEvent(1,isBindD2 ? mD2Record.getPetId() : null));
        } else {
            EventBus.getDefault().post(new BindResultEvent(1, null));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        LogcatStorageHelper.addLog("[D2 Bind] complete");
    }

    private void initViews() {
        nextTextView = findViewById(R.id.d2_bind_complete);
        nextTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.d2_bind_complete:
                if(isBindD2){
                    // Same test as in setupView, so a button labelled Done goes home and one
                    // labelled Next goes to the plan prompt.
                    if(D2Utils.getD2PlanForDeviceId(deviceId) != null && mD2Record != null && (mD2Record.getPet().getFood() != null || mD2Record.getPet().getPrivateFood() != null)){
                        Intent intent = new Intent(this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",true);
                        launchActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",true);
                        // The plan prompt gets the device id and a true flag as extras.
                        Intent intent = new Intent(this, D2PlanPromptActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                // Posted even when isBindD2 is false. The AP-connect and failed screens finish on
                // any BindResultEvent, so they close too.
                EventBus.getDefault().post(new BindResultEvent(1));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_D2_BIND_COMPLETE"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                // Finishes after the follow-up screen has been launched, so the user cannot come
                // back here.
                finish();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the keys that initData reads when restoring.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",isBindD2);
    }

    private void setupView() {
        FrameLayout iconParent  = findViewById(R.id.d2_bind_start_complete_icon_parent);
        // The cast requires iconParent's parent in the layout to be a LinearLayout, and mTvPower's
        // parent to be a FrameLayout; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)iconParent.getLayoutParams();
        // Makes the icon area as tall as the screen is wide. For a 1080-pixel width, the height is
        // 1080.
        params.height = (int) DeviceUtils.getScreenWidth(this);
        iconParent.setLayoutParams(params);
        TextView mTvPower = findViewById(R.id.d2_power);
        FrameLayout.LayoutParams powerParams = ( FrameLayout.LayoutParams)mTvPower.getLayoutParams();
        // Puts the label three quarters of the way down the square and 55% across. With a 1080
        // width this gives a top margin of 810 and a left margin of 594, truncated by the int
        // cast.
        powerParams.topMargin = (int) (DeviceUtils.getScreenWidth(this) * 0.75);
        powerParams.leftMargin = (int) (BaseApplication.displayMetrics.widthPixels * 0.55);
        mTvPower.setLayoutParams(powerParams);

        // Shows Done only when a plan exists for the device, the record exists, and the pet has a
        // food or a private food.
        if( D2Utils.getD2PlanForDeviceId(deviceId) != null && mD2Record != null && ( mD2Record.getPet().getFood() != null || mD2Record.getPet().getPrivateFood() != null )){
            nextTextView.setText(R.string.Done);
        } else {
            nextTextView.setText(R.string.Next);
        }
    }
}
