/*
 * Shows a waiting step before binding: a highlighted prompt, an animated image and a Next button
 * whose label and state follow a remaining count. initData restores the device id, bind flag and
 * SSID, builds the prompt and then calls mPresenter.startClock. refreshNextTextView is the view
 * callback that receives the count and enables Next once it reaches zero. Next opens the
 * network-binding screen; cancel posts a BindResultEvent, which handleBindResult answers by
 * finishing.
 */
package com.tordavia.android.activities.d2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindStartErrorComponent;
import com.tordavia.android.activities.d2.contract.D2BindStartErrorContract;
import com.tordavia.android.activities.d2.module.D2BindStartErrorModule;
import com.tordavia.android.activities.d2.presenter.D2BindStartErrorPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class D2BindStartErrorActivity  extends BaseActivity<D2BindStartErrorPresenter> implements D2BindStartErrorContract.View, View.OnClickListener {
    /**
     * Next button; it is grey and unclickable while the count passed to refreshNextTextView is
     * above zero.
     */
    private TextView mNextTextView;
    private ImageView mIcon;
    /**
     * Device id, bind flag and SSID; they default to 0, false and null when absent.
     */
    private long mDeviceId;
    private boolean isBind;
    private String ssid;
    /**
     * Creates the intent that starts this activity.
     * @param context  the context
     * @param deviceId the device id
     * @param dog   the pet
     * @return  the intent
     */
    public static Intent newIntent(Context context, long deviceId, Pet dog) {
        Intent intent = new Intent(context, D2BindStartErrorActivity.class);
        // A device id of 0 or below is not stored, so initData falls back to 0; the pet is stored
        // only when non-null, and no bind flag or SSID extra is set.
        if(deviceId > 0){
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        }
        if(dog != null){
            intent.putExtra("com.tordavia.android.EXTRA_DOG", dog);
        }
        return intent;
    }
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindStartErrorComponent
                .builder()
                .appComponent(appComponent)
                .d2BindStartErrorModule(new D2BindStartErrorModule(this))
                .build()
                .inject(this);
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_start_error;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // The saved bundle is read first, then the intent, with the same keys D2BindStartActivity
        // uses.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");

        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
        }
        initViews();
        TextView tv = findViewById(R.id.d2_bind_prompt);
        // Formats the prompt with the number 5 and colours the first occurrence of that text
        // orange. With a text like "wait 5 s", the span runs from the index of 5 to that index
        // plus 1. If the text lacked "5", indexOf would return -1 and setSpan would throw.
        String number = String.valueOf(5);
        String text = getString(R.string.Cozy_bind_start_prompt_format, number);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(CommonUtils.getColorById(R.color.orange));
        ss.setSpan(fcs2, text.indexOf(number), text.indexOf(number) + number.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        // Animates only when the drawable is an AnimationDrawable.
        if (mIcon.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mIcon.getDrawable()).start();
        }
        setTitle(R.string.Start);
        LogcatStorageHelper.addLog("[D2 Bind] start bind");
        // Runs last, after the views exist, since refreshNextTextView writes to mNextTextView.
        mPresenter.startClock();
    }
    private void initViews(){
        mNextTextView = (TextView) findViewById(R.id.cozy_bind_next);
        mIcon = (ImageView) findViewById(R.id.cozy_bind_start_icon);
        mNextTextView.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cozy_bind_next) {
            // Passes an empty SSID rather than the restored one.
            launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, mDeviceId, 6, "", isBind));
        } else if (id == R.id.tv_toolbar_cancel) {
            // Cancel does not call finish directly; posting the event lets handleBindResult here,
            // and any other subscriber, react.
            EventBus.getDefault().post(new BindResultEvent(0));
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the device id under the key initData reads on recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent){
        finish();
    }
    @Override
    public void refreshNextTextView(int left) {
        // Drops updates that arrive after the screen has started finishing.
        if (isFinishing()){
            return;
        }
        // With left = 3 the label is the prompt, a space and 3, on grey; at 0 or below the prompt
        // stands alone on the selector background and becomes clickable.
        if (left <= 0){
            mNextTextView.setText(getString(R.string.Feeder_bind_start_next_prompt));
            mNextTextView.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
            mNextTextView.setClickable(true);
        }else {
            mNextTextView.setText(getString(R.string.Feeder_bind_start_next_prompt)+" "+ left);
            mNextTextView.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
            mNextTextView.setClickable(false);
        }
    }

}
