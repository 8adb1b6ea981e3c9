/*
 * Edits one saved router entry, chosen by an index into a list of WifiInfo passed in the intent.
 * The user either sets a new password through a password dialog or confirms deletion in a prompt
 * window. The presenter does the save or delete, and each finishing path returns the updated list
 * under the same extra key with RESULT_OK before closing. The index and list come from the
 * saved-state bundle when there is one, otherwise from the intent, and are written back in
 * onSaveInstanceState.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerEditWfiInfoComponent;
import com.tordavia.android.activities.device.contract.EditWfiInfoContract;
import com.tordavia.android.activities.device.presenter.EditWfiInfoPresenter;
import com.tordavia.android.activities.feeder.widget.PasswordPromptDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.util.ArrayList;

/**
 * Listens to three sources: its own views, the delete prompt (onConfirm, onCancel) and the
 * password dialog (onClick with the typed text).
 */
public class EditWfiInfoActivity extends BaseActivity<EditWfiInfoPresenter> implements EditWfiInfoContract.View
        , DevicePromptWindow.OnClickListener, PasswordPromptDialog.OnClickListener, View.OnClickListener {

    private TextView tvToolbarCancel;
    private TextView tvCurrentWifi;
    private TextView tvUpdatePw;
    private RelativeLayout rlUpdatePassword;
    private RelativeLayout rlDeleteNet;

    /**
     * Index into wifiInfoList; every action reads wifiInfoList.get(position), so it has to fall
     * within the list.
     */
    private int position;
    private ArrayList<WifiInfo> wifiInfoList;
    /**
     * Kept as a field so the password callback can dismiss the dialog it came from.
     */
    private PasswordPromptDialog setWifiPasswordWindow;
    /**
     * Last entered text, kept so emptyListener can save it after the user confirms an empty
     * password.
     */
    private String password;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEditWfiInfoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_wfi_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound before setupView, which writes into tvCurrentWifi.
        initViews();
        setTitle(R.string.Edit_router);

        // A saved bundle wins over the intent, so after recreation the list comes back from
        // onSaveInstanceState rather than from the launch extras.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("com.tordavia.android.EXTRA_POSITION");
            wifiInfoList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_WIFI_INFO");
        } else {
            position = getIntent().getIntExtra("com.tordavia.android.EXTRA_POSITION", 7);
            wifiInfoList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO");
        }
        setupView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_POSITION", position);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfoList);
    }

    private void initViews() {
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        tvCurrentWifi = (TextView) findViewById(R.id.tv_current_wifi);
        tvUpdatePw = (TextView) findViewById(R.id.tv_update_pw);
        rlUpdatePassword = (RelativeLayout) findViewById(R.id.rl_update_password);
        rlDeleteNet = (RelativeLayout) findViewById(R.id.rl_delete_net);

        tvToolbarCancel.setOnClickListener(this);
        rlUpdatePassword.setOnClickListener(this);
        rlDeleteNet.setOnClickListener(this);
    }

    private void setupView() {
        // Shows the Current_wifi label followed directly by the selected entry's SSID.
        tvCurrentWifi.setText(getResources().getString(R.string.Current_wifi) + wifiInfoList.get(position).getSsid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_cancel:
                killMyself();
                break;
            case R.id.rl_update_password:
                // A new dialog on each tap, stored so onClick(String) can dismiss it; this
                // activity receives the typed password.
                setWifiPasswordWindow = new PasswordPromptDialog(this, this, wifiInfoList.get(position).getSsid());
                setWifiPasswordWindow.show();
                break;
            case R.id.rl_delete_net:
                // This activity is the prompt's listener, so Confirm leads to onConfirm below.
                DevicePromptWindow promptWindow = new DevicePromptWindow(this, getString(R.string.Wifi_info_delete_prompt),
                        getString(R.string.Confirm), getString(R.string.Cancel), this, false);
                promptWindow.show(getWindow().getDecorView());
                break;
        }
    }

    public static Intent newIntent(Context context, int position, ArrayList<WifiInfo> wifiInfos) {
        Intent intent = new Intent(context, EditWfiInfoActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_POSITION", position);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfos);
        return intent;
    }

    /**
     * Only asks the presenter to delete; the local list changes in deleteWifiInfoSuccess.
     */
    @Override
    public void onConfirm() {
        mPresenter.deleteWifiInfo(wifiInfoList.get(position));
    }

    @Override
    public void onCancel() {

    }

    /**
     * Password dialog callback. Non-empty text is set on the entry, saved through the presenter
     * and returned in the result; empty text instead raises a confirmation whose OK runs the same
     * save with the empty value.
     */
    @Override
    public void onClick(String string) {
        password = string;
        if (TextUtils.isEmpty(string)) {
            setWifiPasswordWindow.dismiss();
            new DevicePromptWindow(this, getResources().getString(R.string.Hint_empty_password),
                    getResources().getString(R.string.OK),getResources().getString(R.string.Cancel), emptyListener, false).show(this.getWindow().getDecorView());
        } else {
            setWifiPasswordWindow.dismiss();
            wifiInfoList.get(position).setPassword(string);
            mPresenter.saveWifiInfo(wifiInfoList.get(position).getSsid(), string);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfoList);
            // The result is set before killMyself so the caller receives the updated list.
            setResult(RESULT_OK, intent);
            killMyself();
        }
    }

    /**
     * Confirmation for an empty password: OK saves it exactly like the non-empty path, Cancel
     * leaves the activity open with nothing saved.
     */
    DevicePromptWindow.OnClickListener emptyListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            wifiInfoList.get(position).setPassword(password);
            mPresenter.saveWifiInfo(wifiInfoList.get(position).getSsid(), password);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfoList);
            setResult(RESULT_OK, intent);
            killMyself();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void deleteWifiInfoSuccess() {
        // Reads the entry before removing it, because remove(position) shifts later items down:
        // with three entries and position 1, CommonUtil gets entry 1, then entry 2 moves to index
        // 1 and the result holds two.
        CommonUtil.deleteWifiInfo(this, wifiInfoList.get(position));
        wifiInfoList.remove(position);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfoList);
        setResult(RESULT_OK, intent);
        killMyself();
    }
}
