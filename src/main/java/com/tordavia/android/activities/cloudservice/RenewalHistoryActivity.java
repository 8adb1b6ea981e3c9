/*
 * Shows the renewal history for a cloud service. It reads device type, device id and service id
 * from the launch intent or saved state, asks the presenter for the charge history of that
 * service, and draws each returned record into a LinearLayout. Each record becomes an inflated
 * row, with thin separator views between rows. Record times are Unix seconds formatted as
 * yyyy/MM/dd, and the pay method line appears only for subscription orders. The three ids are
 * written back in onSaveInstanceState so a recreated activity requests the same history.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.cloudservice.component.DaggerRenewalHistoryComponent;
import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;
import com.tordavia.android.activities.cloudservice.mode.RenewalRecord;
import com.tordavia.android.activities.cloudservice.module.RenewalHistoryModule;
import com.tordavia.android.activities.cloudservice.presenter.RenewalHistoryPresenter;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 续费历史
 */
public class RenewalHistoryActivity extends BaseActivity<RenewalHistoryPresenter> implements RenewalHistoryContract.View {
    LinearLayout container;
    private int deviceType;
    /**
     * Kept and saved with the other ids, but not sent with the history request.
     */
    private long deviceId;
    private int serviceId;
    /**
     * Created in initData and used to turn each record's creation time into a date string.
     */
    private DateFormat dateFormat;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRenewalHistoryComponent
            .builder()
            .appComponent(appComponent)
            .renewalHistoryModule(new RenewalHistoryModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_renewal_history;
    }

    private void initView() {
        container = findViewById(R.id.container);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The saved bundle takes priority; its getters return 0 for a missing key, the same as the
        // intent defaults below.
        if (savedInstanceState != null) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId =   savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            serviceId = savedInstanceState.getInt("com.tordavia.android.EXTRA_SERVICE_ID");
        } else {
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
        }

        setTitle(getString(R.string.Renewal_history));

        // No locale is given, so this pattern uses the device's default locale.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        initView();

        // The request uses serviceId and deviceType only.
        mPresenter.h3ServiceChargeHistory(serviceId, deviceType);

    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
    }

    /**
     * The extra keys match those that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context mActivity, final int deviceType, long deviceId, int serviceId) {
        final Intent intent = new Intent(mActivity, RenewalHistoryActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    /**
     * Rebuilds the list from scratch on each call. inflate with a root appends the row to
     * container. For three records the children are row 0 at index 0, a line, row 1 at index 2, a
     * line, and row 2 at index 4, so each row is reached with getChildAt(i*2).
     */
    @Override
    public void showRenewalRecordsView(List<RenewalRecord> records) throws Exception {
        container.removeAllViews();
        // 每条记录后插入一条分隔线，记录视图位于偶数下标
        for (int i=0; i < records.size(); i++) {
            RenewalRecord record = records.get(i);
            LayoutInflater.from(this).inflate(R.layout.include_renewal_history_item, container);
            ((TextView)container.getChildAt(i*2).findViewById(R.id.service_name)).setText(record.getName());
            // createdAt is a string of seconds and is multiplied by 1000 for the millisecond Date,
            // so "1600000000" becomes 1600000000000. A non-numeric value throws
            // NumberFormatException, which the throws clause passes to the caller.
            String timeStr = dateFormat.format(new Date(Long.parseLong(record.getCreatedAt())*1000));
            ((TextView)container.getChildAt(i*2).findViewById(R.id.order_time)).setText(getString(R.string.Order_time, timeStr));
            // Order types are compared case-insensitively. For a type other than SUBSCRIBE or
            // ONCE, the pay model view keeps its inflated visibility.
            if (record.getOrderType().equalsIgnoreCase("SUBSCRIBE")) {
                String payWayStr = record.getPayWay();
                ((TextView)container.getChildAt(i*2).findViewById(R.id.pay_model)).setVisibility(View.VISIBLE);
                ((TextView)container.getChildAt(i*2).findViewById(R.id.pay_model)).setText(payWayStr);
            } else if (record.getOrderType().equalsIgnoreCase("ONCE")) {
                ((TextView)container.getChildAt(i*2).findViewById(R.id.pay_model)).setVisibility(View.GONE);
            }
            ((TextView)container.getChildAt(i*2).findViewById(R.id.amount_paid)).setText(getString(R.string.Amount_paid, "$" + record.getPrice()));
            // No separator follows the last record, so the list never ends with a line.
            if (i != records.size()-1) {
                View line = new View(this);
                line.setBackground(getResources().getDrawable(R.color.feeder_activate_background));
                // The separator is 1dp tall and spans the full width minus 16dp on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(this, 1));
                params.rightMargin = ArmsUtils.dip2px(this, 16);
                params.leftMargin = ArmsUtils.dip2px(this, 16);
                container.addView(line, params);
            }
        }
    }

    @Override
    public void showEmptyView() {

    }
}
