package com.tordavia.android.activities.feed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * The user's weight unit: metric (kg, unit 0) or English (lb, unit 1). A choice is saved at once
 * through app/saveunit and copied into the cached login settings, which every weight display
 * reads.
 */
public class WeightUnitSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private int unit;
    private RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
        unit = login != null && login.getSettings() != null ? login.getSettings().getUnit() : 0;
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
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
