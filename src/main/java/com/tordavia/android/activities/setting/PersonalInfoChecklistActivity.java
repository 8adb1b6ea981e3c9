/*
 * Shows a checklist of personal-information categories and lets the user choose a reporting period
 * of 1, 7 or 30 days from a bottom dialog. Tapping a category opens a web page whose address is
 * looked up by key and extended with the category number and the chosen day count. The page title
 * comes from the tapped row's view tag. The presenter is injected through a Dagger component, and
 * selectedPos indexes items so the dialog and the request agree on the period.
 */
package com.tordavia.android.activities.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.widget.dialog.BottomSelectedDialog;
import com.tordavia.android.activities.setting.component.DaggerPersonalInfoChecklistComponent;
import com.tordavia.android.activities.setting.contract.PersonalInfoChecklistContract;
import com.tordavia.android.activities.setting.presenter.PersonalInfoChecklistPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityPersonalInfoChecklistBinding;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoChecklistActivity
        extends BaseBindingActivity<ActivityPersonalInfoChecklistBinding, PersonalInfoChecklistPresenter>
        implements PersonalInfoChecklistContract.View, View.OnClickListener {

    public static final String USER_BASIC_INFO = "user_basic_info";
    public static final String USER_NETWORK_AUTH_INFO = "user_network_auth_info";
    public static final String USER_DEVICE_INFO = "user_device_info";
    public static final String PERSONAL_ASSET_INFO = "personal_asset_info";


    /**
     * Day counts offered in the dialog, filled in onActivityCreate; their order sets the index
     * stored in selectedPos.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Index into items; 0 matches the initial text of 1 day set in initData.
     */
    private int selectedPos = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPersonalInfoChecklistComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_personal_info_checklist;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PersonalInfoChecklistActivity.class);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.Personal_checklist);
        items.add("1");
        items.add("7");
        items.add("30");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBinding.tvTimePeriod.setText(getString(R.string.Unit_some_day, "1"));
    }

    @Override
    public void initBindingListener() {
        super.initBindingListener();
        mBinding.llTimePeriod.setOnClickListener(this);
        mBinding.llUserBaseInfo.setOnClickListener(this);
        mBinding.llNetworkIdInfo.setOnClickListener(this);
        mBinding.llUserDeviceInfo.setOnClickListener(this);
        mBinding.llUserPropertyInfo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_time_period) {
            showSelectedDayWindow();
        } else if (v.getId() == R.id.ll_user_base_info) {
            // Each row passes a fixed category number from 1 to 4 and its view tag as the page
            // title, so these rows must carry a tag.
            startWebViewDetail(1, mBinding.llUserBaseInfo.getTag().toString(), USER_BASIC_INFO);
        } else if (v.getId() == R.id.ll_network_id_info) {
            startWebViewDetail(2, mBinding.llNetworkIdInfo.getTag().toString(), USER_NETWORK_AUTH_INFO);
        } else if (v.getId() == R.id.ll_user_device_info) {
            startWebViewDetail(3, mBinding.llUserDeviceInfo.getTag().toString(), USER_DEVICE_INFO);
        } else if (v.getId() == R.id.ll_user_property_info) {
            startWebViewDetail(4, mBinding.llUserPropertyInfo.getTag().toString(), PERSONAL_ASSET_INFO);
        }
    }

    /**
     * Example: with 7 chosen, selectedPos is 1, and the network row opens the looked-up address
     * followed by &type=2&day=7.
     */
    private void startWebViewDetail(int type, String title, String urlKey) {
        // the category and the chosen period (1, 7 or 30 days)
        startActivity(WebviewActivity.newIntent(this, title, ApiTools.getWebUrlByKey(urlKey) + "&type=" + type
                + "&day=" + items.get(selectedPos), false, false));
    }

    private void showSelectedDayWindow() {
        // The callback matches the returned text against items to update selectedPos. A null
        // result is ignored, and text not found in items still updates the label while keeping the
        // old index.
        BottomSelectedDialog bottomSelectedDialog = new BottomSelectedDialog(getActivity(), items, getString(R.string.Time_period_day), selectedItem -> {
            TordaviaLog.d("PersonalInfoChecklistActivity selectedItem" + selectedItem);
            if (null != selectedItem) {
                for (int i = 0; i < items.size(); i++) {
                    if (selectedItem.equals(items.get(i))) {
                        this.selectedPos = i;
                    }
                }
                mBinding.tvTimePeriod.setText(getString(R.string.Unit_some_day, selectedItem));
            }
        });
        // Presets the dialog on the current choice, so reopening it shows the last selection.
        bottomSelectedDialog.setDefPosition(this.selectedPos);
        if (!bottomSelectedDialog.isShowing()) {
            bottomSelectedDialog.show();
        }
    }

    /**
     * Returns this activity as the context for the dialog.
     */
    public Activity getActivity() {
        return this;
    }

}
