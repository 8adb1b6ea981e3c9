/*
 * Shows one specific bind-failure reason passed as a string and lets the user cancel or contact
 * support. The reason comes from the launch intent on first creation and from the saved state
 * after re-creation, and onSaveInstanceState writes it back for that purpose. Cancel posts a
 * BindResultEvent with 0, which the screen's own subscriber and any other subscribed bind screens
 * receive and close on.
 */
package com.tordavia.android.activities.d2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindFailedSpecificComponent;
import com.tordavia.android.activities.d2.contract.D2BindFailedSpecificContract;
import com.tordavia.android.activities.d2.module.D2BindFailedSpecificModule;
import com.tordavia.android.activities.d2.presenter.D2BindFailedSpecificPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class D2BindFailedSpecificActivity extends BaseActivity<D2BindFailedSpecificPresenter> implements D2BindFailedSpecificContract.View, View.OnClickListener {

    private TextView tvReason;

    private String mFailedReason;

    /**
     * Passes the text to display under "reason", the same key used for the saved state.
     */
    public static Intent newIntent(Context context, String reason){
        Intent intent = new Intent(context, D2BindFailedSpecificActivity.class);
        intent.putExtra("reason", reason);

        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindFailedSpecificComponent
                .builder()
                .appComponent(appComponent)
                .d2BindFailedSpecificModule(new D2BindFailedSpecificModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_failed_specific;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        this.setTitle(getResources().getString(R.string.Failure));
        // A non-null saved state means the activity was re-created, so the reason saved earlier is
        // used instead of re-reading the intent.
        if (savedInstanceState != null){
            mFailedReason = savedInstanceState.getString("reason");
        }else{
            mFailedReason = getIntent().getStringExtra("reason");
        }
        tvReason.setText(mFailedReason);
    }

    private void initViews(){
        tvReason = (TextView)findViewById(R.id.tv_fail_reason);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
        findViewById(R.id.img_service).setOnClickListener(this);
    }

    /**
     * Finishes on any BindResultEvent, including the one this screen's own cancel button posts.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_toolbar_cancel) {
            // Posting the event rather than calling finish() also closes other open screens that
            // subscribe to BindResultEvent.
            EventBus.getDefault().post(new BindResultEvent(0));
        }else if(viewId == R.id.img_service){
            CommonUtils.enterContactCs(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after the super call under the same key that initData reads.
        outState.putString("reason", mFailedReason);
    }
}
