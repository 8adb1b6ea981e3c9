package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Popup for recording today's weight of a pet. The weight is typed in the user's unit (lb when
 * the unit setting is 1, else kg), starts at the pet's current weight, and is handed to the
 * listener in kg with the day as yyyyMMdd. A weight above the range's critical weight is refused.
 */
public class RecordPetWeightWindow extends BaseTordaviaSettingWindow {

    public interface RecordPetWeightClickListener {
        void onClick(String eventId, double weight);
    }

    /**
     * Both are set by initContentView, which runs inside the super constructor, so they carry no
     * initializer.
     */
    private EditText etWeight;
    private TextView tvUnit;
    private final RecordPetWeightClickListener listener;
    private final WeightRangeRsp weightRangeRsp;
    private final boolean isLb;

    public RecordPetWeightWindow(Context context, Pet pet, WeightRangeRsp weightRangeRsp, RecordPetWeightClickListener listener) {
        super(context, true);
        this.listener = listener;
        this.weightRangeRsp = weightRangeRsp;
        this.isLb = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1;
        setTitle(R.string.Weight);
        tvUnit.setText(isLb ? R.string.Unit_lb : R.string.Unit_kg);
        if (pet != null && !TextUtils.isEmpty(pet.getWeight())) {
            try {
                double kg = Double.parseDouble(pet.getWeight());
                etWeight.setText(String.valueOf(CommonUtil.doubleToDouble(isLb ? CommonUtil.KgToLb(kg) : kg)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View initContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        etWeight = new EditText(context);
        etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etWeight.setGravity(Gravity.CENTER);
        etWeight.setSingleLine(true);
        etWeight.setMinEms(4);
        layout.addView(etWeight, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvUnit = new TextView(context);
        layout.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onSaved() {
        Context context = getContentView().getContext();
        double kg;
        try {
            double value = Double.parseDouble(etWeight.getText().toString().trim().replace(',', '.'));
            kg = isLb ? CommonUtil.LbToKg(value) : value;
        } catch (NumberFormatException e) {
            kg = -1;
        }
        if (kg <= 0) {
            TordaviaToast.showShortToast(context, R.string.Pet_weight_prompt);
            return;
        }
        if (weightRangeRsp != null && weightRangeRsp.getResult() != null && weightRangeRsp.getResult().getCriticalWeight() != null && weightRangeRsp.getResult().getCriticalWeight().length > 1) {
            try {
                if (kg > weightRangeRsp.getResult().getCriticalWeight()[1]) {
                    TordaviaToast.showShortToast(context, R.string.Pet_weight_over_limit_hint);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onClick(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), kg);
        }
        dismiss();
    }
}
