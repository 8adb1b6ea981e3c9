/*
 * Pet state editor with three sections: a physiology spinner shown only for gender 2, a weight
 * control picker, and an activity picker shown only for pet type id 1. Each listener records only
 * the fields the user changes in mUpdateParams. Save posts that map as JSON to pet/updatepetprops,
 * or just closes the window when nothing changed. On success, the cached pet is replaced, the
 * listener is notified and the window closes; an error response shows a toast and leaves the
 * window open.
 */
package com.tordavia.android.widget.windows;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.PetRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PetStatePickerView;
import com.tordavia.android.widget.PetStateSpinnerView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PetStatePickerWindow extends BaseTordaviaSettingWindow {
    private Pet mPet;
    private onStatePickedListener onStatePickedListener;
    /**
     * Holds only user-changed fields keyed by server property name; its size decides whether Save
     * sends a request.
     */
    private HashMap<String, Object> mUpdateParams;

    public PetStatePickerWindow(Context context, Pet pet, onStatePickedListener listener) {
        super(context, true);
        this.onStatePickedListener = listener;
        this.mPet = pet;
        mUpdateParams = new HashMap<>();
        setTitle(R.string.Pet_state);
        initView();
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_pet_state_picker_window, null, false);
    }

    private void initView() {
        PetStateSpinnerView petStateSpinnerView = getContentView().findViewById(R.id.state_physiology);
        if (mPet.getGender() == 2) { //女
            // Spinner states are keyed 1 for none, 2 for eight weekly pregnancy entries and 3 for
            // eight weekly lactation entries.
            HashMap<Integer, ArrayList<String>> values = new HashMap<>();
            ArrayList<String> nullValues = new ArrayList<>();
            nullValues.add(ArmsUtils.getString(context, R.string.Pet_state_null));
            values.put(1, nullValues);
            ArrayList<String> pregnantValues = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                pregnantValues.add(context.getResources().getString(R.string.Pet_female_pregnant_period_format, i + ArmsUtils.getString(context, i > 1 ? R.string.Unit_weeks : R.string.Unit_week)));
            }
            values.put(2,pregnantValues);
            ArrayList<String> lactationValues = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                lactationValues.add(context.getResources().getString(R.string.Pet_female_lactation_period_format, i + ArmsUtils.getString(context, i > 1 ? R.string.Unit_weeks : R.string.Unit_week)));
            }
            values.put(3, lactationValues);

            // selectIndex: whole weeks elapsed since the state started
            int selectIndex = 0;
            // Pet state code 3 maps to spinner state 2 and code 4 to spinner state 3; otherwise
            // the spinner starts at state 1.
            int state = 1;
            if (mPet.getStates().contains(3)) {
                state = 2;
                try {
                    Date startDate = new Date();
                    // One week is 604,800,000 ms, which fits in an int; a start 20 days ago gives
                    // 20 / 7 = 2, selecting the third week entry, and a parse failure keeps index
                    // 0.
                    selectIndex = (int) ((startDate.getTime() - DateUtil.parseISO8601Date(mPet.getPregnantStart()).getTime()) / (1000 * 60 * 60 * 24 * 7));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mPet.getStates().contains(4)) {
                state = 3;
                try {
                    Date startDate = new Date();
                    selectIndex = (int) ((startDate.getTime() - DateUtil.parseISO8601Date(mPet.getLactationStart()).getTime()) / (1000 * 60 * 60 * 24 * 7));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            petStateSpinnerView.setData(ArmsUtils.getString(context, R.string.Pet_state_physiology), values, state, selectIndex);
            petStateSpinnerView.setVisibility(View.VISIBLE);
            getContentView().findViewById(R.id.state_physiology_line).setVisibility(View.VISIBLE);
            // Clearing all three keys first means only the latest choice is sent; choosing state 1
            // leaves none of them, while states 2 and 3 store the one-based week, e.g. period 1
            // becomes week 2.
            petStateSpinnerView.setListener((state1, period) -> {
                mUpdateParams.remove("pregnantWeek");
                mUpdateParams.remove("lactationWeek");
                mUpdateParams.remove("states");
                switch (state1) {
                    case 2:
                        mUpdateParams.put("pregnantWeek", period + 1);
                        mUpdateParams.put("states", 3);
                        break;
                    case 3:
                        mUpdateParams.put("lactationWeek", period + 1);
                        mUpdateParams.put("states", 4);
                        break;
                }
            });
        } else {
            petStateSpinnerView.setVisibility(View.GONE);
            getContentView().findViewById(R.id.state_physiology_line).setVisibility(View.GONE);
        }

        PetStatePickerView petStatePickerView = getContentView().findViewById(R.id.state_weight);
        ArrayList<String> values = new ArrayList<>();
        values.add(ArmsUtils.getString(context, R.string.Pet_weight_gain));
        values.add(ArmsUtils.getString(context, R.string.Pet_weight_lose));
        values.add(ArmsUtils.getString(context, R.string.Pet_weight_keep));
        ArrayList<Integer> invalidValues = new ArrayList<>();
        // Index 2 is passed as a non-selectable entry together with the message the picker
        // receives for it.
        invalidValues.add(2);
        petStatePickerView.setData(ArmsUtils.getString(context, R.string.Pet_state_weight), values, mPet.getWeightControl(), invalidValues, "不能点击啊");
        // Stores the picked index as weightControl; it is sent only if the user touches this
        // picker.
        petStatePickerView.setListener(index -> {
            mUpdateParams.put("weightControl", index);
        });

        PetStatePickerView petActivityStatePickerView = getContentView().findViewById(R.id.state_active);
        if (mPet.getType().getId() == 1) {
            ArrayList<String> activeDegrees = new ArrayList<>();
            activeDegrees.add(ArmsUtils.getString(context, R.string.Pet_state_lazy));
            activeDegrees.add(ArmsUtils.getString(context, R.string.Pet_state_normal));
            activeDegrees.add(ArmsUtils.getString(context, R.string.Pet_state_active));
            petActivityStatePickerView.setData(ArmsUtils.getString(context, R.string.Pet_activity_status), activeDegrees, mPet.getActiveDegree());
            petActivityStatePickerView.setVisibility(View.VISIBLE);
            // Both branches hide the weight divider; only the activity picker's visibility depends
            // on the pet type.
            getContentView().findViewById(R.id.state_weight_line).setVisibility(View.GONE);
            petActivityStatePickerView.setListener(index -> {
                mUpdateParams.put("activeDegree", index);
            });
        } else {
            petActivityStatePickerView.setVisibility(View.GONE);
            getContentView().findViewById(R.id.state_weight_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaved() {

        // With no recorded change, Save just closes the window without a request.
        if (mUpdateParams.size() > 0) {
            updatePetWeight();
        } else {
            dismiss();
        }
    }

    private void updatePetWeight() {
        Map<String,String> map = new HashMap<>();
        // All recorded fields go as one JSON object in kv, e.g.
        // {"weightControl":1,"states":3,"pregnantWeek":2}, with key order left to HashMap.
        map.put("kv", new Gson().toJson(mUpdateParams));
        map.put("petId", mPet.getId() );

        // The context must be an Activity because of the cast for the response handler.
        AsyncHttpUtil.post("pet/updatepetprops", map, new AsyncHttpRespHandler((Activity) context, true) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PetRsp petRsp = gson.fromJson(responseResult, PetRsp.class);
                if (petRsp.getError() != null) {
                    TordaviaToast.showShortToast(PetStatePickerWindow.this.context, petRsp.getError().getMsg());
                } else {
                    UserInforUtils.updateDogInformation(petRsp.getResult(), 3);
                    mPet = petRsp.getResult();
                    if (onStatePickedListener != null) {
                        onStatePickedListener.onStatePicked();
                    }
                    PetStatePickerWindow.this.dismiss();
                }
            }
        }, false);
    }

    public interface onStatePickedListener {
        void onStatePicked();
    }
}
