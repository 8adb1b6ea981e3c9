/*
 * Shows a start screen that makes the user wait before moving on. It reads the device id, builds
 * the prompt with the number 5 highlighted in orange, starts the icon animation, logs the start
 * and asks the presenter to start a clock. The contract callback refreshNextTextView receives each
 * remaining count and keeps Next gray and disabled while the count is positive. Next opens
 * CozyBindWifiSetActivity with the device id. Cancel posts BindResultEvent(0), which finishes this
 * screen through its own handler and also any other open subscriber, such as
 * CozyBindStartActivity.
 */
package com.tordavia.android.activities.cozy;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindStartErrorComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindStartErrorModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartErrorPresenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CozyBindStartErrorActivity extends BaseActivity<CozyBindStartErrorPresenter> implements CozyBindStartErrorContract.View, View.OnClickListener {
    private TextView mNextTextView;
    private long mDeviceId;

    /**
     * Extras are added only for a positive id and a non-null pet. Without the id extra, initData
     * falls back to 0.
     */
    public static Intent newIntent(final Context context, long deviceId, Pet pet) {
        Intent intent = new Intent(context, CozyBindStartErrorActivity.class);
        if (deviceId > 0) {
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        }
        if (pet != null) {
            intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        }
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozyBindStartErrorComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindStartErrorModule(new CozyBindStartErrorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_start_error;
    }

    private void initView() {
        mNextTextView = (TextView) findViewById(R.id.cozy_bind_next);
        mNextTextView.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        initView();
        TextView tvWifi = (TextView) findViewById(R.id.d2_bind_prompt);
        // The number is written into the formatted prompt and then searched for again to place the
        // color span.
        String clickTextSeconds = String.valueOf(5);
        String clickText = getString(R.string.Cozy_bind_start_prompt_format, clickTextSeconds);
        // Highlight the count inside the prompt text
        SpannableString spannableStringBuilder = new SpannableString(clickText);
        // The span covers the first match of "5". For example, if the text were "Hold 5 s",
        // indexOf gives 5 and the span runs from 5 to 6.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.orange)), clickText.indexOf(clickTextSeconds), clickText.indexOf(clickTextSeconds) + clickTextSeconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWifi.setText(spannableStringBuilder);
        ImageView imageView = (ImageView) findViewById(R.id.cozy_bind_start_icon);
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
        setTitle(R.string.Start);
        LogcatStorageHelper.addLog("[Cozy Bind] start bind");
        // Started after initView so mNextTextView already exists when the count callbacks begin.
        mPresenter.startClock();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cozy_bind_next) {
            Intent intent = new Intent(this, CozyBindWifiSetActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
            // Only the device id is forwarded to the Wi-Fi setup screen.
            this.launchActivity(intent);
        } else if (id == R.id.tv_toolbar_cancel) {
            // Cancel does not call finish directly. The posted event closes this screen through
            // handleBindResult.
            EventBus.getDefault().post(new BindResultEvent(0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {

        finish();
    }

    @Override
    public void refreshNextTextView(int count) {
        // Counts can still arrive while the activity is closing, so the view is left untouched
        // then.
        if (isFinishing()) {
            return;
        }
        // A count of 3 shows the prompt followed by " 3" on a gray, disabled button. A count of 0
        // or less shows the bare prompt and re-enables the button with the main selector.
        if (count > 0) {
            mNextTextView.setText(getString(R.string.Feeder_bind_start_next_prompt) + " " + count);
            mNextTextView.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
            mNextTextView.setClickable(false);
        } else {
            mNextTextView.setText(getString(R.string.Feeder_bind_start_next_prompt));
            mNextTextView.setBackgroundResource(R.drawable.selector_solid_cozy_main_color);
            mNextTextView.setClickable(true);
        }
    }

}
