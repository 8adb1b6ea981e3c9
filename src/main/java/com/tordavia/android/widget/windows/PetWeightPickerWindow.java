/*
 * Shows a scrolling weight scale for one pet, lets the user pick a value, and saves it to the
 * server only when it differs from the stored weight. The scale counts tenths of the display unit:
 * pounds when the login's unit setting is 1, kilograms otherwise. The constructor seeds the scale
 * from the pet's weight, and onScaleScroll keeps petWeight in step with it. getWeightRange asks
 * the server for the pet's critical weights, narrows the valid part of the scale, and sets
 * maxWeight, which onSaved uses to refuse values above it. A successful update replaces mPet,
 * broadcasts it locally, dismisses the window and then calls the listener.
 */
package com.tordavia.android.widget.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.PetRsp;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.WeightScaleScrollView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PetWeightPickerWindow extends BaseTordaviaSettingWindow implements BaseScaleView.OnScrollListener {

    private TextView valueTextView;

    private WeightScaleScrollView mWeightScaleScrollView;

    private OnWeightChangeListener mListener;

    private Pet mPet;

    /**
     * Upper limit in the display unit, taken from the weight-range response. It stays 0 until that
     * response arrives, and onSaved skips the limit check while it is 0.
     */
    private double maxWeight = 0;

    /**
     * Currently picked weight in the display unit, so it is in pounds rather than kilograms when
     * the unit setting is 1.
     */
    private double petWeight;


    public PetWeightPickerWindow(Context context, Pet pet, OnWeightChangeListener listener) {
        super(context, true);
        mListener = listener;
        this.mPet = pet;

        setTitle(R.string.Weight);
        valueTextView = (TextView) getContentView().findViewById(R.id.weight_value);
        mWeightScaleScrollView = (WeightScaleScrollView) getContentView().findViewById(R.id.weight_scroll_view);
        mWeightScaleScrollView.setOnScrollListener(this);
        // Double.valueOf throws if the pet's weight string is null or not numeric, so the pet must
        // carry a parseable weight in kilograms.
        petWeight = Double.valueOf(pet.getWeight());
        mWeightScaleScrollView.setScaleColor(Color.BLACK);
        mWeightScaleScrollView.setInvalidScaleColor(Color.RED);
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            // Range in tenths: 2205 ticks reach 220.5 lb, roughly the same span as the 1000 ticks
            // (100.0 kg) used otherwise. getWeightRange may widen it later.
            mWeightScaleScrollView.setValueRange(2205, 0);
        } else {
            mWeightScaleScrollView.setValueRange(1000, 0);
        }
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            petWeight = CommonUtil.doubleToDouble(CommonUtil.KgToLb(petWeight));
        } else {
            petWeight = CommonUtil.doubleToDouble(petWeight);
        }
        // Truncates to a whole tick: 12.37 becomes 123, which the scale shows as 12.3.
        mWeightScaleScrollView.setDefault((int) ( petWeight * 10),
                ArmsUtils.getScreenWidth(getContentView().getContext()));
        // Started last so the scale, its listener and its default are already in place when the
        // asynchronous response adjusts them.
        getWeightRange();
    }


    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_pet_weight_picker, null, false);
    }

    @Override
    public void onScaleScroll(int scroll) {
        // The scroll value is a tick count in tenths, so 123 gives 12.3.
        petWeight = scroll / 10.0;
        setValueTextView(petWeight);
    }

    @Override
    public void onSaved() {
        if (this.maxWeight > 0) {
            if (petWeight > maxWeight) {
                TordaviaToast.showShortToast(getContentView().getContext(), R.string.Pet_weight_over_limit_hint);
                return;
            }
        }
        // The stored weight is in kilograms, so it is converted and passed through the same
        // doubleToDouble as in the constructor before comparing. This lets an untouched scale
        // dismiss without sending a request.
        double savedWeight = Double.valueOf(mPet.getWeight());
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            savedWeight = CommonUtil.KgToLb(savedWeight);
        }
        if (petWeight != CommonUtil.doubleToDouble(savedWeight)) {
            updatePetWeight();
        } else {
            dismiss();
        }

    }



    private void setValueTextView(double value) {
        SpannableStringUtils.SpanText spanText1 = new SpannableStringUtils.SpanText(String.valueOf(CommonUtil.doubleToDouble(value)), Color.parseColor("#3aa4de"), 2);
        String unit = "";
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            unit = getContentView().getContext().getString(R.string.Unit_lb);
        } else {
            unit = getContentView().getContext().getString(R.string.Unit_kg);
        }
        SpannableStringUtils.SpanText spanText2 = new SpannableStringUtils.SpanText(unit, Color.parseColor("#000000"), 0.8f);
        valueTextView.setText(SpannableStringUtils.makeSpannableString(spanText1, spanText2));
    }

    private void getWeightRange() {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(mPet.getCategory().getId()));
        params.put("birth", mPet.getBirth());
        params.put("gender", String.valueOf(mPet.getGender()));
        if( mPet.getSize() != null ) {
            params.put("size", String.valueOf(mPet.getSize().getId()));
        }
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_PET_WEIGHT_RANGE, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                WeightRangeRsp rsp = gson.fromJson(responseResult, WeightRangeRsp.class);
                try {
                    double min = rsp.getResult().getCriticalWeight()[0];
                    maxWeight = rsp.getResult().getCriticalWeight()[1];
                    // Both limits near zero mean the response gave no usable range, so a default
                    // of 0 to 100 kg is applied before any unit conversion.
                    if (min < 0.001 && maxWeight < 0.001) {
                        maxWeight = 100;
                        min = 0;
                    }
                    int range = 1000;

                    if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
                        range = 2205;
                        maxWeight = (float) CommonUtil.KgToLb(maxWeight);
                        min = (float) CommonUtil.KgToLb(min);
                    }

                    mWeightScaleScrollView.setMinAndMaxWeight(min, maxWeight);
                    // If the limit in tenths passes the scale's range, the scale is widened to 1.5
                    // times the limit. For example, a 120 kg maximum gives 1200 > 1000, so the
                    // range becomes 1800 ticks.
                    if (maxWeight * 10 > range) {
                        mWeightScaleScrollView.setValueRange((int) (maxWeight * 10 * 1.5), 0);
                    }
                    mWeightScaleScrollView.setValueValidRange((int)(min * 10), (int) (maxWeight * 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public interface OnWeightChangeListener {

        void onWeightChange(double weight);

    }

    private void updatePetWeight() {
        int unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        float weight = 0;
        if (unit == 1) {
            // The server stores kilograms, so a pound value is converted back before sending.
            weight = (float) CommonUtil.LbToKg(petWeight);

        } else {
            weight = (float) petWeight;
        }
        Map<String, String> params2 = new HashMap<>();
        // The changed properties go to the server as a JSON object string in the kv parameter,
        // with the weight quoted as text.
        params2.put("kv", String.format(Locale.US, "{\"weight\":\"%s\"}", weight));
        params2.put("petId", mPet.getId());
        AsyncHttpUtil.post("pet/updatepetprops", params2, new AsyncHttpRespHandler((Activity) context, true) {

            @Override
            public void onFinish() {

                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] header, byte[] arg1) {
                super.onSuccess(arg0, header, arg1);
                PetRsp rsp = gson.fromJson(responseResult, PetRsp.class);
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(PetWeightPickerWindow.this.context, rsp.getError().getMsg());
                } else {
                    // On success the server's copy replaces mPet, so the broadcast carries what
                    // was actually saved. The listener then gets petWeight in the display unit,
                    // not the kilograms that were sent.
                    UserInforUtils.updateDogInformation(rsp.getResult(), 3);
                    mPet = rsp.getResult();
                    sendUpdateDogBroadcast();
                    dismiss();
                    if (mListener != null) mListener.onWeightChange(petWeight);
                }
            }
        }, false);


    }

    private void sendUpdateDogBroadcast() {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // see the updated pet.
        intent.putExtra("com.tordavia.android.EXTRA_DOG", mPet);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
