/*
 * Lets the user switch three W7h notifications on or off. initData reads the device id and type,
 * takes the record cached in W7hDataUtils, and closes the screen if none exists. Each box is drawn
 * from the record's settings flags. A tap sends the one changed key to the server. Only after the
 * server accepts it is the flag written into the cached record and stored, so that the home and
 * settings screens read the new value; a failure redraws the boxes from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.service.W7hService;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Notifications of a W7h: pet drinking, water added and clean water tank empty, each switched on
 * or off in the device's settings (w7h/updateSettings).
 */
public class W7hNotificationSettingActivity extends BaseActivity<IPresenter> implements View.OnClickListener {

    /**
     * Both are taken from the app component in setupActivityComponent and are used by each request
     * in updateSetting.
     */
    private W7hService service;
    private RxErrorHandler errorHandler;
    private long deviceId;
    private int deviceType;
    /**
     * Holds the source of truth for the boxes, and its flags change only after the server has
     * confirmed a change.
     */
    private W7hRecord w7hRecord;
    private CheckBox cbPetDrink;
    private CheckBox cbAddWater;
    private CheckBox cbCwtEmpty;

    /**
     * Uses the same extra keys as the other W7h screens and as onSaveInstanceState below.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, W7hNotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        service = appComponent.repositoryManager().obtainRetrofitService(W7hService.class);
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // This screen sets its layout from the returned id, without data binding.
        return R.layout.activity_w7h_notification_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        deviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        // Without a saved or passed type, 29 is used.
        deviceType = extras == null ? 29 : extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 29);
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        // Returns straight after finish so that no view is wired or filled without a record.
        if (w7hRecord == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.Set_notification);
        cbPetDrink = findViewById(R.id.cb_pet_drink_notify);
        cbAddWater = findViewById(R.id.cb_add_water_notify);
        cbCwtEmpty = findViewById(R.id.cb_cwt_empty_notify);
        for (View view : new View[]{findViewById(R.id.toolbar_back), findViewById(R.id.tv_view_other_notification_settings),
                cbPetDrink, cbAddWater, cbCwtEmpty}) {
            view.setOnClickListener(this);
        }
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * Only a flag of 1 shows as checked; any other value shows as unchecked.
     */
    private void setupViews() {
        W7hRecord.Settings settings = w7hRecord.getSettings();
        cbPetDrink.setChecked(settings.petNotify == 1);
        cbAddWater.setChecked(settings.addWaterNotify == 1);
        cbCwtEmpty.setChecked(settings.cwtEmptyNotify == 1);
    }

    @Override
    public void onClick(View v) {
        // A check box flips its state before its click listener runs, so isChecked already gives
        // the state the user wants.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (id == R.id.cb_pet_drink_notify) {
            updateSetting("petNotify", cbPetDrink.isChecked());
        } else if (id == R.id.cb_add_water_notify) {
            updateSetting("addWaterNotify", cbAddWater.isChecked());
        } else if (id == R.id.cb_cwt_empty_notify) {
            updateSetting("cwtEmptyNotify", cbCwtEmpty.isChecked());
        }
    }

    /** Sends the new state (1 on, 0 off); on failure the boxes show the stored state again. */
    private void updateSetting(String key, boolean on) {
        int value = on ? 1 : 0;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // For example, switching on pet drinking sends kv as {"petNotify":1}, with id as the
        // device id in decimal.
        params.put("kv", "{\"" + key + "\":" + value + "}");
        service.updateDeviceSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        W7hRecord.Settings settings = w7hRecord.getSettings();
                        // onClick passes only three keys, so any key besides the first two is the
                        // clean water tank flag.
                        if ("petNotify".equals(key)) {
                            settings.petNotify = value;
                        } else if ("addWaterNotify".equals(key)) {
                            settings.addWaterNotify = value;
                        } else {
                            settings.cwtEmptyNotify = value;
                        }
                        // Stores the changed record so that other screens re-reading it from
                        // W7hDataUtils see the new flag.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record was not changed, so redrawing flips the tapped box back to
                        // its stored state.
                        setupViews();
                        showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
