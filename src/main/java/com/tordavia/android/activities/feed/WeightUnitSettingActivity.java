package com.tordavia.android.activities.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TempUnitChangeEvent;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Setting;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;

/**
 * The user's weight unit: metric (kg, unit 0) or English (lb, unit 1), and temperature unit:
 * Celsius (0) or Fahrenheit (1). A choice is saved at once through app/saveunit or
 * app/savetempunit and copied into the cached login settings, which every weight and temperature
 * display reads; a new temperature unit is posted as TempUnitChangeEvent and "TempUnitChanged" and
 * sent as BROADCAST_COZY_UPDATE and DEVICE_UPDATE.
 */
public class WeightUnitSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** The first button id of each unit column: a button's id is its unit plus it. */
    private static final int WEIGHT_ID = 1;
    private static final int TEMP_ID = 11;
    private int unit;
    private int tempUnit;
    private RadioGroup radioGroup;
    private RadioGroup tempGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
        unit = login != null && login.getSettings() != null ? login.getSettings().getUnit() : 0;
        tempUnit = login != null && login.getSettings() != null ? login.getSettings().getTempUnit() : 0;
        setContentView(R.layout.activity_unit_setting);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Unit_prompt);
        radioGroup = addUnitGroup(new int[]{R.string.Weight_unit_metric, R.string.Weight_unit_english}, WEIGHT_ID, unit);
        tempGroup = addUnitGroup(new int[]{R.string.symbol_temperature, R.string.fahrenheit_temperature}, TEMP_ID, tempUnit);
    }

    /**
     * A column of the units named, under the page's content; a button's id is its unit plus
     * firstId.
     */
    private RadioGroup addUnitGroup(int[] names, int firstId, int checkedUnit) {
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(firstId + i);
            button.setText(names[i]);
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        group.check(firstId + checkedUnit);
        group.setOnCheckedChangeListener(this);
        ((ViewGroup) contentView.getChildAt(0)).addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return group;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == tempGroup) {
            // saved as HgSettingPresenter.setTempUnit does; the pages showing temperatures reload
            // on TempUnitChangeEvent, "TempUnitChanged" (as CozyTempUnitSettingPresenter posts it)
            // and the two broadcasts
            final int newUnit = checkedId - TEMP_ID;
            if (newUnit != tempUnit) {
                saveUnit(group, TEMP_ID + tempUnit, ApiTools.SAMPLE_API_APP_SAVE_TEMP_UNIT, "tempunit", newUnit, settings -> {
                    tempUnit = newUnit;
                    if (settings != null) {
                        settings.setTempUnit(newUnit);
                    }
                    EventBus.getDefault().post(new TempUnitChangeEvent());
                    EventBus.getDefault().post("", "TempUnitChanged");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_COZY_UPDATE"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                });
            }
            return;
        }
        final int newUnit = checkedId - WEIGHT_ID;
        if (newUnit != unit) {
            saveUnit(group, WEIGHT_ID + unit, ApiTools.SAMPLE_API_APP_SAVEUNIT, "unit", newUnit, settings -> {
                unit = newUnit;
                if (settings != null) {
                    settings.setUnit(newUnit);
                }
            });
        }
    }

    /**
     * Sends newUnit under key to path. A refused choice goes back to the button inForce; an
     * accepted one is applied by saved, with the cached login settings (null when there are none),
     * which are then stored.
     */
    private void saveUnit(final RadioGroup group, final int inForce, String path, String key, int newUnit, final Consumer<Setting> saved) {
        Map<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(newUnit));
        post(path, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                    group.setOnCheckedChangeListener(null);
                    group.check(inForce);
                    group.setOnCheckedChangeListener(WeightUnitSettingActivity.this);
                    return;
                }
                LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
                Setting settings = login != null ? login.getSettings() : null;
                saved.accept(settings);
                if (settings != null) {
                    UserInforUtils.updateLoginResult(login);
                }
            }
        });
    }
}
