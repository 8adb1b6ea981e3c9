/*
 * Collects a pet's weight as one step of the pet form and hands it on in kg. onCreate reads the
 * arguments and the user's unit setting, then setupViews builds the progress strip, the unit label
 * and the input. Every text change runs refreshState, which parses the input through getWeightKg,
 * dims or lights the next button and tells the OnWeightListner. In modify mode the stored kg value
 * is prefilled, converted to lb if needed, and the strip is hidden. collectDataToBundle parses the
 * input again and writes a one-decimal kg string into both bundle and params.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Locale;

/**
 * Weight step, the last one before the pet is created (step 6 of 6, or 5 of 5 when updateWeight
 * is set). The weight is typed in the user's unit (lb when the unit setting is 1, else kg) and
 * always sent in kg.
 */
public class PetWeightFragment extends BaseSwitchFragment {

    /**
     * Told whether the typed weight can be saved, on every change.
     */
    public interface OnWeightListner {
        /**
         * enable is true only when getWeightKg returns above 0; the first call comes at the end of
         * setupViews, so a listener set earlier also hears the initial state.
         */
        void isWeightTenable(boolean enable);
    }

    private RecyclerView rvTitleProcess;
    private RegisterPetProgressAdapter petProgressAdapter;
    private EditText etWeight;
    private TextView btnNext;
    private OnWeightListner onWeightListner;
    /**
     * Read from EXTRA_BOOLEAN in onCreate: true gives a five-step strip at step 5, false a
     * six-step strip at step 6.
     */
    protected boolean updateWeight;
    private boolean isModifyWeight = false;
    /**
     * True when the settings' unit is 1; picks the label, the prefill conversion and the
     * conversion back to kg in getWeightKg.
     */
    private boolean isLb;

    /**
     * Null is allowed; refreshState then skips the callback.
     */
    public void setOnWeightListner(OnWeightListner onWeightListner) {
        this.onWeightListner = onWeightListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Modify mode is on only when MODIFY_PET_PROPS equals 6.
        isModifyWeight = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1) == 6;
        // getArguments() is read without a null check, so the fragment must be given arguments; a
        // missing EXTRA_BOOLEAN reads as false.
        updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        // The login result and its settings are dereferenced directly, so a logged-in user must
        // exist by now.
        isLb = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1;
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.activity_pet_register_weight);
        rvTitleProcess = contentView.findViewById(R.id.rv_title_process);
        if (updateWeight) {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 5);
            petProgressAdapter.setCurrentStep(5);
        } else {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
            petProgressAdapter.setCurrentStep(6);
        }
        rvTitleProcess.setAdapter(petProgressAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitleProcess.setLayoutManager(layoutManager);

        ((TextView) contentView.findViewById(R.id.pet_weight_unit)).setText(isLb ? R.string.Unit_lb : R.string.Unit_kg);
        etWeight = contentView.findViewById(R.id.pet_weight);
        // Decimal number input; getWeightKg still accepts a comma as the separator.
        etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        btnNext = contentView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        if (isModifyWeight) {
            Pet pet = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
            // A missing or empty stored weight leaves the field blank, and so does one that fails
            // to parse, which is only logged.
            if (pet != null && !TextUtils.isEmpty(pet.getWeight())) {
                try {
                    double kg = Double.parseDouble(pet.getWeight());
                    // Stored "4" in kg mode shows "4.0"; Locale.US keeps the dot so getWeightKg
                    // can read it back.
                    etWeight.setText(String.format(Locale.US, "%.1f", isLb ? CommonUtil.KgToLb(kg) : kg));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // INVISIBLE hides the strip but keeps its space in the layout.
            rvTitleProcess.setVisibility(View.INVISIBLE);
        }
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }
        });
        // The watcher is added after the prefill, so this call sets the button and listener for
        // the prefilled or empty text.
        refreshState();
        // Passes 6 whether the strip shows five or six steps.
        setCurrentfragment(6);
    }

    /**
     * The typed weight in kg, or -1 when it is empty, not a number or not above 0.
     */
    private double getWeightKg() {
        // Before setupViews etWeight is null and the result is -1; " 4,5 " becomes "4.5".
        String text = etWeight == null ? "" : etWeight.getText().toString().trim().replace(',', '.');
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            double value = Double.parseDouble(text);
            if (value <= 0) {
                return -1;
            }
            // In lb mode the parsed value goes through CommonUtil.LbToKg, so callers always get
            // kg.
            return isLb ? CommonUtil.LbToKg(value) : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void refreshState() {
        boolean enable = getWeightKg() > 0;
        // The dimmed button stays clickable; collectDataToBundle checks the weight again and shows
        // a toast.
        btnNext.setAlpha(enable ? 1f : 0.45f);
        if (onWeightListner != null) {
            onWeightListner.isWeightTenable(enable);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks while the fragment isn't resumed are dropped.
        if (!isResume) {
            return;
        }
        if (v.getId() == R.id.btn_next) {
            goToNextStep();
        }
    }

    @Override
    public int getTitleRightButtonStringId(boolean isLast, int currentPage) {
        // No right button text, no right button and no title for this step.
        return 0;
    }

    @Override
    public int getTitleRightButtonVisibility(int currentPage) {
        return View.GONE;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void collectDataToBundle() {
        double kg = getWeightKg();
        // Without a valid weight the step stays open.
        if (kg <= 0) {
            showShortToast(R.string.Pet_weight_prompt);
            isDataDone = false;
            return;
        }
        // The bundle is created lazily on the first valid save.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Locale.US keeps a dot as the decimal separator, e.g. "4.5".
        String weight = String.format(Locale.US, "%.1f", kg);
        bundle.putString("com.tordavia.android.EXTRA_WEIGHT", weight);
        // The same string goes into params, so the request and the bundle carry the same value.
        params.put("weight", weight);
        isDataDone = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null before setupViews; the strip is resized to the new screen width in dp.
        if (petProgressAdapter != null) {
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }
}
