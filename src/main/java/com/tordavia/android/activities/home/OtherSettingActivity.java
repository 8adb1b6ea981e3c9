/*
 * A settings menu: initView supplies the layout, initData sets the title and routes each row's
 * taps to onClick, which opens the matching settings screen through launchActivity or closes this
 * one. The presenter is injected in setupActivityComponent before the view is set up.
 */
package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.home.component.DaggerOtherSettingComponent;
import com.tordavia.android.activities.home.contract.OtherSettingContract;
import com.tordavia.android.activities.home.presenter.OtherSettingPresenter;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.activities.setting.MessageSettingActivity;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.activities.setting.PersonalInfoChecklistActivity;
import com.tordavia.android.activities.setting.ShieldPersonsListActivity;
import com.tordavia.oversea.R;

/**
 * The app's settings reached from the "me" tab: notifications, messages, language, the list of
 * the personal information the app keeps and the blocked users.
 */
public class OtherSettingActivity extends BaseActivity<OtherSettingPresenter> implements OtherSettingContract.View, View.OnClickListener {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects the presenter
        // field.
        DaggerOtherSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base class inflates the layout id returned here.
        return R.layout.activity_other_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.Settings);
        // Every id must exist in activity_other_setting, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.ib_back, R.id.ll_notify_setting, R.id.ll_message_setting, R.id.ll_language, R.id.ll_personal_info, R.id.black_list};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // The back button finishes this activity through killMyself.
            killMyself();
        } else if (id == R.id.ll_notify_setting) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (id == R.id.ll_message_setting) {
            launchActivity(new Intent(this, MessageSettingActivity.class));
        } else if (id == R.id.ll_language) {
            launchActivity(new Intent(this, LanguageSettingActivity.class));
        } else if (id == R.id.ll_personal_info) {
            // This screen builds its intent through its own newIntent factory rather than a bare
            // Intent.
            launchActivity(PersonalInfoChecklistActivity.newIntent(this));
        } else if (id == R.id.black_list) {
            // The shield-type extra makes the shared list screen show the blacklist.
            launchActivity(new Intent(this, ShieldPersonsListActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_SHIELD_TYPE", ShieldPersonsListActivity.SHIELD_TYPE_BLACK));
        }
    }
}
