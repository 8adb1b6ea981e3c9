/*
 * Shows one bind-failure reason, passed as the "reason" extra, with a cancel button and a service
 * contact icon. The reason is read from saved state when there is one, otherwise from the intent.
 * It is written back in onSaveInstanceState so it survives recreation. Cancel posts a
 * BindResultEvent to the default event bus. This activity's own subscriber then finishes it, as
 * does the description screen, which subscribes to the same event.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindFailedSpecificComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedSpecificContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindFailedSpecificModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedSpecificPresenter;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CozyBindFailedSpecificActivity extends BaseActivity<CozyBindFailedSpecificPresenter> implements CozyBindFailedSpecificContract.View, View.OnClickListener {

    private String mFailedReason;
    private TextView tvReason;

    /**
     * The reason travels under the "reason" key, the same key that initData and
     * onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, String failedReason) {
        Intent intent = new Intent(context, CozyBindFailedSpecificActivity.class);
        intent.putExtra("reason", failedReason);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozyBindFailedSpecificComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindFailedSpecificModule(new CozyBindFailedSpecificModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_failed_specific;
    }

    private void initView() {
        tvReason = findViewById(R.id.tv_fail_reason);

        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
        findViewById(R.id.img_service).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.Failure));
        // Saved state takes priority over the intent, so a recreated activity shows the reason it
        // last saved.
        if (savedInstanceState != null) {
            mFailedReason = savedInstanceState.getString("reason");
        } else {
            mFailedReason = getIntent().getStringExtra("reason");
        }
        // Views are looked up only here, so tvReason must not be used before this call.
        initView();
        tvReason.setText(mFailedReason);
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_cancel:
                // Cancel does not call finish directly. It posts a BindResultEvent with 0, and
                // handleBindResult on this activity closes it.
                BindResultEvent bindResultEvent = new BindResultEvent(0);
                EventBus.getDefault().post(bindResultEvent);
                break;
            case R.id.img_service:
                ServiceUtils.startToEmail(CozyBindFailedSpecificActivity.this);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the reason under the same key that initData reads back after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("reason", mFailedReason);
    }
}
