/*
 * Screen that switches a device's voice-recognition setting on and off. After Dagger injects the
 * presenter, initData loads the device id and type code from saved state or the launching intent,
 * styles the title and passes both values to the presenter. setupView takes a record and redraws
 * the switch from its voice setting. A tap never flips the switch locally: it opens a confirmation
 * dialog whose confirm button asks the presenter to write voice 0 or 1. The switch changes only
 * when setupView runs, either directly or from the T6UpdateEvent subscriber.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerAiVoiceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiVoicePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class AiVoiceActivity extends BaseActivity<AiVoicePresenter> implements AiVoiceContract.View, View.OnClickListener {


    TextView t7VoiceTitle;
    ImageView t7AiVoice, t7VoiceImage;

    private long deviceId;
    private int typecode;
    private T6Record t6Record;

    /**
     * Mirrors the record's voice setting and decides which confirmation dialog the next tap on the
     * switch opens.
     */
    private boolean isVoiceOpen;


    /**
     * closeWindow and openTipWindow are built on first use and then reused for the life of the
     * activity.
     */
    private FunctionDialog closeWindow,  openTipWindow, openSuccessWindow;


    /**
     * Builds the Dagger component from the app-wide component and this view, then injects this
     * activity, which sets mPresenter through AiVoiceActivity_MembersInjector.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAiVoiceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns only the layout resource id; the views are looked up later in initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ai_voice;
    }


    /**
     * Caches the three views and wires clicks for the back button and the switch image; it must
     * run before initStep, which writes into t7VoiceTitle.
     */
    private void initViews() {
        t7VoiceTitle = findViewById(R.id.t7_voice_title);
        t7AiVoice = findViewById(R.id.t7_ai_voice);
        t7VoiceImage = findViewById(R.id.t7_voice_image);


        findViewById(R.id.ib_back).setOnClickListener(this);
        t7AiVoice.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // Saved state takes priority over the intent so a recreated activity keeps its device;
        // both paths use the same keys, and missing intent extras fall back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typecode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typecode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }

        initStep();
        // The presenter receives the id and type code only after the views and title are ready.
        mPresenter.initParam(deviceId, typecode);
    }

    /**
     * Highlights the inserted substring inside the formatted description: the index of serial in
     * allDesc gives the span start, and that index plus serial's length gives the end. For
     * example, with serial "Tip" and allDesc "See Tip now", start is 4 and end is 7, so characters
     * 4 to 6 get 24 dp text and the new_bind_blue colour.
     */
    private void initStep() {
        String serial = getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1);
        String allDesc = getResources().getString(R.string.T6_about_cat_meow_recognition, serial);

        int startIndex = allDesc.indexOf(serial);
        int endIndex = startIndex + serial.length();

        SpannableString ss = new SpannableString(allDesc);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(24, true);
        ss.setSpan(span1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpa = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        ss.setSpan(colorSpa, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        t7VoiceTitle.setText(ss);

    }


    @Override
    public void setupView(T6Record record) {
        t6Record = record;
        // Any voice value above zero counts as on; zero or a negative value counts as off.
        isVoiceOpen = t6Record.getSettings().getVoice() > 0;
        t7AiVoice.setImageResource(isVoiceOpen ? R.drawable.btn_cb_blue_switch_on : R.drawable.btn_cb_gray_switch_off);
    }

    @Override
    public void showOpenSuccess() {
        showOpenSuccessDialog();
    }


    @Override
    public void onClick(View v) {
        // The switch is not toggled here: when it is on, the tap asks to confirm closing, and when
        // it is off, it asks to confirm opening.
        if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.t7_ai_voice) {
            if (isVoiceOpen) {
                showVoiceCloseDialog();
            } else {
                showOpenTipDialog();
            }
        }
    }


    /**
     * Receives events through the simple EventBus. Null events and a finishing activity are
     * ignored. The record is reloaded by stored id and type code for every event type, but only
     * type 1 redraws the switch.
     */
    @Subscriber
    public void updateT6Event(T6UpdateEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typecode);
        if (event.getType() == 1) {
            setupView(t6Record);
        }
    }


    /**
     * The dialog is built once and reused, so its text and listener are fixed when first created;
     * its right button, labelled Confirm, asks the presenter to set voice to 0.
     */
    private void showVoiceCloseDialog() {
        if (closeWindow == null) {
            closeWindow = new FunctionDialog.ToiletBuilder()
                    .setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder))
                    .setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T6_close_cat_meow_recognition_alert_content))
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomRightStr(getString(R.string.Confirm))
                    .setBottomRightColor(getResources().getColor(R.color.t4_text_gray))
                    .setRightListener(v -> mPresenter.updateDeviceSettings("voice", 0))
                    .builder(this);
        }

        closeWindow.show(getWindow().getDecorView());
    }


    /**
     * Uses the same build-once-and-reuse pattern as the close dialog; its right button asks the
     * presenter to set voice to 1.
     */
    private void showOpenTipDialog() {
        if (openTipWindow == null) {
            openTipWindow = new FunctionDialog.ToiletBuilder()
                    .setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Prompt))
                    .setShowTopLine(false)
                    .setRightClose(false)
                    .setRightCloseRes(R.drawable.close_black)
                    .setCenterTipOne(getString(R.string.T6_open_cat_meow_recognition_alert_content))
                    .setCenterTipGravity(1)
                    .setBottomRightStr(getString(R.string.Affirm_Open))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.gray))
                    .setRightListener(v -> mPresenter.updateDeviceSettings("voice", 1))
                    .builder(this);
        }
        openTipWindow.show(getWindow().getDecorView());
    }


    private void showOpenSuccessDialog() {

    }


    /**
     * Stores the id and type code under the same keys initData reads, so a restored activity does
     * not depend on the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typecode);
    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }


    //入口和跳转
    public static Intent newIntent(Context context, long deviceId, int typecode) {
        // Puts in the extras that initData reads when there is no saved state; the keys must stay
        // in step with initData and onSaveInstanceState.
        Intent intent = new Intent(context, AiVoiceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typecode);
        return intent;
    }



}
