package com.tordavia.android.activities.tordaviaBleDevice.bind;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindIntroductionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.oversea.R;

import java.util.Locale;

/**
 * The list of every device kind that is set up over Bluetooth, for adding one that the scan didn't
 * find: tapping a kind opens its binding introduction.
 */
public class ShowMoreDeviceActivity extends BaseActivity<IPresenter> {

    /** The device types set up over Bluetooth, in the order shown. */
    private static final int[] DEVICE_TYPES = {7, 15, 21, 27, 28, 31, 9, 11, 20, 25, 26, 8, 16, 22, 14, 24, 29, 10, 17, 18, 19, 12};

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.Add_device);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addToolbar(list);
        for (int type : DEVICE_TYPES) {
            TextView item = new TextView(this);
            item.setText(BleDeviceBindUtils.getDeviceKey(type).toUpperCase(Locale.ROOT));
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> launchActivity(BleDeviceBindIntroductionActivity.newIntent(this, 0L, type, "", true)));
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
