package com.tordavia.android.activities.feed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TempUnitChangeEvent;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * The user's weight unit: metric (kg, unit 0) or English (lb, unit 1), and temperature unit:
 * Celsius (0) or Fahrenheit (1). A choice is saved at once through app/saveunit or
 * app/savetempunit and copied into the cached login settings, which every weight and temperature
 * display reads; a new temperature unit is posted as TempUnitChangeEvent.
 */
public class WeightUnitSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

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
        radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        int[] names = {R.string.Weight_unit_metric, R.string.Weight_unit_english};
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // The id is the unit value itself.
            button.setId(i + 1);
            button.setText(names[i]);
            radioGroup.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        radioGroup.check(unit + 1);
        radioGroup.setOnCheckedChangeListener(this);
        ((ViewGroup) contentView.getChildAt(0)).addView(radioGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tempGroup = new RadioGroup(this);
        tempGroup.setOrientation(RadioGroup.VERTICAL);
        int[] temps = {R.string.symbol_temperature, R.string.fahrenheit_temperature};
        for (int i = 0; i < temps.length; i++) {
            RadioButton button = new RadioButton(this);
            // The id is the temperature unit plus TEMP_ID.
            button.setId(TEMP_ID + i);
            button.setText(temps[i]);
            tempGroup.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tempGroup.check(TEMP_ID + tempUnit);
        tempGroup.setOnCheckedChangeListener(this);
        ((ViewGroup) contentView.getChildAt(0)).addView(tempGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Saves the temperature unit as HgSettingPresenter.setTempUnit does; the pages showing
     * temperatures reload on TempUnitChangeEvent.
     */
    private void saveTempUnit(final int newUnit) {
        Map<String, String> params = new HashMap<>();
        params.put("tempunit", String.valueOf(newUnit));
        post(ApiTools.SAMPLE_API_APP_SAVE_TEMP_UNIT, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                    tempGroup.setOnCheckedChangeListener(null);
                    tempGroup.check(TEMP_ID + tempUnit);
                    tempGroup.setOnCheckedChangeListener(WeightUnitSettingActivity.this);
                    return;
                }
                tempUnit = newUnit;
                LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
                if (login != null && login.getSettings() != null) {
                    login.getSettings().setTempUnit(newUnit);
                    UserInforUtils.updateLoginResult(login);
                }
                EventBus.getDefault().post(new TempUnitChangeEvent());
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == tempGroup) {
            if (checkedId - TEMP_ID != tempUnit) {
                saveTempUnit(checkedId - TEMP_ID);
            }
            return;
        }
        int newUnit = checkedId - 1;
        if (newUnit == unit) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("unit", String.valueOf(newUnit));
        post(ApiTools.SAMPLE_API_APP_SAVEUNIT, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showToast(rsp.getError().getMsg());
                    // The choice goes back to the unit still in force.
                    radioGroup.setOnCheckedChangeListener(null);
                    radioGroup.check(unit + 1);
                    radioGroup.setOnCheckedChangeListener(WeightUnitSettingActivity.this);
                    return;
                }
                unit = newUnit;
                LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
                if (login != null && login.getSettings() != null) {
                    login.getSettings().setUnit(newUnit);
                    UserInforUtils.updateLoginResult(login);
                }
            }
        });
    }
}
