/*
 * Shows a row of four pet state chips (sick, oestrus, pregnancy, lactation), each disabled, usable
 * or selected, and styles them from the public state fields. Oestrus, pregnancy and lactation
 * exclude one another: selecting one disables the other two, and deselecting returns them through
 * setUseableState. Pregnancy and lactation are picked in a PetStateSelectPop, whose confirm calls
 * back into onStateValueSelect with a week count; sickness goes through an AddMedicalPop. setType
 * decides which states are enabled, and setPetType decides which chips are visible. isChange
 * records whether any chip was tapped since the last setType or resetChange.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class PetStateSelectView extends LinearLayout implements View.OnClickListener, PetStateSelectPop.OnStateValueSelectListener {
    public static final int STATE_DISABLED = 0;//不可用状态
    public static final int STATE_USEABLE = 1;//可用状态
    public static final int STATE_SELECTED = 2;//已选状态
    public static final int PET_TYPE_MALE = 0;
    public static final int PET_TYPE_FEMALE = 1;
    public static final int PET_TYPE_STERILISATION = 2;//绝育
    public static final int PET_TYPE_UNKNOWN = 3;

    private TextView state_sick_tv;
    private TextView state_oestrus_tv;
    private TextView state_pregnancy_tv;
    private TextView state_lactation_tv;
    /**
     * Cast to Activity when a popup opens, so this view must be created with an Activity context.
     */
    private Context context;

    private int petType = PET_TYPE_FEMALE;

    public int state_sick = STATE_USEABLE;
    public int state_oestrus = STATE_USEABLE;
    public int state_pregnancy = STATE_USEABLE;
    public int state_lactation = STATE_USEABLE;
    /**
     * Week counts from the popups. 0 means none, and each count is reset to 0 when its chip is
     * deselected.
     */
    private int lacationValue = 0;
    private int pregnancyValue = 0;

    /**
     * Set by any chip tap, even a tap on a disabled chip, and cleared by setType and resetChange.
     */
    private boolean isChange = false;

    public PetStateSelectView(Context context) {
        super(context);
        initView(context);
    }

    public PetStateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean isChange() {
        return isChange;
    }

    public void resetChange() {
        this.isChange = false;
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pet_state_select_view, null);
        rootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        state_sick_tv = (TextView) rootView.findViewById(R.id.state_sick_tv);
        state_oestrus_tv = (TextView) rootView.findViewById(R.id.state_oestrus_tv);
        state_pregnancy_tv = (TextView) rootView.findViewById(R.id.state_pregnancy_tv);
        state_lactation_tv = (TextView) rootView.findViewById(R.id.state_lactation_tv);

        state_sick_tv.setOnClickListener(this);
        state_oestrus_tv.setOnClickListener(this);
        state_pregnancy_tv.setOnClickListener(this);
        state_lactation_tv.setOnClickListener(this);

        addView(rootView);
    }

    public int getLacationValue() {
        return lacationValue;
    }

    public int getPregnancyValue() {
        return pregnancyValue;
    }

    /**
     * Updates only the sick chip; the other three states do not depend on it.
     */
    public void setSickState(int sickState) {
        state_sick = sickState;
        refreshState(state_sick_tv, state_sick);
    }

    public void setOestrusState() {
        state_oestrus = STATE_SELECTED;
        state_pregnancy = STATE_DISABLED;
        state_lactation = STATE_DISABLED;
        refreshState(state_oestrus_tv, state_oestrus);
        refreshState(state_pregnancy_tv, state_pregnancy);
        refreshState(state_lactation_tv, state_lactation);
    }

    /**
     * Stores the week count and disables the other two exclusive states; lacationValue is left as
     * it was.
     */
    public void setPregnancyState(int value) {
        state_pregnancy = STATE_SELECTED;
        state_oestrus = STATE_DISABLED;
        state_lactation = STATE_DISABLED;
        pregnancyValue = value;
        refreshState(state_oestrus_tv, state_oestrus);
        refreshState(state_pregnancy_tv, state_pregnancy);
        refreshState(state_lactation_tv, state_lactation);
    }

    public void setLactationState(int value) {
        state_pregnancy = STATE_DISABLED;
        state_oestrus = STATE_DISABLED;
        state_lactation = STATE_SELECTED;
        lacationValue = value;
        refreshState(state_oestrus_tv, state_oestrus);
        refreshState(state_pregnancy_tv, state_pregnancy);
        refreshState(state_lactation_tv, state_lactation);
    }

    /**
     * Oestrus always returns to usable, but pregnancy and lactation do so only for a female pet;
     * for other types they keep their previous state.
     */
    private void setUseableState() {
        state_oestrus = STATE_USEABLE;
        if (petType == PET_TYPE_FEMALE) {
            state_pregnancy = STATE_USEABLE;
            state_lactation = STATE_USEABLE;
        }
        refreshState(state_oestrus_tv, state_oestrus);
        refreshState(state_pregnancy_tv, state_pregnancy);
        refreshState(state_lactation_tv, state_lactation);
    }

    /**
     * Sets the enabled states for a pet type and resets isChange. Female gives the same result as
     * male here: oestrus usable, pregnancy and lactation disabled. The sick state and the stored
     * week values are not touched. A type value outside the constants skips the switch but still
     * restyles the chips.
     */
    public void setType(int petType) {
        this.isChange = false;
        this.petType = petType;
        switch (petType) {
            case PET_TYPE_MALE:
                state_oestrus = STATE_USEABLE;
                state_pregnancy = STATE_DISABLED;
                state_lactation = STATE_DISABLED;
                break;
            case PET_TYPE_FEMALE:
                state_oestrus = STATE_USEABLE;
                state_pregnancy = STATE_DISABLED;
                state_lactation = STATE_DISABLED;
                break;
            case PET_TYPE_STERILISATION:
            case PET_TYPE_UNKNOWN:
                state_oestrus = STATE_DISABLED;
                state_pregnancy = STATE_DISABLED;
                state_lactation = STATE_DISABLED;
                break;
        }
        refreshState(state_oestrus_tv, state_oestrus);
        refreshState(state_pregnancy_tv, state_pregnancy);
        refreshState(state_lactation_tv, state_lactation);
    }

    /**
     * Changes only visibility, not the state fields. The sick and oestrus chips are hidden for
     * every listed type, and pregnancy and lactation are shown only for a female pet. Other type
     * values leave visibility as it was.
     */
    public void setPetType(int petType) {
        this.petType = petType;

        switch (petType) {
            case PET_TYPE_MALE:
                state_sick_tv.setVisibility(GONE);
                state_oestrus_tv.setVisibility(GONE);
                state_pregnancy_tv.setVisibility(GONE);
                state_lactation_tv.setVisibility(GONE);
                break;
            case PET_TYPE_FEMALE:
                state_sick_tv.setVisibility(GONE);
                state_oestrus_tv.setVisibility(GONE);
                state_pregnancy_tv.setVisibility(VISIBLE);
                state_lactation_tv.setVisibility(VISIBLE);
                break;
            case PET_TYPE_STERILISATION:
            case PET_TYPE_UNKNOWN:
                state_sick_tv.setVisibility(GONE);
                state_oestrus_tv.setVisibility(GONE);
                state_pregnancy_tv.setVisibility(GONE);
                state_lactation_tv.setVisibility(GONE);
                break;
        }
    }

    /**
     * A value other than the three constants leaves the chip's styling unchanged. Only the
     * selected style adds an icon, placed at the chip's right edge.
     */
    private void refreshState(TextView textView, int state) {
        switch (state) {
            case STATE_DISABLED:
                textView.setTextColor(CommonUtils.getColorById(R.color.pet_state_disabled_color));
                textView.setBackgroundResource(R.drawable.solid_pet_state_select_disabled_bg);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case STATE_USEABLE:
                textView.setTextColor(CommonUtils.getColorById(R.color.white));
                textView.setBackgroundResource(R.drawable.solid_pet_state_select_useable_bg);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case STATE_SELECTED:
                textView.setTextColor(CommonUtils.getColorById(R.color.blue));
                textView.setBackgroundResource(R.drawable.solid_pet_state_selected_bg);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_close_state, 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        isChange = true;
        int id = v.getId();
        if (id == R.id.state_sick_tv) {
            if (state_sick == STATE_USEABLE) {
                // The sick state stays usable until AddMedicalPop calls back; only that callback
                // marks it selected.
                AddMedicalPop pop = new AddMedicalPop((Activity) context);
                pop.setmListener(() -> {
                    state_sick = STATE_SELECTED;
                    setSickState(STATE_SELECTED);
                });
                pop.show();
            } else if (state_sick == STATE_SELECTED) {
                state_sick = STATE_USEABLE;
                setSickState(STATE_USEABLE);
            }
        } else if (id == R.id.state_oestrus_tv) {
            if (state_oestrus == STATE_USEABLE) {
                setOestrusState();
            } else if (state_oestrus == STATE_SELECTED) {
                setUseableState();
            }
        } else if (id == R.id.state_pregnancy_tv) {
            if (state_pregnancy == STATE_USEABLE) {
                PetStateSelectPop pop = new PetStateSelectPop((Activity) context, PetStateSelectPop.STATE_TYPE_PREGNANCY);
                pop.show();
                // Attaching the listener after show is enough, because the popup calls it only
                // when its sure button is tapped.
                pop.setmListener(this);
            } else if (state_pregnancy == STATE_SELECTED) {
                // Deselecting clears the week count before the exclusive states are enabled again.
                pregnancyValue = 0;
                setUseableState();
            }
        } else if (id == R.id.state_lactation_tv) {
            if (state_lactation == STATE_USEABLE) {
                PetStateSelectPop pop = new PetStateSelectPop((Activity) context, PetStateSelectPop.STATE_TYPE_LACTATION);
                pop.show();
                pop.setmListener(this);
            } else if (state_lactation == STATE_SELECTED) {
                lacationValue = 0;
                setUseableState();
            }
        }
    }

    @Override
    public void onStateValueSelect(int stateType, int value) {
        if (stateType == PetStateSelectPop.STATE_TYPE_LACTATION) {
            setLactationState(value);
        } else if (stateType == PetStateSelectPop.STATE_TYPE_PREGNANCY) {
            setPregnancyState(value);
        }
    }
}
